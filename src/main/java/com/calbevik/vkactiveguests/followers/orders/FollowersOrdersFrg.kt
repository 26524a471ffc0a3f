/*
 * Shows the user's follower orders in a pull-to-refresh list and reacts to task results that the
 * host PrepareActivity publishes through its taskInfoForObserve LiveData. getFollowerOrders
 * schedules a GetFollowersOrders task, and the matching GetFollowersOrdersDone event hands the
 * order list to FollowersOrdersViewModel. The view model then raises ordersPrepared, and the view
 * filters the list by the "only actives" checkbox. Delete, pause, resume and relaunch actions
 * start from list clicks, go through the view model, and come back here as task events that
 * usually trigger a reload.
 */
package com.calbevik.vkactiveguests.followers.orders

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.calbevik.vkactiveguests.Application
import com.calbevik.vkactiveguests.PrepareActivity
import com.calbevik.vkactiveguests.R
import com.calbevik.vkactiveguests.databinding.FragmentFollowersOrdersBinding
import com.calbevik.vkactiveguests.model.AppTaskInfo
import com.calbevik.vkactiveguests.model.Enums.AppTaskName
import com.calbevik.vkactiveguests.model.FollowerOrderInfo
import java.util.ArrayList

class FollowersOrdersFrg : Fragment(), CompoundButton.OnCheckedChangeListener {

    private lateinit var binding: FragmentFollowersOrdersBinding
    private lateinit var viewModel: FollowersOrdersViewModel
    private lateinit var viewModelFactory: FollowersOrdersModelFactory
    /**
     * Holds the activity's task LiveData once it is subscribed; it stays null until the first
     * onResume.
     */
    private var taskInfoChanged: LiveData<AppTaskInfo>? = null

    /**
     * Is false from the moment a load is scheduled until its GetFollowersOrdersDone result
     * arrives; swipe refresh and checkbox filtering are ignored while it is false.
     */
    private var getOrdersDone = false;

    private lateinit var context: PrepareActivity

    override fun onAttach(context: Context) {
        try {
            super.onAttach(context)
            // The host must be a PrepareActivity; any other host makes this cast throw, and the
            // exception is only recorded.
            this.context = context as PrepareActivity
        } catch (e: Exception) {
            Application.firebaseCrashlytics.recordException(e)
        }
    }

    override fun onResume() {
        try {
            super.onResume()

            // The null check subscribes the observer only once, however often the fragment
            // resumes.
            if (taskInfoChanged == null) {
                taskInfoChanged = context.taskInfoForObserve
                // The activity is the lifecycle owner here, so the subscription follows the
                // activity's lifecycle rather than the fragment's view; onDestroy removes it
                // explicitly.
                taskInfoChanged!!.observe(context, taskInfoObserver)
            }

        }catch (e:Exception){
            Application.firebaseCrashlytics.recordException(e)
        }
    }

    override fun onDestroy() {
        try {
            super.onDestroy()
            taskInfoChanged!!.removeObserver(taskInfoObserver)
        }catch (e:Exception){
            Application.firebaseCrashlytics.recordException(e)
        }
    }

