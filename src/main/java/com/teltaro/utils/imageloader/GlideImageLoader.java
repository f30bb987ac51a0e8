/*
 * Wraps Glide requests that load into an ImageView, plus one load that only reports to a listener.
 * The host passed to Glide.with comes from the caller's Context, Activity or Fragment. Rounded
 * loaders center-crop and then round the corners by a radius given in dp. Placeholder loaders show
 * a drawable resource until the image arrives. The loaders that take RequestOptions apply them, or
 * leave Glide's defaults when null. preloadToDisk fills the disk cache without any view.
 */
package com.teltaro.utils.imageloader;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lib.base.util.ContextUtils;
import com.lib.base.util.ScreenUtils;

import java.io.File;

/**
 * Every loader returns silently when the context or view check fails. Exceptions thrown while
 * building a request are printed, not rethrown. In each pair of isGif branches, the only
 * difference is the extra asGif() call before load.
 */
public class GlideImageLoader {

    /**
     * 加载本地和网络Uri的图片
     */
    public static void loadUriRounded(Context context, ImageView imageView, Uri uri, float radius, boolean isGif) {
        // The context is checked first because Glide.with throws for a destroyed Activity; the
        // catch below absorbs any other failure while the request is built.
        if (!ContextUtils.isValid(context)) {
            return;
        }
        if (imageView == null) {
            return;
        }
        try {
            // MultiTransformation runs CenterCrop before RoundedCorners, so the corners are cut
            // from the already cropped image; in the reverse order, cropping could trim the
            // rounded corners away. skipMemoryCache(false) keeps Glide's memory cache in use,
            // which is also its default.
            RequestOptions options = RequestOptions.
                    bitmapTransform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners(ScreenUtils.dpToPx(radius))))
                    .skipMemoryCache(false);
            if (isGif) {
                Glide.with(context).asGif().load(uri).apply(options).into(imageView);
            } else {
                Glide.with(context).load(uri).apply(options).into(imageView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same steps as loadUriRounded, with a File as the model.
     */
    public static void loadFileRounded(Context context, ImageView imageView, File file, float radius, boolean isGif) {
        if (!ContextUtils.isValid(context)) {
            return;
        }
        if (imageView == null) {
            return;
        }
        try {
            RequestOptions options = RequestOptions.
                    bitmapTransform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners(ScreenUtils.dpToPx(radius))))
                    .skipMemoryCache(false);
            if (isGif) {
                Glide.with(context).asGif().load(file).apply(options).into(imageView);
            } else {
                Glide.with(context).load(file).apply(options).into(imageView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same steps as loadUriRounded, with a String model, which Glide accepts as either a URL or a
     * local path.
     */
    public static void loadUrlRounded(Context context, ImageView imageView, String url, float radius, boolean isGif) {
        if (!ContextUtils.isValid(context)) {
            return;
        }
        if (imageView == null) {
            return;
        }
        try {
            RequestOptions options = RequestOptions.
                    bitmapTransform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners(ScreenUtils.dpToPx(radius))))
                    .skipMemoryCache(false);
            if (isGif) {
                Glide.with(context).asGif().load(url).apply(options).into(imageView);
            } else {
                Glide.with(context).load(url).apply(options).into(imageView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * apply runs first and override after it, so the request is sized for imageWidth by
     * imageHeight pixels, not the view's measured size. For example, 200 and 300 request a 200 by
     * 300 target. No crop or rounding is set, unlike the rounded loaders.
     */
    public static void loadUriResized(Context context, ImageView imageView, Uri uri, int placeHolder, int imageWidth, int imageHeight, boolean isGif) {
        if (!ContextUtils.isValid(context)) {
            return;
        }
        if (imageView == null) {
            return;
        }

        try {
            RequestOptions options = RequestOptions
                    .placeholderOf(placeHolder)
                    .skipMemoryCache(false);
            if (isGif) {
                Glide.with(context).asGif().load(uri).apply(options).override(imageWidth, imageHeight).into(imageView);
            } else {
                Glide.with(context).load(uri).apply(options).override(imageWidth, imageHeight).into(imageView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载资源
     */
    public static void loadResourceWithPlaceholder(Context context, ImageView view, int resourceId, int placeHolderId, boolean isGif) {
        // Both resourceId and placeHolderId are Android resource ids; the placeholder shows until
        // the resource is decoded.
        if (!ContextUtils.isValid(context)) {
            return;
        }
        if (view == null) {
            return;
        }

        try {
            RequestOptions options = RequestOptions
                    .placeholderOf(placeHolderId)
                    .skipMemoryCache(false);
            if (isGif) {
                Glide.with(context).asGif().load(resourceId).apply(options).into(view);
            } else {
                Glide.with(context).load(resourceId).apply(options).into(view);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载file文件
     */
    public static void loadFileWithPlaceholder(Context context, ImageView view, File file, int placeHolderId, boolean isGif) {
        // Same placeholder handling as loadResourceWithPlaceholder, with a File as the model.
        if (!ContextUtils.isValid(context)) {
            return;
        }
        if (view == null) {
            return;
        }

        try {
            RequestOptions options = RequestOptions
                    .placeholderOf(placeHolderId)
                    .skipMemoryCache(false);
            if (isGif) {
                Glide.with(context).asGif().load(file).apply(options).into(view);
            } else {
                Glide.with(context).load(file).apply(options).into(view);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 从url加载
     */
    public static void loadUrlWithPlaceholder(Context context, ImageView view, String url, int placeHolderId, boolean isGif) {
        // Same placeholder handling, with a String URL as the model.
        if (!ContextUtils.isValid(context)) {
            return;
        }
        if (view == null) {
            return;
        }

        try {
            RequestOptions options = RequestOptions
                    .placeholderOf(placeHolderId)
                    .skipMemoryCache(false);
            if (isGif) {
                Glide.with(context).asGif().load(url).apply(options).into(view);
            } else {
                Glide.with(context).load(url).apply(options).into(view);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 从url加载并使用listener监听结果
     */
    public static void loadUrlWithListener(Context context, String url, final ImageLoadListener loadListener) {
        // Loads into a CustomTarget with empty callbacks, so nothing is displayed and the drawable
        // reaches the caller only through loadListener, which may be null. Both listener methods
        // return false, so Glide goes on with its normal target handling. The no-argument
        // CustomTarget uses Target.SIZE_ORIGINAL, so the image is decoded at full size. This
        // method has no try/catch.
        if (!ContextUtils.isValid(context)) {
            return;
        }

        Glide.with(context).load(url).listener(new RequestListener<Drawable>() {

            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                if (loadListener != null) {
                    loadListener.onLoadFail();
                }
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable drawable, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                if (loadListener != null) {
                    loadListener.onLoadSuccess(drawable);
                }
                return false;
            }
        }).into(new CustomTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable drawable, @Nullable Transition<? super Drawable> transition) {

            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {

            }
        });
    }

    /**
     * 从本地
     */
    public static void loadDrawableWithOptions(Activity activity, ImageView view, Drawable drawable, RequestOptions options, boolean isGif) {
        // Only null checks guard this method, with no lifecycle check. A null options skips apply,
        // so Glide's defaults hold.
        if (activity == null || view == null) {
            return;
        }
        try {
            if (options == null) {
                if (isGif) {
                    Glide.with(activity).asGif().load(drawable).into(view);
                } else {
                    Glide.with(activity).load(drawable).into(view);
                }
            } else {
                if (isGif) {
                    Glide.with(activity).asGif().load(drawable).apply(options).into(view);
                } else {
                    Glide.with(activity).load(drawable).apply(options).into(view);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 从Activity的Url加载
     */
    public static void loadActivityUrl(Activity activity, ImageView view, String url, RequestOptions options, boolean isGif) {
        // isDestroyed and isFinishing are checked directly on the Activity before
        // Glide.with(activity), which throws for a destroyed one.
        if (activity == null || activity.isDestroyed() || activity.isFinishing() || view == null) {
            return;
        }
        try {
            if (options == null) {
                if (isGif) {
                    Glide.with(activity).asGif().load(url).into(view);
                } else {
                    Glide.with(activity).load(url).into(view);
                }
            } else {
                if (isGif) {
                    Glide.with(activity).asGif().load(url).apply(options).into(view);
                } else {
                    Glide.with(activity).load(url).apply(options).into(view);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 从本地资源ID加载
     */
    public static void loadResourceWithOptions(Context context, ImageView view, int resourceID, RequestOptions options, boolean isGif) {
        // Same context and view checks as the URL loaders, with a resource id as the model.
        if (!ContextUtils.isValid(context)) {
            return;
        }
        if (view == null) {
            return;
        }
        try {
            if (options == null) {
                if (isGif) {
                    Glide.with(context).asGif().load(resourceID).into(view);
                } else {
                    Glide.with(context).load(resourceID).into(view);
                }
            } else {
                if (isGif) {
                    Glide.with(context).asGif().load(resourceID).apply(options).into(view);
                } else {
                    Glide.with(context).load(resourceID).apply(options).into(view);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 从本地路径加载
     */
    public static void loadUriWithOptions(Context context, ImageView view, Uri uri, RequestOptions options, boolean isGif) {
        // Only a null check on context here, not ContextUtils.isValid. A destroyed Activity
        // context therefore reaches Glide.with, and the catch absorbs the exception Glide throws.
        if (context == null || view == null) {
            return;
        }
        try {
            if (options == null) {
                if (isGif) {
                    Glide.with(context).asGif().load(uri).into(view);
                } else {
                    Glide.with(context).load(uri).into(view);
                }
            } else {
                if (isGif) {
                    Glide.with(context).asGif().load(uri).apply(options).into(view);
                } else {
                    Glide.with(context).load(uri).apply(options).into(view);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 从Context的Url加载
     */
    public static void loadContextUrl(Context context, ImageView view, String url, RequestOptions options, boolean isGif) {
        // Same null-options branching as loadActivityUrl, guarded by ContextUtils.isValid instead
        // of Activity state.
        if (!ContextUtils.isValid(context)) {
            return;
        }
        if (view == null) {
            return;
        }
        try {
            if (options == null) {
                if (isGif) {
                    Glide.with(context).asGif().load(url).into(view);
                } else {
                    Glide.with(context).load(url).into(view);
                }
            } else {
                if (isGif) {
                    Glide.with(context).asGif().load(url).apply(options).into(view);
                } else {
                    Glide.with(context).load(url).apply(options).into(view);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 从Fragment的Url加载
     */
    public static void loadFragmentUrl(Fragment fragment, ImageView view, String url, RequestOptions options, boolean isGif) {
        // isAdded is required because Glide.with(fragment) throws for a fragment that has no
        // context.
        if (fragment == null || !fragment.isAdded() || view == null) {
            return;
        }
        try {
            if (options == null) {
                if (isGif) {
                    Glide.with(fragment).asGif().load(url).into(view);
                } else {
                    Glide.with(fragment).load(url).into(view);
                }
            } else {
                if (isGif) {
                    Glide.with(fragment).asGif().load(url).apply(options).into(view);
                } else {
                    Glide.with(fragment).load(url).apply(options).into(view);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * DiskCacheStrategy.DATA stores the original fetched bytes rather than a transformed result,
     * so a later load of the same url at any size or transformation can decode from disk without
     * fetching again. preload targets the original size and keeps no view. This method has no
     * try/catch.
     */
    public static void preloadToDisk(Context context, String url) {
        if (!ContextUtils.isValid(context)) {
            return;
        }

        Glide.with(context).load(url).diskCacheStrategy(DiskCacheStrategy.DATA).preload();
    }
}
