/*
 * Mutable holder of OAuth values (user id, tokens, state, device id and code fields), defaulting
 * to zero or empty strings.
 */
package com.calbevik.vkactiveguests.model

class VkOAuthInfo {

    var user_id: Long = 0
    var refresh_token = ""
    var access_token = ""
    var authState = ""
    var deviceId = ""
    var authCode = ""
    var authCodeChallenge = ""
}
