/*
 * Exposes one shared client, built once at class load with ServiceFactory's debug flag as read at
 * that moment.
 */
package com.lib.base.http;

import com.lib.base.http.wrap.WrapClient;

/**
 * Httpclient provider
 */
public class ClientProvider {

    private static WrapClient client = new WrapClient(ServiceFactory.isDebugEnabled());

    public static ProxyClient getClient() {
        return client;
    }
}
