/*
 * Lets the user set up a like order for one chosen post or photo, with the number of likes and the
 * price from a seek bar, an age range from a range bar and a gender from a radio group. The caller
 * passes the chosen object through setSelectedLikeObject, and the next onResume redraws the
 * preview once and subscribes to the activity's shared task LiveData. A click reported by the view
 * model schedules GetUserInfoForLikeOrder. When its Done result carries an AppUserInfo,
 * prepareOrderInfo reads the current widget values into a MakeLikeOrderInfo for the view model. A
 * MakeLikeOrderDone result tagged "likeOrderRegisterFrg" updates the static balance in
 * PrepareActivity, confirms the order, schedules a refresh of the order list and leaves the
 * screen.
 */
package com.calbevik.vkactiveguests.likes.order_register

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
import com.calbevik.vkactiveguests.R
import com.calbevik.vkactiveguests.databinding.FragmentLikeOrderRegisterBinding
import com.calbevik.vkactiveguests.interfaces.IBooleanCallback
import com.calbevik.vkactiveguests.model.AppTaskInfo
import com.calbevik.vkactiveguests.model.AppUserInfo
import com.calbevik.vkactiveguests.model.Enums
import com.calbevik.vkactiveguests.model.MakeLikeOrderInfo
import com.calbevik.vkactiveguests.model.PhotoInfo
import com.calbevik.vkactiveguests.model.PostInfo
import com.jaygoo.widget.OnRangeChangedListener
import com.jaygoo.widget.RangeSeekBar

class LikeOrderRegisterFrg : Fragment(), SeekBar.OnSeekBarChangeListener, OnRangeChangedListener {
    /**
     * Stays null until setSelectedLikeObject runs, and it decides which of the two lateinit
     * objects below was set.
     */
    private var orderType: Enums.OrderType? = null
    /**
     * Only one of selectedPostInfo and selectedPhotoInfo is ever assigned for a given order type,
     * so reading the other throws UninitializedPropertyAccessException, which the surrounding
     * catch blocks record.
     */
    private lateinit var selectedPostInfo: PostInfo
    private lateinit var selectedPhotoInfo: PhotoInfo
    private lateinit var viewModel: LikeOrderRegisterViewModel
    private lateinit var viewModelFactory: LikeOrderRegisterModelFactory
    private lateinit var binding: FragmentLikeOrderRegisterBinding
    /**
     * Starts true and is set again by each setSelectedLikeObject, so the preview is redrawn on the
     * first onResume after a selection and not on later resumes.
     */
    private var refresh = true
    /**
     * The reference is kept so that onDestroy can remove the same observer it added.
     */
    private var taskInfoChanged: LiveData<AppTaskInfo>? = null
    /**
     * Which thumb of the range bar the user is dragging, recorded in onStartTrackingTouch and read
     * in onRangeChanged.
     */
    private var isLeftRangBar = false
    /**
     * These start at the bounds given to the range bar in onCreateView, so an order made without
     * touching the bar covers ages 12 to 114.
     */
    private var ageStart = 12
    private var ageEnd = 114

    override fun onResume() {
        try {
            super.onResume()
            // Subscribes only once per fragment. The owner is the main activity, so events keep
            // arriving while this fragment is paused or its view is destroyed.
            if (taskInfoChanged == null) {
                taskInfoChanged = PrepareActivity.mainActivity.taskInfoForObserve
                taskInfoChanged!!.observe(PrepareActivity.mainActivity, taskInfoObserver)
            }
            if (refresh) {
                refresh = false
                refreshViews()
            }
            PrepareActivity.openedFrgTag = "likeOrderRegisterFrg"
            PrepareActivity.mainActivity.mediaAdMngr.setBannerVisibility(false)
            PrepareActivity.mainActivity.focusNavItem("LikeOrderRegisterFrg")
        } catch (e: Exception) {
            Application.firebaseCrashlytics.recordException(e)
        }
    }

