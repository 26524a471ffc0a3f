/*
 * Receives push tokens from the HMS push service and stores each non-blank one in private shared
 * preferences under a fixed key, writing only when it differs from the value already stored.
 */
package com.calbevik.vkactiveguests

import android.content.Context
import android.os.Bundle

import com.huawei.hms.push.HmsMessageService

class MgHmsPushKit: HmsMessageService() {

    override fun onNewToken(newToken: String?, bundle: Bundle?) {
        if(!newToken.isNullOrBlank()) {
            if(getSharedPreferences("com.domstud_", Context.MODE_PRIVATE).getString("fcm_token_hi_key", "")!= newToken)
                getSharedPreferences("com.domstud_", Context.MODE_PRIVATE).edit().putString("fcm_token_hi_key", newToken).apply()
        }
    }
}
