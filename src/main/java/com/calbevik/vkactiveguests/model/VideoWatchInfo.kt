/*
 * Pairs a video type with an optional rewarded-ad reward item and untyped extra data.
 */
package com.calbevik.vkactiveguests.model

import com.google.android.gms.ads.rewarded.RewardItem

class VideoWatchInfo (
    var videoType: Enums.VideoType,
    var rewardItem: RewardItem?,
    var data: Any?,
)
