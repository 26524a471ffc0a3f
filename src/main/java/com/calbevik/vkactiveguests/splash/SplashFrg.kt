/*
 * Runs the splash screen while the host activity works through its startup tasks, reacting to each
 * finished task. The activity's task-info LiveData feeds handleTaskInfo: an expected result
 * advances the sequence through the view model or the activity, and any other result reveals the
 * report button of whichever layout is showing. The view model's LiveData choose between the intro
 * fragment and a login check, pick the pro or default layout to fade in, and trigger the switch to
 * the guests screen. onAttach must set prepareActivity first, since every later callback reads it.
 */
package com.calbevik.vkactiveguests.splash

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.calbevik.vkactiveguests.Application
import com.calbevik.vkactiveguests.PrepareActivity
import com.calbevik.vkactiveguests.databinding.FragmentSplashBinding
import com.calbevik.vkactiveguests.model.AppTaskInfo
import com.calbevik.vkactiveguests.model.AppUserInfo
import com.calbevik.vkactiveguests.model.Enums.AppTaskName
import com.calbevik.vkactiveguests.model.RestrictInfo
import java.util.HashMap

@Suppress("DEPRECATION")
class SplashFrg : Fragment() {

    private lateinit var prepareActivity: PrepareActivity
    private lateinit var binding: FragmentSplashBinding
    private lateinit var viewModel: SplashViewModel
    private lateinit var viewModelFactory: SplashViewModelFactory

    /**
     * Kept in a field so onDestroyView can pass the same instance to removeObserver; a new lambda
     * would not match and nothing would be removed.
     */
    private val taskInfoObserver = Observer<AppTaskInfo> { appTaskInfo -> handleTaskInfo(appTaskInfo) }
    /**
     * Non-null only while subscribed. onDestroyView sets it back to null, so the next onResume
     * subscribes again once the view has been recreated.
     */
    private var taskInfoChanged: LiveData<AppTaskInfo>? = null

    override fun onAttach(context: Context) {
        try {
            super.onAttach(context)
            // If the host is not a PrepareActivity, the cast throws and prepareActivity stays
            // uninitialized. Each later access then throws, and the catch block around it records
            // the exception.
            prepareActivity = context as PrepareActivity
        } catch (ex: Exception) {
            Application.firebaseCrashlytics.recordException(ex)
        }
    }

    override fun onResume() {
        try {
            super.onResume()
            // Subscribe only once. onResume runs on every return to the foreground, and the
            // activity is the lifecycle owner, so this observer stays attached until this
            // fragment's view is destroyed, where it is removed.
            if (taskInfoChanged == null) {
                taskInfoChanged = prepareActivity.getTaskInfoForObserve()
                taskInfoChanged!!.observe(prepareActivity as LifecycleOwner, taskInfoObserver)
            }
        } catch (ex: Exception) {
            Application.firebaseCrashlytics.recordException(ex)
        }
    }

    override fun onDestroyView() {
        try {
            // The observer is detached before super.onDestroyView(), while both the field and the
            // observer are still in place.
            taskInfoChanged?.removeObserver(taskInfoObserver)
            taskInfoChanged = null
            super.onDestroyView()
        } catch (ex: Exception) {
            Application.firebaseCrashlytics.recordException(ex)
        }
    }

