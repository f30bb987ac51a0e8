// Stand-in for ARouter (com.alibaba.android.arouter:arouter-api). The real router finds its route
// tables by scanning the APK's dex, which Robolectric lacks; this one loads the generated tables by
// name instead: a path's group from com.alibaba.android.arouter.routes.ARouter$$Group$$<group>,
// services from ARouter$$Providers$$app, and injection from <Target>$$ARouter$$Autowired.
package com.alibaba.android.arouter.launcher;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProvider;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.ISyringe;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class ARouter {
    private static final String TAG = "ARouter";
    private static final String ROUTES_PACKAGE = "com.alibaba.android.arouter.routes";
    private static final String GROUP_PREFIX = ROUTES_PACKAGE + ".ARouter$$Group$$";
    private static final String PROVIDERS_INDEX = ROUTES_PACKAGE + ".ARouter$$Providers$$app";
    private static final String SUFFIX_AUTOWIRED = "$$ARouter$$Autowired";

    private static final ARouter instance = new ARouter();
    private static volatile Context context;

    private final Map<String, RouteMeta> routes = new HashMap<>();
    private final Set<String> loadedGroups = new HashSet<>();
    private final Map<String, RouteMeta> providersIndex = new HashMap<>();
    private final Map<Class<?>, IProvider> providers = new HashMap<>();
    private final Map<String, ISyringe> syringes = new HashMap<>();
    private final Set<String> noSyringe = new HashSet<>();

    private ARouter() {
    }

    /**
     * Only the application is kept here; the library's init also loads its route root, interceptor
     * and provider indexes at this point.
     */
    public static void init(Application application) {
        context = application;
    }

    /**
     * This never throws here, whereas the library's getInstance throws an InitException until init
     * has run.
     */
    public static ARouter getInstance() {
        return instance;
    }

    /**
     * A path with no group gives a postcard whose group is null, and that postcard finds no route.
     * The library's build throws a HandlerException for an empty path or group instead.
     */
    public Postcard build(String path) {
        return new Postcard(path, groupOf(path));
    }

    public Postcard build(Uri uri) {
        Postcard postcard = new Postcard(uri.getPath(), groupOf(uri.getPath()));
        // Every query parameter is put in as a string. The library adds only the route's declared
        // parameters, converted to their declared types, when it completes the route.
        for (String key : uri.getQueryParameterNames()) {
            postcard.withString(key, uri.getQueryParameter(key));
        }
        return postcard;
    }

    /**
     * Runs the syringe of the target's class and then those of its superclasses, up to the
     * framework classes.
     */
    public void inject(Object target) {
        Class<?> clazz = target.getClass();
        while (clazz != null && !clazz.getName().startsWith("android")) {
            ISyringe syringe = syringeOf(clazz.getName());
            if (syringe != null) {
                syringe.inject(target);
            }
            clazz = clazz.getSuperclass();
        }
    }

    /**
     * The service registered for this interface in the providers index, created and initialised
     * once; null when none is registered.
     */
    @SuppressWarnings("unchecked")
    public synchronized <T> T navigation(Class<? extends T> service) {
        IProvider provider = providers.get(service);
        if (provider == null) {
            loadProvidersIndex();
            RouteMeta meta = providersIndex.get(service.getName());
            if (meta == null) {
                Log.w(TAG, "No provider for " + service.getName());
                return null;
            }
            try {
                provider = (IProvider) meta.getDestination().getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot create provider " + meta.getDestination(), e);
            }
            provider.init(context);
            providers.put(service, provider);
        }
        return (T) provider;
    }

    /**
     * Opens the postcard's screen with its extras. Returns the started Intent, or null when the
     * path has no route.
     */
    public Object navigation(Context from, Postcard postcard) {
        RouteMeta meta = findRoute(postcard.getPath(), postcard.getGroup());
        if (meta == null) {
            Log.w(TAG, "There is no route matched the path [" + postcard.getPath() + "]");
            return null;
        }
        if (meta.getType() == RouteType.PROVIDER) {
            return navigation(meta.getDestination());
        }
        Context ctx = from != null ? from : context;
        Intent intent = new Intent(ctx, meta.getDestination());
        intent.putExtras(postcard.getExtras());
        if (!(ctx instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        ctx.startActivity(intent);
        // The library returns null after starting an activity, while this returns the Intent, and
        // no interceptors run before the start.
        return intent;
    }

    private synchronized RouteMeta findRoute(String path, String group) {
        if (TextUtils.isEmpty(path) || TextUtils.isEmpty(group)) {
            return null;
        }
        if (!loadedGroups.contains(group)) {
            loadedGroups.add(group);
            Object table = newInstance(GROUP_PREFIX + group);
            if (table instanceof IRouteGroup) {
                ((IRouteGroup) table).loadInto(routes);
            }
        }
        return routes.get(path);
    }

    private void loadProvidersIndex() {
        if (providersIndex.isEmpty()) {
            Object index = newInstance(PROVIDERS_INDEX);
            if (index instanceof IProviderGroup) {
                ((IProviderGroup) index).loadInto(providersIndex);
            }
        }
    }

    private synchronized ISyringe syringeOf(String className) {
        ISyringe syringe = syringes.get(className);
        if (syringe == null && !noSyringe.contains(className)) {
            Object found = newInstance(className + SUFFIX_AUTOWIRED);
            if (found instanceof ISyringe) {
                syringe = (ISyringe) found;
                syringes.put(className, syringe);
            } else {
                noSyringe.add(className);
            }
        }
        return syringe;
    }

    private static Object newInstance(String className) {
        try {
            return Class.forName(className).getDeclaredConstructor().newInstance();
        } catch (ClassNotFoundException e) {
            return null;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create " + className, e);
        }
    }

    /**
     * The group is the first segment of the path: "/activity/main" is in group "activity".
     */
    private static String groupOf(String path) {
        if (TextUtils.isEmpty(path) || !path.startsWith("/")) {
            return null;
        }
        int end = path.indexOf('/', 1);
        return end > 1 ? path.substring(1, end) : null;
    }
}
