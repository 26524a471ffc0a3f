/*
 * Routes promotion-related app tasks from PrepareActivity to data-layer calls, VK user lookups and
 * follow-up tasks. doTask checks the task name and the runtime type of its data, then calls one
 * private handler. Most handlers forward to context.dal and record any exception. The lookup
 * handlers answer asynchronously through IJsonCallback and hand results back with
 * context.scheduleTask. In one chain, changePromotionState can schedule GetUserInfoForPromoAction,
 * which this class handles again in getUserInfoForPromo. That check of whether the profile is
 * closed then leads to resuming the order, relaunching it, or showing a dialog.
 */
package com.calbevik.vkactiveguests.promotion

import com.calbevik.vkactiveguests.Application
import com.calbevik.vkactiveguests.PrepareActivity
import com.calbevik.vkactiveguests.interfaces.IBooleanCallback
import com.calbevik.vkactiveguests.interfaces.IJsonCallback
import com.calbevik.vkactiveguests.model.AppTaskInfo
import com.calbevik.vkactiveguests.model.Enums
import com.calbevik.vkactiveguests.model.PromoOrderEditPackageInfo
import com.calbevik.vkactiveguests.model.PromoPackageInfo
import com.calbevik.vkactiveguests.model.PromoteFriendInfo
import com.calbevik.vkactiveguests.model.PromotionHistoryInfo
import com.calbevik.vkactiveguests.model.SelectedUserInfo
import org.json.JSONObject

/**
 * Holds no state of its own; all shared state lives in the activity passed as context and in the
 * Application singletons.
 */
class PromotionScheduler(val context: PrepareActivity) {

    /**
     * A null task, an unlisted task name, or data of the wrong type does nothing and reports
     * nothing back to the caller.
     */
    fun doTask(appTaskInfo: AppTaskInfo?) {
        if (appTaskInfo == null) return

        // Any cast error from the array tasks below lands in this catch and is only recorded. This
        // covers an array that is too short or has elements in the wrong order.
        try {
            when (appTaskInfo.appTaskName) {
                Enums.AppTaskName.GetPromFullIapIds                     -> getFullIapIds()
                Enums.AppTaskName.GetPromStaticIapIds                   -> getStaticIapIds()

                Enums.AppTaskName.GetPromotionNotifyState               -> getPromotionNotifyState()
                Enums.AppTaskName.SetPromotionNotifyState               -> { if (appTaskInfo.data is Int)                       { setPromotionNotifyState(appTaskInfo.data as Int) } }

                Enums.AppTaskName.GetPromotionHistory                   -> getPromotionHistory()
                Enums.AppTaskName.GetPromotionHistoryClosedAccount      -> getPromotionHistoryClosedAccount()
                Enums.AppTaskName.GetPromotionHistoryFriendInfo         -> { if (appTaskInfo.data is String)                    { getPromotionHistoryFriendInfo(appTaskInfo.data as String) } }
                Enums.AppTaskName.SetPromotionOrderEdit                 -> { if (appTaskInfo.data is PromoOrderEditPackageInfo) { setPromotionOrderEdit(appTaskInfo.data as PromoOrderEditPackageInfo) } }
                // Expects an array ordered as [PromotionHistoryInfo, list position Int]; the
                // elements are read by index and cast.
                Enums.AppTaskName.ChangePromotionState                  -> { if (appTaskInfo.data is Array<*>)                  { changePromotionState((appTaskInfo.data as Array<*>)[0] as PromotionHistoryInfo, (appTaskInfo.data as Array<*>)[1] as Int) } }
                // Expects [PromotionHistoryInfo, position Int, PromoOrderStatus].
                // changePromotionState builds this shape when it schedules
                // GetUserInfoForPromoAction.
                Enums.AppTaskName.GetUserInfoForPromoAction             -> { if (appTaskInfo.data is Array<*>)                  { getUserInfoForPromo((appTaskInfo.data as Array<*>)[0] as PromotionHistoryInfo, (appTaskInfo.data as Array<*>)[1] as Int, (appTaskInfo.data as Array<*>)[2] as Enums.PromoOrderStatus) } }

                Enums.AppTaskName.SetPromotionClickUser                 -> { if (appTaskInfo.data is SelectedUserInfo)          { setPromotionClickUser(appTaskInfo.data as SelectedUserInfo) } }
                // Expects [PromoPackageInfo, selected promo id String]. The casts happen inside
                // getUserInfoForPromoBuy before its own try, so a bad shape is caught by this
                // method's catch instead.
                Enums.AppTaskName.GetUserInfoForPromoBuy                -> { if (appTaskInfo.data is Array<*>)                  { getUserInfoForPromoBuy(appTaskInfo.data as Array<Any>) } }
                Enums.AppTaskName.DoPurchasePromoPack                   -> { if (appTaskInfo.data is PromoPackageInfo)          { prepareDoPurchase(appTaskInfo.data as PromoPackageInfo) } }
                else -> {}
            }
        } catch (ex: Exception) {
            Application.firebaseCrashlytics.recordException(ex)
        }
    }

