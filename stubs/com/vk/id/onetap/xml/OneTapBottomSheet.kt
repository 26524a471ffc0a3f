// Stand-in for VK ID (com.vk.id:onetap-xml 2.x): the sign-in sheet; show() runs VKID's plain sign-in at once; not the real SDK.
package com.vk.id.onetap.xml

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.vk.id.AccessToken
import com.vk.id.VKID
import com.vk.id.VKIDAuthFail
import com.vk.id.auth.AuthCodeData
import com.vk.id.auth.VKIDAuthUiParams
import com.vk.id.onetap.common.OneTapOAuth

class OneTapBottomSheet @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr) {

    var authParams: VKIDAuthUiParams = VKIDAuthUiParams {}
    private var onAuth: (OneTapOAuth?, AccessToken) -> Unit = { _, _ -> }
    private var onAuthCode: (AuthCodeData, Boolean) -> Unit = { _, _ -> }
    private var onFail: (OneTapOAuth?, VKIDAuthFail) -> Unit = { _, _ -> }

    fun setCallbacks(
        onAuth: (oAuth: OneTapOAuth?, accessToken: AccessToken) -> Unit,
        onAuthCode: (data: AuthCodeData, isCompletion: Boolean) -> Unit = { _, _ -> },
        onFail: (oAuth: OneTapOAuth?, fail: VKIDAuthFail) -> Unit = { _, _ -> },
    ) {
        this.onAuth = onAuth
        this.onAuthCode = onAuthCode
        this.onFail = onFail
    }

    fun show() {
        // Only authParams.state is used; VK ID would also send codeChallenge and scopes.
        VKID.instance.signIn(authParams.state, { data, done -> onAuthCode(data, done) }, { onFail(null, it) })
    }
}
