/*
 * Data binding adapters that feed list data into the photo, post and like-order RecyclerViews, and
 * that set images, overlay icons, visibility and labels on their item views. Every image load goes
 * through the Picasso instance on PrepareActivity.mainActivity, so that reference must be set
 * before any layout using these attributes binds. Post and order cells choose their look from a
 * type string ("post", "audio" or "video") plus an optional URL. Separate adapters show or hide
 * the overlay icon for each type, and their rules match the thumbnail fallbacks. Every adapter
 * wraps its work in try/catch and records failures to Crashlytics instead of throwing, so a failed
 * binding leaves the view as it was, or only partly updated.
 */
package com.calbevik.vkactiveguests.likes

import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.databinding.BindingAdapter
import androidx.recyclerview.widget.RecyclerView

import com.calbevik.vkactiveguests.Application
import com.calbevik.vkactiveguests.PrepareActivity
import com.calbevik.vkactiveguests.R
import com.calbevik.vkactiveguests.likes.orders.LikeOrdersRva
import com.calbevik.vkactiveguests.likes.photos.PhotosRva
import com.calbevik.vkactiveguests.likes.posts.PostsRva
import com.calbevik.vkactiveguests.model.Enums
import com.calbevik.vkactiveguests.model.LikeOrderInfo
import com.calbevik.vkactiveguests.model.PhotoInfo
import com.calbevik.vkactiveguests.model.PostInfo

/**
 * Casts the RecyclerView's adapter to PhotosRva and passes the list to its submitList. If the
 * adapter is not attached yet, or is another type, the cast throws; the exception is recorded and
 * the list is dropped. So the adapter must be set before this binding runs.
 */
@BindingAdapter(value = ["photosList"])
fun bindPhotoListRecyclerView(recyclerView: RecyclerView, data: ArrayList<PhotoInfo>?) {
    try{
        val adapter = recyclerView.adapter as PhotosRva
        adapter.submitList(data)
    }catch (e: Exception){
        Application.firebaseCrashlytics.recordException(e)
    }
}

/**
 * Same pattern as bindPhotoListRecyclerView, but the RecyclerView's adapter must be a PostsRva.
 */
@BindingAdapter(value = ["postsList"])
fun bindPostsListRecyclerView(recyclerView: RecyclerView, data: ArrayList<PostInfo>?) {
    try{
        val adapter = recyclerView.adapter as PostsRva
        adapter.submitList(data)
    }catch (e: Exception){
        Application.firebaseCrashlytics.recordException(e)
    }
}

/**
 * Same pattern for the orders list; if the adapter is not a LikeOrdersRva, the list is dropped and
 * only the exception is recorded.
 */
@BindingAdapter(value = ["likeOrdersList"])
fun bindOrdersListRecyclerView(recyclerView: RecyclerView, data: ArrayList<LikeOrderInfo>?) {
    try{
        val adapter = recyclerView.adapter as LikeOrdersRva
        adapter.submitList(data)
    }catch (e: Exception){
        Application.firebaseCrashlytics.recordException(e)
    }
}

@BindingAdapter(value = ["imageUrl"])
fun bindPhoto(
    imgView: ImageView,
    imageUrl: String?
) {
    imageUrl?.let {
        try {
            val uri = Uri.parse(it).buildUpon().scheme("https")
                .build()
            PrepareActivity.mainActivity.picasso.load(uri)
                .into(imgView)
        }catch (e: Exception){
            Application.firebaseCrashlytics.recordException(e)
        }
    }
}

/**
 * Shows the layout only for photos that are not public: true sets GONE and false sets VISIBLE.
 */
@BindingAdapter("isPhotoPublic")
fun bindPrivacy(linearLayout: LinearLayout, isPhotoPublic: Boolean){
    try {
        if (isPhotoPublic) linearLayout.visibility = View.GONE
        else linearLayout.visibility = View.VISIBLE
    }catch (e: Exception){
        Application.firebaseCrashlytics.recordException(e)
    }
}

/**
 * Shows the image only when the flag is true; GONE, unlike INVISIBLE, also frees the space it
 * took.
 */
@BindingAdapter("setBlueLayer")
fun bindBlueLayer(imageView: ImageView, setBlueLayer: Boolean){
    try {
        if (setBlueLayer) imageView.visibility = View.VISIBLE
        else imageView.visibility = View.GONE
    }catch (e: Exception){
        Application.firebaseCrashlytics.recordException(e)
    }
}

/**
 * Only the background changes, between the selected and not-selected drawables; the image content
 * is left as it is.
 */
