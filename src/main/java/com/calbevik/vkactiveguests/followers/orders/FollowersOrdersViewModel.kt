/*
 * Keeps a user's follower orders and turns taps on them into tasks scheduled on the current
 * PrepareActivity. A fetched order list goes into prepareToShowOrders, which splits it into all
 * orders and active orders and raises ordersPrepared. The screen then calls showOrders, which
 * publishes one of the two lists and updates hasOrders. Order actions pass through
 * prepareToDeleteOrder and prepareToChangeOrderState. Resume and relaunch then finish in
 * prepareToResumeOrder or prepareToRelaunchOrder, which check profile privacy and, for relaunch,
 * the gold balance. The refresh and ordersPrepared flags are set true here and cleared by the
 * observer through their reset methods.
 */
package com.calbevik.vkactiveguests.followers.orders

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.calbevik.vkactiveguests.Application.Companion.firebaseCrashlytics
import com.calbevik.vkactiveguests.PrepareActivity
import com.calbevik.vkactiveguests.PrepareActivity.Companion.appUserInfo
import com.calbevik.vkactiveguests.PrepareActivity.Companion.goldsCount
import com.calbevik.vkactiveguests.interfaces.IBooleanCallback
import com.calbevik.vkactiveguests.model.Enums
import com.calbevik.vkactiveguests.model.Enums.AppTaskName.DeleteOrderFollower
import com.calbevik.vkactiveguests.model.Enums.AppTaskName.GetFollowersOrders
import com.calbevik.vkactiveguests.model.Enums.AppTaskName.GetUserInfoForFollowerOrderRelaunch
import com.calbevik.vkactiveguests.model.Enums.AppTaskName.GetUserInfoForFollowerOrderResume
import com.calbevik.vkactiveguests.model.Enums.AppTaskName.MakeLikeOrder
import com.calbevik.vkactiveguests.model.Enums.AppTaskName.PauseFollowerOrder
import com.calbevik.vkactiveguests.model.Enums.AppTaskName.ResumeFollowerOrder
import com.calbevik.vkactiveguests.model.Enums.OrderStatus.blocked
import com.calbevik.vkactiveguests.model.Enums.OrderStatus.done
import com.calbevik.vkactiveguests.model.Enums.OrderStatus.pause
import com.calbevik.vkactiveguests.model.Enums.OrderStatus.play
import com.calbevik.vkactiveguests.model.FollowerOrderInfo
import com.calbevik.vkactiveguests.model.MakeLikeOrderInfo

/**
 * Holds the user's follower orders for display and turns list actions into tasks scheduled on
 * PrepareActivity. Every method records any exception to firebaseCrashlytics and carries on.
 */
class FollowersOrdersViewModel(app: Application, context: PrepareActivity): AndroidViewModel(app) {
    // The activity shown now: a retained model outlives the one it was made with (a turn makes a new one).
    private val context: PrepareActivity get() = PrepareActivity.mainActivity
    /**
     * Set true at creation while the first order fetch is scheduled; the observer clears it with
     * resetRefresh.
     */
    private val _refresh = MutableLiveData<Boolean>()
    val refresh: LiveData<Boolean> get() = _refresh

    /**
     * Both lists are replaced, not cleared, on each prepareToShowOrders, so a list already
     * published through followerOrdersList is not changed underneath the observer.
     */
    private var allOrders: ArrayList<FollowerOrderInfo> = ArrayList()
    private var allActiveOrders: ArrayList<FollowerOrderInfo> = ArrayList()

    /**
     * True only when the published list exists and has at least one order; it drives the empty
     * view.
     */
    private val _hasOrders = MutableLiveData<Boolean>()
    val hasOrders: LiveData<Boolean> get() = _hasOrders

    private val _followerOrdersList = MutableLiveData<ArrayList<FollowerOrderInfo>>()
    val followerOrdersList: LiveData<ArrayList<FollowerOrderInfo>> get() = _followerOrdersList

    /**
     * Raised once both lists are rebuilt; the observer is expected to reset it after calling
     * showOrders.
     */
    private val _ordersPrepared = MutableLiveData<Boolean>()
    val ordersPrepared: LiveData<Boolean> get() = _ordersPrepared

