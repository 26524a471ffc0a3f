/*
 * Holds the photo screen's state as LiveData that the UI observes: a refresh flag raised on
 * creation, the photo list, the photo chosen for the next step and an earn-coins request. Each
 * trigger sets a value and has a matching reset that the observer calls after handling it. The
 * reset clears the value so that a later observer doesn't receive the same event again. Each
 * setter catches exceptions and records them in Crashlytics instead of throwing them.
 */
package com.calbevik.vkactiveguests.likes.photos

import android.app.Application
import android.view.View

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.calbevik.vkactiveguests.Application.Companion.firebaseCrashlytics
import com.calbevik.vkactiveguests.PrepareActivity
import com.calbevik.vkactiveguests.model.PhotoInfo

class PhotosViewModel(app: Application, context: PrepareActivity) : AndroidViewModel(app) {
    // The activity shown now: a retained model outlives the one it was made with (a turn makes a new one).
    private val context: PrepareActivity get() = PrepareActivity.mainActivity


    private val _refresh = MutableLiveData<Boolean>()
    val refresh: LiveData<Boolean>
        get() = _refresh

    private fun setRefresh() {
        try {
            // LiveData lets value be set only on the main thread. From another thread it throws,
            // and the catch records the exception.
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

    private val _nextClicked = MutableLiveData<PhotoInfo?>()
    val nextClicked: LiveData<PhotoInfo?>
        get() = _nextClicked

    private val _photosList = MutableLiveData<ArrayList<PhotoInfo>?>()
    val photosList: LiveData<ArrayList<PhotoInfo>?>
        get() = _photosList

    fun setPhotos(photosList: ArrayList<PhotoInfo>) {
        try {
            // Stores a copy, so later edits to the caller's list don't reach observers, and each
            // call hands observers a new list object.
            val arrayClone = ArrayList<PhotoInfo>()
            arrayClone.addAll(photosList)
            _photosList.value = arrayClone
        } catch (e: Exception) {
            firebaseCrashlytics.recordException(e)
        }
    }


    fun onNextClicked(view: View) {
        try {
            // The chosen photo rides on the clicked view's tag. A null tag means nothing is picked
            // yet and shows a toast, while a tag of another type throws and is recorded.
            val photoInfo = view.tag as PhotoInfo?
            if(photoInfo != null) {
                _nextClicked.value = photoInfo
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
            // Null marks that no choice is pending, so observers see null after the event has been
            // handled.
            _nextClicked.value = null
        } catch (e: Exception) {
            firebaseCrashlytics.recordException(e)
        }
    }

    private val _earnCoins = MutableLiveData<Boolean>()
    val earnCoins: LiveData<Boolean>
        get() = _earnCoins

    fun earnCoinsClicked() {
        try {
            _earnCoins.value = true
        } catch (e: Exception) {
            firebaseCrashlytics.recordException(e)
        }
    }

    fun resetEarnCoins() {
        try {
            _earnCoins.value = false
        } catch (e: Exception) {
            firebaseCrashlytics.recordException(e)
        }
    }

    // Runs after all LiveData fields are initialized
    init {
        try {
            // The first observer of refresh receives true at once, before any other trigger.
            setRefresh()
        } catch (e: Exception) {
            firebaseCrashlytics.recordException(e)
        }
    }


}