    /**
     * Dispatches on the task name; every handled branch returns, and names not listed fall through
     * to the empty else.
     */
    private val taskInfoObserver: Observer<AppTaskInfo> = Observer { appTaskInfo ->
        try {
            when (appTaskInfo.appTaskName) {
                AppTaskName.GetFollowersOrdersDone-> {
                    binding.followersOrdersRefresh.isRefreshing = false
                    getOrdersDone = true
                    // Only an ArrayList payload counts as a result; any other payload, including
                    // null, goes to showHideEmptyView instead.
                    if (appTaskInfo.data is java.util.ArrayList<*>) {
                        val orders = appTaskInfo.data as ArrayList<FollowerOrderInfo>
                        viewModel.prepareToShowOrders(orders)
                        return@Observer
                    }
                    viewModel.showHideEmptyView()
                    return@Observer
                }


                AppTaskName.RefreshFollowerOrders -> {
                    getFollowerOrders()
                    return@Observer
                }
                AppTaskName.DeleteOrderFollowerDone -> {
                    context.appMethods.dismissProgressDialog()
                    // An Int payload marks the operation as done on the server side, and only then
                    // is the list reloaded; the progress dialog is closed either way.
                    if (appTaskInfo.data is Int) {
                        getFollowerOrders()
                    }
                    return@Observer
                }
                AppTaskName.PauseFollowerOrderDone, AppTaskName.ResumeFollowerOrderDone -> {
                    context.appMethods.dismissProgressDialog()
                    if (appTaskInfo.data is Int) {
                        getFollowerOrders()
                    }
                    return@Observer
                }
                AppTaskName.GetUserInfoForFollowerOrderResumeDone -> {
                    // With a FollowerOrderInfo payload the view model continues the resume flow,
                    // and the dialog is left open for it; otherwise the dialog is closed here
                    // because nothing further follows.
                    if (appTaskInfo.data is FollowerOrderInfo) {
                        val order = appTaskInfo.data as FollowerOrderInfo
                        viewModel.prepareToResumeOrder(order)
                        return@Observer
                    }
                    context.appMethods.dismissProgressDialog()
                    return@Observer
                }
                AppTaskName.GetUserInfoForFollowerOrderRelaunchDone -> {
                    if (appTaskInfo.data is FollowerOrderInfo) {
                        val order = appTaskInfo.data as FollowerOrderInfo
                        viewModel.prepareToRelaunchOrder(order)
                        return@Observer
                    }
                    context.appMethods.dismissProgressDialog()
                    return@Observer
                }
                AppTaskName.MakeLikeOrderDone -> {
                    context.appMethods.dismissProgressDialog()
                    // The payload array is read positionally: index 0 is the sender tag, index 1
                    // the value shown in the message, and index 3 the new gold balance as an Int.
                    // Index 2 is not read.
                    if (appTaskInfo.data is Array<*>) {
                        val data = appTaskInfo.data as Array<Any>
                        val sender = data[0] as String
                        // Orders placed from other screens publish the same task name, so only
                        // results tagged "followersOrdersFrg" update the balance and reload here.
                        if (sender == "followersOrdersFrg") {
                            val link = data[1] as String
                            val goldsBalance = data[3] as Int
                            PrepareActivity.goldsCount = goldsBalance
                            context.refreshBalanceLocaly()

                            context.appMethods.showMessageDialog("Мои гости",
                                    "Ваш заказ на $link подписчиков успешно принят.")

                            getFollowerOrders()
                            return@Observer
                        }
                    }
                    return@Observer
                }
                else -> {}
            }
        }catch (e: Exception){
            Application.firebaseCrashlytics.recordException(e)
        }

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        try {
            // Binding, view model and listeners are created only on the first call; a recreated
            // view reuses the same binding.
            if (!::binding.isInitialized) {
                binding = FragmentFollowersOrdersBinding.inflate(inflater)
                // The factory receives both the Application and the PrepareActivity, so the view
                // model can reach activity-level helpers.
                viewModelFactory = FollowersOrdersModelFactory(requireNotNull(activity).application!!, context)
                viewModel = ViewModelProvider(this, viewModelFactory).get(FollowersOrdersViewModel::class.java)

                // Указывается lifecycleOwner, чтобы observer'ы LiveData работали.
                binding.lifecycleOwner = this

                binding.viewModel = viewModel

                // A swipe made while a load is still pending does not schedule a second request.
                binding.followersOrdersRefresh.setOnRefreshListener {
                    if (getOrdersDone)
                        getFollowerOrders()
                }

                binding.followersOrdersShowOnlyActives.setOnCheckedChangeListener(this)

                // Each click payload starts with a sender tag, and the whole array is passed on to
                // the view model; tags other than the two checked here are ignored.
                binding.followersOrdersRecyclerView.adapter = FollowerOrdersRva(FollowerOrdersRva.OnClickListener { data ->
                    val sender = data[0] as String
                    if (sender == "order_delete") {
                        viewModel.prepareToDeleteOrder(data)
                    } else if (sender == "order_change_state"){
                        viewModel.prepareToChangeOrderState(data)
                    }
                })

                // The view model asks for the spinner through refresh; the flag is reset first so
                // the same value is not handled again.
                viewModel.refresh.observe(viewLifecycleOwner, Observer { refresh ->
                    if (refresh) {
                        viewModel.resetRefresh()
                        binding.followersOrdersRefresh.setColorSchemeResources(R.color.blue)
                        binding.followersOrdersRefresh.isRefreshing = true

                    }
                })
            }

            // This observer is attached on every onCreateView call, outside the one-time block, so
            // each new view lifecycle gets its own subscription.
            viewModel.ordersPrepared.observe(viewLifecycleOwner, Observer { prepared ->
                if (prepared) {
                    viewModel.resetOrdersPrepared()

                    // The checkbox state is read when the data arrives, so a new list always
                    // respects the current filter.
                    val showOnlyActives = binding.followersOrdersShowOnlyActives.isChecked
                    viewModel.showOrders(showOnlyActives)
                }
            })
        }catch (e: Exception){
            Application.firebaseCrashlytics.recordException(e)
        }
        return binding.root
    }

    /**
     * Clears the done flag and shows the spinner before scheduling the task; the result comes back
     * through taskInfoObserver as GetFollowersOrdersDone.
     */
    private fun getFollowerOrders() {
        try {
            getOrdersDone = false
            binding.followersOrdersRefresh.isRefreshing = true
            context.scheduleTask(AppTaskName.GetFollowersOrders, null)
        }catch (e: Exception){
            Application.firebaseCrashlytics.recordException(e)
        }
    }

    fun scrollToTop() {
        try {
            val lm: LinearLayoutManager = binding.followersOrdersRecyclerView.layoutManager as LinearLayoutManager
            // Long distances are cut before animating: with the first visible item at 150, the
            // list jumps to 20 and then smooth-scrolls only the last 20 items; at 15 it animates
            // straight to 0.
            if (lm.findFirstVisibleItemPosition() > 20) {
                binding.followersOrdersRecyclerView.scrollToPosition(20)
            }
            binding.followersOrdersRecyclerView.smoothScrollToPosition(0)
        }catch (e: Exception){
            Application.firebaseCrashlytics.recordException(e)
        }
    }

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        try {
            // Before the first load has finished there is no list to filter, so toggling the
            // checkbox does nothing.
            if (!getOrdersDone)
                return

            val showOnlyActives = binding.followersOrdersShowOnlyActives.isChecked
            viewModel.showOrders(showOnlyActives)
        }catch (e: Exception){
            Application.firebaseCrashlytics.recordException(e)
        }
    }
}