    /**
     * Runs once per model, so the order fetch is not repeated when the activity is recreated.
     */
    init {
        try {
            setRefresh()
            context.scheduleTask(GetFollowersOrders, null)
        } catch (e: Exception) {
            firebaseCrashlytics.recordException(e)
        }
    }

    /**
     * LiveData.setValue throws off the main thread, so these setters must run on the main thread;
     * such a failure is only recorded.
     */
    private fun setRefresh() {
        try {
            _refresh.value = true
        } catch (e: Exception) {
            firebaseCrashlytics.recordException(e)
        }
    }

    fun resetRefresh() {
        try {
            _refresh.value = false
        } catch (e: Exception) {
            firebaseCrashlytics.recordException(e)
        }
    }

    /**
     * Every order goes into allOrders. Only orders whose status is neither null nor done go into
     * allActiveOrders. For example, statuses play, done and null give 3 orders in all and 1
     * active.
     */
    fun prepareToShowOrders(followersOrders: ArrayList<FollowerOrderInfo>) {
        try {
            allOrders = ArrayList()
            allActiveOrders = ArrayList()

            for (i in followersOrders.indices) {
                val order = followersOrders[i]
                allOrders.add(order)
                if (order.status != null && order.status != done) allActiveOrders.add(order)
            }

            _ordersPrepared.value = true
        } catch (e: Exception) {
            firebaseCrashlytics.recordException(e)
        }
    }

    fun resetOrdersPrepared() {
        try {
            _ordersPrepared.value = false
        } catch (e: Exception) {
            firebaseCrashlytics.recordException(e)
        }
    }

    /**
     * showHideEmptyView must run after the assignment, because it reads the value just set.
     */
    fun showOrders(showOnlyActives: Boolean) {
        try {
            if (!showOnlyActives) {
                _followerOrdersList.value = allOrders
            }
            else {
                _followerOrdersList.value = allActiveOrders
            }

            showHideEmptyView()
        } catch (e: Exception) {
            firebaseCrashlytics.recordException(e)
        }
    }

    /**
     * An empty list or a missing list both give false. For example, a list of 2 gives true and a
     * list of 0 gives false.
     */
    fun showHideEmptyView() {
        try {
            if (_followerOrdersList.value != null)
                _hasOrders.value = !(_followerOrdersList.value != null && _followerOrdersList.value!!.size == 0)
            else
                _hasOrders.value = false
        } catch (e: Exception) {
            firebaseCrashlytics.recordException(e)
        }
    }

    /**
     * objects[1] must be a FollowerOrderInfo, or the cast throws and the exception is only
     * recorded. Only paused, done or blocked orders are deleted. A running order gets a toast
     * asking the user to pause it first.
     */
    fun prepareToDeleteOrder(objects: Array<Any>) {
        try {
            val followerOrderInfo = objects[1] as FollowerOrderInfo
            // The identity comparison works because the statuses are enum constants.
            if (followerOrderInfo.status === pause || followerOrderInfo.status === done || followerOrderInfo.status === blocked) {
                context.appMethods.showProgressDialog()
                context.scheduleTask(DeleteOrderFollower, followerOrderInfo)
            } else
                context.appMethods.showToast("Пожалуйста сначала приостановите заказ и попробуйте снова.")
        } catch (e: Exception) {
            firebaseCrashlytics.recordException(e)
        }
    }

    /**
     * Blocked orders follow the same resume path as paused ones. A null status does nothing, and
     * no progress dialog is shown for it.
     */
    fun prepareToChangeOrderState(objects: Array<Any>) {
        try {
            val followerOrderInfo = objects[1] as FollowerOrderInfo
            when (followerOrderInfo.status) {
                pause, blocked -> {
                    context.appMethods.showProgressDialog()
                    context.scheduleTask(GetUserInfoForFollowerOrderResume, followerOrderInfo)
                }
                play -> {
                    context.appMethods.showProgressDialog()
                    context.scheduleTask(PauseFollowerOrder, followerOrderInfo)
                }
                done -> {
                    context.appMethods.showProgressDialog()
                    context.scheduleTask(GetUserInfoForFollowerOrderRelaunch, followerOrderInfo)
                }
                null -> {}
            }
        } catch (e: Exception) {
            firebaseCrashlytics.recordException(e)
        }
    }

