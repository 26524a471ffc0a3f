/*
 * Holds the state behind the follower order form and decides what happens when an order is
 * submitted. Two Boolean LiveData flags, one for the order button and one for the earn-coins link,
 * are raised by a set method and lowered by a reset method. prepareOrder checks the order type,
 * whether the profile is closed and, for follower orders, whether the gold balance covers the
 * amount. It then either shows a dialog or hands the order to the activity's task scheduler. Every
 * method catches its exceptions and records them to Crashlytics instead of throwing.
 */
package com.calbevik.vkactiveguests.followers.order_register

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.calbevik.vkactiveguests.PrepareActivity
import com.calbevik.vkactiveguests.interfaces.IBooleanCallback
import com.calbevik.vkactiveguests.model.Enums
import com.calbevik.vkactiveguests.model.MakeLikeOrderInfo

class FollowerOrderRegisterViewModel(app: Application,
                                     context: PrepareActivity
) : AndroidViewModel(app)  {
    // The activity shown now: a retained model outlives the one it was made with (a turn makes a new one).
    private val context: PrepareActivity get() = PrepareActivity.mainActivity

    /**
     * Backing flag for the order button, exposed read-only through orderClicked so only this model
     * can change it.
     */
    private val _orderClicked = MutableLiveData<Boolean>()
    val orderClicked: LiveData<Boolean>
        get() = _orderClicked

    private val _earnCoins = MutableLiveData<Boolean>()
    val earnCoins: LiveData<Boolean>
        get() = _earnCoins

    /**
     * Setting true again after a reset lets a repeated tap be signalled once more; setValue must
     * run on the main thread or it throws, and the catch records that.
     */
    fun setOrderClicked(){
        try {
            _orderClicked.value = true
        }
        catch (e: Exception){
            com.calbevik.vkactiveguests.Application.firebaseCrashlytics.recordException(e)
        }
    }

    fun resetOrderClicked(){
        try {
            _orderClicked.value = false
        }
        catch (e: Exception){
            com.calbevik.vkactiveguests.Application.firebaseCrashlytics.recordException(e)
        }
    }

    /**
     * Ends in one of four ways: a missing order type only closes the progress dialog; a closed
     * profile shows a dialog offering the settings screen; a follower order costing more gold than
     * the user holds shows a dialog offering the earn-gold screen; anything else is scheduled as a
     * MakeLikeOrder task. Only the follower type is checked against the balance.
     */
    fun prepareOrder(makeLikeOrderInfo: MakeLikeOrderInfo){
        try {
            if (makeLikeOrderInfo.orderType !== null){

                if (PrepareActivity.appUserInfo.isClosed) {
                    context.appMethods.run {
                        dismissProgressDialog()
                        showMessageDialogWithCallback(
                            "ЭТО ОЧЕНЬ ВАЖНО!",
                            "Ваш профиль закрыт настройками приватности. Чтобы мы смогли запустить заказ, Вам необходимо сделать его открытым.",
                            "Настройки",
                            "Отменить",
                            object : IBooleanCallback {
                                override fun execute(status: Boolean) {
                                    if (status) {
                                        context.showSettings()
                                    }
                                }
                            }
                        )
                    }
                }
                else {
                    if (makeLikeOrderInfo.orderType == Enums.OrderType.followers) {
                        // The comparison is strictly greater: with amount 50 and 30 coins the
                        // dialog shows, while with amount 30 and 30 coins the order goes through.
                        if (makeLikeOrderInfo.amount!! > PrepareActivity.goldsCount) {
                            context.appMethods.run {
                                dismissProgressDialog()
                                showMessageDialogWithCallback(
                                    "Мои Гости",
                                    "Не хватает \"золотых монет\". Вы можете заработать больше в разделе \"Заработать золото\".",
                                    "Заработать золото",
                                    object : IBooleanCallback {
                                        override fun execute(status: Boolean) {
                                            if (status) {
                                                context.commitFragment("earnGoldCoinsFrg")
                                            }
                                        }
                                    }
                                )
                            }
                            return
                        }
                    }

                    // The task receives the screen tag string and the order info together in one
                    // array.
                    context.scheduleTask(Enums.AppTaskName.MakeLikeOrder,
                        arrayOf<Any?>("followerOrderRegisterFrg", makeLikeOrderInfo)
                    )
                }
            }
            else{
                context.appMethods.dismissProgressDialog()
            }
        }
        catch (e: Exception){
            com.calbevik.vkactiveguests.Application.firebaseCrashlytics.recordException(e)
        }
    }

    fun earnCoinsClicked(){
        try {
            _earnCoins.value = true
        }
        catch (e: Exception){
            com.calbevik.vkactiveguests.Application.firebaseCrashlytics.recordException(e)
        }
    }

    fun resetEarnCoins(){
        try {
            _earnCoins.value = false
        }
        catch (e: Exception){
            com.calbevik.vkactiveguests.Application.firebaseCrashlytics.recordException(e)
        }
    }
}
