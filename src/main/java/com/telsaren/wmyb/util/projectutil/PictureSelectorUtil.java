/*
 * Wraps PictureSelector and Glide behind one lazily created shared instance. select4Activity and
 * select4Fragment share the configuration built by configure: the image gallery in single mode,
 * with a camera entry and compression, and glideEngine drawing the picker's own images. The
 * disPlayPic methods then load a picked LocalMedia, a path or a URL into an ImageView, skipping
 * the load when the view is null.
 */
package com.telsaren.wmyb.util.projectutil;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.luck.picture.lib.PictureSelectionModel;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

/**
 * Picks one picture (from the gallery or the camera, compressed) and shows pictures, local or
 * from the network, with Glide.
 */
public class PictureSelectorUtil {

    /**
     * volatile so that the double-checked getInstance sees a fully built object.
     */
    private static volatile PictureSelectorUtil instance;

    /**
     * How the picker loads its thumbnails and previews.
     */
    private final ImageEngine glideEngine = new ImageEngine() {
        @Override
        public void loadImage(Context context, String url, ImageView imageView) {
            // A plain load with no transformation, so the picture keeps the view's own scale type.
            Glide.with(context).load(url).into(imageView);
        }

        @Override
        public void loadImage(Context context, String url, ImageView imageView,
                              SubsamplingScaleImageView longImageView, final OnImageCompleteCallback callback) {
            // Long pictures are shown in imageView too; longImageView stays as the picker left it.
            if (callback != null) {
                // onShowLoading is called before the request starts. Both outcomes below call
                // onHideLoading, so the picker's spinner ends on success and on failure.
                callback.onShowLoading();
            }
            Glide.with(context).load(url).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    if (callback != null) {
                        callback.onHideLoading();
                    }
                    // Returning false lets Glide carry on and apply its error handling to the
                    // target itself.
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    if (callback != null) {
                        callback.onHideLoading();
                    }
                    // Returning false lets Glide set the loaded drawable into imageView as usual.
                    return false;
                }
            }).into(imageView);
        }

        @Override
        public void loadFolderImage(Context context, String url, ImageView imageView) {
            // centerCrop scales the picture to fill the view and cuts off the overflow.
            Glide.with(context).load(url).apply(new RequestOptions().centerCrop()).into(imageView);
        }

        @Override
        public void loadGridImage(Context context, String url, ImageView imageView) {
            // Grid thumbnails use the same crop, so every cell is filled.
            Glide.with(context).load(url).apply(new RequestOptions().centerCrop()).into(imageView);
        }
    };

    public static PictureSelectorUtil getInstance() {
        // Double-checked locking: the lock is only taken while no instance exists, and the second
        // check stops two threads that both saw null from building two.
        if (instance == null) {
            synchronized (PictureSelectorUtil.class) {
                if (instance == null) {
                    instance = new PictureSelectorUtil();
                }
            }
        }
        return instance;
    }

    /**
     * Opens the picker for one image; the result arrives in listener.onResult with a compressed
     * copy in LocalMedia.getCompressPath().
     */
    public void select4Activity(Activity activity, OnResultCallbackListener<LocalMedia> listener) {
        configure(PictureSelector.create(activity)).forResult(listener);
    }

    /**
     * As select4Activity, from a fragment.
     */
    public void select4Fragment(Fragment fragment, OnResultCallbackListener<LocalMedia> listener) {
        configure(PictureSelector.create(fragment)).forResult(listener);
    }

    private PictureSelectionModel configure(PictureSelector selector) {
        // ofImage limits the gallery to pictures. SINGLE with isSingleDirectReturn returns as soon
        // as one is tapped. isCamera adds a camera entry, and isCompress fills the result's
        // compress path.
        return selector.openGallery(PictureMimeType.ofImage())
                .imageEngine(glideEngine)
                .selectionMode(PictureConfig.SINGLE)
                .isSingleDirectReturn(true)
                .isCamera(true)
                .isCompress(true);
    }

    /**
     * Shows a picked picture: its compressed copy when there is one, else the original.
     */
    public void disPlayPic(Context context, LocalMedia media, ImageView imageView) {
        if (media == null) {
            return;
        }
        // TextUtils.isEmpty treats null and an empty string alike, so an unset compress path falls
        // back to getPath.
        String path = !TextUtils.isEmpty(media.getCompressPath()) ? media.getCompressPath() : media.getPath();
        disPlayPic(context, path, imageView);
    }

    /**
     * Shows a picture from a local path or content URI.
     */
    public void disPlayPic(Context context, String path, ImageView imageView) {
        // With no view there is nothing to load into, so the request is skipped.
        if (imageView == null) {
            return;
        }
        Glide.with(context).load(path).into(imageView);
    }

    /**
     * Shows a picture from a URL.
     */
    public void disPlayPic4Net(Context context, String url, ImageView imageView) {
        if (imageView == null) {
            return;
        }
        Glide.with(context).load(url).into(imageView);
    }

    /**
     * Shows a picture from a URL, with placeholder shown while it loads, when it fails and when
     * url is null.
     */
    public void disPlayPic4Net(Context context, String url, @DrawableRes int placeholder, ImageView imageView) {
        if (imageView == null) {
            return;
        }
        // Glide treats loading, failure and a null model as three separate cases, so the same
        // drawable is passed to each of them.
        Glide.with(context).load(url)
                .apply(new RequestOptions().placeholder(placeholder).error(placeholder).fallback(placeholder))
                .into(imageView);
    }
}