    override fun onDestroy() {
        try {
            // Manual removal is needed because the activity, not this fragment, owns the
            // observation; without it the observer would keep reacting after the fragment is gone.
            taskInfoChanged?.removeObserver(taskInfoObserver)
            taskInfoChanged = null
        } catch (e: Exception) {
            Application.firebaseCrashlytics.recordException(e)
        }
        super.onDestroy()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        try {
            // The binding outlives view recreation, so the view model, listeners and range bar
            // setup are created only once and their state is kept when the fragment returns from
            // the back stack.
            if (!this::binding.isInitialized) {
                binding = FragmentLikeOrderRegisterBinding.inflate(inflater)
                viewModelFactory = LikeOrderRegisterModelFactory(
                    requireNotNull(activity).application,
                    PrepareActivity.mainActivity
                )
                viewModel =
                    ViewModelProvider(this, viewModelFactory).get(LikeOrderRegisterViewModel::class.java)

                binding.lifecycleOwner = this
                binding.viewModel = viewModel

                binding.orderLikeRegisterSeekBar.setOnSeekBarChangeListener(this)

                binding.orderLikeRegisterRangeBar.setRange(12f, 114f, 4f)
                binding.orderLikeRegisterRangeBar.setValue(12f, 114f)
                binding.orderLikeRegisterRangeBar.setIndicatorTextDecimalFormat("0")
                binding.orderLikeRegisterRangeBar.setOnRangeChangedListener(this)
            }

            // This is registered on each onCreateView, but it is tied to viewLifecycleOwner, so
            // the observer from an earlier view is dropped when that view is destroyed and does
            // not pile up.
            viewModel.orderClicked.observe(viewLifecycleOwner, Observer {
                if (it) {
                    // Resetting first stops a stored true value from being delivered again to a
                    // new observer and placing a second order. The result of the scheduled task
                    // comes back through taskInfoObserver.
                    viewModel.resetOrderClicked()
                    PrepareActivity.mainActivity.appMethods.showProgressDialog()
                    PrepareActivity.mainActivity.scheduleTask(
                        Enums.AppTaskName.GetUserInfoForLikeOrder,
                        null
                    )
                }
            })
        } catch (e: Exception) {
            Application.firebaseCrashlytics.recordException(e)
        }

        return binding.root
    }

    /**
     * Expects objects[0] to be an Enums.OrderType and objects[1] to be a PostInfo for post_likes,
     * or a PhotoInfo for any other type. A wrong cast is recorded, and refresh stays true with
     * orderType possibly already changed.
     */
    fun setSelectedLikeObject(objects: Array<Any>) {
        try {
            refresh = true

            orderType = objects[0] as Enums.OrderType
            if (orderType == Enums.OrderType.post_likes) selectedPostInfo = objects[1] as PostInfo
            else selectedPhotoInfo = objects[1] as PhotoInfo
        } catch (e: Exception) {
            Application.firebaseCrashlytics.recordException(e)
        }
    }

    /**
     * For posts, type "post" shows the text colour and text icon, "video" loads the post url with
     * a video icon, "audio" shows the audio colour with a music icon, and any other type loads the
     * url or falls back to the text look. Photos always use the url over an empty-photo
     * placeholder.
     */
    private fun refreshViews() {
        try {
            if (orderType == Enums.OrderType.post_likes) {
                when (selectedPostInfo.type) {
                    "post" -> {
                        binding.likeOrderRegisterPhoto.setBackgroundColor(
                            PrepareActivity.mainActivity.resources.getColor(
                                R.color.text_post_bck,
                                PrepareActivity.mainActivity.theme
                            )
                        )
                        PrepareActivity.mainActivity.picasso.load(R.color.text_post_bck)
                            .into(binding.likeOrderRegisterPhoto)
                        PrepareActivity.mainActivity.picasso.load(R.drawable.icon_text)
                            .into(binding.orderLikeRegisterTextIcon)
                        binding.orderLikeRegisterTextIcon.visibility = View.VISIBLE
                        binding.orderLikeRegisterVideoIcon.visibility = View.GONE
                        binding.orderLikeRegisterMusicIcon.visibility = View.GONE
                    }
                    "video" -> {
                        PrepareActivity.mainActivity.picasso.load(selectedPostInfo.url)
                            .into(binding.likeOrderRegisterPhoto)
                        PrepareActivity.mainActivity.picasso.load(R.drawable.video_icon)
                            .into(binding.orderLikeRegisterVideoIcon)
                        binding.orderLikeRegisterVideoIcon.visibility = View.VISIBLE
                        binding.orderLikeRegisterMusicIcon.visibility = View.GONE
                        binding.orderLikeRegisterTextIcon.visibility = View.GONE
                    }
                    "audio" -> {
                        binding.likeOrderRegisterPhoto.setBackgroundColor(
                            PrepareActivity.mainActivity.resources.getColor(
                                R.color.audio_post_bck,
                                PrepareActivity.mainActivity.theme
                            )
                        )
                        PrepareActivity.mainActivity.picasso.load(R.color.audio_post_bck)
                            .into(binding.likeOrderRegisterPhoto)
                        PrepareActivity.mainActivity.picasso.load(R.drawable.music_icon)
                            .into(binding.orderLikeRegisterMusicIcon)
                        binding.orderLikeRegisterMusicIcon.visibility = View.VISIBLE
                        binding.orderLikeRegisterVideoIcon.visibility = View.GONE
                        binding.orderLikeRegisterTextIcon.visibility = View.GONE
                    }
                    else -> {
                        // The placeholder drawable stays as the background behind whatever Picasso
                        // loads, or alone if nothing loads.
                        binding.likeOrderRegisterPhoto.background = PrepareActivity.mainActivity.resources.getDrawable(R.drawable.empty_photo_icon)
                        if (selectedPostInfo.url != null) {
                            PrepareActivity.mainActivity.picasso.load(selectedPostInfo.url).into(binding.likeOrderRegisterPhoto)
                            binding.orderLikeRegisterTextIcon.visibility = View.GONE
                        } else {
                            binding.likeOrderRegisterPhoto.setBackgroundColor(
                                PrepareActivity.mainActivity.resources.getColor(
                                    R.color.text_post_bck,
                                    PrepareActivity.mainActivity.theme
                                )
                            )
                            PrepareActivity.mainActivity.picasso.load(R.color.text_post_bck)
                                .into(binding.likeOrderRegisterPhoto)
                            PrepareActivity.mainActivity.picasso.load(R.drawable.icon_text)
                                .into(binding.orderLikeRegisterTextIcon)
                            binding.orderLikeRegisterTextIcon.visibility = View.VISIBLE
                        }

                        binding.orderLikeRegisterMusicIcon.visibility = View.GONE
                        binding.orderLikeRegisterVideoIcon.visibility = View.GONE
                    }
                }
            } else {
                binding.orderLikeRegisterTextIcon.visibility = View.GONE
                binding.orderLikeRegisterMusicIcon.visibility = View.GONE
                binding.orderLikeRegisterVideoIcon.visibility = View.GONE

                binding.likeOrderRegisterPhoto.background = PrepareActivity.mainActivity.resources.getDrawable(R.drawable.empty_photo_icon)
                // With a null url only the placeholder background is shown, and no load is
                // started.
                if (selectedPhotoInfo.url != null)
                    PrepareActivity.mainActivity.picasso.load(selectedPhotoInfo.url)
                        .into(binding.likeOrderRegisterPhoto)
            }
        } catch (e: Exception) {
            Application.firebaseCrashlytics.recordException(e)
        }
    }

