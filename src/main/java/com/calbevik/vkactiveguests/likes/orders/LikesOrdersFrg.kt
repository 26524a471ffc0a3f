/*
 * Shows the user's like orders in a filterable, refreshable list and routes their actions through
 * the host PrepareActivity's task system. The fragment schedules GetLikesOrders on the activity
 * and then reacts to AppTaskInfo results arriving on the activity's taskInfoForObserve LiveData. A
 * finished load goes to the view model, which reports back through getOrdersPrepared, and the
 * fragment then calls showOrders with the three filter checkboxes. Delete, pause, resume and
 * new-order results all end by reloading the list. The getOrdersDone flag is shared by the
 * refresh, filter and reload paths so they stay quiet until a load has finished.
 */
package com.calbevik.vkactiveguests.likes.orders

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
import androidx.recyclerview.widget.RecyclerView
import com.calbevik.vkactiveguests.Application
import com.calbevik.vkactiveguests.PrepareActivity
import com.calbevik.vkactiveguests.R
import com.calbevik.vkactiveguests.databinding.FragmentLikesOrdersBinding
import com.calbevik.vkactiveguests.model.AppTaskInfo
import com.calbevik.vkactiveguests.model.Enums
import com.calbevik.vkactiveguests.model.Enums.AppTaskName.*
import com.calbevik.vkactiveguests.model.LikeOrderInfo

/**
 * Also acts as the change listener for the three filter checkboxes, so a toggle of any of them
 * reapplies all filters together.
 */
class LikesOrdersFrg : Fragment(), CompoundButton.OnCheckedChangeListener {
    private lateinit var binding: FragmentLikesOrdersBinding
    private lateinit var viewModelFactory: LikesOrdersModelFactory
    private lateinit var viewModel: LikesOrdersViewModel
    private lateinit var prepareActivity: PrepareActivity
    /**
     * It is false until GetLikesOrdersDone arrives and is set false again by getLikeOrders, so
     * swipe-refresh and filter changes are ignored while a load is pending.
     */
    private var getOrdersDone: Boolean = false
    private lateinit var likeOrdersRva: LikeOrdersRva
    /**
     * It stays null until the first onResume, which marks that the task observer has already been
     * attached.
     */
    private var taskInfoChanged: LiveData<AppTaskInfo>? = null

    override fun onAttach(context: Context){
        try {
            super.onAttach(context)
            // If the host is not a PrepareActivity, the cast throws and the exception is recorded,
            // leaving prepareActivity uninitialised for the later calls that use it.
            prepareActivity = context as PrepareActivity
        }catch (e: Exception){
            Application.firebaseCrashlytics.recordException(e)
        }
    }

