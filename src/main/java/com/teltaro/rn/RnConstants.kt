/*
 * Shared page tags, the JavaScript bundle file name and the root component name used by the React
 * Native hosts.
 */
package com.teltaro.rn

object RnConstants {
    const val TAB_MAIN = "Main"
    const val TAB_PAY = "Pay"

    const val JS_BUNDLE_NAME = "index.android.bundle"
    const val APP_NAME = "TeltaRo"
}