@BindingAdapter("selected")
fun bindSelected(imageView: ImageView, photoSelected: Boolean){
    try {
        if (photoSelected) imageView.background =
            imageView.context.getDrawable(R.drawable.selected_photo_cycle)
        else imageView.background =
            imageView.context.getDrawable(R.drawable.not_selected_photo_cycle)
    }catch (e: Exception){
        Application.firebaseCrashlytics.recordException(e)
    }
}

/**
 * Shares the postText attribute name with bindPostText; data binding applies this one to TextView
 * targets. A null description leaves the previous text in place.
 */
@BindingAdapter("postText")
fun bindPostDescription(textView: TextView, description: String?){
    description?.let {
        try {
            textView.text = it
        }catch (e: Exception){
            Application.firebaseCrashlytics.recordException(e)
        }
    }
}

/**
 * Visible only when the post is private, GONE otherwise.
 */
@BindingAdapter("postPrivacy")
fun bindPostPrivacy(imageView: ImageView, isPrivate: Boolean){
    try {
        if (isPrivate) imageView.visibility = View.VISIBLE
        else imageView.visibility = View.GONE
    }catch (e: Exception){
        Application.firebaseCrashlytics.recordException(e)
    }
}

/**
 * Picks a post thumbnail from its type and URL; a null postType leaves the view untouched. Each
 * recognised type returns early, so the generic fallback further down runs only for other type
 * strings.
 */
@BindingAdapter("postImage", "postUrl")
fun bindPostImage(imageView: ImageView, postType: String?, postUrl: String?){
    try {
        if (postType != null){
            when(postType){
                "post" -> {
                    // Text posts get a flat colour: the background is set, and the same colour
                    // resource is also loaded into the view through Picasso.
                    imageView.setBackgroundColor(imageView.context.resources.getColor(R.color.text_post_bck, PrepareActivity.mainActivity.theme))
                    PrepareActivity.mainActivity.picasso.load(R.color.text_post_bck).into(imageView)
                    return
                }
                "audio" -> {
                    imageView.setBackgroundColor(imageView.context.resources.getColor(R.color.audio_post_bck, PrepareActivity.mainActivity.theme))
                    PrepareActivity.mainActivity.picasso.load(R.color.audio_post_bck).into(imageView)
                    return
                }
                "video" -> {
                    // A video with a null URL loads nothing and keeps the view's current image.
                    postUrl?.let {
                        PrepareActivity.mainActivity.picasso.load(it).into(imageView)
                    }
                    return
                }
            }
            // For any other type string, the empty-photo drawable is set as the background behind
            // the image that follows.
            imageView.background = imageView.context.resources.getDrawable(R.drawable.empty_photo_icon)

            postUrl?.let {
                // An empty URL is treated like a text post and shows the text-post colour; a null
                // URL loads nothing.
                if (it.isNotEmpty()) PrepareActivity.mainActivity.picasso.load(it).into(imageView)
                else {
                    imageView.setBackgroundColor(imageView.context.resources.getColor(R.color.text_post_bck, PrepareActivity.mainActivity.theme))
                    PrepareActivity.mainActivity.picasso.load(R.color.text_post_bck).into(imageView)
                }
            }

        }
    }catch (e: Exception){
        Application.firebaseCrashlytics.recordException(e)
    }

}

/**
 * Audio overlay: visible with the music icon only when postType is exactly "audio"; GONE for every
 * other value, null included.
 */
@BindingAdapter("postAudio")
fun bindPostAudio(imageView: ImageView, postType: String?){
    try {
        if (postType != null && postType == "audio"){
            imageView.visibility = View.VISIBLE
            PrepareActivity.mainActivity.picasso.load(R.drawable.music_icon).into(imageView)
        }else{
            imageView.visibility = View.GONE
        }
    }catch (e: Exception){
        Application.firebaseCrashlytics.recordException(e)
    }


}

/**
 * Same rule as bindPostAudio, applied to "video" with the video icon.
 */
@BindingAdapter("postVideo")
fun bindPostVideo(imageView: ImageView, postType: String?){
    try {
        if (postType != null && postType == "video"){
            imageView.visibility = View.VISIBLE
            PrepareActivity.mainActivity.picasso.load(R.drawable.video_icon).into(imageView)
        }else{
            imageView.visibility = View.GONE
        }
    }catch (e: Exception){
        Application.firebaseCrashlytics.recordException(e)
    }

}

/**
 * Text overlay on an ImageView, bound only when both postText and postUrl are set. It is shown for
 * type "post". For other types, a non-empty URL hides it and an empty URL shows it, matching
 * bindPostImage's text-colour fallback. A null URL leaves visibility unchanged.
 */
