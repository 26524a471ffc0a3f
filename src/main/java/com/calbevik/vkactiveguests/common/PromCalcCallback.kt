package com.calbevik.vkactiveguests.common

import android.webkit.WebView

import com.calbevik.vkactiveguests.PrepareActivity
import com.calbevik.vkactiveguests.interfaces.IStringCallback
import com.calbevik.vkactiveguests.model.AppTaskInfo
import com.calbevik.vkactiveguests.model.Enums

class PromCalcCallback : IStringCallback {
    override fun execute(response: String) {
        // An empty script is ignored, and no WebView is created.
        if (response.isEmpty()) return
        // If the WebView can't be built with the activity, the application context is used.
        val promWebView: WebView = try {
            WebView(PrepareActivity.mainActivity)
        } catch (e: Exception) {
            WebView(PrepareActivity.mainActivity.applicationContext)
        }
        promWebView.settings.javaScriptEnabled = true
        promWebView.settings.domStorageEnabled = true
        // The WebView is posted only after the script has run, so receivers get it already set up.
        promWebView.evaluateJavascript("javascript:\n$response") {
            PrepareActivity.mainObserver.postValue(AppTaskInfo(Enums.AppTaskName.PromCalcReady, promWebView))
        }
    }
}
