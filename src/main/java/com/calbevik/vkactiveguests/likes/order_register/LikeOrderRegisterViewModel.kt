/*
 * Backs the like-order registration screen. It holds an orderClicked flag with set and reset
 * methods and checks an order before it is placed. prepareOrder first rejects an order with no
 * type. Next it stops a user whose profile is closed and offers the settings screen. Otherwise it
 * schedules the MakeLikeOrder task under the tag "likeOrderRegisterFrg", or it points the user to
 * earning silver when the balance is too low. Every path that does not schedule the task closes
 * the progress dialog itself, unless an exception is thrown, which is recorded to Crashlytics.
 */
package com.calbevik.vkactiveguests.likes.order_register

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.calbevik.vkactiveguests.Application.Companion.firebaseCrashlytics
import com.calbevik.vkactiveguests.PrepareActivity
import com.calbevik.vkactiveguests.interfaces.IBooleanCallback
import com.calbevik.vkactiveguests.model.Enums
import com.calbevik.vkactiveguests.model.MakeLikeOrderInfo

class LikeOrderRegisterViewModel(app: Application, context: PrepareActivity): AndroidViewModel(app) {
    // The activity shown now: a retained model outlives the one it was made with (a turn makes a new one).
    private val context: PrepareActivity get() = PrepareActivity.mainActivity

    private val _orderClicked = MutableLiveData<Boolean>()
    val orderClicked: LiveData<Boolean>
        get() = _orderClicked

    fun setOrderClicked(){
        try{
            _orderClicked.value=true
        }catch (e: Exception){
            firebaseCrashlytics.recordException(e)
        }
    }

    fun resetOrderClicked(){
        try{
            _orderClicked.value=false
        }catch (e: Exception){
            firebaseCrashlytics.recordException(e)
        }
    }

    fun prepareOrder(makeLikeOrderInfo: MakeLikeOrderInfo){
        try{
            if(makeLikeOrderInfo.orderType == null){
                // With no order type, the dialog closes silently and no message is shown.
                context.appMethods.dismissProgressDialog()
            }else{
                if(PrepareActivity.appUserInfo.isClosed){
                    context.appMethods.dismissProgressDialog()

                    context.appMethods.showMessageDialogWithCallback("ЭТО ОЧЕНЬ ВАЖНО!",
                        "Ваш профиль закрыт настройками приватности. Чтобы мы смогли запустить заказ, Вам необходимо сделать его открытым.",
                        "Настройки", "Отменить", object : IBooleanCallback{
                            // A true status opens the settings screen, and a false status does
                            // nothing.
                            override fun execute(status: Boolean) {
                                if(status){
                                    context.showSettings()
                                }
                            }
                        } )
                }else {

                    // Follower orders are not paid with silver coins
                    if (makeLikeOrderInfo.orderType == Enums.OrderType.followers
                        || makeLikeOrderInfo.amount!! <= PrepareActivity.silversCount
                    ) {
                        // The progress dialog is not closed on this path.
                        context.scheduleTask(
                            Enums.AppTaskName.MakeLikeOrder,
                            "likeOrderRegisterFrg",
                            makeLikeOrderInfo
                        )
                    }else {

                        context.appMethods.dismissProgressDialog()

                        // This call passes a single button label, unlike the privacy dialog above.
                        // A true status commits the earn-silver screen by its tag string.
                        context.appMethods.showMessageDialogWithCallback("Мои Гости",
                            "Не хватает \"серебряных монет\". Вы можете заработать больше в разделе \"Заработать серебро\".",
                            "Заработать серебро", object : IBooleanCallback {
                                override fun execute(status: Boolean) {
                                    if(status){
                                        context.commitFragment("earnSilverCoinsFrg")
                                    }
                                }
                            })
                    }
                }
            }
        }catch (e: Exception){
            firebaseCrashlytics.recordException(e)
        }
    }

}
