package com.calbevik.vkactiveguests

import android.view.View
import android.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.calbevik.vkactiveguests.AppRun.shown
import com.calbevik.vkactiveguests.AppRun.tap
import com.calbevik.vkactiveguests.AppRun.until
import com.calbevik.vkactiveguests.messenger.MessengerFrg
import com.calbevik.vkactiveguests.messenger.adapters.MessengerRva
import com.calbevik.vkactiveguests.model.MessengerInfo
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import replacement.Replacements

// The nav menu's placeholder layout stacks its 8 items; a tall screen leaves room for the list's rows.
@Config(qualifiers = "h1600dp")
@RunWith(RobolectricTestRunner::class)
class ChatsTest {

    /**
     * These are the rows as the adapter currently holds them, after any search filter.
     */
    private fun rows(activity: PrepareActivity): List<MessengerInfo> =
        (activity.findViewById<RecyclerView>(R.id.messengerRecyclerView).adapter as MessengerRva).currentList

    private fun names(activity: PrepareActivity) = rows(activity).map { "${it.firstName} ${it.lastName}" }

    /**
     * Null while the badge is hidden.
     */
    private fun badge(activity: PrepareActivity): String? = activity.binding.prepareNavMenu.let {
        if (it.navMenuChatsBadgeLyt.visibility == View.VISIBLE) it.navMenuChatsBadgeTxt.text.toString() else null
    }

    /** From the start to the Chats screen with its conversations loaded. */
    private fun toChats(): PrepareActivity {
        val activity = AppRun.toMainScreens()
        tap(activity, R.id.navMenuChatsLyt)
        until { shown(activity) is MessengerFrg && rows(activity).isNotEmpty() }
        return activity
    }

    /** A pull on the list, as the user's swipe would start it. */
    private fun pullToRefresh(activity: PrepareActivity) {
        val refresh = activity.findViewById<SwipeRefreshLayout>(R.id.messengerRefreshLyt)
        // Setting isRefreshing does not call the listener, and SwipeRefreshLayout has no public
        // way to fire it. The private field is read to start the refresh the way a swipe would.
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        refresh.isRefreshing = true
        (listener.get(refresh) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
    }

    private fun <T> withServers(data: String = "stubs/replacement/sample-data.json", body: (Replacements) -> T): T {
        val servers = AppRun.servers(data)
        try {
            return body(servers)
        } finally {
            servers.stop()
        }
    }

    @Test
    fun chatsListTheConversationsNewestFirstWithUnreadCountsAndOpenThemInVk() = withServers {
        val activity = toChats()
        assertEquals(listOf("Nikolai Morozov", "Maria Ivanova"), names(activity))
        // Unread counts follow the row order.
        assertEquals(listOf(1, 0), rows(activity).map { it.unreadCount })
        assertEquals(listOf("Nice photos", "Fine, thanks!"), rows(activity).map { it.text })
        // out is true for the last message user 1 sent.
        assertEquals(listOf(false, true), rows(activity).map { it.out })
        assertEquals("1", badge(activity))

        val recycler = activity.findViewById<RecyclerView>(R.id.messengerRecyclerView)
        // Waits until both rows are laid out before clicking the first one.
        until { recycler.childCount == 2 }
        recycler.getChildAt(0).performClick()
        // The top row, Nikolai's, opens the VK chat with sel=7.
        assertEquals("https://vk.com/im?sel=7", shadowOf(activity).nextStartedActivity.dataString)
    }

    @Test
    fun searchKeepsTheMatchingConversationsAndAnEmptySearchKeepsAll() = withServers {
        val activity = toChats()
        val search = activity.findViewById<SearchView>(R.id.messengerSearchView)
        // Search matches names without regard to case ("ivanova") and the message text ("photos").
        search.setQuery("Maria", false)
        until { names(activity) == listOf("Maria Ivanova") }
        search.setQuery("ivanova", false)
        until { names(activity) == listOf("Maria Ivanova") }
        search.setQuery("photos", false)
        until { names(activity) == listOf("Nikolai Morozov") }
        search.setQuery("Nobody", false)
        until { rows(activity).isEmpty() }
        // An empty query brings back every conversation in the first order.
        search.setQuery("", false)
        until { names(activity) == listOf("Nikolai Morozov", "Maria Ivanova") }
    }

    @Test
    fun refreshLoadsNewMessagesAndAFailedRefreshKeepsTheList() = withServers { servers ->
        val activity = toChats()
        val refresh = activity.findViewById<SwipeRefreshLayout>(R.id.messengerRefreshLyt)
        // Lets the first load's spinner stop so that the later waits see this refresh's spinner.
        until { !refresh.isRefreshing }
        synchronized(servers.data) {
            val message = JsonObject().apply {
                // The date is now, so this new conversation sorts first.
                addProperty("id", 100); addProperty("from_id", 5); addProperty("to_id", servers.me())
                addProperty("date", System.currentTimeMillis() / 1000); addProperty("text", "Are you there?")
            }
            servers.data().getAsJsonArray("messages").add(message)
        }
        pullToRefresh(activity)
        until { names(activity) == listOf("Sergey Volkov", "Nikolai Morozov", "Maria Ivanova") }
        // The new conversation adds one unread, and the badge goes from 1 to 2.
        assertEquals(listOf(1, 1, 0), rows(activity).map { it.unreadCount })
        assertEquals("2", badge(activity))
        until { !refresh.isRefreshing }

        // VK refuses the token: the spinner stops and the loaded list stays.
        synchronized(servers.data) {
            val tokens = servers.data().getAsJsonObject("oauth").getAsJsonObject("tokens")
            // The keys are copied to a list first, because removing from keySet while iterating it
            // would throw.
            tokens.keySet().toList().forEach { tokens.remove(it) }
        }
        pullToRefresh(activity)
        until { !refresh.isRefreshing }
        assertEquals(listOf("Sergey Volkov", "Nikolai Morozov", "Maria Ivanova"), names(activity))
        assertEquals("2", badge(activity))
    }

    @Test
    fun moreConversationsThanOnePageAreAllLoaded() {
        // The sample data plus 205 old, read conversations: two pages of messages.getConversations.
        val data = JsonParser.parseString(File("stubs/replacement/sample-data.json").readText()).asJsonObject
        // Ids run 1000..1204. date_ago is 100000 + i, so these are older than the sample
        // conversations and User 1000 is the newest of them.
        for (i in 0 until 205) {
            val id = 1000 + i
            data.getAsJsonArray("users").add(JsonObject().apply {
                addProperty("id", id); addProperty("first_name", "User"); addProperty("last_name", "$id")
            })
            data.getAsJsonArray("messages").add(JsonObject().apply {
                addProperty("id", id); addProperty("from_id", id); addProperty("to_id", 1)
                addProperty("date_ago", 100000 + i); addProperty("text", "old"); addProperty("read", 1)
            })
        }
        // The file is removed when the JVM exits.
        val file = File.createTempFile("chats-", ".json").apply { deleteOnExit(); writeText(data.toString()) }
        withServers(file.path) {
            val activity = toChats()
            // 207 is the 2 sample conversations plus the 205 added.
            assertEquals(207, rows(activity).size)
            assertEquals(listOf("Nikolai Morozov", "Maria Ivanova", "User 1000"), names(activity).take(3))
            assertEquals("User 1204", names(activity).last())
        }
    }
}
