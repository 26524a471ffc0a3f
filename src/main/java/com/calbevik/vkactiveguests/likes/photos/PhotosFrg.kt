/*
 * Shows the user's photos in a paged list, lets one photo be selected and passes it on to an order
 * screen or a message dialog. refreshPhotos clears the shared album and photo lists held on
 * PrepareActivity and schedules a task on the main activity. The results come back as AppTaskInfo
 * through a LiveData that is observed from onResume, and each photo batch is appended and pushed
 * into the view model. Scrolling to the bottom requests the next page. The selected photo is
 * mirrored in the next button's tag. onCreateView must run before onResume, because refreshPhotos
 * touches the binding.
 */
package com.calbevik.vkactiveguests.likes.photos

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
import com.calbevik.vkactiveguests.databinding.FragmentPhotosBinding
import com.calbevik.vkactiveguests.model.AlbumPrivacyInfo
import com.calbevik.vkactiveguests.model.AppTaskInfo
import com.calbevik.vkactiveguests.model.Enums
import com.calbevik.vkactiveguests.model.PhotoInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class PhotosFrg : Fragment() {
    /**
     * Paging gate. A task result opens it, and a refresh or a scroll-triggered page request closes
     * it, so at most one page request is pending at a time.
     */
    private var shouldBeLoadMore = false
    /**
     * Paging offset. It is reset to 0 on refresh and grows by 200 for each scroll-triggered
     * request.
     */
    private var offset = 0
    /**
     * Upper bound for paging: no further page is requested once the adapter holds this many items
     * or more.
     */
    var countOfPhotos = 0
    /**
     * The adapter's click payload of the selected photo, holding position at index 0 and PhotoInfo
     * at index 1, or null when nothing is selected.
     */
    private var lastSelectedPhotoObject: Array<Any>? = null

    private lateinit var binding: FragmentPhotosBinding
    private lateinit var viewModelFactory: PhotosModelFactory
    private lateinit var viewModel: PhotosViewModel
    private lateinit var photosRva: PhotosRva
    /**
     * Stays null until the first onResume. The null check there makes the observer registration
     * and the initial load happen once per fragment instance.
     */
    private var taskInfoChanged: LiveData<AppTaskInfo>? = null

    private val taskInfoObserver: Observer<AppTaskInfo> = Observer { appTaskInfo ->
        try {

            when (appTaskInfo.appTaskName) {
                Enums.AppTaskName.GetAlbumDone -> {
                    // A list payload is stored as the albums, and any other payload ends the
                    // spinner and reopens paging.
                    if (appTaskInfo.data is ArrayList<*>) {
                        PrepareActivity.albums = appTaskInfo.data as ArrayList<AlbumPrivacyInfo>
                    } else {
                        shouldBeLoadMore = true
                        binding.photosRefresh.isRefreshing = false
                    }
                }

                Enums.AppTaskName.GetPhotosDone -> {
                    shouldBeLoadMore = true
                    binding.photosRefresh.isRefreshing = false
                    // Batches are appended so pages accumulate; refreshPhotos clears the list
                    // before a new first page.
                    if (appTaskInfo.data is Collection<*>) {
                        PrepareActivity.photos.addAll(appTaskInfo.data as Collection<PhotoInfo>)
                        viewModel.setPhotos(PrepareActivity.photos)
                    }
                }
                else -> {}
            }

        } catch (e: Exception) {
            // Exceptions are recorded and swallowed here and in every other method, so a failure
            // leaves the screen as it is.
            Application.firebaseCrashlytics.recordException(e)
        }
    }

    override fun onResume() {
        try {
            super.onResume()
            if (taskInfoChanged == null) {
                taskInfoChanged = PrepareActivity.mainActivity.taskInfoForObserve
                // The activity is the lifecycle owner here, so the observer stays registered for
                // the activity's lifetime rather than only while this fragment's view exists.
                taskInfoChanged!!.observe(PrepareActivity.mainActivity, taskInfoObserver)

                refreshPhotos()
            }
        } catch (e: Exception) {
            Application.firebaseCrashlytics.recordException(e)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        try {
            // The view model is built only on the first call, so a recreated view keeps the same
            // view model and its state.
            if (!this::binding.isInitialized) {
                viewModelFactory = PhotosModelFactory(requireNotNull(activity).application, PrepareActivity.mainActivity)
                viewModel = ViewModelProvider(this, viewModelFactory)[PhotosViewModel::class.java]
            }

            binding = FragmentPhotosBinding.inflate(inflater)
            binding.lifecycleOwner = this
            binding.viewModel = viewModel

            binding.photosRefresh.setOnRefreshListener { refreshPhotos() }

            photosRva = PhotosRva(PhotosRva.OnClickListener { objects -> photoSelected(objects) })

            binding.photosRecyclerView.adapter = photosRva
            binding.photosRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    // Only downward scrolls can trigger a page request.
                    if (dy > 0) {
                        synchronized(binding.photosRecyclerView.adapter!!) {
                            // Example: the adapter has 200 items, countOfPhotos is 350, the list
                            // cannot scroll further down and the gate is open. Then offset becomes
                            // 200, the spinner shows and the gate stays closed until the next task
                            // result.
                            if (!recyclerView.canScrollVertically(
                                    130
                                ) && (shouldBeLoadMore) && (recyclerView.adapter!!.itemCount) < countOfPhotos) {
                                shouldBeLoadMore = false
                                offset += 200
                                binding.photosRefresh.isRefreshing = true
                                PrepareActivity.mainActivity.scheduleTask(Enums.AppTaskName.GetAlbums, offset)
                            }

                        }
                    }
                }
            })

            // The event is reset before acting on it so it is handled once.
            viewModel.refresh.observe(viewLifecycleOwner, {
                if (it) {
                    viewModel.resetRefresh()
                    binding.photosRefresh.setColorSchemeResources(R.color.blue)
                    binding.photosRefresh.isRefreshing = true
                }
            })

            // The event carries the chosen PhotoInfo. The button is disabled for 1000 ms so
            // repeated taps do not start several orders.
            viewModel.nextClicked.observe(viewLifecycleOwner, {
                if (it != null) {
                    viewModel.resetNextClicked()

                    binding.photosNextLyt.isEnabled = false
                    runOnMainAfter(1000L) {
                        binding.photosNextLyt.isEnabled = true
                    }

                    preparePhotoForOrder(it)
                }
            })

            // Uses the same 1000 ms debounce before opening the coin-earning screen.
            viewModel.earnCoins.observe(viewLifecycleOwner, {
                if (it) {
                    binding.photosEarnCoinsLyt.isEnabled = false
                    runOnMainAfter(1000L) {
                        binding.photosEarnCoinsLyt.isEnabled = true
                    }

                    viewModel.resetEarnCoins()

                    PrepareActivity.mainActivity.commitFragment("earnSilverCoinsFrg")
                }
            })
        } catch (e: Exception) {
            Application.firebaseCrashlytics.recordException(e)
        }
        return binding.root
    }

    /**
     * State and shared lists are reset before the request is scheduled, so the new results start
     * from empty lists and offset 0.
     */
    private fun refreshPhotos() {
        try {
            offset = 0
            shouldBeLoadMore = false
            lastSelectedPhotoObject = null

            PrepareActivity.albums.clear()
            PrepareActivity.photos.clear()

            resetNextLyt()

            // A null offset is passed for the first page, while scroll paging passes the
            // accumulated offset.
            PrepareActivity.mainActivity.scheduleTask(Enums.AppTaskName.GetAlbums, null)
        } catch (e: Exception) {
            Application.firebaseCrashlytics.recordException(e)
        }
    }

    /**
     * Single selection. Tapping position 3 selects it. Tapping 3 again deselects it and clears the
     * remembered selection. Tapping 5 while 3 is selected selects 5, and resetLastSelectedPhoto
     * then deselects 3.
     */
    private fun photoSelected(objects: Array<Any>) {
        try {
            val position = objects[0] as Int
            val photoInfo = objects[1] as PhotoInfo

            photoInfo.itemClicked = !photoInfo.itemClicked
            photosRva.notifyItemChanged(position)

            changeNextLytBck(photoInfo)

            // A second tap on the same item has already been toggled off above, so there is no
            // previous item to deselect.
            if (lastSelectedPhotoObject != null && (lastSelectedPhotoObject!![0] as Int) == position) {
                lastSelectedPhotoObject = null
                return
            }

            resetLastSelectedPhoto(objects)
        } catch (e: Exception) {
            Application.firebaseCrashlytics.recordException(e)
        }
    }

    /**
     * Deselects the previously remembered photo and redraws its row, then remembers the new one.
     * With no previous selection, it only stores the new one.
     */
    private fun resetLastSelectedPhoto(objects: Array<Any>) {
        try {
            if (lastSelectedPhotoObject == null) {
                lastSelectedPhotoObject = objects
                return
            }

            val lastSelectedPosition = lastSelectedPhotoObject!![0] as Int
            val lastSelectedPhotoInfo = lastSelectedPhotoObject!![1] as PhotoInfo
            lastSelectedPhotoInfo.itemClicked = false

            binding.photosRecyclerView.adapter?.notifyItemChanged(lastSelectedPosition)

            lastSelectedPhotoObject = objects
        } catch (e: Exception) {
            Application.firebaseCrashlytics.recordException(e)
        }
    }

    /**
     * The button background and tag follow the photo's new state. The tag holds the selected
     * PhotoInfo, or null when the photo was deselected.
     */
    private fun changeNextLytBck(photoInfo: PhotoInfo) {
        try {
            if (photoInfo.itemClicked) {
                binding.photosNextLyt.background = PrepareActivity.mainActivity.resources.getDrawable(R.drawable.click_ripple_blue)
                binding.photosNextLyt.tag = photoInfo
            } else {
                binding.photosNextLyt.background = PrepareActivity.mainActivity.resources.getDrawable(R.drawable.click_ripple_blue_with_opacity)
                binding.photosNextLyt.tag = null
            }
        } catch (e: Exception) {
            Application.firebaseCrashlytics.recordException(e)
        }
    }

    /**
     * Puts the next button back into its unselected look and clears its tag, matching a state
     * where no photo is chosen.
     */
    private fun resetNextLyt() {
        try {
            binding.photosNextLyt.background = PrepareActivity.mainActivity.resources.getDrawable(R.drawable.click_ripple_blue_with_opacity)
            binding.photosNextLyt.tag = null
        } catch (e: Exception) {
            Application.firebaseCrashlytics.recordException(e)
        }
    }

    /**
     * Public photos open the order screen with the photo_likes order type. Any other photo gets a
     * message dialog instead.
     */
    private fun preparePhotoForOrder(photoInfo: PhotoInfo) {
        try {
            if (photoInfo.isPhotoPublic) {
                PrepareActivity.mainActivity.commitFragment(
                    "likeOrderRegisterFrg",
                    arrayOf(Enums.OrderType.photo_likes, photoInfo)
                )
            } else {
                PrepareActivity.mainActivity.appMethods.showMessageDialog(
                    "\u041c\u043e\u0438 \u0433\u043e\u0441\u0442\u0438",
                    "\u0414\u0430\u043d\u043d\u0430\u044f \u0444\u043e\u0442\u043e\u0433\u0440\u0430\u0444\u0438\u044f \u043d\u0435\u0434\u043e\u0441\u0442\u0443\u043f\u043d\u0430 \u043f\u043e\u043b\u044c\u0437\u043e\u0432\u0430\u0442\u0435\u043b\u044f\u043c \u0412\u041a. \u041f\u043e\u0436\u0430\u043b\u0443\u0439\u0441\u0442\u0430, \u043f\u0435\u0440\u0435\u043c\u0435\u0441\u0442\u0438\u0442\u0435 \u0435\u0451 \u0432 \u043e\u0431\u0449\u0435\u0434\u043e\u0441\u0442\u0443\u043f\u043d\u044b\u0439 \u0430\u043b\u044c\u0431\u043e\u043c \u0438 \u043f\u043e\u043f\u0440\u043e\u0431\u0443\u0439\u0442\u0435 \u0441\u043d\u043e\u0432\u0430."
                )
            }
        } catch (e: Exception) {
            Application.firebaseCrashlytics.recordException(e)
        }
    }

    /**
     * Each call launches on a new Main-dispatcher scope. The returned Job is ignored by the
     * callers in this class.
     */
    fun runOnMainAfter(interval: Long, runnable: () -> Unit): Job {
        return CoroutineScope(Dispatchers.Main).launch {
            delay(interval)
            runnable()
        }
    }

    fun scrollToTop() {
        try {
            // The cast expects a LinearLayoutManager. Any other manager throws, and the exception
            // is recorded below.
            val layoutManager = binding.photosRecyclerView.layoutManager as LinearLayoutManager
            // Jump close to the top first so the smooth scroll stays short
            if (layoutManager.findFirstVisibleItemPosition() > 20)
                // Example: with item 150 first visible, the list jumps to 20 and then
                // smooth-scrolls only 20 items.
                binding.photosRecyclerView.scrollToPosition(20)

            binding.photosRecyclerView.smoothScrollToPosition(0)
        } catch (e: Exception) {
            Application.firebaseCrashlytics.recordException(e)
        }
    }
}
