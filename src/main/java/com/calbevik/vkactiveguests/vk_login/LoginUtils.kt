/*
 * Manages the signed-in user's session through shared static state in PrepareActivity's companion
 * and on mainActivity. Logging out wipes every cached list, map, counter and fragment reference,
 * ends the VK ID session when a token exists, and resets the stored OAuth info. Login runs as a
 * chain of asynchronous callbacks. getUserInfo loads the user through the VK SDK and then asks the
 * server about friends. getPageInfo fetches the "ask" value and then requests restrictions, while
 * startPostAnim loads pro-account flags, asks for the app version and finally opens the guests
 * screen.
 */
package com.calbevik.vkactiveguests.vk_login


import com.calbevik.vkactiveguests.Application
import com.calbevik.vkactiveguests.PrepareActivity.Companion.albums
import com.calbevik.vkactiveguests.PrepareActivity.Companion.appUserInfo
import com.calbevik.vkactiveguests.PrepareActivity.Companion.ask
import com.calbevik.vkactiveguests.PrepareActivity.Companion.firstEntryToShowGuests
import com.calbevik.vkactiveguests.PrepareActivity.Companion.followersList
import com.calbevik.vkactiveguests.PrepareActivity.Companion.friendList
import com.calbevik.vkactiveguests.PrepareActivity.Companion.friendsHistoryList
import com.calbevik.vkactiveguests.PrepareActivity.Companion.friendsIds
import com.calbevik.vkactiveguests.PrepareActivity.Companion.goldsCount
import com.calbevik.vkactiveguests.PrepareActivity.Companion.guestPoorInfos
import com.calbevik.vkactiveguests.PrepareActivity.Companion.guestsInfo
import com.calbevik.vkactiveguests.PrepareActivity.Companion.guestsInfoMap
import com.calbevik.vkactiveguests.PrepareActivity.Companion.guestsInfoPhotos
import com.calbevik.vkactiveguests.PrepareActivity.Companion.guestsInfoPhotosMap
import com.calbevik.vkactiveguests.PrepareActivity.Companion.guestsInfoToShow
import com.calbevik.vkactiveguests.PrepareActivity.Companion.guestsInfoToShowMap
import com.calbevik.vkactiveguests.PrepareActivity.Companion.lastVisited
import com.calbevik.vkactiveguests.PrepareActivity.Companion.mainActivity
import com.calbevik.vkactiveguests.PrepareActivity.Companion.newGuestsInfoMap
import com.calbevik.vkactiveguests.PrepareActivity.Companion.photos
import com.calbevik.vkactiveguests.PrepareActivity.Companion.photosCount
import com.calbevik.vkactiveguests.PrepareActivity.Companion.posts
import com.calbevik.vkactiveguests.PrepareActivity.Companion.queryTotalCount
import com.calbevik.vkactiveguests.PrepareActivity.Companion.silversCount
import com.calbevik.vkactiveguests.PrepareActivity.Companion.skippedFollowers
import com.calbevik.vkactiveguests.PrepareActivity.Companion.skippedLikes
import com.calbevik.vkactiveguests.PrepareActivity.Companion.snackbarMessageArrayList
import com.calbevik.vkactiveguests.PrepareActivity.Companion.subscriptionsList
import com.calbevik.vkactiveguests.PrepareActivity.Companion.usersQueried
import com.calbevik.vkactiveguests.interfaces.IRetrofitCallback
import com.calbevik.vkactiveguests.model.AppUserInfo
import com.calbevik.vkactiveguests.model.ChangeCountInfo
import com.calbevik.vkactiveguests.model.Enums
import com.calbevik.vkactiveguests.model.VkOAuthInfo
import com.calbevik.vkactiveguests.vk_callbacks.ServerApiVk
import com.calbevik.vkactiveguests.vk_callbacks.UserGet
import com.vk.api.sdk.VK
import com.vk.api.sdk.VKApiCallback
import com.vk.id.VKID

import java.util.ArrayList
import java.util.HashMap
import java.util.Locale

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Response

class LoginUtils {
    /**
     * Both helpers are created once in init and reused by every call on this instance; the logout
     * callback is passed to VK ID and the server client issues the friends request after the user
     * loads.
     */
    private val vkLogoutCallback: VkLogoutCallback
    private val serverApiVk: ServerApiVk

    init {
        vkLogoutCallback = VkLogoutCallback()
        serverApiVk = ServerApiVk()
    }

