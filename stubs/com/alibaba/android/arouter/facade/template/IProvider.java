// Stand-in for ARouter's IProvider (com.alibaba.android.arouter:arouter-api): a service that the
// router creates once and hands out by its interface.
package com.alibaba.android.arouter.facade.template;

import android.content.Context;

public interface IProvider {
    void init(Context context);
}
