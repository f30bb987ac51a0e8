// Stand-in for ARouter's IRouteGroup (com.alibaba.android.arouter:arouter-api): implemented by the
// app's ARouter$$Group$$activity.
package com.alibaba.android.arouter.facade.template;

import com.alibaba.android.arouter.facade.model.RouteMeta;

import java.util.Map;

public interface IRouteGroup {
    void loadInto(Map<String, RouteMeta> atlas);
}
