/*
 * Parses one interface method once, through Builder, and then turns each call's arguments into a
 * Call through bind(args).invoke(). Builder reads the HTTP annotation, the flags and the generic
 * return type, and gives each parameter one ParameterHandler. invoke fills a fresh RequestBuilder
 * from these fields, applies handler i to argument i, and picks the Call class. Mistakes in the
 * annotations surface as an IllegalArgumentException naming the method when build() runs, not when
 * the method is called.
 */
package com.lib.base.http;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lib.base.http.bean.AbsPageListResponse;
import com.lib.base.http.bean.SpecialResponse;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.WildcardType;

/**
 * 接口方法的解析结果：读取方法与参数上的注解，每次调用时构造请求并返回对应的 Call。
 * 地址取 GET/POST/POSTJSON 的值，是完整 http 地址时直接使用，否则拼在 BaseUrlConfig 的根地址后；
 * 参数上的 {@link URL} 覆盖它。未用 {@link Convert} 指定转换器时使用 GsonConverter。
 * 方法声明返回 AbsPageCall / SpecialCall 时得到对应的分页 Call，否则得到 ProxyCall。
 */
final class ServiceMethod {

    /**
     * One Gson shared by every default converter; Gson instances are thread-safe.
     */
    private static final Gson GSON = new Gson();

    private final String httpMethod;
    private final String relativeUrl;
    private final boolean json;
    private final boolean multipart;
    private final boolean external;
    private final boolean paramsNoEncrypt;
    private final Class<?> callType;
    private final Type responseType;
    /**
     * One handler per method parameter, in declaration order, matched to the arguments by index.
     */
    private final ParameterHandler<?>[] parameterHandlers;

    private ServiceMethod(Builder builder) {
        this.httpMethod = builder.httpMethod;
        this.relativeUrl = builder.relativeUrl;
        this.json = builder.json;
        this.multipart = builder.multipart;
        this.external = builder.external;
        this.paramsNoEncrypt = builder.paramsNoEncrypt;
        this.callType = builder.callType;
        this.responseType = builder.responseType;
        this.parameterHandlers = builder.parameterHandlers;
    }

    /**
     * @param args 本次调用的参数
     */
    Invocation bind(Object[] args) {
        return new Invocation(args);
    }

    final class Invocation {
        private final Object[] args;

        Invocation(Object[] args) {
            // A reflective proxy passes null arguments for a method with no parameters. An empty
            // array keeps the handler loop and its indices consistent.
            this.args = args == null ? new Object[0] : args;
        }

        @SuppressWarnings({"unchecked", "rawtypes"})
        Object invoke() {
            HttpRequest.RequestBuilder builder = new HttpRequest.RequestBuilder()
                    .setMethod(httpMethod)
                    .setJson(json)
                    .setMultipart(multipart)
                    .setExternal(external)
                    .setParamsNoEncrypt(paramsNoEncrypt)
                    .setResponseType(responseType);
            // The annotation path is set before the handlers run, so a URL argument applied
            // afterwards replaces it.
            builder.setUrl(relativeUrl);
            // Relies on args having one entry per handler, which holds when the arguments come
            // from the method parsed here.
            for (int i = 0; i < parameterHandlers.length; i++) {
                ((ParameterHandler) parameterHandlers[i]).apply(builder, args[i]);
            }
            HttpRequest request = builder.build();
            // Only when no Convert argument supplied a converter is a GsonConverter added and the
            // request rebuilt. The first build is then discarded.
            if (request.getConverter() == null) {
                builder.setConverter(new GsonConverter(GSON));
                request = builder.build();
            }
            ProxyCall<Object> call;
            // An identity comparison is enough, because parseReturnType always sets callType to
            // exactly one of these three classes.
            if (callType == AbsPageCall.class) {
                call = (ProxyCall) new AbsPageCall();
            } else if (callType == SpecialCall.class) {
                call = (ProxyCall) new SpecialCall();
            } else {
                call = new ProxyCall<>();
            }
            // Each invocation creates its own Call instance, so state such as lastRequest is never
            // shared between calls.
            return call.initialize(new ProxyRequest(request));
        }
    }

    static final class Builder {
        private final Method method;
        private String httpMethod;
        private String relativeUrl = "";
        private boolean json;
        private boolean multipart;
        private boolean external;
        private boolean paramsNoEncrypt;
        private Class<?> callType;
        private Type responseType;
        private ParameterHandler<?>[] parameterHandlers;

        Builder(Method method) {
            this.method = method;
        }

        ServiceMethod build() {
            GET get = method.getAnnotation(GET.class);
            POST post = method.getAnnotation(POST.class);
            POSTJSON postJson = method.getAnnotation(POSTJSON.class);
            // At least one of the three annotations is required. If several are present, GET
            // decides the method, and the first non-empty value in the order GET, POST, POSTJSON
            // becomes the path.
            if (get == null && post == null && postJson == null) {
                throw methodError("HTTP method annotation is required (GET, POST or POSTJSON)");
            }
            // POSTJSON maps to POST with json set; for example @POSTJSON("a") gives method POST,
            // json true and path "a".
            httpMethod = get != null ? HttpRequest.METHOD_GET : HttpRequest.METHOD_POST;
            json = postJson != null;
            if (get != null && !get.value().isEmpty()) {
                relativeUrl = get.value();
            } else if (post != null && !post.value().isEmpty()) {
                relativeUrl = post.value();
            } else if (postJson != null && !postJson.value().isEmpty()) {
                relativeUrl = postJson.value();
            }
            multipart = method.isAnnotationPresent(Multipart.class);
            external = method.isAnnotationPresent(ExternalRequest.class);
            paramsNoEncrypt = method.isAnnotationPresent(RequestParamsNoEncrypt.class);
            // The return type is parsed before the parameters, so a bad return type is reported
            // first.
            parseReturnType();
            parseParameters();
            return new ServiceMethod(this);
        }