    /**
     * This wrapper and the similar ones below return nothing and swallow exceptions after
     * recording them, so a failed call gives no signal here.
     */
    private fun getFullIapIds() {
        try { context.dal.gsm.getFullIapIds() } catch (ex: Exception) { Application.firebaseCrashlytics.recordException(ex) }
    }

    private fun getStaticIapIds() {
        try { context.dal.gsm.getStaticIapIds() } catch (ex: Exception) { Application.firebaseCrashlytics.recordException(ex) }
    }

    private fun getPromotionNotifyState() {
        try { context.dal.gsm.getPromotionNotifyState() } catch (ex: Exception) { Application.firebaseCrashlytics.recordException(ex) }
    }

    private fun setPromotionNotifyState(value: Int) {
        try { context.dal.gsm.setPromotionNotifyState(value) } catch (ex: Exception) { Application.firebaseCrashlytics.recordException(ex) }
    }

    private fun getPromotionHistory() {
        try { context.dal.gsw.getPromotionHistory() } catch (ex: Exception) { Application.firebaseCrashlytics.recordException(ex) }
    }

    private fun getPromotionHistoryClosedAccount() {
        try { context.dal.gsw.getPromotionHistoryClosedAccount() } catch (ex: Exception) { Application.firebaseCrashlytics.recordException(ex) }
    }

    /**
     * promoIds is passed through unchanged as the id list for getUsersInfo. Every path ends by
     * scheduling GetPromotionHistoryFriendInfoDone, with either a list or null.
     */
    private fun getPromotionHistoryFriendInfo(promoIds: String) {
        try {
            context.dal.vko.getUsersInfo(promoIds, object : IJsonCallback {
                override fun execute(data: JSONObject?) {
                    // A null payload or one without "response" is reported as null, not as an
                    // empty list.
                    if (data != null && data.has("response")) {
                        val promoFriends = ArrayList<PromoteFriendInfo>()
                        val jArray = data.getJSONArray("response")

                        for (i in 0 until jArray.length()) {
                            // Keys missing from a user object leave the matching PromoteFriendInfo
                            // field at its default.
                            val promoFriend = PromoteFriendInfo()
                            val obj = jArray.getJSONObject(i)

                            if (obj.has("id")) {
                                promoFriend.id = obj.getLong("id")
                            }

                            if (obj.has("first_name")) {
                                promoFriend.firstName = obj.getString("first_name")
                            }

                            if (obj.has("last_name")) {
                                promoFriend.lastName = obj.getString("last_name")
                            }

                            if (obj.has("photo_max")) {
                                promoFriend.avatarUrl = obj.getString("photo_max")
                            }

                            if (obj.has("sex")) {
                                promoFriend.sex = obj.getString("sex")
                            }

                            if (obj.has("deactivated")) {
                                // Only the value "banned" sets isBanned; any other deactivated
                                // value marks the friend as deleted. The two flags are never both
                                // set here.
                                val dea = obj.getString("deactivated")
                                if (dea == "banned") { promoFriend.isBanned = true } else { promoFriend.isDeleted = true }
                            }

                            promoFriends.add(promoFriend)
                        }

                        context.scheduleTask(Enums.AppTaskName.GetPromotionHistoryFriendInfoDone, promoFriends)
                    } else {
                        context.scheduleTask(Enums.AppTaskName.GetPromotionHistoryFriendInfoDone, null)
                    }
                }
            })
        } catch (ex: Exception) {
            Application.firebaseCrashlytics.recordException(ex)
            // Scheduling the Done task with null on failure means the receiver always gets a
            // reply.
            context.scheduleTask(Enums.AppTaskName.GetPromotionHistoryFriendInfoDone, null)
        }
    }

    private fun setPromotionOrderEdit(orderInfo: PromoOrderEditPackageInfo) {
        try { context.dal.gsw.setPromotionOrderEdit(orderInfo) } catch (ex: Exception) { Application.firebaseCrashlytics.recordException(ex) }
    }

