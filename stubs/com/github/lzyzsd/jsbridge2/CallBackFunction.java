// Stand-in for JsBridge (com.github.lzyzsd.jsbridge2), which is not served: receives the answer
// to one bridge message.
package com.github.lzyzsd.jsbridge2;

public interface CallBackFunction {
    void onCallBack(String data);
}