    /**
     * Clears local data before touching the VK session, so the caches are emptied even if the VK
     * ID logout later fails. Any exception shows the restart dialog and is recorded in
     * Crashlytics.
     */
    fun logOut() {
        try {
            cleanUserData()
            // The VK ID logout is requested only while an access token is held; without one, only
            // local state and stored settings are reset.
            if (VKID.instance.accessToken != null)
                VKID.instance.logout(vkLogoutCallback, mainActivity)

            mainActivity.appMethods.initDigest()
            // Empties the persisted OAuth info and marks the next login as a first-time login, so
            // the next start goes through authorization again.
            Application.cso.setVkOAuthInfo("")
            Application.cso.setFirstTimeLogin(true)
            // A fresh VkOAuthInfo is seeded with the activity's current authState and
            // authCodeChallenge, so the next authorization request carries the values the activity
            // already holds.
            mainActivity.vkOAuthInfo = VkOAuthInfo()
            mainActivity.vkOAuthInfo!!.authState = mainActivity.authState
            mainActivity.vkOAuthInfo!!.authCodeChallenge = mainActivity.authCodeChallenge
        } catch (e: Exception) {
            mainActivity.appMethods.showEmailDialog("Ошибка данных. Пожалуйста, перезапустите приложение\n(Exception: logOut)")
            Application.firebaseCrashlytics.recordException(e)
        }
    }

    /**
     * Returns the app to a logged-out state: stops querying, drops every fragment so it is rebuilt
     * for the next user, resets counters and collections, and clears stored message markers and
     * OAuth info. It is called by logOut and can also be called on its own.
     */
    fun cleanUserData() {
        try {
            firstEntryToShowGuests = true
            // Setting stopQuery tells any query loop still running to stop before the data it
            // fills is reset below.
            mainActivity.stopQuery = true

            photosCount = 0
            usersQueried = 0
            // The queue processor is touched only after queueProcessorInitialized confirms it
            // exists, so a logout before any scan does not fail on a missing processor.
            if (mainActivity.queueProcessorInitialized()) {
                mainActivity.queueProcessor.stopQueueProcessorTimer()
                mainActivity.queueProcessor.clearQueues()
            }
            mainActivity.vkLogin = null

            // Nulling each fragment reference makes the activity build new fragments on the next
            // login instead of showing views bound to the previous user's data.
            mainActivity.likeOrderRegisterFrg = null
            mainActivity.likesRootFrg = null
            mainActivity.messengerFrg = null
            mainActivity.promoteChooseFriendFrg = null
            mainActivity.promotionEditOrderFrg = null
            mainActivity.earnGoldCoinsFrg = null
            mainActivity.earnSilverCoinsFrg = null
            mainActivity.disconnectedFrg = null
            mainActivity.introWelcomeFrg = null
            mainActivity.introPrivacyFrg = null
            mainActivity.introScanFrg = null
            mainActivity.introScanCompletedFrg = null
            mainActivity.introActivateProFrg = null
            mainActivity.activateProFrg = null
            mainActivity.guestsFrg = null
            mainActivity.profileFrg = null
            mainActivity.splashFrg = null
            mainActivity.promotionRootFrg = null
            mainActivity.fansFrg = null
            mainActivity.friendsRootFrg = null
            mainActivity.followersRootFrg = null
            mainActivity.friendsActiveFrg = null
            mainActivity.friendsOfflineFrg = null
            mainActivity.friendsBannedFrg = null
            mainActivity.friendsHistoryFrg = null
            mainActivity.promotionGeneralFrg = null
            mainActivity.promotionPackagesFrg = null
            mainActivity.promotionCreateFrg = null
            mainActivity.promotionHistoryFrg = null
            mainActivity.followerOrderRegisterFrg = null
            mainActivity.followerOrdersFrg = null
            mainActivity.photosFrg = null
            mainActivity.postsFrg = null
            mainActivity.likesOrderFrg = null
            mainActivity.promoteMeFrg = null
            mainActivity.promoteFriendFrg = null
            lastVisited = 0
            silversCount = 0
            goldsCount = 0
            // Some collections are replaced with new instances, while others are cleared in place.
            // Clearing in place also empties the list for any other holder of the same reference;
            // a replaced collection leaves old holders with the old contents.
            snackbarMessageArrayList = ArrayList()
            friendsIds = ""
            friendList.clear()
            friendsHistoryList = ArrayList()

            subscriptionsList = ArrayList()
            followersList = ChangeCountInfo()
            guestsInfoMap = HashMap()
            guestsInfoPhotosMap = HashMap()
            guestsInfoToShowMap = HashMap()
            newGuestsInfoMap = HashMap()
            guestsInfo.clear()
            guestPoorInfos.clear()
            guestsInfoPhotos.clear()
            guestsInfoToShow.clear()
            albums = ArrayList()
            photos = ArrayList()
            posts = ArrayList()
            skippedFollowers = ArrayList()
            skippedLikes = ArrayList()

            // The message and last-update markers go back to 0, so the next session does not
            // resume from the previous user's positions.
            Application.cso.lastMessageId = 0
            Application.cso.lastMessageIdTmp = 0
            Application.cso.lastUpdatedGs = 0
            Application.cso.lastUpdatedNt = 0
            Application.cso.lastUpdatedPm = 0
            Application.cso.setVkOAuthInfo("")
            // appUserInfo becomes an empty object rather than null, so startPostAnim's non-null
            // accesses still find an object after a logout.
            appUserInfo = AppUserInfo()
        } catch (e: Exception) {
            mainActivity.appMethods.showEmailDialog("Ошибка данных. Пожалуйста, перезапустите приложение\n(Exception: cleanUserData)")
            Application.firebaseCrashlytics.recordException(e)
        }
    }

