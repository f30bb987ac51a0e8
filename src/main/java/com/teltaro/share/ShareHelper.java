/*
 * Shares a remote video to the app in DOUYIN_PACKAGE. showShareDialog offers the option, and a
 * click leads to downloadAndShare, which fetches the video through VideoCache. When the download
 * completes, shareToDouyin turns the local file into a FileProvider content URI and passes it to
 * the open SDK's share call. Whether each package is installed is recorded once in
 * createIfInstalled, and showShareDialog reads that to decide whether anything is shown. Download
 * callbacks are posted to the UI thread and reach the activity only through a WeakReference, so
 * each step rechecks that the activity is still valid before touching views.
 */
package com.teltaro.share;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.FileProvider;

import com.bytedance.sdk.open.aweme.base.MediaContent;
import com.bytedance.sdk.open.aweme.base.ShareParam;
import com.bytedance.sdk.open.aweme.base.TitleObject;
import com.bytedance.sdk.open.aweme.base.VideoObject;
import com.bytedance.sdk.open.aweme.share.a_2;
import com.bytedance.sdk.open.douyin.api.DouYinOpenApi;
import com.lib.base.compat.ToastCompat;
import com.lib.base.thread.ThreadUtils;
import com.lib.base.util.ActivityUtils;
import com.lib.base.util.ClickUtil;
import com.lib.base.util.DialogUtils;
import com.lib.base.util.ScreenUtils;
import com.teltaro.R;
import com.teltaro.base.BaseActivity;
import com.teltaro.storage.DownloadListener;
import com.teltaro.storage.VideoCache;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

import openapi.OpenApiFactory;

import com.lib.base.util.AppUtil;

/**
 * Instances only exist when at least one of the two packages is installed, because the constructor
 * is private and createIfInstalled returns null otherwise.
 */
public class ShareHelper {
    /**
     * 抖音
     */
    public static final int TYPE_DOUYIN = 1;
    /**
     * 快手
     */
    private static final int TYPE_KUAISHOU = 2;

    /**
     * Checked by createIfInstalled; getVideoUri grants read access to this package and to the same
     * name with a .lite suffix.
     */
    public static final String DOUYIN_PACKAGE = "com.ss.android.ugc.aweme";
    private static final String KUAISHOU_PACKAGE = "com.smile.gifmaker";

    /**
     * Neither flag is updated after construction, so an app installed or removed later is not
     * reflected in this helper.
     */
    private boolean kuaishouInstalled;
    private boolean douyinInstalled;

    private static void onDialogShown(DialogInterface dialogInterface) {

    }

    private ShareHelper(boolean douyinInstalled, boolean kuaishouInstalled) {
        this.douyinInstalled = douyinInstalled;
        this.kuaishouInstalled = kuaishouInstalled;
    }

    /**
     * Returns null when neither package is installed, so callers must null-check before calling
     * showShareDialog or downloadAndShare. Example: with only DOUYIN_PACKAGE present, the helper
     * has douyinInstalled true and kuaishouInstalled false.
     */
    public static ShareHelper createIfInstalled(Context context) {
        boolean douyinInstalled = AppUtil.isInstalled(context, DOUYIN_PACKAGE);
        boolean kuaishouInstalled = AppUtil.isInstalled(context, KUAISHOU_PACKAGE);
        if (douyinInstalled || kuaishouInstalled) {
            return new ShareHelper(douyinInstalled, kuaishouInstalled);
        }
        return null;
    }

    /**
     * Returns an empty string for an empty path or a missing file. Otherwise it returns a content
     * URI string with read access granted to two packages. getUriForFile throws
     * IllegalArgumentException if the file is not under a path configured for this authority.
     */
    public static String getVideoUri(Context context, String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }

        File file = new File(path);
        if (!file.exists()) {
            return "";
        }