    /**
     * The progress dialog opened in prepareToChangeOrderState is dismissed only in the
     * closed-profile branch. Otherwise it stays open for the scheduled resume task.
     */
    fun prepareToResumeOrder(followerOrderInfo: FollowerOrderInfo) {
        try {
            // While the profile is closed the order is not resumed. Choosing the positive button
            // of the dialog opens the settings.
            if (appUserInfo.isClosed) {
                context.appMethods.dismissProgressDialog()
                context.appMethods.showMessageDialogWithCallback(
                    "ЭТО ОЧЕНЬ ВАЖНО!",
                    "Ваш профиль закрыт настройками приватности. Чтобы мы смогли запустить заказ, Вам необходимо сделать его открытым.",
                    "Настройки", "Отменить", object : IBooleanCallback { override fun execute(status: Boolean) { if (status) context.showSettings() } })
            } else
                context.scheduleTask(ResumeFollowerOrder, followerOrderInfo)
        } catch (e: Exception) {
            firebaseCrashlytics.recordException(e)
        }
    }

    /**
     * Checks run in order: profile privacy, then the gold balance, then the new order is built.
     * The progress dialog is dismissed on each branch that stops.
     */
    fun prepareToRelaunchOrder(followerOrderInfo: FollowerOrderInfo) {
        try {
            if (appUserInfo.isClosed) {
                context.appMethods.dismissProgressDialog()
                context.appMethods.showMessageDialogWithCallback(
                    "ЭТО ОЧЕНЬ ВАЖНО!",
                    "Ваш профиль закрыт настройками приватности. Чтобы мы смогли запустить заказ, Вам необходимо сделать его открытым.",
                    "Настройки", "Отменить", object : IBooleanCallback { override fun execute(status: Boolean) {
                    if (status)
                        context.showSettings()
                } })
            } else {
                // Relaunching costs two gold coins per ordered follower
                if (followerOrderInfo.orderCount!!.toInt() * 2 > goldsCount) {
                    context.appMethods.dismissProgressDialog()
                    context.appMethods.showMessageDialogWithCallback(
                        "Мои Гости",
                        "Не хватает \"золотых монет\". Вы можете заработать больше в разделе \"Заработать золото\".",
                        "Заработать золото", object : IBooleanCallback { override fun execute(status: Boolean) {
                        if (status)
                            context.commitFragment("earnGoldCoinsFrg")
                    } })
                } else {
                    // Same two-slot shape as the objects arrays read above: slot 0 holds a screen
                    // tag and slot 1 holds the order payload.
                    val objects = arrayOfNulls<Any>(2)
                    objects[0] = "followersOrdersFrg"
                    val makeLikeOrderInfo = MakeLikeOrderInfo()
                    objects[1] = makeLikeOrderInfo
                    makeLikeOrderInfo.orderType = Enums.OrderType.followers
                    // The relaunched order reuses the old order's id, gender scope, age range and
                    // count.
                    makeLikeOrderInfo.objectId = followerOrderInfo.id
                    makeLikeOrderInfo.genderScope = followerOrderInfo.genderScope
                    makeLikeOrderInfo.ageStart = followerOrderInfo.ageStart!!.toInt()
                    makeLikeOrderInfo.ageEnd = followerOrderInfo.ageEnd!!.toInt()
                    makeLikeOrderInfo.count = followerOrderInfo.orderCount
                    // Repeats the cost computed for the balance check, so the amount charged
                    // matches what was checked.
                    makeLikeOrderInfo.amount = followerOrderInfo.orderCount!!.toInt() * 2
                    context.appMethods.showProgressDialog()
                    context.scheduleTask(MakeLikeOrder, objects)
                }
            }
        } catch (e: Exception) {
            firebaseCrashlytics.recordException(e)
        }
    }
}
