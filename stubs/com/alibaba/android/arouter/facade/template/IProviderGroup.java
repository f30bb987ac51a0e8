// Stand-in for ARouter's IProviderGroup (com.alibaba.android.arouter:arouter-api): the providers
// index of a module, keyed by the service interface's class name.
package com.alibaba.android.arouter.facade.template;

import com.alibaba.android.arouter.facade.model.RouteMeta;

import java.util.Map;

public interface IProviderGroup {
    void loadInto(Map<String, RouteMeta> providers);
}