        Uri uri = FileProvider.getUriForFile(context, "com.teltaro.apk.fileprovider", file);
        // A grant per package lets that app open the content URI directly, without an Intent that
        // carries the grant flag.
        context.grantUriPermission("com.ss.android.ugc.aweme", uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.grantUriPermission("com.ss.android.ugc.aweme.lite", uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);

        return uri.toString();
    }

    /**
     * One handler serves both options: currentOption is the clicked view, and comparing it by
     * identity with the two option views selects the share type. A fast repeat click returns
     * before dismiss, so the dialog stays open. The dialog closes before the activity check, so it
     * closes even when no share follows.
     */
    private void onShareOptionClicked(AlertDialog dialog, Activity activity, View douyinOption, String videoPath, View kuaishouOption, View currentOption) {
        if (ClickUtil.isFastClick()) {
            return;
        }
        dialog.dismiss();
        if (ActivityUtils.isInvalid(activity)) {
            return;
        }
        if (currentOption == douyinOption) {
            downloadAndShare(activity, videoPath, TYPE_DOUYIN);
        } else if (currentOption == kuaishouOption){
            downloadAndShare(activity, videoPath, TYPE_KUAISHOU);
        }
    }

    private static void dismissDialog(AlertDialog dialog, View v) {
        dialog.dismiss();
    }