    /**
     * position is carried along unchanged so the later pause or resume call can target the same
     * list row.
     */
    private fun changePromotionState(promoHistoryInfo: PromotionHistoryInfo, position: Int) {
        try {
            when (promoHistoryInfo.orderStatus) {
                Enums.PromoOrderStatus.PurchaseUndef -> {
                    // An undefined purchase continues from the stored incomplete package. If none
                    // matches mobServPromotionId, the progress dialog is closed and a data-error
                    // toast asks for a restart.
                    val promoPackage = Application.cso.getIncompletedPromoPackageInfo(promoHistoryInfo.mobServPromotionId)
                    if (promoPackage == null) {
                        context.appMethods.dismissProgressDialog()
                        context.appMethods.showToast("Ошибка данных. Пожалуйста, перезапустите приложение")
                    } else {
                        context.dal.gsm.addPromotionContinue(promoPackage)
                    }
                }
                Enums.PromoOrderStatus.IsPlaying, Enums.PromoOrderStatus.Offline, Enums.PromoOrderStatus.VkBanned, Enums.PromoOrderStatus.Forgotten -> {

                    // A finished order goes to the relaunch check, for example showes_total 100
                    // with showesCur 100. A partly shown order, such as 40 of 100, is paused
                    // instead.
                    if (promoHistoryInfo.showes_total == promoHistoryInfo.showesCur) {
                        // A relaunch needs webIsReady. Without it a dialog says purchases are
                        // unavailable, and no task is scheduled.
                        if (!context.webIsReady) {
                            context.appMethods.dismissProgressDialog()
                            context.appMethods.showMessageDialog("Мои гости", "В данный момент покупки недоступны.\nПопробуйте позже.")
                            return
                        }

                        // The status is forced to Forgotten so that getUserInfoForPromo takes its
                        // relaunch branch, even when the stored status is IsPlaying, Offline or
                        // VkBanned.
                        val objectsToTask = arrayOf(promoHistoryInfo, position, Enums.PromoOrderStatus.Forgotten)
                        context.scheduleTask(Enums.AppTaskName.GetUserInfoForPromoAction, objectsToTask)
                    } else {
                        context.dal.gsw.pausePromotionOrder(promoHistoryInfo, position)
                    }
                }
                // A paused order always needs the closed-profile check before it can resume.
                Enums.PromoOrderStatus.Paused -> {
                    val objectsToTask = arrayOf(promoHistoryInfo, position, Enums.PromoOrderStatus.Paused)
                    context.scheduleTask(Enums.AppTaskName.GetUserInfoForPromoAction, objectsToTask)
                }
                else -> {}
            }
        } catch (ex: Exception) {
            Application.firebaseCrashlytics.recordException(ex)
            context.appMethods.dismissProgressDialog()
        }
    }

    /**
     * orderStatus decides the action taken for an open profile. The dialog text for a closed
     * profile is chosen from promoHistoryInfo.orderStatus instead.
     */
    private fun getUserInfoForPromo(promoHistoryInfo: PromotionHistoryInfo, position: Int, orderStatus: Enums.PromoOrderStatus) {
        try {
            context.dal.vko.getUsersInfo(promoHistoryInfo.userId.toString(), object : IJsonCallback {
                override fun execute(data: JSONObject?) {
                    if (data != null && data.has("response")) {
                        // A single user id was requested, so only the first element of the
                        // response is read.
                        val obj = data.getJSONArray("response").getJSONObject(0)
                        if (obj.getBoolean("is_closed")) {
                            context.appMethods.dismissProgressDialog()

                            // Compares the order's user id as a string with the signed-in user's
                            // id to decide between the settings dialog and a plain notice.
                            val isMine = promoHistoryInfo.userId.toString() == PrepareActivity.appUserInfo.id
                            var strMsg = ""
                            // Paused orders get "resume" wording, while Forgotten and IsPlaying
                            // get "start" wording. For any other stored status, such as Offline,
                            // strMsg stays the empty string.
                            if (promoHistoryInfo.orderStatus == Enums.PromoOrderStatus.Paused) {
                                strMsg = if (isMine) {
                                    "Ваш профиль закрыт настройками приватности.\nЧтобы мы смогли возобновить продвижение, вам необходимо сделать его открытым в настройках приватности."
                                } else {
                                    "Выбранный профиль закрыт настройками приватности.\nЧтобы мы смогли возобновить продвижение, необходимо сделать его открытым в настройках приватности."
                                }
                            } else if (promoHistoryInfo.orderStatus == Enums.PromoOrderStatus.Forgotten || promoHistoryInfo.orderStatus == Enums.PromoOrderStatus.IsPlaying) {
                                strMsg = if (isMine) {
                                    "Ваш профиль закрыт настройками приватности.\nЧтобы мы смогли запустить продвижение, вам необходимо сделать его открытым в настройках приватности."
                                } else {
                                    "Выбранный профиль закрыт настройками приватности.\nЧтобы мы смогли запустить продвижение, вам необходимо сделать его открытым в настройках приватности."
                                }
                            }

                            // Only the owner can change their own privacy settings. So only they
                            // get the dialog whose positive button opens settings through
                            // context.showSettings.
                            if (isMine) {
                                context.appMethods.showMessageDialogWithCallback("ЭТО ОЧЕНЬ ВАЖНО!",
                                    strMsg,
                                    "Настройки",
                                    "Отменить", object : IBooleanCallback {
                                    override fun execute(status: Boolean) {
                                        if (status) {
                                            context.showSettings()
                                        }
                                    }
                                })
                            } else {
                                context.appMethods.showMessageDialog("Мои гости",
                                    strMsg)
                            }
                        } else {
                            // An open profile resumes a paused order, or schedules
                            // PromotionOrderReLunchPrepare for a Forgotten one. Any other
                            // orderStatus does nothing here.
                            if (orderStatus == Enums.PromoOrderStatus.Paused) {
                                context.dal.gsw.resumePromotionOrder(promoHistoryInfo, position)
                            } else if (orderStatus == Enums.PromoOrderStatus.Forgotten) {
                                context.scheduleTask(Enums.AppTaskName.PromotionOrderReLunchPrepare, promoHistoryInfo)
                            }
                        }
                    } else {
                        // A missing response closes the progress dialog and schedules a retry
                        // toast; the same happens when an exception is thrown.
                        context.appMethods.dismissProgressDialog()
                        context.scheduleTask(Enums.AppTaskName.ShowToastMsg, "Пожалуйста попробуйте снова. Что то пошло не так.")
                    }
                }
            })
        } catch (ex: Exception) {
            Application.firebaseCrashlytics.recordException(ex)
            context.appMethods.dismissProgressDialog()
            context.scheduleTask(Enums.AppTaskName.ShowToastMsg, "Пожалуйста попробуйте снова. Что то пошло не так.")
        }
    }

