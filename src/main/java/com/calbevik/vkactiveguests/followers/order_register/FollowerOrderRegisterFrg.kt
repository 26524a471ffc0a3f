/*
 * Screen for ordering followers: a seek bar sets the follower count and its coin price, a range
 * bar sets the age range and a radio group sets gender. An order click from the view model shows a
 * progress dialog and asks the host activity to run a user-info task. Task results come back
 * through the activity's task LiveData. A successful user-info result turns the current UI state
 * into a MakeLikeOrderInfo for the view model. A finished order tagged for this screen updates the
 * balance, shows a confirmation and refreshes the order list. onAttach must run first, because
 * every later step uses prepareActivity.
 */
package com.calbevik.vkactiveguests.followers.order_register

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.SeekBar
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.calbevik.vkactiveguests.Application
import com.calbevik.vkactiveguests.PrepareActivity
import com.calbevik.vkactiveguests.databinding.FragmentFollowersOrderRegisterBinding
import com.calbevik.vkactiveguests.interfaces.IBooleanCallback
import com.calbevik.vkactiveguests.model.AppTaskInfo
import com.calbevik.vkactiveguests.model.AppUserInfo
import com.calbevik.vkactiveguests.model.Enums
import com.calbevik.vkactiveguests.model.MakeLikeOrderInfo
import com.jaygoo.widget.OnRangeChangedListener
import com.jaygoo.widget.RangeSeekBar

class FollowerOrderRegisterFrg : Fragment(), SeekBar.OnSeekBarChangeListener, OnRangeChangedListener{

    /**
     * Set in onAttach by casting the context; if the host is not a PrepareActivity, the cast
     * fails, is recorded, and any later access throws.
     */
    lateinit var prepareActivity: PrepareActivity
    private lateinit var binding : FragmentFollowersOrderRegisterBinding
    private lateinit var viewModel: FollowerOrderRegisterViewModel
    private lateinit var viewModelFactory: FollowerOrderRegisterModelFactory
    private lateinit var taskInfoChanged: LiveData<AppTaskInfo>
    /**
     * Defaults match the range set on the range bar in onCreateView, so an order placed without
     * touching the bar covers ages 12 to 114.
     */
    private var ageStart: Int = 12
    private var ageEnd: Int = 114
    /**
     * Records which thumb the user started dragging, so onRangeChanged knows which indicator to
     * keep when the thumbs get close.
     */
    private var isLeftRangBar = false

    override fun onAttach(context: Context) {
        try {
            super.onAttach(context)
            this.prepareActivity = context as PrepareActivity
        }catch (ex: Exception){
            Application.firebaseCrashlytics.recordException(ex)
        }
    }

    override fun onResume() {
        try{
            super.onResume()
            // Registers once per fragment instance, so repeated resumes don't add duplicate
            // observers. The activity is the lifecycle owner, so results still arrive while this
            // fragment's view is gone until onDestroy removes the observer.
            if (!::taskInfoChanged.isInitialized) {
                taskInfoChanged =
                    prepareActivity.taskInfoForObserve
                taskInfoChanged.observe(prepareActivity, taskInfoObserver)
            }

        }catch (ex: Exception){
            Application.firebaseCrashlytics.recordException(ex)
        }
    }

