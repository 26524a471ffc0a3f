/*
 * Runs an intro screen that walks the user through a fixed series of scan rows, each shown as a
 * spinner that is later swapped for a done image while the next row's label turns black. Progress
 * starts from the host PrepareActivity's task LiveData: loaded user info shows the avatar and
 * starts the page-info row, restriction and balance results lead to setPageInfo, and
 * GetProAccountInfoFromWebIntroDone starts the post row. From there, ScanViewModel's boolean
 * LiveData flags chain the rows (post, history, photo, friends, notification) until the activity
 * commits the completed fragment. Each method's work sits in a try block that records exceptions
 * to Crashlytics instead of rethrowing.
 */
package com.calbevik.vkactiveguests.intro.scan

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import com.calbevik.vkactiveguests.Application
import com.calbevik.vkactiveguests.PrepareActivity
import com.calbevik.vkactiveguests.R
import com.calbevik.vkactiveguests.databinding.FragmentIntroScanBinding
import com.calbevik.vkactiveguests.model.AppTaskInfo
import com.calbevik.vkactiveguests.model.AppUserInfo
import com.calbevik.vkactiveguests.model.Enums
import com.google.android.material.snackbar.Snackbar

class IntroScanFrg : Fragment() {

    private lateinit var viewModel: ScanViewModel
    private lateinit var viewModelFactory: ScanViewModelFactory
    private lateinit var binding: FragmentIntroScanBinding
    /**
     * Host activity set in onAttach; the fragment reads its shared state (taskInfoForObserve,
     * appUserInfo) and calls scheduleTask and commitFragment on it.
     */
    private lateinit var context: PrepareActivity
    /**
     * Acts as a once-only guard: while it is null, onResume registers the observer and requests
     * user info, and later resumes skip both.
     */
    private var taskInfoChanged: LiveData<AppTaskInfo>? = null

    override fun onAttach(context: Context) {
        try {
            super.onAttach(context)
            // The cast requires the host to be a PrepareActivity; any other host makes it throw,
            // the exception is recorded and the field stays unset.
            this.context = (context as PrepareActivity)
        } catch (e: Exception) {
            Application.firebaseCrashlytics.recordException(e)
        }
    }

