/*
 * Copies the videoUrl extra of the launching intent into MakeResultActivity when ARouter injection
 * runs on the activity. target is cast to MakeResultActivity, so injecting any other type throws
 * ClassCastException.
 */
package com.teltaro.face.result

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

/**
 * ARouter 自动注入
 */
open class `MakeResultActivity$$ARouter$$Autowired` : ISyringe {
    private lateinit var serializationService: SerializationService

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        target as MakeResultActivity
        // The field keeps its current value when the intent has no extras or no videoUrl.
        target.videoUrl = if (target.intent.extras == null) target.videoUrl else target.intent.extras!!.getString("videoUrl", target.videoUrl)
    }
}
