package com.calbevik.vkactiveguests.likes.orders

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.calbevik.vkactiveguests.Application.Companion.firebaseCrashlytics
import com.calbevik.vkactiveguests.PrepareActivity
import com.calbevik.vkactiveguests.PrepareActivity.Companion.appUserInfo
import com.calbevik.vkactiveguests.PrepareActivity.Companion.silversCount
import com.calbevik.vkactiveguests.interfaces.IBooleanCallback
import com.calbevik.vkactiveguests.model.Enums
import com.calbevik.vkactiveguests.model.Enums.AppTaskName.DeleteOrderLike
import com.calbevik.vkactiveguests.model.Enums.AppTaskName.GetLikesOrders
import com.calbevik.vkactiveguests.model.Enums.AppTaskName.GetUserInfoForLikeOrderRelaunch
import com.calbevik.vkactiveguests.model.Enums.AppTaskName.GetUserInfoForLikeOrderResume
import com.calbevik.vkactiveguests.model.Enums.AppTaskName.MakeLikeOrder
import com.calbevik.vkactiveguests.model.Enums.AppTaskName.PauseLikeOrder
import com.calbevik.vkactiveguests.model.Enums.AppTaskName.ResumeLikeOrder
import com.calbevik.vkactiveguests.model.Enums.OrderStatus.blocked
import com.calbevik.vkactiveguests.model.Enums.OrderStatus.done
import com.calbevik.vkactiveguests.model.Enums.OrderStatus.pause
import com.calbevik.vkactiveguests.model.Enums.OrderStatus.play
import com.calbevik.vkactiveguests.model.LikeOrderInfo
import com.calbevik.vkactiveguests.model.MakeLikeOrderInfo

/**
 * Holds the user's like orders for display, filtered by state and type, and turns list actions
 * into tasks scheduled on PrepareActivity. Mirrors FollowersOrdersViewModel.
 */
class LikesOrdersViewModel(app: Application, context: PrepareActivity): AndroidViewModel(app) {
    // The activity shown now: a retained model outlives the one it was made with (a turn makes a new one).
    private val context: PrepareActivity get() = PrepareActivity.mainActivity
    private val _refresh = MutableLiveData<Boolean>()

    private var allOrders: ArrayList<LikeOrderInfo> = ArrayList()
    private var allActiveOrders: ArrayList<LikeOrderInfo> = ArrayList()

    private val _hasOrders = MutableLiveData<Boolean>()
    val hasOrders: LiveData<Boolean> get() = _hasOrders

    private val _likeOrdersList = MutableLiveData<ArrayList<LikeOrderInfo>>()
    val likeOrdersList: LiveData<ArrayList<LikeOrderInfo>> get() = _likeOrdersList

    private val _ordersPrepared = MutableLiveData<Boolean>()

    init {
        try {
            _refresh.value = true
            context.scheduleTask(GetLikesOrders, null)
        } catch (e: Exception) {
            firebaseCrashlytics.recordException(e)
        }
    }

    fun getRefresh(): LiveData<Boolean> = _refresh

    fun getOrdersPrepared(): LiveData<Boolean> = _ordersPrepared

    fun resetRefresh() {
        try {
            _refresh.value = false
        } catch (e: Exception) {
            firebaseCrashlytics.recordException(e)
        }
    }

