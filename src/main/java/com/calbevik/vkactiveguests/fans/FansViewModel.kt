/*
 * Backs the fans screen with LiveData flags, the fans list and a shareable image of the top three
 * fans. The flags are one-shot signals: click handlers set them and matching reset methods clear
 * them. setFans publishes a copy of the list. Sharing runs prepareToGetScreenShot, takeScreenShot,
 * drawToBitmap and saveImage in turn: a detached card layout is filled, drawn into a bitmap and
 * written as a PNG. The first capture on a model is followed by fetching the photos and repeating
 * the whole chain, while later captures hand the file to a scheduled upload task.
 */
package com.calbevik.vkactiveguests.fans

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.calbevik.vkactiveguests.Application.Companion.firebaseCrashlytics
import com.calbevik.vkactiveguests.PrepareActivity
import com.calbevik.vkactiveguests.R
import com.calbevik.vkactiveguests.interfaces.IBooleanCallback
import com.calbevik.vkactiveguests.model.Enums
import com.calbevik.vkactiveguests.model.FanInfo
import com.calbevik.vkactiveguests.model.SelectedUserInfo
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso

import java.io.File
import java.io.FileOutputStream

class FansViewModel(app: Application, context: PrepareActivity): AndroidViewModel(app) {
    // The activity shown now: a retained model outlives the one it was made with (a turn makes a new one).
    private val context: PrepareActivity get() = PrepareActivity.mainActivity
    /**
     * Turns false after the first file is written and stays false for this model's life, so only
     * the first share does the two-pass capture.
     */
    private var firstTimeScreenShot = true

    /**
     * Picasso's shared instance, so the card loads and the prefetch in saveImage use one memory
     * cache.
     */
    private val picasso: Picasso = Picasso.get()

    /**
     * LiveData gives its latest value to each new observer. Resetting a flag to false keeps a new
     * observer from seeing a stale true and repeating the action.
     */
    private val _prepareFans = MutableLiveData<Boolean>()
    val prepareFans : LiveData<Boolean>
        get() = _prepareFans

    private val _shareClicked = MutableLiveData<Boolean>()
    val shareClicked : LiveData<Boolean>
        get() = _shareClicked

    private val _showAllFans = MutableLiveData<Boolean>()
    val showAllFans : LiveData<Boolean>
        get() = _showAllFans

    private val _fansList = MutableLiveData<ArrayList<FanInfo>>()
    val fansList : LiveData<ArrayList<FanInfo>>
        get() = _fansList

    init {
        try {
            prepareToGetFans()
        }
        catch (e: Exception){
            firebaseCrashlytics.recordException(e)
        }
    }


    private fun prepareToGetFans(){
        try {
            _prepareFans.value = true
        }
        catch (e: Exception){
            firebaseCrashlytics.recordException(e)
        }
    }

    fun resetToGetFans(){
        try {
            _prepareFans.value = false
        }
        catch (e: Exception){
            firebaseCrashlytics.recordException(e)
        }
    }

    fun setFans(fansList: ArrayList<FanInfo>){
        try {
            val tempFansList = ArrayList<FanInfo>()
            // This is a shallow copy: the LiveData gets its own list, so later changes to the
            // caller's list don't reach it, but both lists share the FanInfo objects.
            tempFansList.addAll(fansList)

            _fansList.value = tempFansList
        }
        catch (e: Exception){
            firebaseCrashlytics.recordException(e)
        }
    }

    fun topFanSelected(view: View){
        try {
            // A view with no tag returns quietly. A tag that isn't a numeric string makes toLong
            // throw, and the error is only recorded. The Long round trip normalizes the id, e.g.
            // "0042" opens "42".
            val tag = view.tag as String?: return
            val userInfo = SelectedUserInfo()
            userInfo.id = tag.toLong()
            context.prepareToOpenUserProfile(userInfo.id.toString())
        }
        catch (e: Exception){
            firebaseCrashlytics.recordException(e)
        }
    }

