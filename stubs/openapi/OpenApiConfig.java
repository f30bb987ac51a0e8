// Stand-in for the Douyin open SDK entry (openapi), which is not served.
package openapi;

public class OpenApiConfig {
    final String clientKey;

    public OpenApiConfig(String clientKey) {
        this.clientKey = clientKey;
    }
}