    fun prepareToShowOrders(likesOrders: ArrayList<LikeOrderInfo>) {
        try {
            allOrders = ArrayList()
            allActiveOrders = ArrayList()

            for (order in likesOrders) {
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
     * Photos and posts each narrow the list to their type; with both or neither checked every type
     * is shown.
     */
    fun showOrders(showOnlyActives: Boolean, showOnlyPhotos: Boolean, showOnlyPosts: Boolean) {
        try {
            val source = if (showOnlyActives) allActiveOrders else allOrders
            val orders = ArrayList<LikeOrderInfo>()
            for (order in source) {
                if (showOnlyPhotos == showOnlyPosts
                    || (showOnlyPhotos && order.orderType == Enums.OrderType.photo_likes.name)
                    || (showOnlyPosts && order.orderType == Enums.OrderType.post_likes.name)
                ) orders.add(order)
            }
            _likeOrdersList.value = orders

            showHideEmptyView()
        } catch (e: Exception) {
            firebaseCrashlytics.recordException(e)
        }
    }

    fun showHideEmptyView() {
        try {
            _hasOrders.value = _likeOrdersList.value != null && _likeOrdersList.value!!.size > 0
        } catch (e: Exception) {
            firebaseCrashlytics.recordException(e)
        }
    }

    fun prepareToDeleteOrder(objects: Array<Any>) {
        try {
            val likeOrderInfo = objects[1] as LikeOrderInfo
            // Only paused, done or blocked orders may be deleted.
            if (likeOrderInfo.status === pause || likeOrderInfo.status === done || likeOrderInfo.status === blocked) {
                context.appMethods.showProgressDialog()
                context.scheduleTask(DeleteOrderLike, likeOrderInfo)
            } else
                context.appMethods.showToast("Пожалуйста сначала приостановите заказ и попробуйте снова.")
        } catch (e: Exception) {
            firebaseCrashlytics.recordException(e)
        }
    }

    fun prepareToChangeOrderState(objects: Array<Any>) {
        try {
            val likeOrderInfo = objects[1] as LikeOrderInfo
            when (likeOrderInfo.status) {
                pause, blocked -> {
                    context.appMethods.showProgressDialog()
                    context.scheduleTask(GetUserInfoForLikeOrderResume, likeOrderInfo)
                }
                play -> {
                    context.appMethods.showProgressDialog()
                    context.scheduleTask(PauseLikeOrder, likeOrderInfo)
                }
                done -> {
                    context.appMethods.showProgressDialog()
                    context.scheduleTask(GetUserInfoForLikeOrderRelaunch, likeOrderInfo)
                }
                else -> {}
            }
        } catch (e: Exception) {
            firebaseCrashlytics.recordException(e)
        }
    }

    private fun showClosedProfileDialog() {
        context.appMethods.dismissProgressDialog()
        context.appMethods.showMessageDialogWithCallback(
            "ЭТО ОЧЕНЬ ВАЖНО!",
            "Ваш профиль закрыт настройками приватности. Чтобы мы смогли запустить заказ, Вам необходимо сделать его открытым.",
            "Настройки", "Отменить", object : IBooleanCallback {
                override fun execute(status: Boolean) {
                    if (status) context.showSettings()
                }
            })
    }

    fun prepareToResumeOrder(likeOrderInfo: LikeOrderInfo) {
        try {
            if (appUserInfo.isClosed) showClosedProfileDialog()
            else context.scheduleTask(ResumeLikeOrder, likeOrderInfo)
        } catch (e: Exception) {
            firebaseCrashlytics.recordException(e)
        }
    }

    fun prepareToRelaunchOrder(likeOrderInfo: LikeOrderInfo) {
        try {
            if (appUserInfo.isClosed) {
                showClosedProfileDialog()
                return
            }
            // A like costs two silver coins, as on the order register screen.
            val amount = likeOrderInfo.orderCount!!.toInt() * 2
            if (amount > silversCount) {
                context.appMethods.dismissProgressDialog()
                context.appMethods.showMessageDialogWithCallback(
                    "Мои Гости",
                    "Не хватает \"серебряных монет\". Вы можете заработать больше в разделе \"Заработать серебро\".",
                    "Заработать серебро", object : IBooleanCallback {
                        override fun execute(status: Boolean) {
                            if (status) context.commitFragment("earnSilverCoinsFrg")
                        }
                    })
            } else {
                // [origin tag, order]: MakeLikeOrderDone comes back with the same tag.
                val makeLikeOrderInfo = MakeLikeOrderInfo()
                makeLikeOrderInfo.orderType = Enums.OrderType.valueOf(likeOrderInfo.orderType!!)
                makeLikeOrderInfo.objectId = likeOrderInfo.id
                makeLikeOrderInfo.genderScope = likeOrderInfo.genderScope
                makeLikeOrderInfo.ageStart = likeOrderInfo.ageStart!!.toInt()
                makeLikeOrderInfo.ageEnd = likeOrderInfo.ageEnd!!.toInt()
                makeLikeOrderInfo.count = likeOrderInfo.orderCount
                makeLikeOrderInfo.amount = amount
                context.appMethods.showProgressDialog()
                context.scheduleTask(MakeLikeOrder, arrayOf<Any>("likesOrdersFrg", makeLikeOrderInfo))
            }
        } catch (e: Exception) {
            firebaseCrashlytics.recordException(e)
        }
    }
}
