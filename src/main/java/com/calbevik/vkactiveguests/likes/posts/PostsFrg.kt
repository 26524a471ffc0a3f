/*
 * Shows the user's posts as a paged list, lets the user mark one, and opens a like-order screen
 * for the chosen post. Loading goes through the host activity. The fragment schedules a GetPosts
 * task with an offset. A shared LiveData later delivers GetPostsDone with a batch, which is
 * appended to PrepareActivity.posts, and the whole list is passed to the view model. Scrolling to
 * the bottom asks for the next batch, and pull-to-refresh clears everything and starts again at
 * offset zero. Selection state lives in each PostInfo's itemClicked flag and in
 * lastSelectedPostObject, so at most one post stays marked.
 */
package com.calbevik.vkactiveguests.likes.posts

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calbevik.vkactiveguests.Application
import com.calbevik.vkactiveguests.PrepareActivity
import com.calbevik.vkactiveguests.R
import com.calbevik.vkactiveguests.databinding.FragmentPostsBinding
import com.calbevik.vkactiveguests.model.AppTaskInfo
import com.calbevik.vkactiveguests.model.Enums
import com.calbevik.vkactiveguests.model.PostInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class PostsFrg : Fragment() {

    /**
     * Once this is initialized, later onResume calls neither register the observer again nor
     * request the first page again.
     */
    private lateinit var taskInfoChanged: LiveData<AppTaskInfo>
    private lateinit var binding: FragmentPostsBinding
    private lateinit var viewModelFactory: PostsModelFactory
    private lateinit var viewModel: PostsViewModel
    private lateinit var postsRva : PostsRva
    /**
     * Offset of the next page to request. Each scroll-triggered load adds 100, so the third page
     * is requested with offset 200; refresh sets it back to 0.
     */
    private var offset : Int = 0
    /**
     * Holds [position, PostInfo] for the currently marked post, in the same shape the adapter's
     * click listener passes.
     */
    private var lastSelectedPostObject : Array<Any>? = null
    /**
     * Prevents duplicate page requests. It is cleared when a page is requested and set only when
     * GetPostsDone arrives, so it stays false until the first result.
     */
    private var shouldBeLoadMore : Boolean = false
    /**
     * Upper bound checked against the adapter's item count: while it is 0, or once the count
     * reaches it, scrolling requests nothing.
     */
    var countOfPosts : Int = 0

    /**
     * Launches on a new scope using the main dispatcher and runs the block after interval
     * milliseconds; the Job is returned.
     */
    fun runOnMainAfter(interval: Long, runnable: () -> Unit) =
        CoroutineScope(Dispatchers.Main).launch {
            delay(interval)
            runnable()
        }

    override fun onResume() {
        try {
            super.onResume()
            if (!this::taskInfoChanged.isInitialized) {
                taskInfoChanged = PrepareActivity.mainActivity.taskInfoForObserve
                // The observer is bound to the main activity's lifecycle rather than the
                // fragment's, which is why onDestroy removes it explicitly.
                taskInfoChanged.observe(PrepareActivity.mainActivity, taskInfoObserver)
                PrepareActivity.mainActivity.
                scheduleTask(Enums.AppTaskName.GetPosts, offset)
            }
        } catch (e: Exception) {
            Application.firebaseCrashlytics.recordException(e)
        }
    }

    override fun onDestroy() {
        if (this::taskInfoChanged.isInitialized) {
            taskInfoChanged.removeObserver(taskInfoObserver)
        }
        super.onDestroy()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        try {
            // The factory and view model are created once per fragment instance, while the binding
            // is inflated again each time the view is created.
            if (!this::binding.isInitialized) {
                viewModelFactory = PostsModelFactory(requireNotNull(activity).application,
                    PrepareActivity.mainActivity)
                viewModel = ViewModelProvider(this,
                    viewModelFactory).get(PostsViewModel::class.java)
            }
            binding = FragmentPostsBinding.inflate(inflater)
            binding.lifecycleOwner = this
            binding.viewModel = viewModel

            binding.postsRefresh.setOnRefreshListener {
                refreshPosts()
            }

            // The adapter reports a tap as an array of [position, PostInfo].
            val onClickListener = PostsRva.OnClickListener { objects -> postSelected(objects) }
            postsRva = PostsRva(onClickListener)
            binding.postsRecyclerView.adapter = postsRva

            binding.postsRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    // Only downward scrolls can trigger loading.
                    if (dy > 0) {
                        synchronized(binding.postsRecyclerView.adapter!!) {
                            // Only the sign of 130 matters: a positive value asks whether the list
                            // can still scroll down. Loading therefore starts only at the bottom,
                            // with no batch pending and fewer items than countOfPosts.
                            if (!recyclerView.canScrollVertically(130) &&
                                shouldBeLoadMore && recyclerView.adapter!!.itemCount < countOfPosts) {
                                shouldBeLoadMore = false
                                offset += 100
                                binding.postsRefresh.isRefreshing = true
                                PrepareActivity.mainActivity.
                                scheduleTask(Enums.AppTaskName.GetPosts, offset)
                            }
                        }
                    }
                }
            })

            viewModel.refresh.observe(
                viewLifecycleOwner, Observer { o ->
                    if (o) {
                        viewModel.resetRefresh()
                        binding.postsRefresh.setColorSchemeResources(R.color.blue)
                        binding.postsRefresh.isRefreshing = true
                    }
                }
            )

            viewModel.nextClicked.observe(
                viewLifecycleOwner, Observer { o ->
                    if (o != null) {
                        // The Next layout is disabled for 1000 ms so repeated taps do not open the
                        // order screen several times.
                        viewModel.resetNextClicked()
                        binding.postsNextLyt.isEnabled = false
                        runOnMainAfter(1000) { binding.postsNextLyt.isEnabled = true }
                        this.preparePhotoForOrder(o)
                    }
                }
            )
        } catch (e: Exception) {
            Application.firebaseCrashlytics.recordException(e)
        }
        return binding.root
    }

    /**
     * Only GetPostsDone is handled; every other task name falls through to the empty branch.
     */
    private val taskInfoObserver =  Observer<AppTaskInfo> { appTaskInfo->
        try {
            when (appTaskInfo.appTaskName) {
                Enums.AppTaskName.GetPostsDone -> {
                    shouldBeLoadMore = true
                    binding.postsRefresh.isRefreshing = false
                    if (appTaskInfo.data is ArrayList<*>) {
                        (appTaskInfo.data as ArrayList<PostInfo>).apply {
                            PrepareActivity.posts.addAll(this)
                            viewModel.setPosts(PrepareActivity.posts)
                        }
                    }
                }
                else -> {}
            }
        } catch (e: Exception) {
            Application.firebaseCrashlytics.recordException(e)
        }
    }

    private fun refreshPosts() {
        try {
            // Paging, selection and the shared list are all reset. shouldBeLoadMore stays false
            // until the first new page arrives, so scrolling cannot request a page in between.
            offset = 0
            shouldBeLoadMore = false
            lastSelectedPostObject = null
            PrepareActivity.posts.clear()
            resetNextLyt()
            PrepareActivity.mainActivity.
            scheduleTask(Enums.AppTaskName.GetPosts, offset)
        } catch (e: Exception) {
            Application.firebaseCrashlytics.recordException(e)
        }
    }

    /**
     * Toggles the tapped post and keeps at most one post marked. Example: tap row 3 to mark it
     * (last = 3). Then tap row 5: it is marked, row 3 is unmarked and redrawn, and last = 5. Tap
     * row 5 again: it is unmarked and last = null.
     */
    private fun postSelected(objects: Array<Any>) {
        try {
            val position = objects[0] as Int
            val postInfo = objects[1] as PostInfo
            val isAlreadyClicked = postInfo.itemClicked
            postInfo.itemClicked = !isAlreadyClicked
            binding.postsRecyclerView.adapter?.notifyItemChanged(position)
            // The Next layout's background and tag follow the toggled state of the tapped post.
            changeNextLytBck(postInfo)
            if (lastSelectedPostObject != null) {
                val lastPhotoPosition = lastSelectedPostObject!![0] as Int
                if (lastPhotoPosition == position) {
                    lastSelectedPostObject = null
                } else {
                    resetLastSelectedPhoto(objects)
                }
            } else {
                resetLastSelectedPhoto(objects)
            }
        } catch (e: Exception) {
            Application.firebaseCrashlytics.recordException(e)
        }
    }

    /**
     * Records the new selection. If an earlier one exists, it is unmarked and its row redrawn
     * before being replaced.
     */
    private fun resetLastSelectedPhoto(objects: Array<Any>) {
        try {
            if (lastSelectedPostObject == null) {
                lastSelectedPostObject = objects
            } else {
                val lastPhotoPosition = lastSelectedPostObject!![0] as Int
                val lastPhotoInfo = lastSelectedPostObject!![1] as PostInfo
                lastPhotoInfo.itemClicked = false
                binding.postsRecyclerView.adapter?.notifyItemChanged(lastPhotoPosition)
                lastSelectedPostObject = objects
            }
        } catch (e: Exception) {
            Application.firebaseCrashlytics.recordException(e)
        }
    }

    private fun changeNextLytBck(postInfo: PostInfo) {
        try {
            // While a post is marked, the layout's tag holds that post; unmarking clears the tag.
            if (postInfo.itemClicked) {
                binding.postsNextLyt.background = PrepareActivity.mainActivity
                    .resources.getDrawable(R.drawable.click_ripple_blue)
                binding.postsNextLyt.tag = postInfo
            } else {
                binding.postsNextLyt.background = PrepareActivity.mainActivity
                    .resources.getDrawable(R.drawable.click_ripple_blue_with_opacity)
                binding.postsNextLyt.tag = null
            }
        } catch (e: Exception) {
            Application.firebaseCrashlytics.recordException(e)
        }
    }

    /**
     * Matches the unmarked branch of changeNextLytBck; it is used on refresh, when there is no
     * PostInfo to pass.
     */
    private fun resetNextLyt() {
        try {
            binding.postsNextLyt.background = PrepareActivity.mainActivity
                .resources.getDrawable(R.drawable.click_ripple_blue_with_opacity)
            binding.postsNextLyt.tag = null
        } catch (e: Exception) {
            Application.firebaseCrashlytics.recordException(e)
        }
    }

    private fun preparePhotoForOrder(postInfo: PostInfo) {
        try {
            // Private posts get a message dialog instead of the order screen.
            if (postInfo.isPrivate) {
                PrepareActivity.mainActivity.appMethods.showMessageDialog("Мои гости",
                    "Данный пост доступен только друзьям ВК, поэтому вы не можете " +
                            "получить на него лайки. Пожалуйста, выберите другой пост.")
            } else {
                // Opens the order screen with the post_likes order type and the chosen post.
                PrepareActivity.mainActivity.commitFragment("likeOrderRegisterFrg",
                    arrayOf(Enums.OrderType.post_likes, postInfo))
            }
        } catch (e: Exception) {
            Application.firebaseCrashlytics.recordException(e)
        }
    }

    public fun scrollToTop() {
        try {
            val layoutManager = binding.postsRecyclerView.layoutManager as LinearLayoutManager
            val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
            // Far down the list, it first jumps to row 20 so the smooth scroll covers at most 20
            // rows. For example, if row 150 is first visible, it jumps to 20 and then animates to
            // 0.
            if (firstVisibleItemPosition > 20) {
                binding.postsRecyclerView.scrollToPosition(20)
            }
            binding.postsRecyclerView.smoothScrollToPosition(0)
        } catch (e: Exception) {
            Application.firebaseCrashlytics.recordException(e)
        }
    }
}