    /**
     * The Done task is scheduled with different payloads. On success it gets [package,
     * selectedPromoId, isClosed]; on failure it gets only the selectedPromoId String, so the
     * receiver must check the data's type.
     */
    private fun getUserInfoForPromoBuy(objectsToTask: Array<Any>) {
        val packageInfo = objectsToTask[0] as PromoPackageInfo
        val selectedPromoId = objectsToTask[1] as String

        try {
            context.dal.vko.getUsersInfo(packageInfo.user_id.toString(), object : IJsonCallback {
                override fun execute(data: JSONObject?) {
                    if (data != null && data.has("response")) {
                        val obj = data.getJSONArray("response").getJSONObject(0)
                        // getBoolean throws if "is_closed" is absent. That exception is thrown
                        // inside the callback, outside this method's try.
                        val isClosed = obj.getBoolean("is_closed")

                        val objectsToTask1 = arrayOf(packageInfo, selectedPromoId, isClosed)
                        context.scheduleTask(Enums.AppTaskName.GetUserInfoForPromoBuyDone, objectsToTask1)
                    } else {
                        context.appMethods.dismissProgressDialog()
                        context.scheduleTask(Enums.AppTaskName.GetUserInfoForPromoBuyDone, selectedPromoId)
                    }
                }
            })
        } catch (ex: Exception) {
            Application.firebaseCrashlytics.recordException(ex)
            context.appMethods.dismissProgressDialog()
            context.scheduleTask(Enums.AppTaskName.GetUserInfoForPromoBuyDone, selectedPromoId)
        }
    }

    private fun setPromotionClickUser(userInfo: SelectedUserInfo) {
        try { context.dal.gsw.setPromotionClickUser(userInfo) } catch (ex: Exception) { Application.firebaseCrashlytics.recordException(ex) }
    }

    /**
     * A package without an IAP id cannot be bought. The matching incomplete package is deleted
     * from cso, and the user is asked to restart or retry.
     */
    private fun prepareDoPurchase(promoPackageInfo: PromoPackageInfo) {
        try {
            if (promoPackageInfo.iapId.isNullOrEmpty()) {
                context.appMethods.dismissProgressDialog()
                // Matches the stored package's mobServUniqueId against this package's
                // mobServPromotionId. If no list exists or nothing matches, nothing is deleted.
                Application.cso.getIncompletedPromoPackageInfos()?.find { it.mobServUniqueId == promoPackageInfo.mobServPromotionId }?.let { Application.cso.deletePromoPackageInfo(it) }
                context.scheduleTask(Enums.AppTaskName.ShowToastMsg, "Ошибка данных. Пожалуйста, перезапустите приложение / попробуйте попозже")
            } else {
                // A package with a non-empty iapId is handed on unchanged to DoPromotionPurchase.
                context.scheduleTask(Enums.AppTaskName.DoPromotionPurchase, promoPackageInfo)
            }
        } catch (ex: Exception) {
            // Unlike the other failure paths, this catch leaves the progress dialog open and
            // schedules no toast.
            Application.firebaseCrashlytics.recordException(ex)
        }
    }
}
