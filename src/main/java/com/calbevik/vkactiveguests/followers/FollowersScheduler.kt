/*
 * Runs follower-order tasks that it receives from the activity's task queue, choosing the work by
 * the task's name. Some tasks only hand a typed payload to a call on `context.dal.gsm`. Others ask
 * `context.dal.vko` for profile data and answer by queuing a matching "…Done" task through
 * `context.scheduleTask`. The answer carries the result, or null when the reply is empty or the
 * request throws at once. Exceptions are sent to Crashlytics and do not leave this class.
 */
package com.calbevik.vkactiveguests.followers

import com.calbevik.vkactiveguests.Application
import com.calbevik.vkactiveguests.PrepareActivity
import com.calbevik.vkactiveguests.interfaces.IAppUserInfoCallback
import com.calbevik.vkactiveguests.interfaces.IJsonCallback
import com.calbevik.vkactiveguests.model.AppTaskInfo
import com.calbevik.vkactiveguests.model.AppUserInfo
import com.calbevik.vkactiveguests.model.Enums.AppTaskName
import com.calbevik.vkactiveguests.model.FollowerOrderInfo
import com.calbevik.vkactiveguests.model.UserInfo

import org.json.JSONObject

class FollowersScheduler(private val context: PrepareActivity) {

    /**
     * A null task is ignored, and names not listed fall into the empty else branch. Each payload
     * is type-checked with `is` before use, so a payload of the wrong type is skipped without
     * error.
     */
    fun doTask(task: AppTaskInfo?) {
        if (task == null) return
        try {
            when (task.appTaskName) {
                AppTaskName.GetFollowersOrders -> {
                    // Nothing is queued here: the result of this call, and of the other direct
                    // `gsm` calls below, is handled outside this class.
                    context.dal.gsm.getFollowersOrders()
                }

                AppTaskName.GetUserInfoForFollowerOrder -> {
                    // This asks for the current user's own profile and answers with
                    // GetUserInfoForFollowerOrderDone.
                    getUserInfoForLikeOrder()
                }

                AppTaskName.DeleteOrderFollower -> {
                    val parametr = task.data
                    if (parametr is FollowerOrderInfo) {
                        context.dal.gsm.followerOrderDelete(parametr)
                    }
                }

                AppTaskName.PauseFollowerOrder -> {
                    val parametr = task.data
                    if (parametr is FollowerOrderInfo) {
                        context.dal.gsm.followerOrderPause(parametr)
                    }
                }

                AppTaskName.GetUserInfoForFollowerOrderResume -> {
                    val parametr = task.data
                    if (parametr is FollowerOrderInfo) {
                        // The order travels with the request, so the Done handler knows which
                        // order to resume once the profile lookup succeeds.
                        getUserInfoForOrderResume(parametr)
                    }
                }

                AppTaskName.ResumeFollowerOrder -> {
                    val parametr = task.data
                    if (parametr is FollowerOrderInfo) {
                        context.dal.gsm.followerOrderResume(parametr)
                    }
                }

                AppTaskName.GetUserInfoForFollowerOrderRelaunch -> {
                    val parametr = task.data
                    if (parametr is FollowerOrderInfo) {
                        getUserInfoForOrderRelaunch(parametr)
                    }
                }

                AppTaskName.GetListToFollow -> {
                    // Profile sex codes become request words: "2" gives "male", "1" gives
                    // "female", and anything else, null included, gives "0".
                    var sex: String = if (PrepareActivity.appUserInfo.sex == "2") {
                        "male"
                    } else if (PrepareActivity.appUserInfo.sex == "1") {
                        "female"
                    } else {
                        "0"
                    }
                    // The `!!` throws if age is null, and `toInt` throws on text that isn't
                    // numeric. The outer catch records either case, and no list request is sent.
                    // An empty age defaults to "25".
                    val age: String =
                        if (PrepareActivity.appUserInfo.age!!.isEmpty()) {
                            "25"
                        } else {
                            // Ages above 113 are capped, so "150" is sent as "113", while "30" is
                            // sent unchanged.
                            if (PrepareActivity.appUserInfo.age!!.toInt() > 113) {
                                "113"
                            } else {
                                PrepareActivity.appUserInfo.age!!
                            }
                        }
                    context.dal.gsm.getListToFollow(sex, age)
                }

                AppTaskName.SetFollowAdsDone -> {
                    val parametr = task.data
                    // The payload is read by position as [url, adsType, isDone]. A shorter array
                    // or wrong element types throw, and the outer catch records the error.
                    if (parametr is Array<*>) {
                        val url = parametr[0] as String
                        val adsType = parametr[1] as String
                        val isDone = parametr[2] as Boolean

                        context.dal.gsm.followAdsDone(url, adsType, isDone)
                    }
                }
                AppTaskName.GetUserInfoForFollow -> {
                    val parametr = task.data
                    if (parametr is String) {
                        getUserInfoForFollow(parametr)
                    }
                }

                AppTaskName.AddToFriends -> {
                    val parametr = task.data
                    if (parametr is String) {
                        addToFriends(parametr)
                    }
                }

                else -> {}
            }
        } catch (e: Exception) {
            // Nothing is queued for tasks that fail here, so a caller waiting on one of the direct
            // `gsm` calls gets no Done task from this class.
            Application.firebaseCrashlytics.recordException(e)
        }
    }

