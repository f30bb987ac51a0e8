/*
 * Registers six activity routes of the "activity" group into a caller-supplied map, so a router
 * can look up each destination class and its declared extra names by path.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.teltaro.create.ChooseHeaderActivity;
import com.teltaro.face.making.MakingActivity;
import com.teltaro.face.result.MakeResultActivity;
import com.teltaro.homepage.test.TestHelperActivity;
import com.teltaro.rn.MainRNActivity;
import com.teltaro.rn.RNActivity;

import java.util.Map;

public class ARouter$$Group$$activity implements IRouteGroup {
  /**
   * Each put replaces any entry already stored under the same path, so loading the group twice
   * leaves one entry per route.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The map key keeps mixed case while the path stored in the metadata is lowercase, e.g.
    // "/activity/chooseHeader" versus "/activity/chooseheader". Each parameter map is an anonymous
    // HashMap filled in its initializer block.
    atlas.put("/activity/chooseHeader", RouteMeta.build(RouteType.ACTIVITY, ChooseHeaderActivity.class, "/activity/chooseheader", "activity", new java.util.HashMap<String, Integer>(){{put("image", 8); put("modelId", 8); put("video", 8); }}, -1, -2147483648));
    atlas.put("/activity/main", RouteMeta.build(RouteType.ACTIVITY, MainRNActivity.class, "/activity/main", "activity", new java.util.HashMap<String, Integer>(){{put("pageTag", 8); put("mainTab", 8); put("extras", 8); put("pageFrom", 8); }}, -1, -2147483648));
    atlas.put("/activity/makeResult", RouteMeta.build(RouteType.ACTIVITY, MakeResultActivity.class, "/activity/makeresult", "activity", new java.util.HashMap<String, Integer>(){{put("videoUrl", 8); }}, -1, -2147483648));
    atlas.put("/activity/making", RouteMeta.build(RouteType.ACTIVITY, MakingActivity.class, "/activity/making", "activity", new java.util.HashMap<String, Integer>(){{put("userImagePath", 8); put("imgId", 8); put("modelId", 8); put("imageUrl", 8); }}, -1, -2147483648));
    atlas.put("/activity/rn", RouteMeta.build(RouteType.ACTIVITY, RNActivity.class, "/activity/rn", "activity", new java.util.HashMap<String, Integer>(){{put("pageTag", 8); put("extras", 8); put("pageFrom", 8); }}, -1, -2147483648));
    // The test route passes null instead of a parameter map, declaring no extras.
    atlas.put("/activity/test", RouteMeta.build(RouteType.ACTIVITY, TestHelperActivity.class, "/activity/test", "activity", null, -1, -2147483648));
  }
}
