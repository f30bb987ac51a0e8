// Stand-in for ARouter's ISyringe (com.alibaba.android.arouter:arouter-api): implemented by the
// app's *$$ARouter$$Autowired classes.
package com.alibaba.android.arouter.facade.template;

public interface ISyringe {
    void inject(Object target);
}
