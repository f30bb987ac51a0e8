package com.teltaro.account.data

import com.lib.base.annotation.NotProguard

/**
 * 用户信息
 */
@NotProguard
data class UserInfoData(
    var passid: Int = 0,
    var device: String? = "",
    var userNo: String? = "",
    var nickname: String? = "",
    var avatar: String? = "",
    var vipInfo: VipInfoData? = null
)