    /**
     * Progress 0 gives 10 likes for 20, and progress 4 gives 50 likes for 100, so the price is
     * always 2 per like. prepareOrderInfo reads these two texts back, so they are the only source
     * of the ordered count and amount.
     */
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        binding.orderLikeRegisterLikesCountText.text = (10 + (progress * 10)).toString()
        binding.orderLikeRegisterPrice.text = (20 * (progress + 1)).toString()
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
    }

    override fun onRangeChanged(
        view: RangeSeekBar?,
        leftValue: Float,
        rightValue: Float,
        isFromUser: Boolean
    ) {
        try {
            // The float values are cut toward zero, so for example 40.7 is stored as 40.
            ageStart = leftValue.toInt()
            ageEnd = rightValue.toInt()

            // When the thumbs are close, only the dragged thumb keeps its indicator
            if (rightValue - leftValue < 6) {
                if (isLeftRangBar) {
                    binding.orderLikeRegisterRangeBar.rightSeekBar.setIndicatorShowMode(1)
                    binding.orderLikeRegisterRangeBar.leftSeekBar.setIndicatorText(ageStart.toString())
                } else {
                    binding.orderLikeRegisterRangeBar.leftSeekBar.setIndicatorShowMode(1)
                    binding.orderLikeRegisterRangeBar.rightSeekBar.setIndicatorText(ageEnd.toString())
                }
            } else {
                binding.orderLikeRegisterRangeBar.rightSeekBar.setIndicatorShowMode(3)
                binding.orderLikeRegisterRangeBar.leftSeekBar.setIndicatorShowMode(3)

                binding.orderLikeRegisterRangeBar.leftSeekBar.setIndicatorText(ageStart.toString())
                binding.orderLikeRegisterRangeBar.rightSeekBar.setIndicatorText(ageEnd.toString())
            }
        } catch (e: Exception) {
            Application.firebaseCrashlytics.recordException(e)
        }
    }

    /**
     * Runs before the drag's onRangeChanged calls, so isLeftRangBar is set by the time they check
     * it.
     */
    override fun onStartTrackingTouch(view: RangeSeekBar?, isLeft: Boolean) {
        try {
            isLeftRangBar = isLeft
        } catch (e: Exception) {
            Application.firebaseCrashlytics.recordException(e)
        }
    }

    override fun onStopTrackingTouch(view: RangeSeekBar?, isLeft: Boolean) {
    }

    /**
     * Only the two task names below are handled here, and every other task the activity posts is
     * ignored.
     */
    private val taskInfoObserver = Observer<AppTaskInfo>{
        try {
            when (it.appTaskName) {
                Enums.AppTaskName.MakeLikeOrderDone -> {
                    PrepareActivity.mainActivity.appMethods.dismissProgressDialog()

                    // The array holds the fragment tag at index 0, the ordered like count as a
                    // String at index 1 and the remaining silvers as an Int at index 2. The tag
                    // check leaves results meant for other screens alone.
                    if (it.data is Array<*>) {
                        if ((it.data as Array<*>)[0] as String == "likeOrderRegisterFrg") {
                            val likesCountToOrder = (it.data as Array<*>)[1] as String
                            val silversLeft = (it.data as Array<*>)[2] as Int

                            // The static balance is written before refreshBalanceLocaly, so the
                            // refresh shows the new value.
                            PrepareActivity.silversCount = silversLeft
                            PrepareActivity.mainActivity.refreshBalanceLocaly()

                            PrepareActivity.mainActivity.appMethods.showMessageDialogWithCallback(
                                "Мои Гости",
                                "Ваш заказ на ${likesCountToOrder} лайков успешно принят. Заказы можете отслеживать в разделе \"Мои заказы\"",
                                "ОК",
                                object : IBooleanCallback {
                                    override fun execute(status: Boolean) {
                                        // Only a true status opens the orders section, and
                                        // likesRootFrg must be non-null at that point or the !!
                                        // throws inside the callback.
                                        if (status) {
                                            PrepareActivity.mainActivity.likesRootFrg!!.moveToOrders()
                                        }
                                    }
                                }
                            )

                            PrepareActivity.mainActivity.scheduleTask(Enums.AppTaskName.RefreshLikeOrders, null)
                            // The dialog is shown and the refresh is scheduled before leaving the
                            // screen, so both happen even though this fragment is popped.
                            PrepareActivity.mainActivity.onBackPressed()
                        }
                    }
                }
                Enums.AppTaskName.GetUserInfoForLikeOrderDone -> {
                    // An AppUserInfo result continues the order flow. Any other payload ends it
                    // here, so the progress dialog opened on the click has to be closed.
                    if (it.data is AppUserInfo) {
                        prepareOrderInfo()
                    } else {
                        PrepareActivity.mainActivity.appMethods.dismissProgressDialog()
                    }
                }
                else -> {}
            }
        } catch (e: Exception) {
            Application.firebaseCrashlytics.recordException(e)
        }
    }

    private fun prepareOrderInfo() {
        try {
            // toInt throws NumberFormatException if the price text is not a plain integer. The
            // catch then records it and closes the progress dialog.
            val cost = binding.orderLikeRegisterPrice.text.toString().toInt()
            val count = binding.orderLikeRegisterLikesCountText.text.toString()

            // The lookup needs a checked button. With none checked the id is -1, getChildAt gets
            // index -1 and returns null, the cast to RadioButton throws, and the catch ends the
            // flow.
            val selectedRadioBtnId = binding.orderLikeRegisterRadioGroup.checkedRadioButtonId
            val radioButton = binding.orderLikeRegisterRadioGroup.findViewById<View>(selectedRadioBtnId)
            val idx = binding.orderLikeRegisterRadioGroup.indexOfChild(radioButton)
            val r = binding.orderLikeRegisterRadioGroup.getChildAt(idx) as RadioButton
            // Gender is chosen by matching the button's visible label: the two Russian labels
            // become "male" and "female", and any other label keeps "all".
            var gender = "all"
            if (r.text.toString() == "Мужской") gender = "male"
            else if (r.text.toString() == "Женский") gender = "female"

            var objectId: String? = null

            // orderType!! throws if no object was ever selected. A type other than these two
            // leaves objectId null.
            if (orderType!! == Enums.OrderType.photo_likes) {
                objectId = selectedPhotoInfo.id
            } else if (orderType!! == Enums.OrderType.post_likes) {
                objectId = selectedPostInfo.id
            }

            val order = MakeLikeOrderInfo()
            order.orderType = orderType
            order.objectId = objectId
            order.genderScope = gender
            order.ageStart = ageStart
            order.ageEnd = ageEnd
            order.count = count
            // The count goes into the order as its display string, while the amount is the parsed
            // Int.
            order.amount = cost

            // The observer's MakeLikeOrderDone branch handles a result tagged for this screen.
            viewModel.prepareOrder(order)
        } catch (e: Exception) {
            Application.firebaseCrashlytics.recordException(e)
            // The dialog is closed here because it was opened when the order was clicked, and
            // nothing else would close it after a failure.
            PrepareActivity.mainActivity.appMethods.dismissProgressDialog()
        }
    }
}