    override fun onDestroy() {
        try{
            super.onDestroy()
            // If onResume never ran, taskInfoChanged is uninitialized; the access throws and the
            // exception is only recorded.
            taskInfoChanged.removeObserver(taskInfoObserver)
        }catch (ex: Exception){
            Application.firebaseCrashlytics.recordException(ex)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        try {
            // The binding outlives view recreation, so inflation, view model creation and listener
            // setup happen only on the first call and the same root view is returned afterwards.
            if (!::binding.isInitialized){
                binding = FragmentFollowersOrderRegisterBinding.inflate(inflater)
                viewModelFactory = FollowerOrderRegisterModelFactory(
                    requireNotNull(activity).application,
                    prepareActivity
                )
                viewModel = ViewModelProvider(
                    this, viewModelFactory
                )[FollowerOrderRegisterViewModel::class.java]
                binding.lifecycleOwner = this
                binding.viewModel = viewModel
                binding.followersOrderRegisterSeekBar.setOnSeekBarChangeListener(this)
                // Ages span 12 to 114, with 4 passed as the third argument; the indicator format
                // "0" shows whole numbers.
                binding.followersOrderRegisterRangeBar.setRange(12F, 114F, 4F)
                binding.followersOrderRegisterRangeBar.setValue(12F, 114F)
                binding.followersOrderRegisterRangeBar.setIndicatorTextDecimalFormat("0")
                binding.followersOrderRegisterRangeBar.setOnRangeChangedListener(this)
            }

            // These observers are re-added on every onCreateView but tied to viewLifecycleOwner,
            // so they drop off with the view. Each event flag is reset before acting, so
            // re-observing the same value does not repeat the action.
            viewModel.orderClicked.observe(viewLifecycleOwner, Observer { orderClicked: Boolean ->
                if (orderClicked){
                    viewModel.resetOrderClicked()
                    prepareActivity.appMethods.showProgressDialog()
                    prepareActivity.scheduleTask(
                        Enums.AppTaskName.GetUserInfoForFollowerOrder,
                        null
                    )
                }
            })

            viewModel.earnCoins.observe(viewLifecycleOwner, Observer { earnCoins: Boolean ->
                if (earnCoins){
                    viewModel.resetEarnCoins()
                    prepareActivity.commitFragment("earnGoldCoinsFrg")
                }
            })

        }catch (ex: Exception){
            Application.firebaseCrashlytics.recordException(ex)
        }
        return binding.root
    }

    @SuppressLint("SetTextI18n")
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        // Count is progress*10+10 and price is (progress+1)*20, so each follower costs 2 coins:
        // progress 0 gives 10 for 20, progress 4 gives 50 for 100. prepareOrderInfo reads these
        // texts back as the order values.
        binding.followersOrderRegisterFollowersCountText.text = "${(progress * 10) + 10}"
        binding.followersOrderRegisterPrice.text = "${(progress + 1) * 20}"
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {}

    override fun onStopTrackingTouch(seekBar: SeekBar) {}

    override fun onRangeChanged(view: RangeSeekBar, leftValue: Float, rightValue: Float, isFromUser: Boolean) {
        try {
            // toInt truncates, so a thumb at 44.7 stores 44.
            ageStart = leftValue.toInt()
            ageEnd = rightValue.toInt()
            // When the thumbs are less than 6 apart, the other thumb's indicator gets mode 1 and
            // only the dragged thumb's text is updated. For example, dragging the left thumb to 40
            // with the right at 44 updates the left text to "40".
            if (rightValue - leftValue<6){
                if (isLeftRangBar) {
                    binding.followersOrderRegisterRangeBar.rightSeekBar.setIndicatorShowMode(1)
                    binding.followersOrderRegisterRangeBar.leftSeekBar.setIndicatorText(ageStart.toString())
                } else {
                    binding.followersOrderRegisterRangeBar.leftSeekBar.setIndicatorShowMode(1)
                    binding.followersOrderRegisterRangeBar.rightSeekBar.setIndicatorText(ageEnd.toString())
                }
            } else {
                binding.followersOrderRegisterRangeBar.rightSeekBar.setIndicatorShowMode(3)
                binding.followersOrderRegisterRangeBar.leftSeekBar.setIndicatorShowMode(3)
                binding.followersOrderRegisterRangeBar.leftSeekBar.setIndicatorText(ageStart.toString())
                binding.followersOrderRegisterRangeBar.rightSeekBar.setIndicatorText(ageEnd.toString())
            }
        } catch (ex: Exception){
            Application.firebaseCrashlytics.recordException(ex)
        }
    }

    override fun onStartTrackingTouch(view: RangeSeekBar, isLeft: Boolean) {
        try {
            isLeftRangBar = isLeft
        } catch (ex: Exception){
            Application.firebaseCrashlytics.recordException(ex)
        }
    }

    override fun onStopTrackingTouch(view: RangeSeekBar, isLeft: Boolean) {}

    /**
     * Builds the order from what is on screen rather than from stored fields, except for the age
     * bounds. The price text becomes an Int amount, while the count stays a String.
     */
    private fun prepareOrderInfo(){
        try {
            val amount = binding.followersOrderRegisterPrice.text.toString().toInt()
            val count = binding.followersOrderRegisterFollowersCountText.text.toString()
            // With no button checked, the id is -1, findViewById gives null, the index is -1 and
            // getChildAt returns null. The cast then throws and the catch below dismisses the
            // dialog.
            val genderIndex = binding.followersOrderRegisterRadioGroup.indexOfChild(binding.followersOrderRegisterRadioGroup.findViewById(
                binding.followersOrderRegisterRadioGroup.checkedRadioButtonId
            ))
            val radioButton = binding.followersOrderRegisterRadioGroup.getChildAt(genderIndex) as RadioButton

            // Only the exact labels "Мужской" and "Женский" narrow the scope; any other label
            // leaves "all".
            var genderScope = "all"
            if (radioButton.text.toString() == "Мужской"){
                genderScope = "male"
            } else if (radioButton.text.toString() == "Женский"){
                genderScope = "female"
            }

            val makeLikeOrderInfo = MakeLikeOrderInfo()
            makeLikeOrderInfo.orderType = Enums.OrderType.followers
            makeLikeOrderInfo.objectId = "0"
            makeLikeOrderInfo.genderScope = genderScope
            makeLikeOrderInfo.ageStart = ageStart
            makeLikeOrderInfo.ageEnd = ageEnd
            makeLikeOrderInfo.count = count
            makeLikeOrderInfo.amount = amount
            viewModel.prepareOrder(makeLikeOrderInfo)
        }catch (ex: Exception){
            Application.firebaseCrashlytics.recordException(ex)
            // Dismissing here stops the progress dialog opened on the order click from staying up
            // when parsing or building fails.
            prepareActivity.appMethods.dismissProgressDialog()
        }
    }

    private val taskInfoObserver =
        Observer { appTaskInfo: AppTaskInfo ->
            try {
                when (appTaskInfo.appTaskName) {
                    // The order is built only when the user-info task returned an AppUserInfo; any
                    // other payload just closes the dialog.
                    Enums.AppTaskName.GetUserInfoForFollowerOrderDone -> {
                        if (appTaskInfo.data is AppUserInfo){
                            prepareOrderInfo()
                        } else {
                            prepareActivity.appMethods.dismissProgressDialog()
                        }
                    }
                    Enums.AppTaskName.MakeLikeOrderDone -> {
                        // The dialog is dismissed before the payload is checked, so it closes for
                        // every order result, including those meant for other screens.
                        prepareActivity.appMethods.dismissProgressDialog()
                        // Expected array layout: index 0 is the screen tag, 1 the count text and 3
                        // the new coin balance as Int. Results tagged for another screen are
                        // ignored.
                        if (appTaskInfo.data is Array<*>) {
                            val data = appTaskInfo.data as Array<*>
                            if (data[0] as String == "followerOrderRegisterFrg") {
                                val count = data[1] as String
                                PrepareActivity.goldsCount = data[3] as Int
                                prepareActivity.refreshBalanceLocaly()
                                prepareActivity.appMethods.showMessageDialogWithCallback(
                                    "Мои Гости", "Ваш заказ на $count подписчиков успешно принят. Заказы можете отслеживать в разделе \"Мои заказы\"",
                                    "ОК", object : IBooleanCallback {
                                        // Only a true status from the dialog moves to the orders
                                        // view.
                                        override fun execute(status: Boolean) {
                                            if (status){
                                                // followersRootFrg may be null, in which case
                                                // nothing happens.
                                                prepareActivity.followersRootFrg?.moveToOrders()
                                            }
                                        }
                                    })
                                // Runs right after the dialog is shown, not after it is closed, so
                                // the order list refreshes without waiting for the user.
                                prepareActivity.scheduleTask(Enums.AppTaskName.RefreshFollowerOrders, null)
                            }
                        }
                    }
                    else -> {}
                }
            } catch (ex: Exception){
                // A failed cast or a short array ends up here; for order results the dialog has
                // already been dismissed above.
                Application.firebaseCrashlytics.recordException(ex)
            }
        }
}