    /**
     * Runs the UserGet request through the VK SDK. On success it stores the result as appUserInfo
     * and continues with the server's friends-are-friends request, passing a callback that holds
     * this LoginUtils. The outer try covers only issuing the request; failures reported later
     * arrive in fail.
     */
    fun getUserInfo() {
        try {
            VK.execute(UserGet(), object : VKApiCallback<AppUserInfo> {
                override fun success(result: AppUserInfo) {
                    appUserInfo = result
                    try {
                        // This nested try keeps an error in the follow-up request from escaping
                        // the SDK's success callback; it shows its own dialog instead.
                        serverApiVk.makeFriendsAreFriendsReq(FriendsAreFriendsCallback(this@LoginUtils))
                    } catch (e: Exception) {
                        mainActivity.appMethods.showEmailDialog("Ошибка данных. Пожалуйста, перезапустите приложение\n(Exception: serverApiVk.makeFriendsAreFriendsReq 2)")
                        Application.firebaseCrashlytics.recordException(e)
                    }
                }

                override fun fail(error: Exception) {
                    // The message is lowercased with Locale.ROOT so the match does not depend on
                    // the device language. For example, "Too many requests per second" matches
                    // "too many" and is reported as rate limiting, while any other message goes to
                    // the generic branch.
                    if (error.message != null && (error.message!!.lowercase(
                            Locale.ROOT
                        ).contains("flood") || error.message!!.lowercase(
                            Locale.ROOT
                        ).contains("too many"))
                    ) {
                        // The SDK error is wrapped as the cause, with queryTotalCount added, so
                        // the Crashlytics report shows how many queries had run before the limit
                        // was hit.
                        Application.firebaseCrashlytics.recordException(
                            Exception(
                                "flood control(users.get: appUser), queryTotalCount: $queryTotalCount",
                                error
                            )
                        )
                        mainActivity.appMethods.showEmailDialog("Исчерпан дневной лимит запросов. Для корректной работы приложения зайдите " +
                                "через несколько часов, или Войдите с другого аккаунта.\n" +
                                "queryTotalCount: $queryTotalCount")
                    } else {
                        Application.firebaseCrashlytics.recordException(Exception("Error users.get: appUser", error))
                        mainActivity.appMethods.showEmailDialog("Ошибка данных. Пожалуйста, перезапустите приложение\n" +
                                "(users.get: appUser),\nqueryTotalCount: $queryTotalCount")
                    }
                }
            })
        } catch (e: Exception) {
            mainActivity.appMethods.showEmailDialog("Ошибка данных. Пожалуйста, перезапустите приложение\n(Exception: getUserInfo)")
            Application.firebaseCrashlytics.recordException(e)
        }
    }