    override fun onResume() {
        try {
            super.onResume()
            // The observer is attached with the activity as lifecycle owner, so it outlives this
            // fragment's view; the null check keeps repeated resumes from adding it again.
            if(taskInfoChanged == null) {
                taskInfoChanged = prepareActivity.taskInfoForObserve
                taskInfoChanged!!.observe(prepareActivity, taskInfoObserver)
            }
        }catch (e: Exception){
            Application.firebaseCrashlytics.recordException(e)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        try {
            // The factory and view model are created only on the first inflation; a recreated view
            // reuses the existing viewModel.
            if (!this::binding.isInitialized) {
                viewModelFactory = LikesOrdersModelFactory(requireNotNull(activity).application, prepareActivity)
                viewModel = ViewModelProvider(this,viewModelFactory).get(LikesOrdersViewModel::class.java)
            }

            binding = FragmentLikesOrdersBinding.inflate(inflater)
            binding.lifecycleOwner = this
            binding.viewModel = viewModel

            binding.likesOrdersStatusShowOnlyActives.setOnCheckedChangeListener(this)
            binding.likesOrdersStatusShowOnlyPhotos.setOnCheckedChangeListener(this)
            binding.likesOrdersStatusShowOnlyPosts.setOnCheckedChangeListener(this)

            binding.likesOrdersStatusRefresh.setOnRefreshListener {
                if (getOrdersDone) {
                    getLikeOrders()
                }
            }
            viewModel.getRefresh().observe(viewLifecycleOwner) {
                // Resetting the flag first makes each refresh request one-shot, so a re-delivered
                // true value does not restart the spinner.
                if (it) {
                    viewModel.resetRefresh()
                    binding.likesOrdersStatusRefresh.setColorSchemeResources(R.color.blue)
                    binding.likesOrdersStatusRefresh.isRefreshing = true
                }
            }
            likeOrdersRva = LikeOrdersRva(LikeOrdersRva.OnClickListener { objects ->
                val action = objects[0] as String
                if (action == "order_delete") {
                    viewModel.prepareToDeleteOrder(objects)
                } else if (action == "order_change_state") {
                    viewModel.prepareToChangeOrderState(objects)
                }
            })
            // Any batch of inserted rows scrolls the list back to the top, so a freshly loaded or
            // filtered list starts at its first item.
            likeOrdersRva.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
                override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                    super.onItemRangeInserted(positionStart, itemCount)
                    binding.likesOrdersStatusRecyclerView.smoothScrollToPosition(0)
                }
            })
            binding.likesOrdersStatusRecyclerView.adapter = likeOrdersRva
            // The view model signals that loaded orders are ready; the fragment then supplies the
            // current checkbox states, since only the view can read them.
            viewModel.getOrdersPrepared().observe(viewLifecycleOwner){
                if(it){
                    viewModel.resetOrdersPrepared()
                    val checkedActives = binding.likesOrdersStatusShowOnlyActives.isChecked
                    val checkedPhotos = binding.likesOrdersStatusShowOnlyPhotos.isChecked
                    val checkedPosts = binding.likesOrdersStatusShowOnlyPosts.isChecked
                    viewModel.showOrders(checkedActives,checkedPhotos,checkedPosts)
                }
            }
        }catch (e: Exception){
            Application.firebaseCrashlytics.recordException(e)
        }
        return binding.root
    }

    private val taskInfoObserver = Observer<AppTaskInfo> {
        try {
            when (it.appTaskName) {
                GetLikesOrdersDone -> {
                    binding.likesOrdersStatusRefresh.isRefreshing = false
                    getOrdersDone = true
                    // When the result is not a list, the empty view is shown instead, for example
                    // after a failed load.
                    if(it.data is ArrayList<*>) {
                        val ordersList = it.data as ArrayList<LikeOrderInfo>
                        viewModel.prepareToShowOrders(ordersList)
                    }else{
                        viewModel.showHideEmptyView()
                    }
                }
                DeleteOrderLikeDone -> {
                    prepareActivity.appMethods.dismissProgressDialog()
                    // Only an Int payload triggers a reload; any other payload just closes the
                    // progress dialog.
                    if(it.data is Int){
                        getLikeOrders()
                    }
                }
                RefreshLikeOrders -> {
                    getLikeOrders()
                }
                PauseLikeOrderDone, ResumeLikeOrderDone -> {
                    prepareActivity.appMethods.dismissProgressDialog()
                    if(it.data is Int){
                        getLikeOrders()
                    }
                }
                GetUserInfoForLikeOrderResumeDone -> {
                    // A LikeOrderInfo payload continues the resume; any other payload ends the
                    // flow by closing the dialog.
                    if(it.data is LikeOrderInfo){
                        viewModel.prepareToResumeOrder(it.data as LikeOrderInfo)
                    }else{
                        prepareActivity.appMethods.dismissProgressDialog()
                    }
                }
                GetUserInfoForLikeOrderRelaunchDone -> {
                    if(it.data is LikeOrderInfo){
                        viewModel.prepareToRelaunchOrder(it.data as LikeOrderInfo)
                    }else{
                        prepareActivity.appMethods.dismissProgressDialog()
                    }
                }
                MakeLikeOrderDone -> {
                    prepareActivity.appMethods.dismissProgressDialog()
                    // The payload is expected as [tag, likes count as String, server silver
                    // balance as Int]; the casts throw, and are recorded, if the layout differs.
                    if(it.data is Array<*>) {
                        val dataObjects = it.data as Array<Any>
                        // Orders placed from other screens carry a different tag and are ignored
                        // here, apart from closing the dialog.
                        if(dataObjects[0] as String == "likesOrdersFrg") { // если стоит метка, что заказ выполнен в окне "Свои заказы"
                            val likesCount = dataObjects[1] as String
                            val serversSilversCount = dataObjects[2] as Int
                            // The server balance replaces the static silversCount before the
                            // activity refreshes its balance display.
                            PrepareActivity.silversCount = serversSilversCount
                            prepareActivity.refreshBalanceLocaly()
                            prepareActivity.appMethods.showMessageDialog(
                                "Мои гости",
                                "Ваш заказ на $likesCount лайков успешно принят."
                            )
                            getLikeOrders()
                        }
                    }
                }
                else -> {}
            }
        }catch (e: Exception) {
            Application.firebaseCrashlytics.recordException(e)
        }
    }

    private fun getLikeOrders(){
        try {
            // The flag is cleared before scheduling so that filter toggles and swipes wait for the
            // new result.
            getOrdersDone = false
            binding.likesOrdersStatusRefresh.isRefreshing = true
            prepareActivity.scheduleTask(Enums.AppTaskName.GetLikesOrders, null)
        }catch (e: Exception){
            Application.firebaseCrashlytics.recordException(e)
        }
    }

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        try {
            // Before the first load finishes there is nothing to filter, so toggles only change
            // the checkbox state.
            if(!getOrdersDone) return
            val checkedActives = binding.likesOrdersStatusShowOnlyActives.isChecked
            val checkedPhotos = binding.likesOrdersStatusShowOnlyPhotos.isChecked
            val checkedPosts = binding.likesOrdersStatusShowOnlyPosts.isChecked
            viewModel.showOrders(checkedActives,checkedPhotos,checkedPosts)
        }catch (e: Exception) {
            Application.firebaseCrashlytics.recordException(e)
        }
    }

    fun scrollToTop(){
        try {
            val firstItemVisible =
                (binding.likesOrdersStatusRecyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
            // A far-down list is first jumped to row 20 so the smooth scroll only animates a short
            // distance; for example, from row 150 it jumps to 20 and then glides to 0, while from
            // row 12 it glides straight up.
            if (firstItemVisible > 20) {
                binding.likesOrdersStatusRecyclerView.scrollToPosition(20)
            }
            binding.likesOrdersStatusRecyclerView.smoothScrollToPosition(0)
        }catch (e: Exception){
            Application.firebaseCrashlytics.recordException(e)
        }
    }
}
