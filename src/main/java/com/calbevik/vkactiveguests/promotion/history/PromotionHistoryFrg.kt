package com.calbevik.vkactiveguests.promotion.history

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.calbevik.vkactiveguests.Application.Companion.firebaseCrashlytics
import com.calbevik.vkactiveguests.PrepareActivity.Companion.mainActivity
import com.calbevik.vkactiveguests.R
import com.calbevik.vkactiveguests.databinding.FragmentPromotionHistoryBinding
import com.calbevik.vkactiveguests.model.AppTaskInfo
import com.calbevik.vkactiveguests.model.Enums
import com.calbevik.vkactiveguests.model.PromoteFriendInfo
import com.calbevik.vkactiveguests.model.PromotionHistoryInfo
import com.calbevik.vkactiveguests.promotion.history.edit_order.PromotionEditOrderFrg

/**
 * Promotion tab "Мои заказы": the user's promotion orders, all or only the running ones. An order
 * can be paused, resumed or relaunched, or opened for editing.
 */
class PromotionHistoryFrg : Fragment() {

    private lateinit var binding: FragmentPromotionHistoryBinding
    private lateinit var viewModel: PromotionHistoryViewModel
    private lateinit var promotionHistoryRva: PromotionHistoryRva
    private var taskInfoChanged: LiveData<AppTaskInfo>? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        try {
            // The binding is kept across view recreation, so setup, observers and the first load
            // run once per fragment.
            if (!this::binding.isInitialized) {
                binding = FragmentPromotionHistoryBinding.inflate(inflater)
                viewModel = ViewModelProvider(
                    this, PromotionHistoryModelFactory(requireNotNull(activity).application, mainActivity)
                )[PromotionHistoryViewModel::class.java]

                promotionHistoryRva = PromotionHistoryRva(ArrayList(), object : PromotionHistoryRva.OnItemClickListener {
                    override fun onItemClick(objects: Array<Any>) {
                        onOrderClicked(objects)
                    }
                })
                binding.promotionHistoryRecyclerView.adapter = promotionHistoryRva

                binding.promotionHistoryRefresh.setColorSchemeResources(R.color.blue)
                // Pull to refresh requests the whole list again.
                binding.promotionHistoryRefresh.setOnRefreshListener { getPromotionHistory() }
                binding.promotionHistoryShowOnlyActives.setOnCheckedChangeListener { _, isChecked: Boolean ->
                    viewModel.setPromotionHistory(isChecked)
                }
                // The promotion notification setting (the view model fetches it): 1 on, 0 off.
                binding.promotionHistoryNotify.setOnClickListener {
                    mainActivity.scheduleTask(Enums.AppTaskName.SetPromotionNotifyState, if (binding.promotionHistoryNotify.isChecked) 1 else 0)
                }

                // These flags are one-shot. Each is reset before acting, so a value delivered
                // again does nothing twice.
                viewModel.promotionHistoryListReady.observe(this) { ready ->
                    if (ready == true) {
                        viewModel.resetListReady()
                        // The filter follows the checkbox, so a reload keeps the user's choice.
                        viewModel.setPromotionHistory(binding.promotionHistoryShowOnlyActives.isChecked)
                    }
                }
                viewModel.promotionHistoryList.observe(this) { list ->
                    promotionHistoryRva.values = list
                    // The whole list is replaced, so every row is redrawn.
                    promotionHistoryRva.notifyDataSetChanged()
                }
                viewModel.hideRefresh.observe(this) { hide ->
                    if (hide == true) {
                        viewModel.resetRefresh()
                        binding.promotionHistoryRefresh.isRefreshing = false
                    }
                }
                viewModel.promotionOrderRelaunch.observe(this) { promoPackage ->
                    if (promoPackage != null) {
                        // The flag is cleared before buying, so a value delivered again can't buy
                        // the same package twice.
                        viewModel.resetPromotionOrderRelaunch()
                        mainActivity.scheduleTask(Enums.AppTaskName.DoPurchasePromoPack, promoPackage)
                    }
                }
                // This is the first load. Later loads come from refresh or from task events.
                getPromotionHistory()
            }
        } catch (e: Exception) {
            firebaseCrashlytics.recordException(e)
        }
        return binding.root
    }

    /**
     * Receives every app task. Only the promotion history tasks are acted on.
     */
    private val taskInfoObserver = Observer<AppTaskInfo> { taskInfo ->
        try {
            when (taskInfo.appTaskName) {
                Enums.AppTaskName.GetPromotionHistoryDone -> {
                    // Anything but a list stops the spinner here. Otherwise it runs until
                    // hideRefresh.
                    if (taskInfo.data is ArrayList<*>) {
                        // Adds the places and the promoted users' names, then lists the orders.
                        @Suppress("UNCHECKED_CAST")
                        viewModel.getCitiesInfo(taskInfo.data as ArrayList<PromotionHistoryInfo>)
                    } else binding.promotionHistoryRefresh.isRefreshing = false
                }
                Enums.AppTaskName.GetPromotionHistoryFriendInfoDone -> {
                    if (taskInfo.data is ArrayList<*>) {
                        @Suppress("UNCHECKED_CAST")
                        viewModel.addPromoteFriendInfo(taskInfo.data as ArrayList<PromoteFriendInfo>)
                    } else binding.promotionHistoryRefresh.isRefreshing = false
                }
                Enums.AppTaskName.PromotionOrderPaused,
                Enums.AppTaskName.PromotionOrderResumed -> {
                    // The dialog opened in onOrderClicked is closed whatever the outcome.
                    mainActivity.appMethods.dismissProgressDialog()
                    // [order, position] with the order's new status; null when it did not change.
                    if (taskInfo.data is Array<*>) {
                        // Only the row at the position in element 1 is redrawn.
                        promotionHistoryRva.notifyItemChanged((taskInfo.data as Array<*>)[1] as Int)
                    } else mainActivity.appMethods.showToast("Пожалуйста попробуйте снова. Что то пошло не так.")
                }
                // A non-Int is ignored. 1 checks the switch and any other number unchecks it.
                Enums.AppTaskName.GetPromotionNotifyStateDone ->
                    (taskInfo.data as? Int)?.let { binding.promotionHistoryNotify.isChecked = it == 1 }
                // A relaunch is priced by the calculator, then bought (promotionOrderRelaunch).
                Enums.AppTaskName.PromotionOrderReLunchPrepare -> viewModel.calcPrShows(taskInfo.data as PromotionHistoryInfo)
                // These reload the whole list.
                Enums.AppTaskName.RefreshPromotionHistory, Enums.AppTaskName.PromotionOrderReLunchDone,
                Enums.AppTaskName.AddPromotionContinueDone -> getPromotionHistory()
                else -> {}
            }
        } catch (e: Exception) {
            firebaseCrashlytics.recordException(e)
        }
    }

    override fun onResume() {
        try {
            super.onResume()
            // The observer lives on the activity's lifecycle, so it is registered once.
            if (taskInfoChanged == null) {
                taskInfoChanged = mainActivity.taskInfoForObserve
                // The owner is mainActivity, so events still arrive while this fragment is
                // stopped. onDestroy removes the observer.
                taskInfoChanged!!.observe(mainActivity, taskInfoObserver)
            }
        } catch (e: Exception) {
            firebaseCrashlytics.recordException(e)
        }
    }

    override fun onDestroy() {
        try {
            super.onDestroy()
            // Without this, the activity-owned LiveData would keep delivering to this fragment
            // after it is destroyed.
            taskInfoChanged?.removeObserver(taskInfoObserver)
            taskInfoChanged = null
        } catch (e: Exception) {
            firebaseCrashlytics.recordException(e)
        }
    }

    private fun getPromotionHistory() {
        try {
            // The spinner shows before the request. A task event or hideRefresh turns it off.
            binding.promotionHistoryRefresh.isRefreshing = true
            mainActivity.dal.gsw.getPromotionHistory()
        } catch (e: Exception) {
            firebaseCrashlytics.recordException(e)
            // If the request can't start, the spinner stops here.
            binding.promotionHistoryRefresh.isRefreshing = false
        }
    }

    /**
     * "change_promotion" is [action, order, position]; "edit_promotion" is [action, order].
     */
    private fun onOrderClicked(objects: Array<Any>) {
        try {
            // Element 1 is the order in both forms. A wrong shape throws and is only recorded.
            val info = objects[1] as PromotionHistoryInfo
            when (objects[0]) {
                "edit_promotion" -> mainActivity.commitFragment(PromotionEditOrderFrg(info))
                // Pause, resume, relaunch (bought again) or finish an unpaid order: PromotionScheduler decides.
                "change_promotion" -> {
                    mainActivity.appMethods.showProgressDialog()
                    // The position goes with the order, so the result can redraw just that row.
                    mainActivity.scheduleTask(Enums.AppTaskName.ChangePromotionState, info, objects[2] as Int)
                }
            }
        } catch (e: Exception) {
            firebaseCrashlytics.recordException(e)
        }
    }

    fun scrollToTop() {
        try {
            val lm = binding.promotionHistoryRecyclerView.layoutManager as LinearLayoutManager
            // From far down, the list jumps to row 20 first, so the smooth scroll to 0 covers at
            // most 20 rows.
            if (lm.findFirstVisibleItemPosition() > 20) {
                binding.promotionHistoryRecyclerView.scrollToPosition(20)
            }
            binding.promotionHistoryRecyclerView.smoothScrollToPosition(0)
        } catch (e: Exception) {
            firebaseCrashlytics.recordException(e)
        }
    }
}