    private fun handleTaskInfo(appTaskInfo: AppTaskInfo) {
        try {
            when (appTaskInfo.getAppTaskName()) {
                AppTaskName.GetUserInfoDone -> {
                    // Any payload that is not an AppUserInfo shows the default report button and
                    // fades in the default layout. Nothing is known about pro status at that
                    // point.
                    if (appTaskInfo.getData() is AppUserInfo) {
                        // Before the intro is done nothing happens here; the introDone observer
                        // sends the user to the intro fragment instead.
                        if (prepareActivity.getCso().introDone)
                            viewModel.checkProState()
                    } else {
                        binding.startScreenDefault.defaultStartScreenReportBtn.visibility = View.VISIBLE
                        startAlphaAnimation(false)
                    }
                }
                AppTaskName.GetUserSignDone -> {
                    // A HashMap payload lets the sequence continue silently. Any other payload
                    // shows the report button of the layout that matches the user's current pro
                    // flag.
                    if (appTaskInfo.getData() !is java.util.HashMap<*, *>) {
                        if (prepareActivity.getAppUserInfo().hasPro) {
                            binding.startScreenPro.startScreenProReportBtn.visibility = View.VISIBLE
                        } else
                            binding.startScreenDefault.defaultStartScreenReportBtn.visibility = View.VISIBLE
                    }
                }
                AppTaskName.GetRestrictionsDone -> {
                    when (appTaskInfo.getData()) {
                        is RestrictInfo -> {
                            if (prepareActivity.getCso().introDone) {
                                // This reads the activity's static restrictInfo, not the received
                                // payload. Only when both values equal 1 is a balance fetch
                                // scheduled. Otherwise the like features are adjusted and the
                                // guests timer starts directly.
                                if ((PrepareActivity.restrictInfo.getFollowOpened() == 1) && (PrepareActivity.restrictInfo.getLikeOpened() == 1))
                                    prepareActivity.scheduleTask(AppTaskName.GetBalanceFromServer, null)
                                else {
                                    prepareActivity.showOrHideLikeFeatures()
                                    viewModel.startTimerToShowGuests()
                                }
                            }
                        }
                        else -> {
                            if (prepareActivity.getAppUserInfo().hasPro) {
                                binding.startScreenPro.startScreenProReportBtn.visibility = View.VISIBLE
                            } else
                                binding.startScreenDefault.defaultStartScreenReportBtn.visibility = View.VISIBLE
                        }
                    }
                }
                AppTaskName.GetBalanceFromServerDone -> {
                    when (appTaskInfo.getData()) {
                        is HashMap<*, *> -> {
                            if (prepareActivity.getCso().introDone)
                                viewModel.startTimerToShowGuests()
                        }
                        else -> {
                            if (prepareActivity.getAppUserInfo().hasPro) {
                                binding.startScreenPro.startScreenProReportBtn.visibility = View.VISIBLE
                            } else
                                binding.startScreenDefault.defaultStartScreenReportBtn.visibility = View.VISIBLE
                        }
                    }
                }
                else -> {}
            }
        } catch (ex: Exception) {
            Application.firebaseCrashlytics.recordException(ex)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        try
        {
            binding = FragmentSplashBinding.inflate(inflater)
            viewModelFactory =
                SplashViewModelFactory(requireNotNull(activity).application, prepareActivity)
            // The view model is scoped to this fragment. The factory is used only when no instance
            // exists yet, so the existing model is reused after a configuration change.
            viewModel = ViewModelProvider(this, viewModelFactory).get(SplashViewModel::class.java)
            binding.lifecycleOwner = this
            binding.viewModel = viewModel
            // false opens the intro fragment by its tag string; true continues with the VK login
            // check.
            viewModel.introDone.observe(viewLifecycleOwner, { value ->
                if (!value)
                    prepareActivity.commitFragment("introWelcomeFrg")
                else
                    viewModel.checkVkLoginState()
            })
            viewModel.hasPro.observe(viewLifecycleOwner, { value ->
                startAlphaAnimation(value)
            })
            viewModel.showGuests.observe(viewLifecycleOwner, { value ->
                if (value) {
                    // The flag is cleared before navigating. LiveData re-delivers its latest value
                    // to each new observer, so a value left true would navigate again after the
                    // view is recreated.
                    viewModel.resetShowGuests()
                    prepareToShowGuests()
                }
            })
        } catch (ex: Exception) {
            Application.firebaseCrashlytics.recordException(ex)
        }
        return binding.root
    }

    /**
     * Picks the pro or default set of three layouts. Each one starts fully transparent and fades
     * to opaque over 400 ms.
     */
    private fun startAlphaAnimation(hasPro: Boolean) {
        try {
            val appNameLyt: LinearLayout
            val progressLyt: LinearLayout
            val reportLyt: LinearLayout
            when (hasPro) {
                true -> {
                    appNameLyt = binding.startScreenPro.proStartScreenAppNameLyt
                    progressLyt = binding.startScreenPro.proStartScreenProgressLyt
                    reportLyt = binding.startScreenPro.startScreenProReportLyt
                }
                else -> {
                    appNameLyt = binding.startScreenDefault.defaultStartScreenAppNameLyt
                    progressLyt = binding.startScreenDefault.defaultStartScreenProgressLyt
                    reportLyt = binding.startScreenDefault.defaultStartScreenReportLyt
                }
            }
            with(appNameLyt) {
                alpha = 0f
                // Clearing the listener stops a listener left on this view's animator by an
                // earlier animation from firing at the end of this one.
                animate()?.alpha(1f)?.setDuration(400)?.setListener(null)
            }
            with(progressLyt) {
                alpha = 0f
                animate()?.alpha(1f)?.setDuration(400)?.setListener(null)
            }
            with(reportLyt) {
                alpha = 0f
                animate()?.alpha(1f)?.setDuration(400)?.setListener(null)
            }
        } catch (ex: Exception) {
            Application.firebaseCrashlytics.recordException(ex)
        }
    }

    private fun prepareToShowGuests() {
        try {
            // The splash content is hidden before the activity shows the guests fragment, so it
            // does not stay visible behind the new screen.
            binding.splashMainContainer.visibility = View.GONE
            prepareActivity.showGuestsFrg()
        } catch (ex: Exception) {
            Application.firebaseCrashlytics.recordException(ex)
        }
    }
}
