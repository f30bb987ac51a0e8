// Stand-in for the Douyin open SDK entry (openapi), which is not served: the API it creates shares
// by starting an intent to the Douyin package with the shared file URIs.
package openapi;

import android.app.Activity;

import com.bytedance.sdk.open.douyin.api.DouYinOpenApi;

public class OpenApiFactory {
    private static OpenApiConfig config;

    public static void init(OpenApiConfig openApiConfig) {
        config = openApiConfig;
    }

    public static DouYinOpenApi create(Activity activity) {
        return new DouYinShareApi(activity, config == null ? null : config.clientKey);
    }
}
