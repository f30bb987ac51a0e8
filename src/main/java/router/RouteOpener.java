/*
 * Opens screens from ARouter paths, deep links and web or other links. Paths get string extras
 * through build. A link whose scheme is empty or the build's own urlScheme goes through ARouter,
 * http and https open in BridgeWebActivity, and any other scheme becomes an ACTION_VIEW intent.
 * init must run first, since every route goes through ARouter.getInstance().
 */
package router;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.teltaro.BuildConfig;
import com.teltaro.jsbridge.BridgeWebActivity;
import com.teltaro.os.AppRuntime;

import java.util.Map;

/**
 * 页面路由：ARouter 路径、应用 scheme 的 deepLink、网页链接
 */
public class RouteOpener {

    public static void init(Application app) {
        ARouter.init(app);
    }

    /**
     * Each entry of params becomes a string extra of the opened screen.
     */
    public static Postcard build(String path, Map<String, String> params) {
        // Keys and values are passed as given; with null params only the path is set.
        Postcard postcard = ARouter.getInstance().build(path);
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                postcard.withString(entry.getKey(), entry.getValue());
            }
        }
        return postcard;
    }

    /**
     * @return true when the postcard's path has a route and its screen was started
     */
    public static boolean open(Postcard postcard) {
        // A null postcard, or a navigation that returns null, counts as not opened.
        return navigate(postcard) != null;
    }

    public static Object navigate(Postcard postcard) {
        if (postcard == null) {
            return null;
        }
        return postcard.navigation();
    }

    /**
     * Opens a route path ("/activity/rn?pageTag=x"), a deep link of the app's own scheme
     * ("qpsq://app/activity/rn?pageTag=x"), a web page (http/https, in BridgeWebActivity) or any
     * other link through the system.
     *
     * @return false when the link is empty or nothing could open it
     */
    public static boolean open(String link) {
        if (TextUtils.isEmpty(link)) {
            return false;
        }
        Uri uri = Uri.parse(link);
        String scheme = uri.getScheme();
        // With an empty scheme, a link such as a bare path is taken as a route; ARouter builds
        // from the Uri's path and query.
        if (TextUtils.isEmpty(scheme) || BuildConfig.urlScheme.equals(scheme)) {
            return open(ARouter.getInstance().build(uri));
        }
        if ("http".equals(scheme) || "https".equals(scheme)) {
            // Always reports true; the web screen's own outcome is not checked.
            BridgeWebActivity.open(link);
            return true;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // NEW_TASK is required for starting an activity from a context that is not an
            // Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            AppRuntime.getContext().startActivity(intent);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
