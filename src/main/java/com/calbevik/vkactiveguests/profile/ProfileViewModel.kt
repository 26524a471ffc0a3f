/*
 * Backs the profile screen with LiveData: on creation it clears day-old statistic changes in
 * Application.cso, raises the pro-account section flag, and publishes the avatar URL and full name
 * from PrepareActivity.appUserInfo. Most user actions come in threes: a click method sets a
 * Boolean flag to true, a reset method sets it back to false, and a separate prepare method
 * performs the action. The actions run through the activity returned by the context getter, not
 * through the constructor argument. Most methods catch any exception and record it to Crashlytics
 * instead of letting it propagate.
 */
package com.calbevik.vkactiveguests.profile

import android.app.Application
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.calbevik.vkactiveguests.PrepareActivity
import com.calbevik.vkactiveguests.interfaces.IBooleanCallback

class ProfileViewModel (app: Application, context: PrepareActivity) :
    AndroidViewModel(app) {
    // The activity shown now: a retained model outlives the one it was made with (a turn makes a new one).
    private val context: PrepareActivity get() = PrepareActivity.mainActivity

    /**
     * Holds the avatar URL; this class sets it and the name only once, in init, and never updates
     * them afterward.
     */
    private val _userPhoto = MutableLiveData<String>()
    val userPhoto: LiveData<String>
        get() = _userPhoto

    private val _userName = MutableLiveData<String>()
    val userName: LiveData<String>
        get() = _userName

    /**
     * Event flags like this one are set true only by their click method and false only by their
     * reset method. Because LiveData replays its latest value to each new observer, a flag left
     * true would fire again when the view subscribes anew.
     */
    private val _share = MutableLiveData<Boolean>()
    val share: LiveData<Boolean>
        get() = _share

    private val _buyProClicked = MutableLiveData<Boolean>()
    val buyProClicked: LiveData<Boolean>
        get() = _buyProClicked

    private val _logOut = MutableLiveData<Boolean>()
    val logOut: LiveData<Boolean>
        get() = _logOut

    private val _vkGroup = MutableLiveData<Boolean>()
    val vkGroup: LiveData<Boolean>
        get() = _vkGroup

    private val _support = MutableLiveData<Boolean>()
    val support: LiveData<Boolean>
        get() = _support

    private val _license = MutableLiveData<Boolean>()
    val license: LiveData<Boolean>
        get() = _license

    private val _terms = MutableLiveData<Boolean>()
    val terms: LiveData<Boolean>
        get() = _terms

    private val _privacy = MutableLiveData<Boolean>()
    val privacy: LiveData<Boolean>
        get() = _privacy

    /**
     * Set true during init through prepareToSetProAccountSection, so it starts raised rather than
     * empty.
     */
    private val _proAccountSection = MutableLiveData<Boolean>()
    val proAccountSection: LiveData<Boolean>
        get() = _proAccountSection

    private val _scrollToProAccount = MutableLiveData<Boolean>()
    val scrollToProAccount: LiveData<Boolean>
        get() = _scrollToProAccount

    private val _invisibleSwitch = MutableLiveData<Boolean>()
    val invisibleSwitch: LiveData<Boolean>
        get() = _invisibleSwitch

    /**
     * All four steps share one try, so if an earlier step throws, the later ones are skipped and
     * the photo or name stays unset.
     */
    init {
        try {
            prepareToResetStatisticChanges()
            prepareToSetProAccountSection()
            _userPhoto.value = PrepareActivity.appUserInfo.avatarUrl
            // Joins the two names with a single space: first name A and last name B give "A B",
            // and an empty last name leaves a trailing space.
            _userName.value = PrepareActivity.appUserInfo.firstName + " " + PrepareActivity.appUserInfo.lastName
        } catch (e:Exception) {
            com.calbevik.vkactiveguests.Application.firebaseCrashlytics.recordException(e)
        }
    }

    /**
     * Pro users get the date computed at once. Everyone else is asked in a dialog to watch a
     * rewarded ad first, and declining (status false) does nothing.
     */
    fun registerDateClicked() {
        try {
            if (PrepareActivity.appUserInfo.hasPro) prepareToGetDate()
            else context.appMethods.showMessageDialogWithCallback("Мои Гости",
                "Посмотрите короткую видео-рекламу, чтобы узнать дату регистрации.",
                "Посмотреть", "Отменить", object : IBooleanCallback {
                    override fun execute(status: Boolean) {
                        if (status) {
                            // If an ad is ready, it is shown with the tag registration_date and
                            // the date is not computed here. If no ad is ready, the date is
                            // computed anyway.
                            if (context.appMethods.hasRewardedLoadedItem()) context.showRewardedAd("registration_date")
                            else prepareToGetDate()
                        }
                    }
                })
        } catch (e: Exception) {
            com.calbevik.vkactiveguests.Application.firebaseCrashlytics.recordException(e)
        }
    }

    /**
     * The progress dialog is shown first. calculateRegDate (from appUserInfo.vkRegTime) dismisses it,
     * and the catch does if the call throws.
     */
    fun prepareToGetDate() {
        try {
            context.appMethods.showProgressDialog()
            context.appMethods.calculateRegDate()
        } catch (e: Exception) {
            com.calbevik.vkactiveguests.Application.firebaseCrashlytics.recordException(e)
            context.appMethods.dismissProgressDialog()
        }
    }

    /**
     * Only raises the flag; prepareToBuyPro is what opens the purchase screen.
     */
    fun onBuyProClicked() {
        try {
            _buyProClicked.value = true
        } catch (e: Exception) {
            com.calbevik.vkactiveguests.Application.firebaseCrashlytics.recordException(e)
        }
    }

    fun prepareToBuyPro() {
        try {
            // Asks the activity to commit the fragment named activateProFrg.
            context.commitFragment("activateProFrg")
        } catch (e: Exception) {
            com.calbevik.vkactiveguests.Application.firebaseCrashlytics.recordException(e)
        }
    }

    fun resetBuyPro() {
        try {
            _buyProClicked.value = false
        } catch (e: Exception) {
            com.calbevik.vkactiveguests.Application.firebaseCrashlytics.recordException(e)
        }
    }

    /**
     * Only raises the share flag; this class performs no sharing itself.
     */
    fun onShareClicked() {
        try {
            _share.value = true
        } catch (e: Exception) {
            com.calbevik.vkactiveguests.Application.firebaseCrashlytics.recordException(e)
        }
    }

    fun resetShare() {
        try {
            _share.value = false
        } catch (e: Exception) {
            com.calbevik.vkactiveguests.Application.firebaseCrashlytics.recordException(e)
        }
    }

    fun logOutClicked() {
        try {
            _logOut.value = true
        } catch (e: Exception) {
            com.calbevik.vkactiveguests.Application.firebaseCrashlytics.recordException(e)
        }
    }

    /**
     * Lowers the log-out flag without undoing a log-out that prepareToLogOut has already
     * performed.
     */
    fun resetLogOut() {
        try {
            _logOut.value = false
        } catch (e: Exception) {
            com.calbevik.vkactiveguests.Application.firebaseCrashlytics.recordException(e)
        }
    }

    /**
     * Clears the login state first and then starts the VK login again on the current activity. A
     * null vkLogin skips the second step, and so does an exception thrown by logOut.
     */
    fun prepareToLogOut() {
        try {
            PrepareActivity.loginUtils.logOut()
            context.vkLogin?.login()
        } catch (e: Exception) {
            com.calbevik.vkactiveguests.Application.firebaseCrashlytics.recordException(e)
        }
    }

    fun vkGroupClicked() {
        try {
            _vkGroup.value = true
        } catch (e: Exception) {
            com.calbevik.vkactiveguests.Application.firebaseCrashlytics.recordException(e)
        }
    }

    fun resetVkGroup() {
        try {
            _vkGroup.value = false
        } catch (e: Exception) {
            com.calbevik.vkactiveguests.Application.firebaseCrashlytics.recordException(e)
        }
    }

    fun prepareToOpenVkGroup() {
        try {
            // Builds the app-scheme URI by inserting the community name into the format string.
            val url = String.format("vk://vk.com/%s", "examplecommunity")
            var uri = Uri.parse(url)
            var intent = Intent(Intent.ACTION_VIEW, uri)
            // startActivity throws ActivityNotFoundException when nothing can handle the vk: URI,
            // which sends control to the fallback below.
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            // No VK app installed: open the group in a browser instead
            var uri = Uri.parse("https://vk.com/examplecommunity")
            var intent = Intent(Intent.ACTION_VIEW, uri)
            context.startActivity(intent)
        } catch (e: Exception) {
            com.calbevik.vkactiveguests.Application.firebaseCrashlytics.recordException(e)
        }
    }

    fun supportClicked() {
        try {
            _support.value = true
        } catch (e: Exception) {
            com.calbevik.vkactiveguests.Application.firebaseCrashlytics.recordException(e)
        }
    }

    fun resetSupport() {
        try {
            _support.value = false
        } catch (e: Exception) {
            com.calbevik.vkactiveguests.Application.firebaseCrashlytics.recordException(e)
        }
    }

    fun prepareMail() {
        try {
            // Delegates mail preparation to the activity's appMethods; the support flag is left
            // for resetSupport to clear.
            context.appMethods.prepareMail()
        } catch (e: Exception) {
            com.calbevik.vkactiveguests.Application.firebaseCrashlytics.recordException(e)
        }
    }

    fun licenseClicked() {
        try {
            _license.value = true
        } catch (e: Exception) {
            com.calbevik.vkactiveguests.Application.firebaseCrashlytics.recordException(e)
        }
    }

    fun resetLicense() {
        try {
            _license.value = false
        } catch (e: Exception) {
            com.calbevik.vkactiveguests.Application.firebaseCrashlytics.recordException(e)
        }
    }

    fun prepareToShowLicense() {
        try {
            // Shows the third-party license dialog through the current activity's appMethods.
            context.appMethods.showThirdPartLicenseDialog()
        } catch (e: Exception) {
            com.calbevik.vkactiveguests.Application.firebaseCrashlytics.recordException(e)
        }
    }

    fun termsClicked() {
        try {
            _terms.value = true
        } catch (e: Exception) {
            com.calbevik.vkactiveguests.Application.firebaseCrashlytics.recordException(e)
        }
    }

    fun resetTerms() {
        try {
            _terms.value = false
        } catch (e: Exception) {
            com.calbevik.vkactiveguests.Application.firebaseCrashlytics.recordException(e)
        }
    }

    fun prepareToShowTerms() {
        try {
            // Terms and privacy use the same dialog; they differ only in the title and the page
            // address passed in.
            context.appMethods
                .showTermsAndPrivacyDialog("Пользовательское соглашение", "https://studio.example/terms.html")
        } catch (e: Exception) {
            com.calbevik.vkactiveguests.Application.firebaseCrashlytics.recordException(e)
        }
    }

    fun privacyClicked() {
        try {
            _privacy.value = true
        } catch (e: Exception) {
            com.calbevik.vkactiveguests.Application.firebaseCrashlytics.recordException(e)
        }
    }

    fun resetPrivacy() {
        try {
            _privacy.value = false
        } catch (e: Exception) {
            com.calbevik.vkactiveguests.Application.firebaseCrashlytics.recordException(e)
        }
    }

    fun prepareToShowPrivacy() {
        try {
            context.appMethods
                .showTermsAndPrivacyDialog("Политика конфиденциальности", "https://studio.example/privacy.html")
        } catch (e: Exception) {
            com.calbevik.vkactiveguests.Application.firebaseCrashlytics.recordException(e)
        }
    }

    /**
     * It is public as well as called from init, so the section flag can be raised again after
     * resetProAccountSection lowers it.
     */
    fun prepareToSetProAccountSection() {
        try {
            _proAccountSection.value = true
        } catch (e: Exception) {
            com.calbevik.vkactiveguests.Application.firebaseCrashlytics.recordException(e)
        }
    }

    fun resetProAccountSection() {
        try {
            _proAccountSection.value = false
        } catch (e: Exception) {
            com.calbevik.vkactiveguests.Application.firebaseCrashlytics.recordException(e)
        }
    }

    /**
     * Raises a request to scroll to the pro-account section, which resetScrollToProAccount clears.
     */
    fun scrollToProAccount() {
        try {
            _scrollToProAccount.value = true
        } catch (e: Exception) {
            com.calbevik.vkactiveguests.Application.firebaseCrashlytics.recordException(e)
        }
    }

    fun resetScrollToProAccount() {
        try {
            _scrollToProAccount.value = false
        } catch (e: Exception) {
            com.calbevik.vkactiveguests.Application.firebaseCrashlytics.recordException(e)
        }
    }

    /**
     * Raises only the flag; this class does not change the visibility itself.
     */
    fun invisibleSwitchClicked() {
        try {
            _invisibleSwitch.value = true
        } catch (e: Exception) {
            context.appMethods.dismissProgressDialog()
            com.calbevik.vkactiveguests.Application.firebaseCrashlytics.recordException(e)
        }
    }

    fun resetInvisibleSwitch() {
        try {
            _invisibleSwitch.value = false
        } catch (e: Exception) {
            com.calbevik.vkactiveguests.Application.firebaseCrashlytics.recordException(e)
        }
    }

    /**
     * Compares the seconds elapsed since profileChangeTime against one day. With a stored 1000 and
     * a current 87500, the difference 86500 exceeds 86400, so the guests, friends and followers
     * info are set to empty strings and the window restarts at 87500. At a difference of exactly
     * 86400, nothing is cleared.
     */
    private fun prepareToResetStatisticChanges() {
        try {
            val lastChangeTime = com.calbevik.vkactiveguests.Application.cso.profileChangeTime
            val currentTimeInSeconds = context.appMethods.currentTimeSeconds()
            // Clear the stored statistic changes once more than a day has passed
            if (currentTimeInSeconds - lastChangeTime > 86400) {
                com.calbevik.vkactiveguests.Application.cso.setGuestsCountInfo("")
                com.calbevik.vkactiveguests.Application.cso.setFriendsCountInfo("")
                com.calbevik.vkactiveguests.Application.cso.setFollowersCountInfo("")
                // Because the window restarts from now, the next clearing needs another full day
                // to pass.
                com.calbevik.vkactiveguests.Application.cso.profileChangeTime = currentTimeInSeconds
            }
        } catch (e: Exception) {
            com.calbevik.vkactiveguests.Application.firebaseCrashlytics.recordException(e)
        }
    }
}
