/*
 * Holds a member's VIP flag with its start and end times.
 */
package com.teltaro.account.data

import com.lib.base.annotation.NotProguard

/**
 * VIP会员信息
 */
@NotProguard
data class VipInfoData(
    var isVip: Int = 0,
    var startTime: Long = 0,
    var endTime: Long = 0
) {

    /**
     * vip可用
     */
    fun vipAvailable(): Boolean {
        // Only exactly 1 counts; the times are not checked.
        return isVip == 1
    }
}
