/*
 * Turns a service interface into a dynamic proxy whose calls are parsed once into ServiceMethod
 * objects, cached per Method, then bound to the call's arguments and invoked. It also holds the
 * global debug flag and the success-code check for responses.
 */
package com.lib.base.http;

import com.lib.base.http.bean.Response;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.LinkedHashMap;
import java.util.Map;

public class ServiceFactory {
    /**
     * Read by ClientProvider when that class loads, so it must be set before ClientProvider is
     * first used to take effect.
     */
    private static boolean debugEnabled;
    private static final int SUCCESS_CODE = 200;
    public static final int CODE_NOT_ACCEPTABLE = 406;
    public static final int CODE_PROXY_AUTH_REQUIRED = 407;
    public static final int CODE_REQUEST_TIMEOUT = 408;

    /**
     * Shared across threads, so every access synchronizes on this map.
     */
    private final Map<Method, ServiceMethod> serviceMethodCache = new LinkedHashMap<>();

    public static final class Builder {
        public ServiceFactory build() {
            return new ServiceFactory(this);
        }
    }

    public ServiceFactory(Builder builder) {
    }

    public static boolean isDebugEnabled() {
        return debugEnabled;
    }

    private ServiceMethod lookupServiceMethod(Method method) {
        synchronized (serviceMethodCache) {
            ServiceMethod result = serviceMethodCache.get(method);
            if (result == null) {
                // Parsing happens only on the first call of each method; later calls reuse the
                // cached result.
                result = new ServiceMethod.Builder(method).build();
                serviceMethodCache.put(method, result);
            }
            return result;
        }
    }

    @Deprecated
    public static boolean isSuccessCode(int code) {
        return SUCCESS_CODE == code;
    }

    public static boolean isSuccess(Response response) {
        // A null response counts as failure; only code 200 counts as success.
        return response != null && SUCCESS_CODE == response.getCode();
    }

    public static void setDebugEnabled(boolean enabled) {
        debugEnabled = enabled;
    }

    public <T> T create(Class<T> service) {
        return (T) Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[]{service},
                new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object... args)
                            throws Throwable {
                        // If the method is a method from Object then defer to normal invocation.
                        if (method.getDeclaringClass() == Object.class) {
                            // Object methods such as toString run on the handler object rather
                            // than being sent as requests.
                            return method.invoke(this, args);
                        }
                        return getServiceMethod(ServiceFactory.this, method).bind(args).invoke();
                    }
                });
    }

    static ServiceMethod getServiceMethod(ServiceFactory factory, Method method) {
        return factory.lookupServiceMethod(method);
    }
}