    /**
     * Starts an asynchronous download and returns at once; the share happens later on the UI
     * thread. The WeakReference lets the activity be collected while the download runs. If it is
     * gone or invalid by then, the result is dropped with no toast and no share. A type matching
     * neither constant still hides the loading indicator but shares nothing.
     */
    public void downloadAndShare(Activity activity, String videoPath, int type) {
        final WeakReference<Activity> activityWeakReference = new WeakReference<>(activity);
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).showLoading();
        }
        VideoCache.download(videoPath, new DownloadListener() {
            // Success is judged only by whether VideoCache yields a URI with a non-empty path. A
            // null URI or empty path shows the failure toast. Otherwise the file path, not the
            // URI, is passed on, and shareToDouyin converts it back into a FileProvider URI.
            private void handleCompleted(WeakReference<Activity> activityWeakReference, String videoPath, int type) {
                Activity topActivity = activityWeakReference.get();
                if (ActivityUtils.isInvalid(topActivity)) {
                    // 此时可能已经销毁了
                    return;
                }
                if (topActivity instanceof BaseActivity) {
                    ((BaseActivity) topActivity).hideLoading();
                }
                // The cached file is looked up again by the original videoPath. The path
                // passed to onCompleted is not used.
                Uri uri = VideoCache.getDownloadedFileUri(videoPath);
                if (uri == null || TextUtils.isEmpty(uri.getPath())) {
                    // 下载失败
                    ToastCompat.showLong("视频下载失败");
                } else {
                    if (type == TYPE_DOUYIN) {
                        shareToDouyin(topActivity, uri.getPath());
                    } else if  (type == TYPE_KUAISHOU) {
                        forwardToKuaishou(topActivity, uri.getPath());
                    }
                }
            }

            // Only clears the loading indicator; a failed download shows no message. A completed
            // download whose file cannot be found shows a toast instead.
            private static void handleFailed(WeakReference<Activity> activityWeakReference) {
                Activity topActivity = activityWeakReference.get();
                if (ActivityUtils.isInvalid(topActivity)) {
                    // 此时可能已经销毁了
                    return;
                }
                if (topActivity instanceof BaseActivity) {
                    ((BaseActivity) topActivity).hideLoading();
                }
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onCompleted(String path) {
                // Posted to the UI thread because handleCompleted hides the loading view and may
                // show a toast. It uses the captured videoPath and type.
                ThreadUtils.runOnUiThread(() -> handleCompleted(activityWeakReference, videoPath, type));
            }

            @Override
            public void onFailed(int statusCode) {
                ThreadUtils.runOnUiThread(() -> handleFailed(activityWeakReference));
            }

            @Override
            public void onProgress(float progress) {

            }
        });
    }

    private void forwardToKuaishou(Activity activity, String localVideoPath) {
    }

    /**
     * Returns without a dialog for an invalid activity or when douyinInstalled is false. The
     * kuaishou option is always hidden and has no listener.
     */
    public void showShareDialog(Activity activity, String videoPath) {
        if (ActivityUtils.isInvalid(activity)) {
            return;
        }
        if (!douyinInstalled) {
            return;
        }
        AlertDialog dialog = new AlertDialog.Builder(activity).create();
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.DialogAnimation);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnShowListener(dialogInterface -> onDialogShown(dialogInterface));
        DialogUtils.configure(dialog);

        // Inflated with a null parent, so the layout root's layout_ attributes are not applied;
        // the window is sized explicitly at the end.
        View contentView = LayoutInflater.from(activity).inflate(R.layout.layout_share_video_dialog, null);
        View douyinOption = contentView.findViewById(R.id.fl_dy);
        View kuaishouOption = contentView.findViewById(R.id.fl_ks);
        // A single listener for both options; onShareOptionClicked tells them apart by the view it
        // receives.
        View.OnClickListener listener = v -> onShareOptionClicked(dialog, activity, douyinOption, videoPath, kuaishouOption, v);

        if (douyinInstalled) {
            douyinOption.setVisibility(View.VISIBLE);
            douyinOption.setOnClickListener(listener);
        } else {
            douyinOption.setVisibility(View.GONE);
            douyinOption.setOnClickListener(null);
        }
        kuaishouOption.setVisibility(View.GONE);
        kuaishouOption.setOnClickListener(null);
        View backView = contentView.findViewById(R.id.iv_close);
        backView.setOnClickListener(v -> dismissDialog(dialog, v));

        // The content view is set after show(), and the window size is applied last, on the window
        // the shown dialog uses, with the full screen width and height.
        dialog.show();
        dialog.setContentView(contentView);

        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ScreenUtils.getScreenWidth();
        params.height = ScreenUtils.getScreenHeight();
        window.setAttributes(params);
    }

    /**
     * Returns silently for an invalid activity or an empty path. If the SDK reports FileProvider
     * support, the path becomes a content URI in a one-element list. Otherwise a long toast
     * reports the failure and nothing is shared. If getVideoUri finds no file, the list holds an
     * empty string and the share is still requested.
     */
    public void shareToDouyin(Activity activity, String localVideoPath) {
        if (ActivityUtils.isInvalid(activity) || TextUtils.isEmpty(localVideoPath)) {
            return;
        }
        DouYinOpenApi douYinOpenApi = OpenApiFactory.create(activity);
        if (douYinOpenApi.isShareSupportFileProvider()) {
            ArrayList<String> shareVideoPaths = new ArrayList<>();
            shareVideoPaths.add(getVideoUri(activity, localVideoPath));

            a_2.a_3 shareVideoModel = new a_2.a_3();
            shareVideoModel.k = true;
            VideoObject videoObject = new VideoObject();
            videoObject.mVideoPaths = shareVideoPaths;
            MediaContent mediaContent = new MediaContent();
            mediaContent.mMediaObject = videoObject;
            shareVideoModel.d = mediaContent;
            shareVideoModel.c = new ArrayList<>();
            shareVideoModel.c.add("融脸");
            shareVideoModel.c.add("AI换脸 ");
            shareVideoModel.c.add("变身");
            shareVideoModel.c.add("趣拍神器 ");

            ShareParam param = new ShareParam();
            TitleObject titleObject = new TitleObject();
            titleObject.title = "这个特效好好玩，你也来试试吧";
            param.titleObject = titleObject;
            shareVideoModel.j = param;

            // The result of share is not checked here.
            douYinOpenApi.share(shareVideoModel);
        } else {
            ToastCompat.showLong("版本不符合,分享失败");
        }
    }
}
