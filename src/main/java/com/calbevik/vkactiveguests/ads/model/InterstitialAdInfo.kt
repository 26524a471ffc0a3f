package com.calbevik.vkactiveguests.ads.model

import com.calbevik.vkactiveguests.interfaces.IIntersMngr
import com.calbevik.vkactiveguests.model.Enums.AdType

/**
 * Same shape as BannerAdInfo; iIntersMngr is set once the provider's manager exists.
 */
class InterstitialAdInfo(val priority: Int, val adType: AdType, var loaded: Boolean = false) {
    /**
     * Assigned inside also, right after construction, before the info is stored in the priority
     * map.
     */
    var iIntersMngr: IIntersMngr? = null
}
