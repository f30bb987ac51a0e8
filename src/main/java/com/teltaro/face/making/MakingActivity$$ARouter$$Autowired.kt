/*
 * Copies the launch intent's extras into the four string fields of MakingActivity, using the same
 * keys that MakingActivity.launch writes. ARouter passes the target to inject, and the cast fails
 * for anything else.
 */
package com.teltaro.face.making

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

/**
 * ARouter 自动注入
 */
open class `MakingActivity$$ARouter$$Autowired` : ISyringe {
    private lateinit var serializationService: SerializationService

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        target as MakingActivity
        // If extras are missing, or a key is absent, the field keeps its current value.
        target.imageUrl = if (target.intent.extras == null) target.imageUrl else target.intent.extras!!.getString("imageUrl", target.imageUrl)
        target.userImagePath = if (target.intent.extras == null) target.userImagePath else target.intent.extras!!.getString("userImagePath", target.userImagePath)
        target.imgId = if (target.intent.extras == null) target.imgId else target.intent.extras!!.getString("imgId", target.imgId)
        target.modelId = if (target.intent.extras == null) target.modelId else target.intent.extras!!.getString("modelId", target.modelId)
    }
}
