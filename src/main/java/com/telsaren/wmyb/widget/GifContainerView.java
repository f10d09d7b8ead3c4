/*
 * Layout holding one GifImageView. Every constructor ends in init, which inflates view_gif into
 * this container and sets the image from mRes. Only the (Context, int) constructor assigns mRes
 * before init runs; the XML constructors leave it at 0.
 */
package com.telsaren.wmyb.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.telsaren.wmyb.R;

import pl.droidsonroids.gif.GifImageView;

public class GifContainerView extends LinearLayout {
	public int mRes; // 用来记录gif的图片id值
	public Context mContext;
	public GifImageView mGifimage;

	public GifContainerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public GifContainerView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	/**
	 * 自定义的构造函数，传入了context和int的参数值
	 */
	public GifContainerView(Context context, int mRes) {
		super(context);
		this.mContext = context;
		this.mRes = mRes;
		init();
	}

	public GifContainerView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		init();
	}

	private void init() {
		View view = LayoutInflater.from(getContext()).inflate(R.layout.view_gif, this);// 获取到布局文件的view
		mGifimage = view.findViewById(R.id.gif_view);
		// mRes is read only once, at construction, so changing it later does not update the image.
		mGifimage.setImageResource(mRes);
	}

}
