// Stand-in for VK ID (com.vk.id:onetap-common 2.x): other sign-in services a OneTap can offer; not the real SDK.
package com.vk.id.onetap.common

enum class OneTapOAuth { MAIL, OK }