    private fun getUserInfoForLikeOrder() {
        try {
            context.dal.vko.getUserInfo(object : IAppUserInfoCallback {
                override fun execute(appUserInfo: AppUserInfo?) {
                    if (appUserInfo != null) {
                        // On success the Done payload is the fetched AppUserInfo itself. Null
                        // signals that the lookup failed.
                        context.scheduleTask(
                            AppTaskName.GetUserInfoForFollowerOrderDone,
                            appUserInfo
                        )
                    } else {
                        context.scheduleTask(AppTaskName.GetUserInfoForFollowerOrderDone, null)
                    }
                }
            })
        } catch (e: Exception) {
            Application.firebaseCrashlytics.recordException(e)
            // This path covers an immediate throw from `getUserInfo`, so the waiting flow still
            // gets a Done task, with null.
            context.scheduleTask(AppTaskName.GetUserInfoForFollowerOrderDone, null)
        }
    }

    private fun getUserInfoForOrderResume(followerOrderInfo: FollowerOrderInfo) {
        try {
            context.dal.vko.getUserInfo(object : IAppUserInfoCallback {
                override fun execute(appUserInfo: AppUserInfo?) {
                    if (appUserInfo != null) {
                        // Unlike the order-info lookup, the payload here is the order passed in,
                        // not the profile. The profile only gates success.
                        context.scheduleTask(
                            AppTaskName.GetUserInfoForFollowerOrderResumeDone,
                            followerOrderInfo
                        )
                    } else {
                        context.scheduleTask(
                            AppTaskName.GetUserInfoForFollowerOrderResumeDone,
                            null
                        )
                    }
                }
            })
        } catch (e: Exception) {
            Application.firebaseCrashlytics.recordException(e)
            context.scheduleTask(
                AppTaskName.GetUserInfoForFollowerOrderResumeDone,
                null
            )
        }
    }

    private fun getUserInfoForOrderRelaunch(followerOrderInfo: FollowerOrderInfo) {
        try {
            context.dal.vko.getUserInfo(object : IAppUserInfoCallback {
                override fun execute(appUserInfo: AppUserInfo?) {
                    if (appUserInfo != null) {
                        // This works the same way as the resume lookup, but it answers with the
                        // Relaunch Done task.
                        context.scheduleTask(
                            AppTaskName.GetUserInfoForFollowerOrderRelaunchDone,
                            followerOrderInfo
                        )
                    } else {
                        context.scheduleTask(
                            AppTaskName.GetUserInfoForFollowerOrderRelaunchDone,
                            null
                        )
                    }
                }
            })
        } catch (e: Exception) {
            Application.firebaseCrashlytics.recordException(e)
            context.scheduleTask(
                AppTaskName.GetUserInfoForFollowerOrderRelaunchDone,
                null
            )
        }
    }

    /**
     * The user string goes to `getUsersInfo` unchanged. The answer is a UserInfo built from the
     * first entry of the reply's "response" array.
     */
    private fun getUserInfoForFollow(user: String) {
        try {
            context.dal.vko.getUsersInfo(user, object : IJsonCallback {
                override fun execute(response: JSONObject?) {
                    if (response != null && response.has("response")) {
                        val responseArray = response.getJSONArray("response")
                        // Only element 0 is read. An empty array makes `getJSONObject(0)` throw a
                        // JSONException inside the callback.
                        val responseObject = responseArray.getJSONObject(0)
                        val userInfo = UserInfo()
                        // Any field missing from the reply keeps UserInfo's default value.
                        if (responseObject.has("first_name")) {
                            userInfo.firstName = responseObject.getString("first_name")
                        }
                        if (responseObject.has("last_name")) {
                            userInfo.lastName = responseObject.getString("last_name")
                        }
                        if (responseObject.has("photo_max")) {
                            userInfo.avatarUrl = responseObject.getString("photo_max")
                        }
                        if (responseObject.has("friend_status")) {
                            userInfo.friendStatus = responseObject.getInt("friend_status")
                        }
                        if (responseObject.has("photo_id")) {
                            userInfo.photoId = responseObject.getString("photo_id")
                        }
                        if (responseObject.has("deactivated")) {
                            val value = responseObject.getString("deactivated")
                            // Any "deactivated" value other than "banned" (for example "deleted")
                            // marks the user as deleted, never as banned.
                            if (value == "banned") {
                                userInfo.isBanned = true
                            } else {
                                userInfo.isDeleted = true
                            }
                        }
                        context.scheduleTask(
                            AppTaskName.GetUserInfoForFollowDone,
                            userInfo
                        )
                    } else {
                        context.scheduleTask(AppTaskName.GetUserInfoForFollowDone, null)
                    }
                }
            })
        } catch (e: Exception) {
            Application.firebaseCrashlytics.recordException(e)
            context.scheduleTask(AppTaskName.GetUserInfoForFollowDone, null)
        }
    }
    private fun addToFriends(user: String) {
        try {
            context.dal.vko.addToFriends(user, object : IJsonCallback {
                override fun execute(response: JSONObject?) {
                    if (response != null && response.has("response")) {
                        // The Done payload is the integer in "response". `getInt` throws if that
                        // value can't be read as a number.
                        val value = response.getInt("response")
                        context.scheduleTask(
                            AppTaskName.AddToFriendsDone,
                            value
                        )
                    } else {
                        context.scheduleTask(AppTaskName.AddToFriendsDone, null)
                    }
                }
            })
        } catch (e: Exception) {
            Application.firebaseCrashlytics.recordException(e)
            // As in the other helpers, an immediate throw still queues AddToFriendsDone with null.
            context.scheduleTask(AppTaskName.AddToFriendsDone, null)
        }
    }
}