    fun onShareClick(){
        try {
            _shareClicked.value = true
        }
        catch (e: Exception){
            firebaseCrashlytics.recordException(e)
        }
    }

    fun resetShareClicked(){
        try {
            _shareClicked.value = false
        }
        catch (e: Exception){
            firebaseCrashlytics.recordException(e)
        }
    }

    fun onShowAllFans(){
        try {
            _showAllFans.value = true
        }
        catch (e: Exception){
            firebaseCrashlytics.recordException(e)
        }
    }

    fun resetShowAllFans(){
        try {
            _showAllFans.value = false
        }
        catch (e: Exception){
            firebaseCrashlytics.recordException(e)
        }
    }


    // Pro users see all fans directly; others are offered a rewarded ad first
    fun prepareToShowAllFans(){
        try {
            if (PrepareActivity.appUserInfo.hasPro){
                context.fansFrg?.showAllFans()
                return
            }

            context.appMethods.showMessageDialogWithCallback(
                    "Мои Гости",
                    "Посмотрите короткую видео-рекламу и узнаете всех поклонников.",
                    "Посмотреть",
                    "Отменить",
                    object : IBooleanCallback {
                        override fun execute(status: Boolean) {
                            if (status){
                                    // After confirming, the user sees an ad only if one is loaded.
                                    // With none loaded, the fans are shown anyway. Cancel does
                                    // nothing.
                                    if (context.appMethods.hasRewardedLoadedItem()) {
                                        context.showRewardedAd("show_all_fans")
                                    }
                                    else{
                                        context.fansFrg?.showAllFans()
                                    }
                            }
                        }
                    }
            )
        }
        catch (e: Exception){
            firebaseCrashlytics.recordException(e)
        }
    }


    @SuppressLint("InflateParams")
    fun prepareToGetScreenShot(fansInfo: ArrayList<FanInfo>){
        try {
            // Every error path in this chain dismisses this dialog. Nothing in this class closes
            // it after a successful capture.
            context.appMethods.showProgressDialog()
            val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            // Inflated with no parent and never attached to a window, so drawToBitmap has to
            // measure and lay it out by hand.
            val view = inflater.inflate(R.layout.fans_for_post, null)

            val viewTree = view.findViewById<LinearLayout>(R.id.fansForPostTopLyt)

            // A slot is filled only if the list reaches it. An empty list gives a card with no
            // photos or names, and a two-fan list leaves the third slot as the layout defines it.
            if (fansInfo.size > 0){
                val photo: ImageView = view.findViewById(R.id.fansForPostFirstFanPhoto)
                val name: TextView = view.findViewById(R.id.fansForPostFirstFanName)

                // Picasso loads asynchronously, so a capture taken right away may lack the photos.
                // saveImage repeats the whole capture once they are in Picasso's memory cache.
                picasso.load(fansInfo[0].avatarUrl).into(photo)
                name.text = fansInfo[0].firstName
            }

            if (fansInfo.size > 1){
                val photo: ImageView = view.findViewById(R.id.fansForPostSecondFanPhoto)
                val name: TextView = view.findViewById(R.id.fansForPostSecondFanName)

                picasso.load(fansInfo[1].avatarUrl).into(photo)
                name.text = fansInfo[1].firstName
            }

            if (fansInfo.size > 2){
                val photo: ImageView = view.findViewById(R.id.fansForPostThirdFanPhoto)
                val name: TextView = view.findViewById(R.id.fansForPostThirdFanName)

                picasso.load(fansInfo[2].avatarUrl).into(photo)
                name.text = fansInfo[2].firstName
            }

            takeScreenShot(viewTree, fansInfo)
        }
        catch (e: Exception){
            firebaseCrashlytics.recordException(e)
            context.appMethods.dismissProgressDialog()
        }
    }


