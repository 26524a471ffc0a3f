/*
 * Shows the offline screen and waits for the connection to return. Task info from the activity is
 * observed only between onResume and onPause, or until a Connected event calls prepareToBack,
 * which removes the observer and goes back. Retry and report clicks arrive as boolean LiveData
 * from DisconnectedViewModel. The fragment acts on a true value, clears the flag, briefly disables
 * the buttons in both layout variants, then starts a ConnectionChecker or prepares a mail.
 */
package com.calbevik.vkactiveguests.disconnected

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.calbevik.vkactiveguests.Application.Companion.firebaseCrashlytics
import com.calbevik.vkactiveguests.PrepareActivity.Companion.mainActivity
import com.calbevik.vkactiveguests.databinding.FragmentDisconnectedBinding
import com.calbevik.vkactiveguests.model.AppTaskInfo
import com.calbevik.vkactiveguests.model.Enums
import com.calbevik.vkactiveguests.network.ConnectionChecker

class DisconnectedFrg : Fragment() {

    private lateinit var binding: FragmentDisconnectedBinding
    private lateinit var viewModel: DisconnectedViewModel
    private var taskInfoChanged: LiveData<AppTaskInfo>? = null
    private lateinit var viewModelFactory: DisconnectedModelFactory

    /**
     * Connected leaves the screen, Disconnected shows the toast again, and any other task name is
     * ignored.
     */
    private val taskInfoObserver = Observer<AppTaskInfo> {
        try{
            when(it.appTaskName){
                Enums.AppTaskName.Connected -> prepareToBack()
                Enums.AppTaskName.Disconnected -> mainActivity.commonUtility.showToast("Отсутствие интернет связи или Профилактика Сервера.\n Пожалуйста восстановите интернет связь или попробуйте попозже.")
                else -> {}
            }
        }catch (e: Exception){
            firebaseCrashlytics.recordException(e)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        try{
            // The binding and view model are created once per fragment instance, so a recreated
            // view returns the same binding root. The retry and report observers are still added
            // again each time, because viewLifecycleOwner drops them with every destroyed view.
            if(!this::binding.isInitialized){
                binding = FragmentDisconnectedBinding.inflate(inflater)
                viewModelFactory = DisconnectedModelFactory(requireNotNull(activity).application, mainActivity)
                viewModel = ViewModelProvider(this, viewModelFactory).get(DisconnectedViewModel::class.java)
                // With the fragment as lifecycle owner, the layout's binding expressions can
                // observe the view model's LiveData.
                binding.lifecycleOwner = this
                binding.viewModel = viewModel
            }
            viewModel.retry.observe(viewLifecycleOwner, { clickRetry ->
                if (clickRetry){
                    viewModel.disableView(binding.disconnectedDefault.disconnectedRetry)
                    viewModel.disableView(binding.disconnectedPro.disconnectedRetry)
                    // The flag is cleared after acting because LiveData redelivers its last value
                    // to a new observer, and a stale true would repeat the check when the view is
                    // recreated.
                    viewModel.resetRetry()
                    checkConnection()
                }
            })
            viewModel.report.observe(viewLifecycleOwner, { clickReport ->
                if (clickReport){
                    viewModel.disableView(binding.disconnectedDefault.disconnectedReportError)
                    viewModel.disableView(binding.disconnectedPro.disconnectedReportError)
                    viewModel.resetReport()
                    mainActivity.commonUtility.prepareMail()
                }
            })
        }catch (e: Exception){
            firebaseCrashlytics.recordException(e)
        }
        return binding.root
    }

    override fun onResume() {
        try{
            super.onResume()
            mainActivity.commonUtility.dismissProgressDialog()
            // The null check keeps a single registration. The observer is tied to the activity's
            // lifecycle, not the fragment's, so onPause and prepareToBack must remove it
            // explicitly.
            if(taskInfoChanged == null){
                taskInfoChanged = mainActivity.getTaskInfoForObserve()
                taskInfoChanged!!.observe(mainActivity, taskInfoObserver)
            }
            viewModel.checkProState()
            // The banner is hidden only once the ad manager is initialized.
            if(mainActivity.mediaAdMngrInitialized()){
                mainActivity.mediaAdMngr.setBannerVisibility(false)
            }
        }catch (e: Exception){
            firebaseCrashlytics.recordException(e)
        }
    }

    override fun onPause() {
        try{
            super.onPause()
            // The activity-bound observer is removed while the fragment is not resumed. The next
            // onResume adds it again.
            taskInfoChanged?.removeObserver(taskInfoObserver)
            taskInfoChanged = null
        }catch (e: Exception){
            firebaseCrashlytics.recordException(e)
        }
    }

    private fun prepareToBack(){
        try{
            // Removing the observer before going back stops later Connected events from pressing
            // back again.
            taskInfoChanged!!.removeObserver(taskInfoObserver)
            taskInfoChanged = null
            mainActivity.commonUtility.showToast("Интернет связь восстановлен.")
            mainActivity.onBackPressed()
        }catch (e: Exception){
            firebaseCrashlytics.recordException(e)
        }
    }

    private fun checkConnection(){
        try{
            // No result is read here; the screen reacts only when new task info reaches
            // taskInfoObserver.
            ConnectionChecker("google.com", mainActivity).execute()
        }catch (e: Exception){
            firebaseCrashlytics.recordException(e)
        }
    }
}