        private void parseReturnType() {
            Type returnType = method.getGenericReturnType();
            Class<?> raw = getRawType(returnType);
            if (!Call.class.isAssignableFrom(raw)) {
                throw methodError("return type must be Call, AbsPageCall or SpecialCall");
            }
            // A raw return type yields no type arguments. Wildcards are replaced by their upper
            // bound, so Call<? extends Foo> is treated as Call<Foo>.
            Type[] typeArgs = returnType instanceof ParameterizedType
                    ? ((ParameterizedType) returnType).getActualTypeArguments() : new Type[0];
            for (int i = 0; i < typeArgs.length; i++) {
                typeArgs[i] = upperBound(typeArgs[i]);
            }
            // Reaching this point means raw is a Call subtype. These more specific checks have to
            // come before the plain Call fallback.
            if (AbsPageCall.class.isAssignableFrom(raw)) {
                callType = AbsPageCall.class;
                // A single type argument X gives AbsPageListResponse<X> as the conversion target;
                // otherwise the raw class is used.
                responseType = typeArgs.length == 1
                        ? TypeToken.getParameterized(AbsPageListResponse.class, typeArgs).getType()
                        : AbsPageListResponse.class;
            } else if (SpecialCall.class.isAssignableFrom(raw)) {
                callType = SpecialCall.class;
                // Three type arguments map one to one onto SpecialResponse<T, B, TO>; any other
                // count falls back to the raw class.
                responseType = typeArgs.length == 3
                        ? TypeToken.getParameterized(SpecialResponse.class, typeArgs).getType()
                        : SpecialResponse.class;
            } else {
                callType = ProxyCall.class;
                // A plain Call must name its result type, since that exact type is handed to the
                // converter.
                if (typeArgs.length != 1) {
                    throw methodError("Call return type must be parameterized, e.g. Call<Response<T>>");
                }
                responseType = typeArgs[0];
            }
        }

        private void parseParameters() {
            Annotation[][] annotations = method.getParameterAnnotations();
            parameterHandlers = new ParameterHandler<?>[annotations.length];
            // Every parameter needs a recognised annotation. The first recognised one wins, and
            // any others on the same parameter are ignored.
            for (int i = 0; i < annotations.length; i++) {
                ParameterHandler<?> handler = null;
                for (Annotation annotation : annotations[i]) {
                    handler = parseAnnotation(annotation);
                    if (handler != null) {
                        break;
                    }
                }
                if (handler == null) {
                    // The message counts parameters from 1.
                    throw methodError("no http annotation found on parameter " + (i + 1));
                }
                parameterHandlers[i] = handler;
            }
        }

        private ParameterHandler<?> parseAnnotation(Annotation annotation) {
            if (annotation instanceof URL) {
                return new ParameterHandler.UrlHandler();
            } else if (annotation instanceof HEADER) {
                return new ParameterHandler.HeaderMapHandler();
            } else if (annotation instanceof ParamMap) {
                return new ParameterHandler.QueryMapHandler();
            } else if (annotation instanceof Param) {
                return new ParameterHandler.NamedValueHandler<>(((Param) annotation).value());
            } else if (annotation instanceof JsonBody) {
                return new ParameterHandler.StringHandler();
            } else if (annotation instanceof HTTPS) {
                return new ParameterHandler.BooleanHandler();
            } else if (annotation instanceof Encrypt) {
                return new ParameterHandler.IntegerHandler();
            } else if (annotation instanceof Convert) {
                return new ParameterHandler.ConverterHandler();
            }
            // Returning null lets parseParameters go on to the parameter's other annotations.
            return null;
        }

        private RuntimeException methodError(String message) {
            // The message adds a second line naming the declaring class and the method, for
            // example "...\n    for method UserApi.getInfo".
            return new IllegalArgumentException(message + "\n    for method "
                    + method.getDeclaringClass().getSimpleName() + "." + method.getName());
        }

        private static Type upperBound(Type type) {
            if (type instanceof WildcardType) {
                // A wildcard always has at least one upper bound, Object when none is written, so
                // index 0 exists.
                return ((WildcardType) type).getUpperBounds()[0];
            }
            return type;
        }

        private static Class<?> getRawType(Type type) {
            if (type instanceof Class<?>) {
                return (Class<?>) type;
            }
            // Type variables and array types fall through to the exception; for example, a method
            // returning a bare T is rejected.
            if (type instanceof ParameterizedType) {
                return (Class<?>) ((ParameterizedType) type).getRawType();
            }
            throw new IllegalArgumentException("unsupported return type " + type);
        }
    }
}
