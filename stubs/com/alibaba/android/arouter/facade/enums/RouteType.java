// Stand-in for ARouter's RouteType (com.alibaba.android.arouter:arouter-annotation).
package com.alibaba.android.arouter.facade.enums;

/**
 * Only two of the library's route types exist here.
 */
public enum RouteType {
    ACTIVITY,
    PROVIDER
}
