/*
 * Holds the post screen's state as LiveData: a refresh flag raised on creation, the post list and
 * the post chosen for the next step. Each trigger has a reset that the observer calls once it has
 * handled the value, so a later observer doesn't see it again. Exceptions in each setter are
 * recorded in Crashlytics rather than thrown.
 */
package com.calbevik.vkactiveguests.likes.posts

import android.app.Application
import android.view.View

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.calbevik.vkactiveguests.Application.Companion.firebaseCrashlytics
import com.calbevik.vkactiveguests.PrepareActivity
import com.calbevik.vkactiveguests.model.PostInfo

class PostsViewModel(app: Application, context: PrepareActivity) : AndroidViewModel(app) {
    // The activity shown now: a retained model outlives the one it was made with (a turn makes a new one).
    private val context: PrepareActivity get() = PrepareActivity.mainActivity


    private val _refresh = MutableLiveData<Boolean>()
    val refresh: LiveData<Boolean>
        get() = _refresh

    private fun setRefresh() {
        try {
            // Setting value off the main thread makes LiveData throw, and the catch records the
            // exception.
            _refresh.value = true
        } catch (e: Exception) {
            firebaseCrashlytics.recordException(e)
        }
    }

    fun resetRefresh() {
        try {
            _refresh.value = false
        } catch (e: Exception) {
            firebaseCrashlytics.recordException(e)
        }
    }

    private val _nextClicked = MutableLiveData<PostInfo?>()
    val nextClicked: LiveData<PostInfo?>
        get() = _nextClicked

    private val _postsList = MutableLiveData<ArrayList<PostInfo>?>()
    val postsList: LiveData<ArrayList<PostInfo>?>
        get() = _postsList

    fun setPosts(postsList: ArrayList<PostInfo>) {
        try {
            // Observers get a copy of the list, so the caller's later edits don't reach them, and
            // each call delivers a new list object.
            val arrayClone = ArrayList<PostInfo>()
            arrayClone.addAll(postsList)
            _postsList.value = arrayClone
        } catch (e: Exception) {
            firebaseCrashlytics.recordException(e)
        }
    }


    fun onNextClicked(view: View) {
        try {
            // The chosen post comes from the clicked view's tag. A null tag shows a toast asking
            // the user to pick an item first, and a tag of another type throws and is recorded.
            val postInfo = view.tag as PostInfo?
            if(postInfo != null) {
                _nextClicked.value = postInfo
            }
            else {
                context.appMethods.showToast("Пожалуйста сначала выберите объект")
            }
        } catch (e: Exception) {
            firebaseCrashlytics.recordException(e)
        }
    }

    fun resetNextClicked() {
        try {
            _nextClicked.value = null
        } catch (e: Exception) {
            firebaseCrashlytics.recordException(e)
        }
    }

    // Runs after all LiveData fields are initialized
    init {
        try {
            // The first observer of refresh receives true immediately.
            setRefresh()
        } catch (e: Exception) {
            firebaseCrashlytics.recordException(e)
        }
    }


}
