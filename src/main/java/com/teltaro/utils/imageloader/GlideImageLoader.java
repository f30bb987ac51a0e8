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
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.a0_2;
import com.bumptech.glide.load.resource.bitmap.m_2;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.target.n_2;
import com.bumptech.glide.request.transition.Transition;
import com.lib.base.util.ContextUtils;
import com.lib.base.util.ScreenUtils;

import java.io.File;

/**
 * Every loader returns silently when the context or view check fails. Exceptions thrown while
 * building a request are printed, not rethrown. In each pair of isGif branches, the only
 * difference is the extra g() call before load.
 */
public class GlideImageLoader {

    /**
     * 加载本地和网络Uri的图片
     */
    public static void loadUriRounded(Context context, ImageView imageView, Uri uri, float radius, boolean isGif) {
        if (!ContextUtils.isValid(context)) {
            return;
        }
        if (imageView == null) {
            return;
        }
        try {
            // radius is given in dp and converted with ScreenUtils.dpToPx before it is used.
            // loadFileRounded and loadUrlRounded build the same options on every call.
            com.bumptech.glide.request.e_2 options = com.bumptech.glide.request.e_2.
                    J0(new com.bumptech.glide.load.a_2<>(new m_2(), new a0_2(ScreenUtils.dpToPx(radius))))
                    .x0(false);
            if (isGif) {
                Glide.E(context).g().load(uri).a(options).b1(imageView);
            } else {
                Glide.E(context).load(uri).a(options).b1(imageView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void loadFileRounded(Context context, ImageView imageView, File file, float radius, boolean isGif) {
        if (!ContextUtils.isValid(context)) {
            return;
        }
        if (imageView == null) {
            return;
        }
        try {
            com.bumptech.glide.request.e_2 options = com.bumptech.glide.request.e_2.
                    J0(new com.bumptech.glide.load.a_2<>(new m_2(), new a0_2(ScreenUtils.dpToPx(radius))))
                    .x0(false);
            if (isGif) {
                Glide.E(context).g().load(file).a(options).b1(imageView);
            } else {
                Glide.E(context).load(file).a(options).b1(imageView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void loadUrlRounded(Context context, ImageView imageView, String url, float radius, boolean isGif) {
        if (!ContextUtils.isValid(context)) {
            return;
        }
        if (imageView == null) {
            return;
        }
        try {
            com.bumptech.glide.request.e_2 options = com.bumptech.glide.request.e_2.
                    J0(new com.bumptech.glide.load.a_2<>(new m_2(), new a0_2(ScreenUtils.dpToPx(radius))))
                    .x0(false);
            if (isGif) {
                Glide.E(context).g().load(url).a(options).b1(imageView);
            } else {
                Glide.E(context).load(url).a(options).b1(imageView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * placeHolder is a resource id. imageWidth and imageHeight are passed through unchanged on
     * both branches.
     */
    public static void loadUriResized(Context context, ImageView imageView, Uri uri, int placeHolder, int imageWidth, int imageHeight, boolean isGif) {
        if (!ContextUtils.isValid(context)) {
            return;
        }
        if (imageView == null) {
            return;
        }

        try {
            com.bumptech.glide.request.e_2 options = com.bumptech.glide.request.e_2
                    .c1(placeHolder)
                    .x0(false);
            if (isGif) {
                Glide.E(context).g().load(uri).a(options).m0(imageWidth, imageHeight).b1(imageView);
            } else {
                Glide.E(context).load(uri).a(options).m0(imageWidth, imageHeight).b1(imageView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载资源
     */
    public static void loadResourceWithPlaceholder(Context context, ImageView view, int resourceId, int placeHolderId, boolean isGif) {
        if (!ContextUtils.isValid(context)) {
            return;
        }
        if (view == null) {
            return;
        }

        try {
            com.bumptech.glide.request.e_2 options = com.bumptech.glide.request.e_2
                    .c1(placeHolderId)
                    .x0(false);
            if (isGif) {
                Glide.E(context).g().load(resourceId).a(options).b1(view);
            } else {
                Glide.E(context).load(resourceId).a(options).b1(view);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载file文件
     */
    public static void loadFileWithPlaceholder(Context context, ImageView view, File file, int placeHolderId, boolean isGif) {
        if (!ContextUtils.isValid(context)) {
            return;
        }
        if (view == null) {
            return;
        }

        try {
            com.bumptech.glide.request.e_2 options = com.bumptech.glide.request.e_2
                    .c1(placeHolderId)
                    .x0(false);
            if (isGif) {
                Glide.E(context).g().load(file).a(options).b1(view);
            } else {
                Glide.E(context).load(file).a(options).b1(view);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 从url加载
     */
    public static void loadUrlWithPlaceholder(Context context, ImageView view, String url, int placeHolderId, boolean isGif) {
        if (!ContextUtils.isValid(context)) {
            return;
        }
        if (view == null) {
            return;
        }

        try {
            com.bumptech.glide.request.e_2 options = com.bumptech.glide.request.e_2
                    .c1(placeHolderId)
                    .x0(false);
            if (isGif) {
                Glide.E(context).g().load(url).a(options).b1(view);
            } else {
                Glide.E(context).load(url).a(options).b1(view);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 从url加载并使用listener监听结果
     */
    public static void loadUrlWithListener(Context context, String url, final ImageLoadListener loadListener) {
        if (!ContextUtils.isValid(context)) {
            return;
        }

        // No ImageView is involved here. The result reaches only the listener, and the target
        // below ignores the drawable.
        Glide.E(context).load(url).d1(new RequestListener<Drawable>() {

            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                // A null listener is tolerated; the request still runs.
                if (loadListener != null) {
                    loadListener.onLoadFail();
                }
                // Returning false from either callback leaves Glide's normal handling in place, so
                // the target still receives its own callbacks.
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable drawable, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                if (loadListener != null) {
                    loadListener.onLoadSuccess(drawable);
                }
                return false;
            }
        }).Y0(new n_2<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable drawable, @Nullable Transition<? super Drawable> transition) {

            }
        });
    }

    /**
     * 从本地
     */
    public static void loadDrawableWithOptions(Activity activity, ImageView view, Drawable drawable, com.bumptech.glide.request.e_2 options, boolean isGif) {
        // Only null is checked here. Unlike loadActivityUrl, this method does not reject a
        // finishing or destroyed activity.
        if (activity == null || view == null) {
            return;
        }
        try {
            // With null options, the load uses defaults only. Otherwise the given options are
            // applied before the view is set.
            if (options == null) {
                if (isGif) {
                    Glide.C(activity).g().load(drawable).b1(view);
                } else {
                    Glide.C(activity).load(drawable).b1(view);
                }
            } else {
                if (isGif) {
                    Glide.C(activity).g().load(drawable).a(options).b1(view);
                } else {
                    Glide.C(activity).load(drawable).a(options).b1(view);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 从Activity的Url加载
     */
    public static void loadActivityUrl(Activity activity, ImageView view, String url, com.bumptech.glide.request.e_2 options, boolean isGif) {
        // Finishing or destroyed activities are skipped before Glide is called with them.
        if (activity == null || activity.isDestroyed() || activity.isFinishing() || view == null) {
            return;
        }
        try {
            if (options == null) {
                if (isGif) {
                    Glide.C(activity).g().load(url).b1(view);
                } else {
                    Glide.C(activity).load(url).b1(view);
                }
            } else {
                if (isGif) {
                    Glide.C(activity).g().load(url).a(options).b1(view);
                } else {
                    Glide.C(activity).load(url).a(options).b1(view);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 从本地资源ID加载
     */
    public static void loadResourceWithOptions(Context context, ImageView view, int resourceID, com.bumptech.glide.request.e_2 options, boolean isGif) {
        if (!ContextUtils.isValid(context)) {
            return;
        }
        if (view == null) {
            return;
        }
        try {
            if (options == null) {
                if (isGif) {
                    Glide.E(context).g().load(resourceID).b1(view);
                } else {
                    Glide.E(context).load(resourceID).b1(view);
                }
            } else {
                if (isGif) {
                    Glide.E(context).g().load(resourceID).a(options).b1(view);
                } else {
                    Glide.E(context).load(resourceID).a(options).b1(view);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 从本地路径加载
     */
    public static void loadUriWithOptions(Context context, ImageView view, Uri uri, com.bumptech.glide.request.e_2 options, boolean isGif) {
        // Unlike the other Context loaders, this one checks only for null and does not call
        // ContextUtils.isValid.
        if (context == null || view == null) {
            return;
        }
        try {
            if (options == null) {
                if (isGif) {
                    Glide.E(context).g().load(uri).b1(view);
                } else {
                    Glide.E(context).load(uri).b1(view);
                }
            } else {
                if (isGif) {
                    Glide.E(context).g().load(uri).a(options).b1(view);
                } else {
                    Glide.E(context).load(uri).a(options).b1(view);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 从Context的Url加载
     */
    public static void loadContextUrl(Context context, ImageView view, String url, com.bumptech.glide.request.e_2 options, boolean isGif) {
        if (!ContextUtils.isValid(context)) {
            return;
        }
        if (view == null) {
            return;
        }
        try {
            if (options == null) {
                if (isGif) {
                    Glide.E(context).g().load(url).b1(view);
                } else {
                    Glide.E(context).load(url).b1(view);
                }
            } else {
                if (isGif) {
                    Glide.E(context).g().load(url).a(options).b1(view);
                } else {
                    Glide.E(context).load(url).a(options).b1(view);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 从Fragment的Url加载
     */
    public static void loadFragmentUrl(Fragment fragment, ImageView view, String url, com.bumptech.glide.request.e_2 options, boolean isGif) {
        // A fragment that is not added is skipped before Glide is called with it.
        if (fragment == null || !fragment.isAdded() || view == null) {
            return;
        }
        try {
            if (options == null) {
                if (isGif) {
                    Glide.G(fragment).g().load(url).b1(view);
                } else {
                    Glide.G(fragment).load(url).b1(view);
                }
            } else {
                if (isGif) {
                    Glide.G(fragment).g().load(url).a(options).b1(view);
                } else {
                    Glide.G(fragment).load(url).a(options).b1(view);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts a load with no view and no listener, so the caller is never told whether it
     * succeeded. Unlike the other loaders, this call is not wrapped in try/catch.
     */
    public static void preloadToDisk(Context context, String url) {
        if (!ContextUtils.isValid(context)) {
            return;
        }

        Glide.E(context).load(url).i(com.bumptech.glide.load.engine.e_2.c).p1();
    }
}
