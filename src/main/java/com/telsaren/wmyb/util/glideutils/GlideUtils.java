/*
 * Loads images into ImageViews with Glide and substitutes a local drawable when the device has no
 * network. The two-argument load delegates with R.mipmap.dog as its placeholder. loadBlurry uses
 * the view's current drawable as both placeholder and error image, cross-fades, and then hands the
 * loaded bitmap to Blurry, which draws a blurred copy into the same view. Each method returns
 * immediately when the view is null.
 */
package com.telsaren.wmyb.util.glideutils;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.telsaren.wmyb.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.request.transition.Transition;

public class GlideUtils {
    public static void load(Object url, ImageView imageView) {
        if (imageView == null) return;
        load(url, imageView, R.mipmap.dog);
    }

    public static void loadBlurry(final ImageView imageView, Object url) {
        if (imageView == null) return;
        // Reusing the drawable already on screen keeps the old image visible while loading; the
        // dog mipmap is used only when the view is empty.
        Drawable drawable = imageView.getDrawable();
        if (drawable == null) {
            drawable = androidx.core.content.ContextCompat.getDrawable(imageView.getContext(), R.mipmap.dog);
        }
        // Offline, the model becomes the dog Drawable itself, which Glide loads locally instead of
        // fetching the URL.
        if (!Utils.isNetworkConnected(imageView.getContext())) {
            url = androidx.core.content.ContextCompat.getDrawable(imageView.getContext(), R.mipmap.dog);
        }
        RequestBuilder requestBuilder = Glide.with(imageView.getContext())
                .load(url)
                .apply(new RequestOptions()
                        .placeholder(drawable)
                        .error(drawable)
                        .centerCrop()
                );
        requestBuilder.transition(new DrawableTransitionOptions().crossFade());
        requestBuilder.into(new DrawableImageViewTarget(imageView) {
            @Override
            public void onResourceReady(Drawable resource,
                                        Transition<? super Drawable> transition) {
                // Because this override does not call super, the target never sets the resource
                // itself; only the blurred copy from Blurry appears. The cast succeeds only when
                // Glide delivers a BitmapDrawable.
                BitmapDrawable bitmapDrawable = (BitmapDrawable) resource;
                Bitmap bitmap = bitmapDrawable.getBitmap();
                jp.wasabeef.blurry.Blurry.with(imageView.getContext()).from(bitmap).into(imageView);
            }
        });
    }

    public static void load(Object url, ImageView imageView, int placeHolder) {
        if (imageView == null) return;
        // 无网络时改为加载本地资源图
        if (!Utils.isNetworkConnected(imageView.getContext())) {
            // The same resource id serves as both the offline image and the loading placeholder.
            url = androidx.core.content.ContextCompat.getDrawable(imageView.getContext(), placeHolder);
        }
        Glide.with(imageView)
                .load(url)
                .apply(new RequestOptions()
                        .placeholder(placeHolder))
                .into(imageView);
    }

}
