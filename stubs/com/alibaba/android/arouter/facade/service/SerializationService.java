// Stand-in for ARouter's SerializationService (com.alibaba.android.arouter:arouter-api): the app
// supplies the implementation (router.JsonServiceImpl, Gson).
package com.alibaba.android.arouter.facade.service;

import com.alibaba.android.arouter.facade.template.IProvider;

import java.lang.reflect.Type;

/**
 * The library's interface also declares json2Object, which is absent here.
 */
public interface SerializationService extends IProvider {
    String object2Json(Object instance);

    <T> T parseObject(String input, Type clazz);
}
