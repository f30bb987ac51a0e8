// Stand-in for ARouter's @Autowired annotation (com.alibaba.android.arouter:arouter-annotation): the
// injection itself is done by the app's *$$ARouter$$Autowired classes.
package com.alibaba.android.arouter.facade.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.FIELD})
@Retention(RetentionPolicy.CLASS)
public @interface Autowired {
    // The library's annotation also declares required and desc; only name exists here.
    String name() default "";
}
