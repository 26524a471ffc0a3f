// Stand-in for VK ID (com.vk.id:onetap-xml 2.x): a "Sign in with VK" button; a click runs VKID's plain sign-in; not the real SDK.
package com.vk.id.onetap.xml

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView
import com.vk.id.AccessToken
import com.vk.id.VKID
import com.vk.id.VKIDAuthFail
import com.vk.id.auth.AuthCodeData
import com.vk.id.auth.VKIDAuthUiParams
import com.vk.id.onetap.common.OneTapOAuth
import java.util.Locale

class OneTap @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr) {

    var authParams: VKIDAuthUiParams = VKIDAuthUiParams {}
    private var onAuth: (OneTapOAuth?, AccessToken) -> Unit = { _, _ -> }
    private var onFail: (OneTapOAuth?, VKIDAuthFail) -> Unit = { _, _ -> }
    private var onAuthCode: (AuthCodeData, Boolean) -> Unit = { _, _ -> }

    init {
        val dp = resources.displayMetrics.density
        addView(TextView(context).apply {
            text = if (Locale.getDefault().language == "ru") "Войти через VK" else "Sign in with VK"
            setTextColor(Color.WHITE)
            gravity = Gravity.CENTER
            setPadding((16 * dp).toInt(), (12 * dp).toInt(), (16 * dp).toInt(), (12 * dp).toInt())
            background = GradientDrawable().apply {
                setColor(Color.rgb(0, 119, 255))
                cornerRadius = 8 * dp
            }
        }, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        setOnClickListener {
            // Only authParams.state reaches the sign-in here; codeChallenge and scopes are
            // dropped, whereas VK ID's OneTap passes all its auth params on.
            VKID.instance.signIn(authParams.state, { data, done -> onAuthCode(data, done) }, { onFail(null, it) })
        }
    }

    fun setCallbacks(
        onAuth: (oAuth: OneTapOAuth?, accessToken: AccessToken) -> Unit,
        onFail: (oAuth: OneTapOAuth?, fail: VKIDAuthFail) -> Unit = { _, _ -> },
        onAuthCode: (data: AuthCodeData, isCompletion: Boolean) -> Unit = { _, _ -> },
    ) {
        this.onAuth = onAuth
        this.onFail = onFail
        this.onAuthCode = onAuthCode
    }
}
