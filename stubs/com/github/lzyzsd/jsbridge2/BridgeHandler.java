// Stand-in for JsBridge (com.github.lzyzsd.jsbridge2), which is not served: a Java handler the
// page calls by name.
package com.github.lzyzsd.jsbridge2;

public interface BridgeHandler {
    void handler(String data, CallBackFunction function);
}