    /**
     * Prepares the promotion calculation, then logs in to the guests server. The body must be JSON
     * with a "response" object that holds an "ask" string. When it does, ask is stored and the
     * restrictions request follows; otherwise a dialog naming the failed step is shown and the
     * chain stops.
     */
    fun getPageInfo() {
        try {
            mainActivity.appMethods.createPromCalc()

            mainActivity.dal.gsm.loginGuestsServer(object : IRetrofitCallback {
                override fun execute(call: Call<String>?, response: Response<String>?) {
                    if (response != null && response.body() != null) {
                        val root = JSONObject(response.body())
                        // Each missing key has its own code in the dialog text (loginGuestsServer2
                        // or 3), which tells which part of the reply was absent.
                        if (!root.has("response")) {
                            mainActivity.appMethods.showEmailDialog("Ошибка данных. Пожалуйста, перезапустите приложение\n(gsm.loginGuestsServer2)")
                            return
                        }
                        val responseJson = root.getJSONObject("response")
                        if (!responseJson.has("ask")) {
                            mainActivity.appMethods.showEmailDialog("Ошибка данных. Пожалуйста, перезапустите приложение\n(gsm.loginGuestsServer3)")
                            return
                        }
                        ask = responseJson.getString("ask")
                        mainActivity.dal.gsm.getRestrictions(RestrictionsCallback(this@LoginUtils))
                    }
                    else {
                        mainActivity.appMethods.showEmailDialog("Ошибка данных. Пожалуйста, перезапустите приложение\n(gsm.loginGuestsServer)")
                    }
                }
            })
        } catch (e: Exception) {
            mainActivity.appMethods.showEmailDialog("Ошибка данных. Пожалуйста, перезапустите приложение\n(Exception: getPageInfo)")
            Application.firebaseCrashlytics.recordException(e)
        }
    }

    /**
     * Asks the web server for the user's pro-account state and copies it into appUserInfo.
     * Whatever happens, it then schedules GetProAccountInfoFromWebDone and moves to the guests
     * screen.
     */
    internal fun startPostAnim() {
        try {
            mainActivity.dal.gsw.getAppUserProAccountInfo(null, object : IRetrofitCallback {
                override fun execute(call: Call<String>?, response: Response<String>?) {
                    try {
                        if (response != null && response.body() != null) {
                            val sRes = response.body()
                            if (sRes == null) {
                                mainActivity.webIsReady = false
                            } else {
                                val root = JSONObject(sRes)
                                if (root.has("response")) {
                                    val responseJson = root.getJSONObject("response")
                                    // hasPro is read with getBoolean, so a reply without it throws
                                    // and lands in the catch below, which clears appUserInit. The
                                    // other fields use opt reads, which default to false or 0 when
                                    // absent.
                                    appUserInfo!!.hasPro = responseJson.getBoolean("hasPro")
                                    appUserInfo!!.hasInvPossibility = responseJson.optBoolean("hasInvPossibility")
                                    appUserInfo!!.isInvChecked = responseJson.optBoolean("isInvChecked")
                                    appUserInfo!!.isInv = responseJson.optBoolean("isInv")
                                    appUserInfo!!.proEndTime = responseJson.optLong("proEndTime")
                                    appUserInfo!!.invPossibilityEndTime = responseJson.optLong("invPossibilityEndTime")
                                }
                            }
                            // The app-version request is sent only when a body arrived; a missing
                            // response instead clears appUserInit and shows the dialog.
                            mainActivity.dal.gsm.getAppVersion(AppVersionCallback())
                        } else {
                            Application.cso.appUserInit = false
                            mainActivity.appMethods.showEmailDialog("Ошибка данных. Пожалуйста, перезапустите приложение\n(gsw.getAppUserProAccountInfo)")
                        }
                    } catch (e: Exception) {
                        Application.cso.appUserInit = false
                        mainActivity.appMethods.showEmailDialog("Ошибка данных. Пожалуйста, перезапустите приложение\n" +
                                "(Exception: gsw.getAppUserProAccountInfo)")
                        Application.firebaseCrashlytics.recordException(e)
                    } finally {
                        mainActivity.scheduleTask(Enums.AppTaskName.GetProAccountInfoFromWebDone, appUserInfo)
                        moveNext()
                    }
                }
            })
        } catch (e: Exception) {
            mainActivity.appMethods.showEmailDialog("Ошибка данных. Пожалуйста, перезапустите приложение\n(Exception: gsw.getAppUserProAccountInfo 2)")
            Application.firebaseCrashlytics.recordException(e)
        }
    }

    /**
     * Opens the guests fragment; a failure here is only recorded in Crashlytics, with no dialog,
     * because the preceding step has already reported its own errors.
     */
    private fun moveNext() {
        try {
            mainActivity.showGuestsFrg()
        } catch (e: Exception) {
            Application.firebaseCrashlytics.recordException(e)
        }
    }
}
