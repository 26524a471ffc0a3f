package com.calbevik.vkactiveguests.ads.model

import com.calbevik.vkactiveguests.model.Enums.AdType

/**
 * A smaller priority wins among loaded banners.
 */
class BannerAdInfo(val priority: Int, val adType: AdType, var loaded: Boolean = false)
