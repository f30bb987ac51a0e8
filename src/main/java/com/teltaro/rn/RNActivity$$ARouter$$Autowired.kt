/*
 * Copies the "pageTag", "pageFrom" and "extras" string extras from the intent into the matching
 * RNActivity fields when ARouter injects the activity.
 */
package com.teltaro.rn

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `RNActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(`object`: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val target = `object` as RNActivity
        val intent = target.intent
        val bundle = intent.extras
        // Each field keeps its current value, null by default, when the intent has no extras or
        // lacks that key. "extras" stays a raw string here and goes to LaunchOptions as it is.
        target.pageTag = (if (bundle == null) target.pageTag else bundle.getString("pageTag", target.pageTag))
        target.pageFrom = (if (bundle == null) target.pageFrom else bundle.getString("pageFrom", target.pageFrom))
        target.extras = (if (bundle == null) target.extras else bundle.getString("extras", target.extras))

    }
}