@BindingAdapter("postText", "postUrl")
fun bindPostText(imageView: ImageView, postType: String?, postUrl: String?){
    try {
        if (postType != null && postType == "post"){
            imageView.visibility = View.VISIBLE
            PrepareActivity.mainActivity.picasso.load(R.drawable.icon_text).into(imageView)
        }else{
            postUrl?.let {
                if (it.isNotEmpty()) imageView.visibility = View.GONE
                else {
                    imageView.visibility = View.VISIBLE
                    PrepareActivity.mainActivity.picasso.load(R.drawable.icon_text).into(imageView)
                }
            }
        }
    }catch (e: Exception){
        Application.firebaseCrashlytics.recordException(e)
    }
}

/**
 * Thumbnail for an order row. For "post_likes" orders it follows bindPostImage's type rules,
 * except that a video without a URL shows the empty-photo icon. Any other order type simply loads
 * imageUrl, or the empty-photo icon when imageUrl is null.
 */
@BindingAdapter("orderType", "postType", "orderPhotoUrl")
fun bindOrderPhotoUrl(imgView: ImageView, orderType: String?, postType: String?, imageUrl: String?){
    try {
        if (orderType == "post_likes"){
            if (postType != null){
                when(postType){
                    "post" -> {
                        imgView.setBackgroundColor(imgView.context.resources.getColor(R.color.text_post_bck, PrepareActivity.mainActivity.theme))
                        PrepareActivity.mainActivity.picasso.load(R.color.text_post_bck).into(imgView)
                        return
                    }
                    "audio" -> {
                        imgView.setBackgroundColor(imgView.context.resources.getColor(R.color.audio_post_bck, PrepareActivity.mainActivity.theme))
                        PrepareActivity.mainActivity.picasso.load(R.color.audio_post_bck).into(imgView)
                        return
                    }
                    "video" -> {
                        if (imageUrl != null){
                            PrepareActivity.mainActivity.picasso.load(imageUrl).into(imgView)
                        }else{
                            PrepareActivity.mainActivity.picasso.load(R.drawable.empty_photo_icon).into(imgView)
                        }
                        return
                    }
                }
                // Unknown post type: the placeholder background is set, then the URL is loaded if
                // it is not null, otherwise the text-post colour is shown; only null is checked
                // here, not emptiness.
                imgView.background = imgView.context.resources.getDrawable(R.drawable.empty_photo_icon)
                if (imageUrl != null) PrepareActivity.mainActivity.picasso.load(imageUrl).into(imgView)
                else {
                    imgView.setBackgroundColor(imgView.context.resources.getColor(R.color.text_post_bck, PrepareActivity.mainActivity.theme))
                    PrepareActivity.mainActivity.picasso.load(R.color.text_post_bck).into(imgView)
                }
            }else{
                // A "post_likes" order with no post type shows the deactivated drawable.
                PrepareActivity.mainActivity.picasso.load(R.drawable.deactivated).into(imgView)
            }
        }else{
            // Every other order type, null included, shows the image URL or the empty-photo icon.
            if (imageUrl != null) PrepareActivity.mainActivity.picasso.load(imageUrl).into(imgView)
            else PrepareActivity.mainActivity.picasso.load(R.drawable.empty_photo_icon).into(imgView)
        }
    }catch (e: Exception){
        Application.firebaseCrashlytics.recordException(e)
    }
}

/**
 * Music overlay for order rows: shown with the music icon only when orderType is "post_likes" and
 * postType is "audio". Every other combination, null values included, ends in GONE. The early
 * returns keep the when branches from reaching the GONE after it.
 */
@BindingAdapter("orderTypeMusic", "postTypeMusic")
fun bindOrderMusicImg(imgView: ImageView, orderType: String?, postType: String?){
    try {
        if (orderType == "post_likes"){
            if (postType != null){
                when(postType){
                    "post" -> {
                        imgView.visibility = View.GONE
                        return
                    }
                    "audio" -> {
                        imgView.setImageDrawable(imgView.context.resources.getDrawable(R.drawable.music_icon))
                        imgView.visibility = View.VISIBLE
                        return
                    }
                    "video" -> {
                        imgView.visibility = View.GONE
                        return
                    }
                }
                imgView.visibility = View.GONE
            }else{
                imgView.visibility = View.GONE
            }
        }else{
            imgView.visibility = View.GONE
        }
    }catch (e: Exception){
        Application.firebaseCrashlytics.recordException(e)
    }
}

/**
 * Video counterpart of bindOrderMusicImg: shown only for a "post_likes" order whose postType is
 * "video".
 */
