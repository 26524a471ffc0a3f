package com.calbevik.vkactiveguests.messenger

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.calbevik.vkactiveguests.Application.Companion.firebaseCrashlytics
import com.calbevik.vkactiveguests.PrepareActivity.Companion.mainActivity
import com.calbevik.vkactiveguests.PrepareActivity.Companion.openedFrgTag
import com.calbevik.vkactiveguests.PrepareActivity.Companion.videoAllowedInScreen
import com.calbevik.vkactiveguests.R
import com.calbevik.vkactiveguests.databinding.FragmentMessengerBinding
import com.calbevik.vkactiveguests.messenger.adapters.MessengerRva
import com.calbevik.vkactiveguests.model.AppTaskInfo
import com.calbevik.vkactiveguests.model.Enums
import com.calbevik.vkactiveguests.model.MessengerInfo

/**
 * Chats: the user's VK conversations, newest first, with search over the loaded list. A row opens
 * the conversation in VK.
 */
class MessengerFrg : Fragment() {

    private lateinit var binding: FragmentMessengerBinding
    private lateinit var viewModel: MessengerViewModel
    private var taskInfoChanged: LiveData<AppTaskInfo>? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        try {
            if (!this::binding.isInitialized) {
                binding = FragmentMessengerBinding.inflate(inflater)
                viewModel = ViewModelProvider(this)[MessengerViewModel::class.java]
                binding.lifecycleOwner = this
                binding.viewModel = viewModel

                binding.messengerRecyclerView.adapter = MessengerRva(MessengerRva.OnClickListener { info ->
                    openConversation(info)
                })
                binding.messengerRefreshLyt.setColorSchemeResources(R.color.blue)
                binding.messengerRefreshLyt.setOnRefreshListener { getConversations() }
                binding.messengerSearchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                    override fun onQueryTextSubmit(query: String?): Boolean {
                        viewModel.search(query)
                        return true
                    }

                    override fun onQueryTextChange(newText: String?): Boolean {
                        viewModel.search(newText)
                        return true
                    }
                })
                viewModel.unreadCount.observe(this) { count -> showUnreadBadge(count) }
                getConversations()
            }
        } catch (e: Exception) {
            firebaseCrashlytics.recordException(e)
        }
        return binding.root
    }

    private val taskInfoObserver = Observer<AppTaskInfo> { taskInfo ->
        try {
            when (taskInfo.appTaskName) {
                Enums.AppTaskName.GetConversationsDone -> {
                    binding.messengerRefreshLyt.isRefreshing = false
                    if (taskInfo.data is ArrayList<*>) {
                        @Suppress("UNCHECKED_CAST")
                        viewModel.setConversations(taskInfo.data as ArrayList<MessengerInfo>)
                    }
                }
                else -> {}
            }
        } catch (e: Exception) {
            firebaseCrashlytics.recordException(e)
        }
    }

    override fun onResume() {
        try {
            super.onResume()
            videoAllowedInScreen = true
            // The observer lives on the activity's lifecycle, so it is registered once.
            if (taskInfoChanged == null) {
                taskInfoChanged = mainActivity.taskInfoForObserve
                taskInfoChanged!!.observe(mainActivity, taskInfoObserver)
            }
            openedFrgTag = "messengerFrg"
            mainActivity.resetMenuTitle("Сообщения")
            mainActivity.mediaAdMngr.setBannerVisibility(false)
            mainActivity.focusNavItem("MessengerFrg")
        } catch (e: Exception) {
            firebaseCrashlytics.recordException(e)
        }
    }

    override fun onDestroy() {
        try {
            super.onDestroy()
            taskInfoChanged?.removeObserver(taskInfoObserver)
            taskInfoChanged = null
        } catch (e: Exception) {
            firebaseCrashlytics.recordException(e)
        }
    }

    private fun getConversations() {
        try {
            binding.messengerRefreshLyt.isRefreshing = true
            mainActivity.scheduleTask(Enums.AppTaskName.GetConversations, 0)
        } catch (e: Exception) {
            firebaseCrashlytics.recordException(e)
        }
    }

    private fun showUnreadBadge(count: Int) {
        try {
            val navMenu = mainActivity.binding.prepareNavMenu
            navMenu.navMenuChatsBadgeLyt.visibility = if (count > 0) View.VISIBLE else View.GONE
            navMenu.navMenuChatsBadgeTxt.text = count.toString()
        } catch (e: Exception) {
            firebaseCrashlytics.recordException(e)
        }
    }

    /**
     * Opens the conversation in the VK app, or else in the browser.
     */
    private fun openConversation(info: MessengerInfo) {
        try {
            mainActivity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://vk.com/im?sel=${info.peerId}")))
        } catch (e: Exception) {
            firebaseCrashlytics.recordException(e)
        }
    }

    fun scrollToTop() {
        try {
            val lm = binding.messengerRecyclerView.layoutManager as LinearLayoutManager
            if (lm.findFirstVisibleItemPosition() > 20) {
                binding.messengerRecyclerView.scrollToPosition(20)
            }
            binding.messengerRecyclerView.smoothScrollToPosition(0)
        } catch (e: Exception) {
            firebaseCrashlytics.recordException(e)
        }
    }
}
