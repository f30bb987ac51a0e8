// Stand-in for ARouter's @Route annotation (com.alibaba.android.arouter:arouter-annotation): the
// routes themselves are listed by the app's ARouter$$Group$$activity.
package com.alibaba.android.arouter.facade.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.TYPE})
@Retention(RetentionPolicy.CLASS)
public @interface Route {
    // The library's annotation also declares group, name, extras and priority; only path exists
    // here.
    String path();
}
