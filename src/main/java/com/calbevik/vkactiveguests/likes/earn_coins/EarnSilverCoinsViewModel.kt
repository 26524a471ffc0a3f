/*
 * Backs the earn-silver-coins screen with four Boolean LiveData flags that the screen observes:
 * getBonusClicked, likeClicked, skipClicked and toNext. Each flag has a set method and a reset
 * method. The observer should call the reset method once it has acted, because LiveData hands its
 * latest value to any new observer, so a flag left true would fire again. preparePostPairs and
 * preparePhotoPairs build an id list from the like items and schedule a load task on the current
 * activity. When no item matches, they raise toNext instead. backToGuests leaves the screen for
 * the guests tab, and every method records any exception to Crashlytics instead of throwing.
 */
package com.calbevik.vkactiveguests.likes.earn_coins

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.calbevik.vkactiveguests.Application.Companion.firebaseCrashlytics
import com.calbevik.vkactiveguests.PrepareActivity
import com.calbevik.vkactiveguests.R
import com.calbevik.vkactiveguests.model.Enums
import com.calbevik.vkactiveguests.model.LikeItemInfo

import java.util.ArrayList

class EarnSilverCoinsViewModel(app: Application, context: PrepareActivity): AndroidViewModel(app) {
    // The activity shown now: a retained model outlives the one it was made with (a turn makes a new one).
    private val context: PrepareActivity get() = PrepareActivity.mainActivity


    /**
     * Raised only by setToNext, when there is nothing to load for liking. It is cleared from
     * outside through resetToNext.
     */
    private val _toNext = MutableLiveData<Boolean>()
    val toNext: LiveData<Boolean>
        get() = _toNext

    private val _getBonusClicked = MutableLiveData<Boolean>()
    val getBonusClicked: LiveData<Boolean>
        get() = _getBonusClicked

    private val _skipClicked = MutableLiveData<Boolean>()
    val skipClicked: LiveData<Boolean>
        get() = _skipClicked

    private val _likeClicked = MutableLiveData<Boolean>()
    val likeClicked: LiveData<Boolean>
        get() = _likeClicked

    /**
     * LiveData.setValue throws IllegalStateException off the main thread, so a call from a
     * background thread ends up recorded here and the flag does not change.
     */
    fun setGetBonusClicked(){
        try{
            _getBonusClicked.value=true
        }catch (e: Exception){
            firebaseCrashlytics.recordException(e)
        }
    }

    fun resetGetBonusClicked(){
        try{
            _getBonusClicked.value=false
        }catch (e: Exception){
            firebaseCrashlytics.recordException(e)
        }
    }

    fun setLikeClicked(){
        try{
            _likeClicked.value=true
        }catch (e: Exception){
            firebaseCrashlytics.recordException(e)
        }
    }

    fun resetLikeClicked(){
        try{
            _likeClicked.value=false
        }catch (e: Exception){
            firebaseCrashlytics.recordException(e)
        }
    }

    fun setSkipClicked(){
        try{
            _skipClicked.value=true
        }catch (e: Exception){
            firebaseCrashlytics.recordException(e)
        }
    }

    fun resetSkipClicked(){
        try{
            _skipClicked.value=false
        }catch (e: Exception){
            firebaseCrashlytics.recordException(e)
        }
    }

    // Post likes are loaded first; photo likes only when there are no posts
    fun preparePostPairs(likeItems: ArrayList<LikeItemInfo>){
        try{
            // Each match appends a leading comma. For example, owner 5 with object 7 and owner -3
            // with object 9 give ",5_7,-3_9".
            var postIdssArr = ""

            for (i in 0 until likeItems.size){
                val item = likeItems.get(i)
                // Compares against the enum constant's string form. The !! throws for an item with
                // a null orderType, and the catch below then drops the whole batch.
                if(item.orderType!! == Enums.OrderType.post_likes.toString()){
                    postIdssArr+=","+item.ownerId+"_"+item.objectId
                }
            }

            // A length over 1 means at least one pair was appended. substring(1) removes the first
            // comma, turning ",5_7,-3_9" into "5_7,-3_9".
            if(postIdssArr.length>1) {
                postIdssArr = postIdssArr.substring(1)
                // The task receives the full likeItems list, not only the post items, together
                // with the joined id string.
                context.scheduleTask(
                    Enums.AppTaskName.GetPostsByIdForLike,
                    likeItems, postIdssArr
                )
            }else{

                var photoIdssArr = ""

                for (i in 0 until likeItems.size){
                    val item = likeItems.get(i)
                    if(item.orderType!! == Enums.OrderType.photo_likes.toString()){
                        photoIdssArr+=","+item.ownerId+"_"+item.objectId
                    }
                }

                if(photoIdssArr.length>1) {
                    photoIdssArr = photoIdssArr.substring(1)
                    context.scheduleTask(
                        Enums.AppTaskName.GetPhotosByIdForLike,
                        likeItems, photoIdssArr
                    )
                }else{
                    // Neither post nor photo likes are present, so the screen is told to move on.
                    setToNext()
                }

            }

        }catch (e: Exception){
            firebaseCrashlytics.recordException(e)
            // This method closes the progress dialog on failure, but preparePhotoPairs does not.
            context.appMethods.dismissProgressDialog()
        }
    }

    /**
     * Repeats the photo branch of preparePostPairs without checking for posts first. An empty or
     * photo-free list raises toNext.
     */
    fun preparePhotoPairs(likeItems: ArrayList<LikeItemInfo>){
        try{

            var photoIdssArr = ""

            for (i in 0 until likeItems.size){
                val item = likeItems.get(i)
                if(item.orderType!! == Enums.OrderType.photo_likes.toString()){
                    photoIdssArr+=","+item.ownerId+"_"+item.objectId
                }
            }

            if(photoIdssArr.length>1) {
                photoIdssArr = photoIdssArr.substring(1)
                context.scheduleTask(
                    Enums.AppTaskName.GetPhotosByIdForLike,
                    likeItems, photoIdssArr
                )
            }else{
                setToNext()
            }

        }catch (e: Exception){
            firebaseCrashlytics.recordException(e)
        }
    }

    private fun setToNext(){
        try{
            _toNext.value=true
        }catch (e: Exception){
            firebaseCrashlytics.recordException(e)
        }
    }

    fun resetToNext(){
        try{
            _toNext.value=false
        }catch (e: Exception){
            firebaseCrashlytics.recordException(e)
        }
    }

    /**
     * An empty message shows no toast. The progress dialog is closed before the guests fragment is
     * committed by its layout id.
     */
    fun backToGuests(message: String){
        try{

            if(message.isNotEmpty()){
                context.appMethods.showToast(message)
            }

            context.appMethods.dismissProgressDialog()
            context.commitFragment(R.id.navMenuGuestsLyt)

        }catch (e: Exception){
            firebaseCrashlytics.recordException(e)
        }
    }

}
