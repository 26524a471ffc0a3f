/*
 * Starts Firebase Analytics and the Mobile Ads SDK, using the given activity as context.
 */
package unnamed

import com.calbevik.vkactiveguests.PrepareActivity
import com.google.android.gms.ads.MobileAds
import com.google.firebase.analytics.FirebaseAnalytics

object InitAnalytics {

	fun init(prepareActivity: PrepareActivity) {
		FirebaseAnalytics.getInstance(prepareActivity)
		// The completion callback is empty, so initialization status is ignored.
		MobileAds.initialize(prepareActivity) {}
	}
}