    private fun takeScreenShot(viewTree: View, fansInfo: ArrayList<FanInfo>){
        try {
            val displayMetrics = context.resources.displayMetrics
            // The image is as wide as the screen and as tall as the fanPostHeight dimension, e.g.
            // a 1080-pixel screen gives 1080 by fanPostHeight.
            val postHeight = context.resources.getDimensionPixelSize(R.dimen.fanPostHeight)

            saveImage(drawToBitmap(viewTree, displayMetrics.widthPixels, postHeight), fansInfo)
        }
        catch (e: Exception){
            firebaseCrashlytics.recordException(e)
            context.appMethods.dismissProgressDialog()
        }
    }


    private fun drawToBitmap(view: View, width: Int, height: Int): Bitmap {
        val returnedBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        // Create Canvas to draw on
        val canvas = Canvas(returnedBitmap)
        //trigger measure
        val measureSpecW = View.MeasureSpec.makeMeasureSpec(canvas.width, View.MeasureSpec.EXACTLY)
        // EXACTLY forces the view to the bitmap's size, whatever the layout file asks for.
        val measureSpecH = View.MeasureSpec.makeMeasureSpec(canvas.height, View.MeasureSpec.EXACTLY)
        //get cache bitmap of target view and draw that to canvas

        view.isDrawingCacheEnabled = true
        view.measure(measureSpecW, measureSpecH)
        // Layout must follow measure and come before the drawing cache is read; a detached view
        // has no size until then.
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)
        canvas.drawBitmap(view.drawingCache, 0f, 0f, Paint())
        //return bitmap
        return returnedBitmap
    }


    private fun saveImage(finalBitmap: Bitmap?, fansInfo: ArrayList<FanInfo>) {
        try {
            if (finalBitmap == null){
                context.appMethods.dismissProgressDialog()
                return
            }

            val root = context.applicationInfo.dataDir
            // The file goes in the app's private data directory under one fixed name, so each
            // capture replaces the previous one.
            val myDir = File("$root/req_images")
            if (!myDir.exists()){
                myDir.mkdirs()
            }

            val fileName = "vk_guests_reg_date.png"
            val file = File(myDir, fileName)
            if (file.exists()){
                file.delete()
            }

            val out = FileOutputStream(file)
            finalBitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
            out.flush()
            out.close()

            if (firstTimeScreenShot){
                firstTimeScreenShot = false
                // The repeat waits until each photo has loaded (or failed), so it draws them at once.
                val urls = fansInfo.take(3).mapNotNull { it.avatarUrl?.takeIf { url -> url.isNotBlank() } }
                // Counts the fetches still pending. Errors count down too, so the repeat starts
                // exactly once, when the last fetch ends.
                var left = urls.size
                val repeat = object : Callback {
                    override fun onSuccess() { if (--left == 0) prepareToGetScreenShot(fansInfo) }
                    override fun onError(e: Exception) { onSuccess() }
                }
                // With no URL to wait for, the repeat starts at once. Since the flag is now false,
                // the repeat goes to the else branch.
                if (urls.isEmpty()) prepareToGetScreenShot(fansInfo) else urls.forEach { picasso.load(it).fetch(repeat) }
            }
            else {
                // The saved file and share type are the only link between this capture and the
                // GetWallUploadServer task.
                val listOfParameters: Array<Any?> = arrayOf(file, Enums.ShareTypes.FansStatistic)
                context.scheduleTask(Enums.AppTaskName.GetWallUploadServer, listOfParameters)
            }
        }
        catch (e: Exception){
            firebaseCrashlytics.recordException(e)
            context.appMethods.dismissProgressDialog()
        }
    }



    fun disableView(view: View){
        try {
            view.isEnabled = false
            // A 200 ms timer with a 1000 ms tick interval fires no tick before onFinish re-enables
            // the view, so repeated taps within 200 ms are ignored.
            val timer = object: CountDownTimer(200, 1000) {
                override fun onTick(millisUntilFinished: Long) {}
                override fun onFinish() {
                    view.isEnabled = true
                }
            }
            timer.start()
        }
        catch (e: Exception){
            firebaseCrashlytics.recordException(e)
        }
    }
}
