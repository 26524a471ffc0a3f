/*
 * Holds a nullable session id with expiry and start times, both starting at zero.
 */
package com.calbevik.vkactiveguests.model

class GsSession {
    var sessionId: String? = null
    var expiryTime: Long = 0
    var started: Long = 0
}
