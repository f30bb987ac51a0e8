// Stand-in for the Douyin open SDK (openapi), which is not served: shares by handing the video
// URIs, hashtags and title to the Douyin app in an ACTION_SEND_MULTIPLE intent.
package openapi;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.bytedance.sdk.open.aweme.base.VideoObject;
import com.bytedance.sdk.open.aweme.share.a_2;
import com.bytedance.sdk.open.douyin.api.DouYinOpenApi;

import java.util.ArrayList;

class DouYinShareApi implements DouYinOpenApi {
    static final String DOUYIN_PACKAGE = "com.ss.android.ugc.aweme";
    static final String EXTRA_CLIENT_KEY = "openapi.client_key";
    static final String EXTRA_HASHTAGS = "openapi.hashtags";

    private final Activity activity;
    private final String clientKey;

    DouYinShareApi(Activity activity, String clientKey) {
        this.activity = activity;
        this.clientKey = clientKey;
    }

    /**
     * Content URIs can be handed on whenever the Douyin app is installed.
     */
    @Override
    public boolean isShareSupportFileProvider() {
        // Any installed Douyin app counts as supporting content URIs in this stub, while the SDK's
        // own check also depends on the installed app's version.
        try {
            activity.getPackageManager().getPackageInfo(DOUYIN_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    public boolean share(a_2.a_3 request) {
        if (request == null || request.d == null || !(request.d.mMediaObject instanceof VideoObject)) {
            return false;
        }
        ArrayList<Uri> uris = new ArrayList<>();
        ArrayList<String> paths = ((VideoObject) request.d.mMediaObject).mVideoPaths;
        if (paths != null) {
            for (String path : paths) {
                uris.add(Uri.parse(path));
            }
        }
        Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        intent.setPackage(DOUYIN_PACKAGE);
        intent.setType("video/*");
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra(EXTRA_CLIENT_KEY, clientKey);
        if (request.c != null) {
            intent.putStringArrayListExtra(EXTRA_HASHTAGS, request.c);
        }
        if (request.j != null && request.j.titleObject != null) {
            intent.putExtra(Intent.EXTRA_TITLE, request.j.titleObject.title);
        }
        // True here only means the Douyin app started; no share result is sent back, whereas the
        // SDK reports the outcome to the caller's entry activity.
        try {
            activity.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }
}