@BindingAdapter("orderTypeVideo", "postTypeVideo")
fun bindOrderVideoImg(imgView: ImageView, orderType: String?, postType: String?){
    try {
        if (orderType == "post_likes"){
            if (postType != null){
                when(postType){
                    "post" -> {
                        imgView.visibility = View.GONE
                        return
                    }
                    "audio" -> {
                        imgView.visibility = View.GONE
                        return
                    }
                    "video" -> {
                        imgView.setImageDrawable(imgView.context.resources.getDrawable(R.drawable.video_icon))
                        imgView.visibility = View.VISIBLE
                        return
                    }
                }
                imgView.visibility = View.GONE
            }else{
                imgView.visibility = View.GONE
            }
        }else{
            imgView.visibility = View.GONE
        }
    }catch (e: Exception){
        Application.firebaseCrashlytics.recordException(e)
    }
}

/**
 * Text overlay for order rows; it shares the orderPhotoUrl attribute with bindOrderPhotoUrl, so
 * both receive the same URL. It is shown for a "post_likes" order of type "post" and hidden for
 * audio and video.
 */
@BindingAdapter("orderTypePost", "postTypePost", "orderPhotoUrl")
fun bindOrderPostImg(imgView: ImageView, orderType: String?, postType: String?, imageUrl: String?){
    try {
        if (orderType == "post_likes"){
            if (postType != null){
                when(postType){
                    "post" -> {
                        imgView.setImageDrawable(imgView.context.resources.getDrawable(R.drawable.icon_text))
                        imgView.visibility = View.VISIBLE
                        return
                    }
                    "audio" -> {
                        imgView.visibility = View.GONE
                        return
                    }
                    "video" -> {
                        imgView.visibility = View.GONE
                        return
                    }
                }
                // For an unrecognised post type, any non-null URL hides the icon and returns. A
                // null URL shows it, matching the text-colour fallback that bindOrderPhotoUrl uses
                // in the same case.
                imageUrl?.let {
                    imgView.visibility = View.GONE
                    return
                }
                imgView.setImageDrawable(imgView.context.resources.getDrawable(R.drawable.icon_text))
                imgView.visibility = View.VISIBLE
            }else{
                imgView.visibility = View.GONE
            }
        }else{
            imgView.visibility = View.GONE
        }
    }catch (e: Exception){
        Application.firebaseCrashlytics.recordException(e)
    }
}

/**
 * A null date is skipped, so a reused row keeps its previous text.
 */
@BindingAdapter("orderDate")
fun bindOrderDate(textView: TextView, orderDate: String?){
    orderDate?.let {
        try {
            textView.text = it
        }catch (e: Exception){
            Application.firebaseCrashlytics.recordException(e)
        }
    }

}

/**
 * A null value leaves the existing text, as in bindOrderDate.
 */
@BindingAdapter("orderInfo")
fun bindOrderInfo(textView: TextView, orderInfo: String?){
    orderInfo?.let {
        try {
            textView.text = it
        }catch (e: Exception){
            Application.firebaseCrashlytics.recordException(e)
        }
    }
}

/**
 * Maps the order status to an action icon: play shows the pause drawable, pause and blocked show
 * start_again, and done shows relaunch. A null status leaves the image unchanged.
 */
@BindingAdapter("orderActionImg")
fun bindOrderActionImg(imageView: ImageView, orderStatus: Enums.OrderStatus?){
    orderStatus?.let {
        try {
            when(it){
                Enums.OrderStatus.play -> imageView.setImageResource(R.drawable.pause)
                Enums.OrderStatus.pause -> imageView.setImageResource(R.drawable.start_again)
                Enums.OrderStatus.done -> imageView.setImageResource(R.drawable.relaunch)
                Enums.OrderStatus.blocked -> imageView.setImageResource(R.drawable.start_again)
            }
        }catch (e: Exception){
            Application.firebaseCrashlytics.recordException(e)
        }
    }
}

/**
 * Label counterpart of bindOrderActionImg: pause and blocked share one label, while play and done
 * each get their own.
 */
@BindingAdapter("orderActionTxt")
fun bindOrderActionTxt(textView: TextView, orderStatus: Enums.OrderStatus?){
    orderStatus?.let {
        try {
            when(it){
                Enums.OrderStatus.play -> textView.text = "Приостановить"
                Enums.OrderStatus.pause -> textView.text = "Возобновить"
                Enums.OrderStatus.done -> textView.text = "Повторить"
                Enums.OrderStatus.blocked -> textView.text = "Возобновить"
            }
        }catch (e: Exception){
            Application.firebaseCrashlytics.recordException(e)
        }
    }
}
