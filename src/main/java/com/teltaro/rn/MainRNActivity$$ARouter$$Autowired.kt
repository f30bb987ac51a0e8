/*
 * Copies the "mainTab" string extra from the intent into MainRNActivity.mainTab when ARouter
 * injects that activity.
 */
package com.teltaro.rn

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `MainRNActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(`object`: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val target = `object` as MainRNActivity
        val intent = target.intent
        val bundle = intent.extras
        // With no extras, or no "mainTab" entry, the field keeps its current value, which starts
        // as HOME_TAB.
        target.mainTab = (if (bundle == null) target.mainTab else bundle.getString("mainTab", target.mainTab))

    }
}
