// Stand-in for the WebView's JavaScript engine under Robolectric (whose WebView runs no script): evaluateJavascript
// runs the script with Mozilla Rhino in one scope per WebView and hands the result, JSON-encoded as a WebView does,
// to the callback on the main looper. Not Chromium's engine.
package com.calbevik.vkactiveguests

import android.os.Handler
import android.os.Looper
import android.webkit.ValueCallback
import android.webkit.WebView
import org.mozilla.javascript.Context
import org.mozilla.javascript.NativeJSON
import org.mozilla.javascript.Scriptable
import org.mozilla.javascript.Undefined
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowWebView

@Implements(WebView::class)
class JsWebView : ShadowWebView() {
    /**
     * One scope per WebView, so globals set by earlier scripts stay visible to later ones.
     */
    private var scope: Scriptable? = null

    @Implementation
    override fun evaluateJavascript(script: String, callback: ValueCallback<String>?) {
        // `enter` binds a Context to this thread; the `exit` in `finally` must pair with it even
        // when the script throws.
        val cx = Context.enter()
        val result = try {
            // Level -1 runs Rhino's interpreter, which generates no classes.
            cx.optimizationLevel = -1
            val s = scope ?: cx.initStandardObjects().also { scope = it }
            // Scripts written for `loadUrl` carry a `javascript:` prefix, which is not valid
            // script.
            val value = cx.evaluateString(s, script.removePrefix("javascript:"), "webview", 1, null)
            // Undefined, null, a failed script or a value JSON cannot encode (such as a function)
            // all come back as "null".
            if (value == null || value is Undefined) "null" else (NativeJSON.stringify(cx, s, value, null, null) as? String ?: "null")
        } catch (e: Exception) {
            "null"
        } finally {
            Context.exit()
        }
        // Posted rather than called, so the result arrives later on the main thread, as with a
        // real WebView.
        if (callback != null) Handler(Looper.getMainLooper()).post { callback.onReceiveValue(result) }
    }
}