    override fun onResume() {
        try {
            super.onResume()
            if (taskInfoChanged == null) {
                taskInfoChanged = context.taskInfoForObserve
                // The activity, not the fragment, is the lifecycle owner here, so this observer
                // stays attached for as long as the activity is alive.
                taskInfoChanged!!.observe(context, taskInfoObserver)
                // The user info step begins here; taskInfoObserver reacts when the task LiveData
                // reports GetUserInfoIntroDone.
                viewModel.getUserInfo()
            }
        } catch (e: Exception) {
            Application.firebaseCrashlytics.recordException(e)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        try {
            // The binding, factory and view model are built once per fragment instance, so a
            // recreated view reuses the first binding and its root.
            if (!::binding.isInitialized) {
                binding = FragmentIntroScanBinding.inflate(inflater)
                viewModelFactory = ScanViewModelFactory(requireNotNull(activity).application, context)
                viewModel = ViewModelProvider(this, viewModelFactory)
                    .get(ScanViewModel::class.java)
                // The binding is tied to the fragment's lifecycle, while the flag observers below
                // use viewLifecycleOwner, which drops them when the view is destroyed.
                binding.lifecycleOwner = this
            }
            // Each finished scan step starts the next one
            viewModel.startPostAnim.observe(viewLifecycleOwner, {
                if (it)
                    startPostAnim()
            })
            viewModel.endPostAnim.observe(viewLifecycleOwner, {
                if (it)
                    startHistoryAnim()
            })
            viewModel.endHistoryAnim.observe(viewLifecycleOwner, {
                if (it)
                    startPhotoAnim()
            })
            viewModel.endPhotoAnim.observe(viewLifecycleOwner, {
                if (it)
                    startFriendAnim()
            })
            viewModel.endFriendAnim.observe(viewLifecycleOwner, {
                if (it)
                    startNotificationAnim()
            })
            viewModel.endNotificationAnim.observe(viewLifecycleOwner, {
                if (it)
                    moveNext()
            })

        } catch (e: Exception) {
            Application.firebaseCrashlytics.recordException(e)
        }
        return binding.root
    }

    /**
     * Dispatches on the activity's task name. Any name not matched below is ignored.
     */
    private val taskInfoObserver = Observer<AppTaskInfo> {
        try {
            when (it.appTaskName) {
                Enums.AppTaskName.GetUserInfoIntroDone -> {
                    // The payload type is checked, but the photo comes from the activity's
                    // appUserInfo rather than from it.data.
                    if (it.data is AppUserInfo)
                        setUserPhoto(context.appUserInfo)
                }
                Enums.AppTaskName.GetRestrictionsIntroDone -> {
                    // When both restriction flags equal 1, a balance fetch is scheduled first, and
                    // its GetBalanceFromServerDone result leads to setPageInfo. Otherwise
                    // setPageInfo runs at once, so it is reached on both paths.
                    if (PrepareActivity.restrictInfo.followOpened == 1 && PrepareActivity.restrictInfo.likeOpened == 1)
                        context.scheduleTask(Enums.AppTaskName.GetBalanceFromServer, null)
                    else
                        viewModel.setPageInfo()
                }
                Enums.AppTaskName.GetBalanceFromServerDone -> {
                    viewModel.setPageInfo()
                }
                Enums.AppTaskName.GetProAccountInfoFromWebIntroDone -> {
                    startPostAnim()
                }
                else -> {
                }
            }
        } catch (e: Exception) {
            Application.firebaseCrashlytics.recordException(e)
        }
    }

    private fun setUserPhoto(it: AppUserInfo) {
        try {
            val glide = Glide
                .with(context)
                .load(it.avatarUrl)
            // The avatar URL loads into the user photo view, then the server-info row switches
            // from spinner to done image.
            glide.into(binding.profileScanUserPhoto)

            binding.profileScanServerInfoProgress.visibility = View.GONE
            binding.profileScanServerInfoImg.visibility = View.VISIBLE

            showSnackbar()

            // Marks the page-info row as active and asks the view model for page info.
            startPageInfoAnim()
        } catch (e: Exception) {
            Application.firebaseCrashlytics.recordException(e)
        }
    }

    private fun showSnackbar() {
        try {

            val snackbar: Snackbar =
                Snackbar.make(
                    context.findViewById(android.R.id.content),
                    "Вы успешно авторизовались!",
                    Snackbar.LENGTH_SHORT
                )

            val view = snackbar.view
            // Styles the snackbar with the app's background and text colors and centers its fixed
            // success message.
            view.setBackgroundColor(context.resources.getColor(R.color.snack_bar_bck))

            // The text view is found by the Material library's snackbar_text id inside the
            // snackbar layout.
            val textView = view.findViewById<TextView>(R.id.snackbar_text)
            textView.setTextColor(context.resources.getColor(R.color.snack_bar_txt))
            textView.textAlignment = View.TEXT_ALIGNMENT_CENTER

            snackbar.show()
        } catch (e: Exception) {
            Application.firebaseCrashlytics.recordException(e)
        }
    }

    private fun startPageInfoAnim() {
        try {
            binding.profileScanPageInfoProgress.visibility = View.VISIBLE
            binding.profileScanPageInfoTxt.setTextColor(context.resources.getColor(R.color.intro_black))
            viewModel.getPageInfo()
        } catch (e: Exception) {
            Application.firebaseCrashlytics.recordException(e)
        }
    }


    /**
     * Every step method follows one pattern. It hides the previous row's spinner, shows that row's
     * done image, shows this row's spinner with black text, and then starts a view model timer.
     * That timer's end flag triggers the next method: post, then history, photo, friends,
     * notification, and finally moveNext.
     */
    private fun startPostAnim() {
        try {
            binding.profileScanPageInfoProgress.visibility = View.GONE
            binding.profileScanPageInfoImg.visibility = View.VISIBLE
            binding.profileScanPostsProgress.visibility = View.VISIBLE
            binding.profileScanPostsTxt.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.intro_black
                )
            )
            // Completion of this timer arrives through endPostAnim, which onCreateView maps to
            // startHistoryAnim.
            viewModel.startPostAnimTimer()
        } catch (e: Exception) {
            Application.firebaseCrashlytics.recordException(e)
        }
    }

    private fun startHistoryAnim() {
        try {
            binding.profileScanPostsProgress.visibility = View.GONE
            binding.profileScanPostsImg.visibility = View.VISIBLE
            binding.profileScanHistoryProgress.visibility = View.VISIBLE
            binding.profileScanHistoryTxt.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.intro_black
                )
            )
            // Completion arrives through endHistoryAnim, which leads to startPhotoAnim.
            viewModel.startHistoryAnimTimer()
        } catch (e: Exception) {
            Application.firebaseCrashlytics.recordException(e)
        }
    }

    private fun startPhotoAnim() {
        try {
            binding.profileScanHistoryProgress.visibility = View.GONE
            binding.profileScanHistoryImg.visibility = View.VISIBLE
            binding.profileScanPhotoProgress.visibility = View.VISIBLE
            binding.profileScanPhotoTxt.setTextColor(context.resources.getColor(R.color.intro_black));
            // Completion arrives through endPhotoAnim, which leads to startFriendAnim.
            viewModel.startPhotoAnimTimer()
        } catch (e: Exception) {
            Application.firebaseCrashlytics.recordException(e)
        }
    }

    private fun startFriendAnim() {
        try {
            binding.profileScanPhotoProgress.visibility = View.GONE
            binding.profileScanPhotoImg.visibility = View.VISIBLE
            binding.profileScanFriendsProgress.visibility = View.VISIBLE
            binding.profileScanFriendsTxt.setTextColor(context.resources.getColor(R.color.intro_black))
            // Completion arrives through endFriendAnim, which leads to startNotificationAnim.
            viewModel.startFriendAnimTimer()
        } catch (e: Exception) {
            Application.firebaseCrashlytics.recordException(e)
        }
    }

    private fun startNotificationAnim() {
        try {
            binding.profileScanFriendsProgress.visibility = View.GONE
            binding.profileScanFriendsImg.visibility = View.VISIBLE
            binding.profileScanNotificationProgress.visibility = View.VISIBLE
            binding.profileScanNotificationTxt.setTextColor(context.resources.getColor(R.color.intro_black))
            // Completion arrives through endNotificationAnim, which leads to moveNext.
            viewModel.startNotificationAnimTimer()
        } catch (e: Exception) {
            Application.firebaseCrashlytics.recordException(e)
        }
    }

    /**
     * Final step: it marks the notification row done and asks the activity to switch to the
     * fragment registered under the given tag.
     */
    private fun moveNext() {
        try {
            binding.profileScanNotificationProgress.visibility = View.GONE
            binding.profileScanNotificationImg.visibility = View.VISIBLE
            context.commitFragment("introScanCompletedFrg")
        } catch (e: Exception) {
            Application.firebaseCrashlytics.recordException(e)
        }
    }

}
