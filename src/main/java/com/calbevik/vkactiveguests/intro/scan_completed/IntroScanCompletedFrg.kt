/*
 * Shows the final intro screen after the scan and moves the user on when Next is pressed. onAttach
 * keeps the hosting PrepareActivity. onCreateView builds the binding and ScanCompletedViewModel
 * once and observes the model's nextClicked flag. onResume subscribes once to the activity's task
 * info and loads the user's avatar. A true nextClicked briefly disables the button, resets the
 * flag and marks the intro done, then either opens the activate-pro fragment for users without pro
 * or hides this screen and shows the guests fragment.
 */
package com.calbevik.vkactiveguests.intro.scan_completed

import android.content.Context
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.bumptech.glide.Glide
import com.calbevik.vkactiveguests.Application
import com.calbevik.vkactiveguests.PrepareActivity
import com.calbevik.vkactiveguests.databinding.FragmentIntroScanCompletedBinding
import com.calbevik.vkactiveguests.model.AppTaskInfo

class IntroScanCompletedFrg : Fragment() {

    private lateinit var binding: FragmentIntroScanCompletedBinding
    private lateinit var taskInfoChanged : LiveData<AppTaskInfo>


    private lateinit var viewModel: ScanCompletedViewModel
    private lateinit var viewModelFactory: ScanCompletedViewModelFactory
    private lateinit var prepareActivity: PrepareActivity



    override fun onAttach(context: Context) {
        try {
            super.onAttach(context)
            // The later methods read prepareActivity, so they need this cast to have succeeded.
            prepareActivity = context as PrepareActivity
        } catch (e: Exception) {
            Application.firebaseCrashlytics.recordException(e)
        }
    }

    private val taskInfoObserver = Observer<AppTaskInfo> {
    }

    override fun onResume() {
        super.onResume()
        // The guard makes the subscription and the photo load run only on the first resume. The
        // observer is bound to the activity's lifecycle, so it outlives this fragment's view.
        if(!::taskInfoChanged.isInitialized) {
            taskInfoChanged = prepareActivity.getTaskInfoForObserve()
            taskInfoChanged.observe(prepareActivity, taskInfoObserver)

            setUserPhoto()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        try {
            // Binding and view model are built only on the first call, so a later onCreateView
            // returns the same root view with the same model bound.
            if (!::binding.isInitialized) {
                binding = FragmentIntroScanCompletedBinding.inflate(inflater)

                viewModelFactory = ScanCompletedViewModelFactory(
                    activity?.application ?: throw IllegalArgumentException(
                        "Required value was null."
                    ), prepareActivity
                )
                // The factory passes the application and the activity to the model; a provider
                // scoped to this fragment returns the model already made for it, if there is one.
                viewModel = ViewModelProvider(
                    this, viewModelFactory
                ).get(ScanCompletedViewModel::class.java)


                // sets the lifecycle owner for the binding object
                // this allows the binding to observe LiveData
                binding.lifecycleOwner = this
                //Bind view model with page
                binding.viewModel = viewModel
            }


            //Start next click stream
            viewModel.nextClicked.observe(viewLifecycleOwner, { nextClicked ->
                if (nextClicked) {
                    //Disable click btn
                    disableView(binding.scanCompletedNextLyt)

                    //Reset livedata
                    viewModel.nextClickedReset()
                    // The reset above runs first: LiveData redelivers its last value to a new
                    // observer, so when onCreateView observes again it receives false and does not
                    // navigate a second time.
                    prepareToMoveNext()
                }
            })
        } catch (e: Exception) {
            Application.firebaseCrashlytics.recordException(e)
        }
        return binding.root
    }

    //region Set user photo
    private fun setUserPhoto() {
        try {
            // The activity is Glide's lifecycle owner here, so the load follows the activity
            // rather than this fragment.
            Glide.with(prepareActivity)
                .load(prepareActivity.appUserInfo.avatarUrl)
                .into(binding.scanCompletedUserPhoto)

        } catch (e: Exception) {
            Application.firebaseCrashlytics.recordException(e)
        }

    }
    //endregion

    //region Next click stream
    private fun prepareToMoveNext() {
        try {

            //Mark intro as done
            prepareActivity.cso.introDone = true
            //Do next
            if (!prepareActivity.appUserInfo.hasPro) {
                // Users without pro are sent to the fragment that this string identifies.
                prepareActivity.commitFragment("introActivateProFrg")
            } else {
                // With pro, this screen's layout is hidden before the guests fragment is shown.
                binding.scanCompletedMainLyt.visibility = View.GONE
                prepareActivity.showGuestsFrg()
            }
        } catch (e: Exception) {
            Application.firebaseCrashlytics.recordException(e)
        }
    }
    //endregion

    //region Disable screen
    private fun disableView(view: View) {
        try {
            //Disable screen to prohibit bad click
            view.isEnabled = false
            // The 200 ms duration is shorter than the 1000 ms interval and onTick is empty, so
            // only onFinish matters; it re-enables the view after 200 ms, and taps in that window
            // are ignored.
            val timer: CountDownTimer = object : CountDownTimer(200, 1000) {
                override fun onTick(millisUntilFinished: Long) {}
                override fun onFinish() {
                    //Allow clicks
                    view.isEnabled = true
                }
            }
            timer.start()
        } catch (e: java.lang.Exception) {
            Application.firebaseCrashlytics.recordException(e)
        }
    }
    //endregion
}
