package com.telsaren.wmyb.util.glideutils;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.telsaren.wmyb.R;

import d.c.a.Glide;
import d.c.a.RequestBuilder;
import d.c.a.m.q.f.c_2;
import d.c.a.q.RequestOptions;
import d.c.a.q.l.d_2;
import d.c.a.q.m.Transition;

/**
 * Image loading helpers that replace the URL with a local drawable when there is no network.
 */
public class GlideUtils {
    public static void load(Object url, ImageView imageView) {
        if (imageView == null) return;
        // Falls back to R.mipmap.dog as the placeholder resource.
        load(url, imageView, R.mipmap.dog);
    }

    public static void loadBlurry(final ImageView imageView, Object url) {
        if (imageView == null) return;
        // Uses the view's current image, or the dog image if it has none, in the request options.
        Drawable drawable = imageView.getDrawable();
        if (drawable == null) {
            drawable = b.j.b.a_2.c(imageView.getContext(), R.mipmap.dog);
        }
        // When offline, the dog image is loaded instead of url, so no network fetch is attempted.
        if (!Utils.isNetworkConnected(imageView.getContext())) {
            url = b.j.b.a_2.c(imageView.getContext(), R.mipmap.dog);
        }
        RequestBuilder requestBuilder = Glide.with(imageView.getContext())
                .load(url)
                .apply(new RequestOptions()
                        .b(drawable)
                        .a(drawable)
                        .b()
                );
        requestBuilder.a(new c_2().c());
        requestBuilder.into(new d_2(imageView) {
            @Override
            public void onResourceReady(Drawable resource,
                                        Transition<? super Drawable> transition) {
                // The loaded resource must be a BitmapDrawable, or this cast throws
                // ClassCastException.
                BitmapDrawable bitmapDrawable = (BitmapDrawable) resource;
                Bitmap bitmap = bitmapDrawable.getBitmap();
                f.a.a.a_2.a(imageView.getContext()).a(bitmap).a(imageView);
            }
        });
    }

    public static void load(Object url, ImageView imageView, int placeHolder) {
        if (imageView == null) return;
        // 无网络时改为加载本地资源图
        if (!Utils.isNetworkConnected(imageView.getContext())) {
            // When offline, the placeholder resource itself becomes the image to load.
            url = b.j.b.a_2.c(imageView.getContext(), placeHolder);
        }
        Glide.with(imageView)
                .load(url)
                .apply(new RequestOptions()
                        .c(placeHolder))
                .into(imageView);
    }

}
