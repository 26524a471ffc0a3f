/*
 * Runs like-related background tasks by task name: loading the user's albums, photos and posts,
 * filling like orders with photo URLs and post details, checking user info before an order is
 * resumed or relaunched, fetching the list of items to like, and adding a like. doTask picks a
 * private handler from the task name and the type of its data. Each handler calls a request on
 * PrepareActivity.mainActivity.dal.vko or dal.gsm and reports back by scheduling a matching
 * "...Done" task on mainActivity, with the result as data, or null when the request or parsing
 * fails. Some steps chain: GetAlbums reports the albums and then queues the photo request, and
 * GetPhotoById hands the same order list on to GetPostById when there are post ids left. The
 * like-order and like-item lists arrive inside the task data and are changed in place, so the
 * consumer of the Done task reads the updated list through its own reference.
 */
package com.calbevik.vkactiveguests.likes

import com.calbevik.vkactiveguests.Application
import com.calbevik.vkactiveguests.PrepareActivity
import com.calbevik.vkactiveguests.interfaces.IAppUserInfoCallback
import com.calbevik.vkactiveguests.interfaces.IJsonCallback
import com.calbevik.vkactiveguests.model.AlbumPrivacyInfo
import com.calbevik.vkactiveguests.model.AppTaskInfo
import com.calbevik.vkactiveguests.model.AppUserInfo
import com.calbevik.vkactiveguests.model.Enums
import com.calbevik.vkactiveguests.model.Enums.AppTaskName
import com.calbevik.vkactiveguests.model.LikeItemInfo
import com.calbevik.vkactiveguests.model.LikeOrderInfo
import com.calbevik.vkactiveguests.model.PhotoInfo
import com.calbevik.vkactiveguests.model.PhotosGetData
import com.calbevik.vkactiveguests.model.PostInfo
import com.calbevik.vkactiveguests.model.RequestData
import com.calbevik.vkactiveguests.vk_callbacks.PhotosGetAll
import com.vk.api.sdk.VKApiCallback
import java.io.Serializable
import org.json.JSONObject

/**
 * Has no fields of its own; all state it reads or writes is reached through PrepareActivity
 * (mainActivity, appUserInfo) and through the lists passed in task data.
 */
class LikesScheduler {

    /**
     * A null task returns without scheduling anything. For most names the data is type-checked
     * with "is" before the cast, and a wrong type makes the task do nothing; no Done task is
     * scheduled in that case, so a caller waiting for one gets no reply.
     */
    fun doTask(appTaskInfo: AppTaskInfo?) {

        if (appTaskInfo == null) {
            return
        }

        val appTaskName = appTaskInfo.appTaskName

        // The suppression covers the whole try expression, so it applies to every unchecked cast
        // from Array<*> to Array<Any> below.
        @Suppress("UNCHECKED_CAST")
        try {
            // A null task name throws here; the exception goes to the catch below and is only
            // recorded.
            when (appTaskName!!) {
                // Non-Int or null data falls back to offset 0 instead of skipping the task, unlike
                // GetPosts below.
                AppTaskName.GetAlbums -> getAlbums(appTaskInfo.data as? Int ?: 0)
                AppTaskName.GetPosts -> if (appTaskInfo.data is Int) {
                    getPosts(appTaskInfo.data as Int)
                }
                // The check only proves the data is an array. The element layout ([0] order list,
                // [1] post-id StringBuffer) is cast inside getPostsByIds, where a wrong layout
                // lands in that method's catch and reports null.
                AppTaskName.GetPostById -> if (appTaskInfo.data is Array<*>) {
                    getPostsByIds(appTaskInfo.data as Array<Any>)
                }
                AppTaskName.GetPhotoById -> if (appTaskInfo.data is Array<*>) {
                    getPhotosByIds(appTaskInfo.data as Array<Any>)
                }
                // Deletion, pause and resume go straight to dal.gsm; this class schedules no Done
                // task for them.
                AppTaskName.DeleteOrderLike -> if (appTaskInfo.data is LikeOrderInfo) {
                    PrepareActivity.mainActivity.dal.gsm
                        .likeOrderDelete(appTaskInfo.data as LikeOrderInfo)
                }
                // Takes no data; any data attached to this task is ignored.
                AppTaskName.GetLikesOrders -> PrepareActivity.mainActivity.dal.gsm.getLikesOrders()
                AppTaskName.GetUserInfoForLikeOrder -> getUserInfoForLikeOrder()
                AppTaskName.PauseLikeOrder -> if (appTaskInfo.data is LikeOrderInfo) {
                    PrepareActivity.mainActivity.dal.gsm
                        .likeOrderPause(appTaskInfo.data as LikeOrderInfo)
                }
                AppTaskName.GetUserInfoForLikeOrderResume -> if (appTaskInfo.data is LikeOrderInfo) {
                    getUserInfoForOrderResume(appTaskInfo.data as LikeOrderInfo)
                }
                AppTaskName.ResumeLikeOrder -> if (appTaskInfo.data is LikeOrderInfo) {
                    PrepareActivity.mainActivity.dal.gsm
                        .likeOrderResume(appTaskInfo.data as LikeOrderInfo)
                }
                AppTaskName.GetUserInfoForLikeOrderRelaunch -> if (appTaskInfo.data is LikeOrderInfo) {
                    getUserInfoForOrderRelaunch(appTaskInfo.data as LikeOrderInfo)
                }
                // Needs an array of at least three elements, typed String, String and Boolean in
                // that order; a shorter array or other types throw, and the outer catch only
                // records the exception.
                AppTaskName.SetLikeAdsDone -> if (appTaskInfo.data is Array<*>) {
                    val adsData = appTaskInfo.data as Array<Any>
                    PrepareActivity.mainActivity.dal.gsm
                        .likeAdsDone(adsData[0] as String, adsData[1] as String, adsData[2] as Boolean)
                }
                // Maps appUserInfo.sex to the stream name sent to getListToLike: "2" gives "male",
                // "1" gives "female", and any other value, null included, gives "0".
                AppTaskName.GetListToLike -> {
                    val streamString = when (PrepareActivity.appUserInfo.sex) {
                        "2" -> "male"
                        "1" -> "female"
                        else -> "0"
                    }
                    // Age goes out as a string: empty becomes "25", values above 113 are clamped,
                    // so "150" gives "113", and "30" is sent as "30". A non-numeric age makes
                    // toInt throw, and a null age fails at "!!"; in both cases the outer catch
                    // only records the exception and no request is sent.
                    val ageString: String = when {
                        // The empty check must come before toInt, because "".toInt() would throw.
                        PrepareActivity.appUserInfo.age!!.isEmpty() -> {
                            "25"
                        }
                        PrepareActivity.appUserInfo.age!!.toInt() > 113 -> {
                            "113"
                        }
                        else -> {
                            PrepareActivity.appUserInfo.age!!
                        }
                    }
                    PrepareActivity.mainActivity.dal.gsm
                        .getListToLike(streamString, ageString)
                }
                // Data is [0] owner ids String and [1] the list of LikeItemInfo; see
                // getUserInfoForLike for where a bad layout ends up.
                AppTaskName.GetUsersInfoForLike -> if (appTaskInfo.data is Array<*>) {
                    getUserInfoForLike(appTaskInfo.data as Array<Any>)
                }
                AppTaskName.GetPostsByIdForLike -> if (appTaskInfo.data is Array<*>) {
                    getPostsByIdsForLike(appTaskInfo.data as Array<Any>)
                }
                AppTaskName.GetPhotosByIdForLike -> if (appTaskInfo.data is Array<*>) {
                    getPhotosByIdsForLike(appTaskInfo.data as Array<Any>)
                }
                // Only a LikeItemInfo is accepted; any other data skips the like without
                // reporting.
                AppTaskName.LikePhotoOrPost -> if (appTaskInfo.data is LikeItemInfo) {
                    likesAdd(appTaskInfo.data as LikeItemInfo)
                }
                else -> {

                }
            }


        } catch (e: Exception) {
            // Exceptions from any branch, including casts and "!!", end here. Nothing is
            // scheduled, so no Done task follows.
            Application.firebaseCrashlytics.recordException(e)
        }

    }

    /**
     * offset is not used for the album request itself; it is only passed on to getPhotos once the
     * albums are parsed. Failure before parsing reports GetAlbumDone with null and never requests
     * photos.
     */
    private fun getAlbums(offset: Int) {
        try {
            PrepareActivity.mainActivity.dal.vko
                .getAlbums(object : IJsonCallback {
                    override fun execute(jObj: JSONObject?) {
                        // A null callback result and a reply without "response" are both treated
                        // as failure.
                        if (jObj == null || !jObj.has("response")) {
                            PrepareActivity.mainActivity
                                .scheduleTask(
                                    AppTaskName.GetAlbumDone,
                                    null
                                )
                            return
                        }
                        val responseObj = jObj.getJSONObject("response")
                        // A response object without "items" also fails with null, which is
                        // different from a present but empty items array; the empty array gives an
                        // empty list.
                        if (!responseObj.has("items")) {
                            PrepareActivity.mainActivity
                                .scheduleTask(
                                    AppTaskName.GetAlbumDone,
                                    null
                                )
                            return
                        }
                        val albumsInfo = ArrayList<AlbumPrivacyInfo>()
                        val itemsArr = responseObj.getJSONArray("items")
                        val count = itemsArr.length()
                        for (i in 0 until count) {
                            val albumInfo = AlbumPrivacyInfo()
                            val itemObj = itemsArr.getJSONObject(i)
                            // getLong and getString throw JSONException when an item lacks "id" or
                            // "privacy_view"; this callback has no catch of its own.
                            val albumId = itemObj.getLong("id")
                            val privacyView = itemObj.getString("privacy_view")
                            albumInfo.albumId = albumId
                            albumInfo.albumPrivacy = privacyView
                            albumsInfo.add(albumInfo)
                        }
                        // The albums are reported before the photo request is queued. The same
                        // list is kept and reused by getPhotos' callback for privacy lookups.
                        PrepareActivity.mainActivity
                            .scheduleTask(
                                AppTaskName.GetAlbumDone,
                                albumsInfo
                            )
                        // Photos are fetched only after a successful album parse, so an album
                        // failure also means no GetPhotosDone.
                        getPhotos(albumsInfo, offset)
                    }
                })
        } catch (e: Exception) {
            Application.firebaseCrashlytics.recordException(e)
            PrepareActivity.mainActivity
                .scheduleTask(
                    AppTaskName.GetAlbumDone,
                    null
                )
        }

    }

    /**
     * Queues the page of the user's photos at offset and reports it as GetPhotosDone, or null on
     * failure. A photo is public when its album's privacy_view is "all"; photos outside the
     * listed albums count as public, except saved photos (album -15).
     */
    private fun getPhotos(albumsInfo: ArrayList<AlbumPrivacyInfo>, offset: Int) {
        // The request is added to vko's queuePhotos and not called directly; the callback below
        // runs whenever that queue runs it, and it reads albumsInfo through the captured
        // reference.
        PrepareActivity.mainActivity.dal.vko.queuePhotos.add(RequestData(PhotosGetAll(PhotosGetData(offset)), object : VKApiCallback<PhotosGetData> {
            override fun success(result: PhotosGetData) {
                try {
                    val photos = ArrayList<PhotoInfo>()
                    // The parsed result wraps the API payload, so the items sit under
                    // response.response.items.
                    val itemsArr = result.response.getJSONObject("response").getJSONArray("items")
                    // optInt gives 0 when "count" is missing. The count is written to the photos
                    // fragment only when that fragment exists.
                    PrepareActivity.mainActivity.photosFrg?.countOfPhotos = result.response.getJSONObject("response").optInt("count")
                    for (i in 0 until itemsArr.length()) {
                        val itemObj = itemsArr.getJSONObject(i)
                        val sizesArr = itemObj.optJSONArray("sizes")
                        val albumId = itemObj.optLong("album_id")
                        // A linear search per photo, so the cost grows with photos times albums. A
                        // photo whose album_id is missing gets 0 from optLong.
                        val album = albumsInfo.find { it.albumId == albumId }
                        val photoInfo = PhotoInfo()
                        photoInfo.id = itemObj.getString("id")
                        // Uses the last entry of "sizes". A photo with no sizes keeps the url that
                        // PhotoInfo starts with.
                        if (sizesArr != null && sizesArr.length() > 0) photoInfo.url = sizesArr.getJSONObject(sizesArr.length() - 1).optString("url")
                        // A found album is public when privacy_view equals "all" or contains the
                        // quoted token "all". An album id not in the list counts as public unless
                        // it is -15. Example: album_id 5 that is not listed gives true, and
                        // album_id -15 that is not listed gives false.
                        photoInfo.isPhotoPublic = if (album != null) album.albumPrivacy == "all" || album.albumPrivacy?.contains("\"all\"") == true else albumId != -15L
                        photos.add(photoInfo)
                    }
                    PrepareActivity.mainActivity.scheduleTask(AppTaskName.GetPhotosDone, photos)
                } catch (e: Exception) {
                    Application.firebaseCrashlytics.recordException(e)
                    PrepareActivity.mainActivity.scheduleTask(AppTaskName.GetPhotosDone, null)
                }
            }

            override fun fail(error: Exception) {
                // A request failure reports null just like a parse error, so the consumer cannot
                // tell the two apart.
                PrepareActivity.mainActivity.scheduleTask(AppTaskName.GetPhotosDone, null)
            }
        }))
    }

    /**
     * offset is passed to the request as is. Failure before parsing reports GetPostsDone with
     * null.
     */
    private fun getPosts(offset: Int) {
        try {
            PrepareActivity.mainActivity.dal.vko
                .getPosts(offset, object : IJsonCallback {
                    override fun execute(jObj: JSONObject?) {
                        if (jObj == null || !jObj.has("response")) {
                            PrepareActivity.mainActivity
                                .scheduleTask(
                                    AppTaskName.GetPostsDone,
                                    null
                                )
                            return
                        }
                        val responseObj = jObj.getJSONObject("response")
                        if (!responseObj.has("items")) {
                            PrepareActivity.mainActivity
                                .scheduleTask(
                                    AppTaskName.GetPostsDone,
                                    null
                                )
                            return
                        }
                        val postsList = ArrayList<PostInfo>()
                        // The total is written to the posts fragment only when both "count" and
                        // the fragment are present.
                        if (responseObj.has("count") && PrepareActivity.mainActivity.postsFrg != null) {
                            val countOfPosts = responseObj.getInt("count")
                            PrepareActivity.mainActivity.postsFrg?.countOfPosts = countOfPosts
                        }
                        val itemsArr = responseObj.getJSONArray("items")
                        val count = itemsArr.length()
                        for (i in 0 until count) {
                            val itemObj = itemsArr.getJSONObject(i)
                            val postInfo = PostInfo()
                            val postIdStr = itemObj.getString("id")
                            postInfo.id = postIdStr
                            // Only friends_only equal to 1 sets isPrivate; otherwise the flag
                            // keeps PostInfo's initial value.
                            if (itemObj.has("friends_only") && itemObj.getInt("friends_only") == 1) {
                                postInfo.isPrivate = true
                            }
                            // There are three ways to fill a post. fromAttachments is tried first,
                            // and fromCopyHistory only when it returns false. When both return
                            // false, the fallback also sets the user's avatar as url. In every
                            // branch, type and text are taken from the item only if the helper
                            // left them null or empty, and the post is always added, so the list
                            // has one entry per item.
                            if (PrepareActivity.mainActivity.likesMethods.fromAttachments(postInfo, itemObj)) {
                                if (postInfo.type == null || postInfo.type!!.isEmpty()) {
                                    // getString throws when "post_type" or "text" is missing, and
                                    // this callback has no catch of its own.
                                    val postTypeStr = itemObj.getString("post_type")
                                    postInfo.type = postTypeStr
                                }
                                if (postInfo.text == null || postInfo.text!!.isEmpty()) {
                                    val postTxtStr = itemObj.getString("text")
                                    postInfo.text = postTxtStr
                                }
                                postsList.add(postInfo)
                            } else if (PrepareActivity.mainActivity.likesMethods.fromCopyHistory(postInfo, itemObj)) {
                                if (postInfo.type == null || postInfo.type!!.isEmpty()) {
                                    val postTypeStr = itemObj.getString("post_type")
                                    postInfo.type = postTypeStr
                                }
                                if (postInfo.text == null || postInfo.text!!.isEmpty()) {
                                    val postTxtStr = itemObj.getString("text")
                                    postInfo.text = postTxtStr
                                }
                                postsList.add(postInfo)
                            } else {
                                // Only this fallback branch supplies a url; in the two branches
                                // above, url is whatever the helper set.
                                if (postInfo.url == null || postInfo.url!!.isEmpty()) {
                                    postInfo.url = PrepareActivity.appUserInfo.avatarUrl
                                }
                                if (postInfo.type == null || postInfo.type!!.isEmpty()) {
                                    val postTypeStr = itemObj.getString("post_type")
                                    postInfo.type = postTypeStr
                                }
                                if (postInfo.text == null || postInfo.text!!.isEmpty()) {
                                    val postTxtStr = itemObj.getString("text")
                                    postInfo.text = postTxtStr
                                }
                                postsList.add(postInfo)
                            }
                        }
                        PrepareActivity.mainActivity
                            .scheduleTask(
                                AppTaskName.GetPostsDone,
                                postsList
                            )
                    }
                })
        } catch (e: Exception) {
            Application.firebaseCrashlytics.recordException(e)
            PrepareActivity.mainActivity
                .scheduleTask(
                    AppTaskName.GetPostsDone,
                    null
                )
        }

    }

    /**
     * On success the fetched AppUserInfo itself is passed on as data. The resume and relaunch
     * handlers below pass the order instead.
     */
    private fun getUserInfoForLikeOrder() {
        try {
            PrepareActivity.mainActivity.dal.vko
                .getUserInfo(object : IAppUserInfoCallback {
                    override fun execute(appUserInfo: AppUserInfo?) {
                        if (appUserInfo != null) {
                            PrepareActivity.mainActivity
                                .scheduleTask(
                                    AppTaskName.GetUserInfoForLikeOrderDone,
                                    appUserInfo
                                )
                            return
                        }
                        PrepareActivity.mainActivity
                            .scheduleTask(
                                AppTaskName.GetUserInfoForLikeOrderDone,
                                null
                            )
                    }
                })
        } catch (e: Exception) {
            Application.firebaseCrashlytics.recordException(e)
            PrepareActivity.mainActivity
                .scheduleTask(
                    AppTaskName.GetUserInfoForLikeOrderDone,
                    null
                )
        }

    }

    /**
     * Data layout: [0] the like orders, [1] photo ids and [2] post ids, both StringBuffers ending
     * in a separator. An empty photo buffer makes substring(0, -1) throw, which is caught below
     * and reported as GetLikesOrdersDone with null.
     */
    private fun getPhotosByIds(objects: Array<Any>) {
        try {
            @Suppress("UNCHECKED_CAST")
            val likeOrdersInfo = objects[0] as ArrayList<LikeOrderInfo>
            val photoIdsSB = objects[1] as StringBuffer
            val postIdsSB = objects[2] as StringBuffer
            // drop the trailing separator
            val idsPart1 = photoIdsSB.substring(0, photoIdsSB.length - 1)
            PrepareActivity.mainActivity.dal.vko
                .getPhotosByIds(idsPart1, object : IJsonCallback {
                    override fun execute(jObj: JSONObject?) {
                        if (jObj == null || !jObj.has("response")) {
                            PrepareActivity.mainActivity
                                .scheduleTask(
                                    AppTaskName.GetLikesOrdersDone,
                                    null
                                )
                            return
                        }
                        // Here "response" is a JSON array of photos, not an object with "items";
                        // getJSONArray throws if it is anything else.
                        val respArr = jObj.getJSONArray("response")
                        val count = respArr.length()
                        for (i in 0 until count) {
                            val photoObj = respArr.getJSONObject(i)
                            if (!photoObj.has("id")) {
                                continue
                            }
                            val photoIdStr = photoObj.getString("id")
                            // Each photo is checked against every order whose type is photo_likes
                            // and whose id equals the photo id, so several orders with the same id
                            // all get the URL. Orders that match no returned photo keep their
                            // current url.
                            for (j in 0 until likeOrdersInfo.size) {
                                val orderInfo = likeOrdersInfo[j]
                                val type = orderInfo.orderType
                                val objId = orderInfo.id
                                if (type == null || type != Enums.OrderType.photo_likes.name) {
                                    continue
                                }
                                if (photoIdStr != objId) {
                                    continue
                                }
                                // getJSONArray throws when a matched photo has no "sizes", and
                                // this callback has no catch of its own.
                                val photoSizesArr = photoObj.getJSONArray("sizes")
                                if (photoSizesArr.length() > 0) {
                                    val photoObj1 = photoSizesArr.getJSONObject(photoSizesArr.length() - 1)
                                    // The URL comes from the last size entry. A missing url or an
                                    // empty sizes array falls back to the user's avatar.
                                    if (photoObj1.has("url")) {
                                        val photoUrl = photoObj1.getString("url")
                                        orderInfo.url = photoUrl
                                    } else {
                                        orderInfo.url = PrepareActivity.appUserInfo.avatarUrl
                                    }

                                } else {
                                    orderInfo.url = PrepareActivity.appUserInfo.avatarUrl
                                }
                            }
                        }
                        // With post ids left, the same order list and the still-untrimmed post
                        // buffer go on to GetPostById, whose handler trims it and then reports
                        // GetLikesOrdersDone. Otherwise the orders are reported here as final.
                        if (postIdsSB.isNotEmpty()) {
                            // ArrayList and StringBuffer are both Serializable, and the array
                            // passes doTask's Array<*> check for GetPostById.
                            val dataLst = arrayOf<Serializable>(likeOrdersInfo, postIdsSB)
                            PrepareActivity.mainActivity
                                .scheduleTask(
                                    AppTaskName.GetPostById,
                                    dataLst
                                )
                        } else {
                            PrepareActivity.mainActivity
                                .scheduleTask(
                                    AppTaskName.GetLikesOrdersDone,
                                    likeOrdersInfo
                                )
                        }
                    }
                })
        } catch (e: Exception) {
            Application.firebaseCrashlytics.recordException(e)
            PrepareActivity.mainActivity
                .scheduleTask(
                    AppTaskName.GetLikesOrdersDone,
                    null
                )
        }

    }

    /**
     * Data layout: [0] the like orders and [1] post ids in a StringBuffer ending in a separator.
     * An empty buffer throws in substring and is reported as GetLikesOrdersDone with null.
     */
    private fun getPostsByIds(objects: Array<Any>) {
        try {
            @Suppress("UNCHECKED_CAST")
            val likeOrdersInfo = objects[0] as ArrayList<LikeOrderInfo>
            val postIdsSB = objects[1] as StringBuffer
            // drop the trailing separator
            val idsPart1 = postIdsSB.substring(0, postIdsSB.length - 1)
            PrepareActivity.mainActivity.dal.vko
                .getPostsByIds(idsPart1, object : IJsonCallback {
                    override fun execute(jObj: JSONObject?) {
                        if (jObj == null ||!jObj.has("response")) {
                            PrepareActivity.mainActivity
                                .scheduleTask(
                                    AppTaskName.GetLikesOrdersDone,
                                    null
                                )
                            return
                        }
                        val respObj = jObj.getJSONObject("response")
                        // A response without "items" still reports the orders list unchanged, not
                        // null.
                        if (respObj.has("items")) {
                            val itemsArr = respObj.getJSONArray("items")
                            val count = itemsArr.length()
                            for (i in 0 until count) {
                                val postObj = itemsArr.getJSONObject(i)
                                if (!postObj.has("id")) {
                                    continue
                                }
                                val postIdStr = postObj.getString("id")
                                for (j in 0 until likeOrdersInfo.size) {
                                    val orderInfo = likeOrdersInfo[j]
                                    val type = orderInfo.orderType
                                    val objId = orderInfo.id
                                    // Matches the type against the literal "post_likes", while the
                                    // photo path compares with Enums.OrderType.photo_likes.name.
                                    if (type == null ||type != "post_likes") {
                                        continue
                                    }
                                    if (postIdStr != objId) {
                                        continue
                                    }
                                    // If fromAttachments or fromCopyHistory returns true, postType
                                    // is left as it was. Only when both return false is
                                    // "post_type" copied, and only when present.
                                    if (PrepareActivity.mainActivity.likesMethods
                                            .fromAttachments(orderInfo, postObj)) {
                                        continue
                                    }
                                    if (PrepareActivity.mainActivity.likesMethods
                                            .fromCopyHistory(orderInfo, postObj)) {
                                        continue
                                    }
                                    if (postObj.has("post_type")) {
                                        orderInfo.postType = postObj.getString("post_type")
                                    }
                                }
                            }
                        }
                        // The same list that came in is reported, now changed in place, whether or
                        // not any post matched.
                        PrepareActivity.mainActivity
                            .scheduleTask(
                                AppTaskName.GetLikesOrdersDone,
                                likeOrdersInfo
                            )
                    }
                })
        } catch (e: Exception) {
            Application.firebaseCrashlytics.recordException(e)
            PrepareActivity.mainActivity
                .scheduleTask(
                    AppTaskName.GetLikesOrdersDone,
                    null
                )
        }

    }

    /**
     * The fetched user info only signals success and is not passed on; the order itself is. Null
     * user info, or an exception from the call, reports null.
     */
    private fun getUserInfoForOrderResume(likeOrderInfo: LikeOrderInfo) {
        try {
            PrepareActivity.mainActivity.dal.vko
                .getUserInfo(object : IAppUserInfoCallback {
                    override fun execute(appUserInfo: AppUserInfo?) {
                        if (appUserInfo != null) {
                            PrepareActivity.mainActivity
                                .scheduleTask(
                                    AppTaskName.GetUserInfoForLikeOrderResumeDone,
                                    likeOrderInfo
                                )
                            return
                        }
                        PrepareActivity.mainActivity
                            .scheduleTask(
                                AppTaskName.GetUserInfoForLikeOrderResumeDone,
                                null
                            )
                    }
                })
        } catch (e: Exception) {
            Application.firebaseCrashlytics.recordException(e)
            PrepareActivity.mainActivity
                .scheduleTask(
                    AppTaskName.GetUserInfoForLikeOrderResumeDone,
                    null
                )
        }

    }

    /**
     * Same pattern as the resume check, but it reports GetUserInfoForLikeOrderRelaunchDone.
     */
    private fun getUserInfoForOrderRelaunch(likeOrderInfo: LikeOrderInfo) {
        try {
            PrepareActivity.mainActivity.dal.vko
                .getUserInfo(object : IAppUserInfoCallback {
                    override fun execute(appUserInfo: AppUserInfo?) {
                        if (appUserInfo != null) {
                            PrepareActivity.mainActivity
                                .scheduleTask(
                                    AppTaskName.GetUserInfoForLikeOrderRelaunchDone,
                                    likeOrderInfo
                                )
                            return
                        }
                        PrepareActivity.mainActivity
                            .scheduleTask(
                                AppTaskName.GetUserInfoForLikeOrderRelaunchDone,
                                null
                            )
                    }
                })
        } catch (e: Exception) {
            Application.firebaseCrashlytics.recordException(e)
            PrepareActivity.mainActivity
                .scheduleTask(
                    AppTaskName.GetUserInfoForLikeOrderRelaunchDone,
                    null
                )
        }

    }

    /**
     * Data layout: [0] owner ids String and [1] the like items, which are changed in place. These
     * casts are outside the try, so a wrong layout throws to doTask's catch and no Done task is
     * scheduled.
     */
    private fun getUserInfoForLike(objects: Array<Any>) {
        val ownerIds = objects[0] as String
        @Suppress("UNCHECKED_CAST")
        val likeItems = objects[1] as ArrayList<LikeItemInfo>
        try {
            PrepareActivity.mainActivity.dal.vko
                .getUsersInfo(ownerIds, object : IJsonCallback {
                    override fun execute(jObj: JSONObject?) {
                        if (jObj == null || !jObj.has("response")) {
                            PrepareActivity.mainActivity
                                .scheduleTask(
                                    AppTaskName.GetUsersInfoForLikeDone,
                                    null
                                )
                            return
                        }
                        val respArr = jObj.getJSONArray("response")
                        // Collects whatever removeUserOrders returns for each skipped owner. It
                        // starts empty and is sent as the Done data, so an empty string means none
                        // were skipped.
                        var owners = ""
                        val count = respArr.length()
                        for (i in 0 until count) {
                            val userObj = respArr.getJSONObject(i)
                            var ownerId: Long? = null
                            if (userObj.has("id")) {
                                ownerId = userObj.getLong("id")
                            }
                            val firstName = if (userObj.has("first_name")) {
                                userObj.getString("first_name")
                            } else {
                                ""
                            }
                            // The checks run in this order and the first match wins: first_name
                            // "DELETED", then "deactivated" present, then blacklisted_by_me equal
                            // to 1. Each of these removes that owner's orders, but only when an id
                            // was read; without an id the user is skipped with no other effect.
                            if (userObj.has("first_name") && firstName == "DELETED") {
                                if (ownerId != null) {
                                    owners = PrepareActivity.mainActivity.likesMethods.removeUserOrders(likeItems, ownerId, owners)
                                }
                            } else if (userObj.has("deactivated")) {
                                if (ownerId != null) {
                                    owners = PrepareActivity.mainActivity.likesMethods.removeUserOrders(likeItems, ownerId, owners)
                                }
                            } else if (userObj.has("blacklisted_by_me") &&
                                userObj.getInt("blacklisted_by_me") == 1) {
                                if (ownerId != null) {
                                    owners = PrepareActivity.mainActivity.likesMethods.removeUserOrders(likeItems, ownerId, owners)
                                }
                            } else {
                                // Missing name, photo and photo_id fields default to "", and the
                                // two flags default to false. setOwnerData may receive a null
                                // ownerId when "id" is absent.
                                val lastName = if (userObj.has("last_name")) {
                                    userObj.getString("last_name")
                                } else {
                                    ""
                                }
                                val photoUrl = if (userObj.has("photo_max")) {
                                    userObj.getString("photo_max")
                                } else {
                                    ""
                                }
                                // getBoolean throws when "is_closed" is present but not a boolean,
                                // while optBoolean for can_access_closed returns false in that
                                // case.
                                val isClosed = if (userObj.has("is_closed")) {
                                    userObj.getBoolean("is_closed")
                                } else {
                                    false
                                }
                                val canAccess: Boolean = if (userObj.has("can_access_closed")) {
                                    userObj.optBoolean("can_access_closed")
                                } else {
                                    false
                                }
                                val photoId = if (userObj.has("photo_id")) {
                                    userObj.getString("photo_id")
                                } else {
                                    ""
                                }
                                PrepareActivity.mainActivity.likesMethods
                                    .setOwnerData(likeItems, ownerId, firstName, lastName, photoId, photoUrl, isClosed, canAccess)
                            }
                        }
                        // Success always sends a String, possibly empty; null only means the
                        // request or the check for "response" failed.
                        PrepareActivity.mainActivity
                            .scheduleTask(
                                AppTaskName.GetUsersInfoForLikeDone,
                                owners
                            )
                    }
                })
        } catch (e: Exception) {
            Application.firebaseCrashlytics.recordException(e)
            PrepareActivity.mainActivity
                .scheduleTask(
                    AppTaskName.GetUsersInfoForLikeDone,
                    null
                )
        }

    }

    /**
     * Data layout: [0] the like items, changed in place, and [1] an id string passed to the
     * request without trimming. Casts sit outside the try, so a wrong layout throws to doTask's
     * catch with no Done task.
     */
    private fun getPostsByIdsForLike(objects: Array<Any>) {
        @Suppress("UNCHECKED_CAST")
        val successIdsSB = objects[0] as ArrayList<LikeItemInfo>
        val idsPart1 = objects[1] as String
        try {
            PrepareActivity.mainActivity.dal.vko
                .getPostsByIds(idsPart1, object : IJsonCallback {
                    override fun execute(jObj: JSONObject?) {
                        if (jObj == null || !jObj.has("response")) {
                            PrepareActivity.mainActivity
                                .scheduleTask(
                                    AppTaskName.GetPostsByIdForLikeDone,
                                    null
                                )
                            return
                        }
                        val respObj = jObj.getJSONObject("response")
                        if (respObj.has("items")) {
                            val itemsArr = respObj.getJSONArray("items")
                            val count = itemsArr.length()
                            for (i in 0 until count) {
                                val postObj = itemsArr.getJSONObject(i)
                                // likeOrFollowItem picks the matching item from the list; when
                                // postInfo then returns false, that item is removed. The loop
                                // walks the JSON array, not the list, so removing from the list
                                // does not disturb it.
                                val likeItem = PrepareActivity.mainActivity.likesMethods
                                    .likeOrFollowItem(successIdsSB, postObj)
                                if (likeItem != null) {
                                    if (!PrepareActivity.mainActivity.likesMethods.postInfo(likeItem, postObj)) {
                                        successIdsSB.remove(likeItem)
                                    }
                                }
                            }
                            // "" marks success; the consumer reads the changed list through its
                            // own reference. A response without "items" reports null instead.
                            PrepareActivity.mainActivity
                                .scheduleTask(
                                    AppTaskName.GetPostsByIdForLikeDone,
                                    ""
                                )
                            return
                        }
                        PrepareActivity.mainActivity
                            .scheduleTask(
                                AppTaskName.GetPostsByIdForLikeDone,
                                null
                            )
                    }
                })
        } catch (e: Exception) {
            Application.firebaseCrashlytics.recordException(e)
            PrepareActivity.mainActivity
                .scheduleTask(
                    AppTaskName.GetPostsByIdForLikeDone,
                    null
                )
        }

    }

    /**
     * Data layout: [0] the like items and [1] an id string sent as is; the casts are outside the
     * try, so a wrong layout ends in doTask's catch with no Done task.
     */
    private fun getPhotosByIdsForLike(objects: Array<Any>) {
        @Suppress("UNCHECKED_CAST")
        val successIdsSB = objects[0] as ArrayList<LikeItemInfo>
        val idsPart1 = objects[1] as String
        try {
            PrepareActivity.mainActivity.dal.vko
                .getPhotosByIds(idsPart1, object : IJsonCallback {
                    override fun execute(jObj: JSONObject?) {
                        if (jObj == null || !jObj.has("response")) {
                            PrepareActivity.mainActivity
                                .scheduleTask(
                                    AppTaskName.GetPhotosByIdForLikeDone,
                                    null
                                )
                            return
                        }
                        val respArr = jObj.getJSONArray("response")
                        val count = respArr.length()
                        for (i in 0 until count) {
                            val photoObj = respArr.getJSONObject(i)
                            // Photos missing "id", likes.user_likes or "sizes" are skipped here,
                            // and their items keep their current isPrivate for the second pass
                            // below.
                            if (!(photoObj.has("id") && photoObj.has("likes") &&
                                        photoObj.getJSONObject("likes").has("user_likes") &&
                                        photoObj.has("sizes"))) {
                                continue
                            }
                            val photoIdStr = photoObj.getString("id")
                            for (j in 0 until successIdsSB.size) {
                                val likeItem = successIdsSB[j]
                                // "!!" throws if the list holds a null item; this callback has no
                                // catch of its own.
                                val type = likeItem!!.orderType
                                if (type == null || type != Enums.OrderType.photo_likes.toString()) {
                                    continue
                                }
                                val itemObjId = likeItem.objectId
                                if (itemObjId == null || itemObjId != photoIdStr) {
                                    continue
                                }
                                val isLiked = photoObj.getJSONObject("likes").optInt("user_likes")
                                // An item the user has already liked is added to
                                // earnSilverCoinsFrg.likedIds as "-adId,", so adId "77" appends
                                // "-77,", and is then removed. The break right after removal ends
                                // the index loop before the shifted list is read again.
                                if (isLiked == 1) {
                                    PrepareActivity.mainActivity.earnSilverCoinsFrg!!.likedIds += ("-" + likeItem.adId + ",")
                                    successIdsSB.remove(likeItem)
                                    break
                                }
                                // A returned, not-yet-liked photo is marked not private, so the
                                // second pass keeps it.
                                likeItem.isPrivate = false
                                val photoSizesArr = photoObj.getJSONArray("sizes")
                                if (photoSizesArr.length() > 0) {
                                    val photoObj1 = photoSizesArr.getJSONObject(photoSizesArr.length() - 1)
                                    val photoUrl = photoObj1.getString("url")
                                    likeItem.photoUrl = photoUrl
                                    // The last size entry supplies both the URL and the width, and
                                    // height is set to the same value as width. getString and
                                    // getInt throw if that entry lacks "url" or "width".
                                    val size = photoObj1.getInt("width")
                                    likeItem.width = size
                                    likeItem.height = size
                                }
                                // With no usable URL the item falls back to photoMax, or to ""
                                // when that is null as well.
                                if (likeItem.photoUrl == null || likeItem.photoUrl!!.isEmpty()) {
                                    likeItem.photoUrl = if (likeItem.photoMax != null) {
                                        likeItem.photoMax
                                    } else {
                                        ""
                                    }
                                }
                                break
                            }
                        }
                        // Second pass: photo items that are still private, meaning they were not
                        // marked above, are also added to likedIds and dropped. They are collected
                        // first and removed after the loop, so the list is not changed while it is
                        // being indexed.
                        val photoObjsToRemove = ArrayList<LikeItemInfo>()
                        for (i in 0 until successIdsSB.size) {
                            val likeItem = successIdsSB[i]
                            val type = likeItem!!.orderType
                            if (type == null || type != Enums.OrderType.photo_likes.toString()) {
                                continue
                            }
                            if (likeItem.isPrivate) {
                                // "!!" throws if earnSilverCoinsFrg is null at this point, which
                                // also happens in the first pass.
                                PrepareActivity.mainActivity.earnSilverCoinsFrg!!.likedIds += ("-"
                                        + likeItem.adId + ",")
                                photoObjsToRemove.add(likeItem)
                            }
                        }
                        if (photoObjsToRemove.size > 0) {
                            successIdsSB.removeAll(photoObjsToRemove)
                        }
                        // "" signals success; the filtered list is read by the consumer through
                        // its own reference.
                        PrepareActivity.mainActivity
                            .scheduleTask(
                                AppTaskName.GetPhotosByIdForLikeDone,
                                ""
                            )
                    }
                })
        } catch (e: Exception) {
            Application.firebaseCrashlytics.recordException(e)
            PrepareActivity.mainActivity
                .scheduleTask(
                    AppTaskName.GetPhotosByIdForLikeDone,
                    null
                )
        }

    }

    /**
     * The result is reported as 1 when response.likes exists, as the integer in "error" when the
     * reply has one, and as null otherwise. For example, {"response":{"likes":5}} gives 1,
     * {"error":14} gives 14, and {"response":{}} gives null.
     */
    private fun likesAdd(likeInfo: LikeItemInfo) {
        try {
            PrepareActivity.mainActivity.dal.vko
                .likesAdd(likeInfo, object : IJsonCallback {
                    override fun execute(jObj: JSONObject?) {
                        if (jObj != null) {
                            if (jObj.has("response")) {
                                val responseObj = jObj.getJSONObject("response")
                                if (responseObj.has("likes")) {
                                    PrepareActivity.mainActivity
                                        .scheduleTask(
                                            AppTaskName.LikePhotoOrPostDone,
                                            1
                                        )
                                    return
                                }
                            } else if (jObj.has("error")) {
                                // getInt throws when "error" is not numeric, and this callback has
                                // no catch, so no Done task follows in that case.
                                val error = jObj.getInt("error")
                                PrepareActivity.mainActivity
                                    .scheduleTask(
                                        AppTaskName.LikePhotoOrPostDone,
                                        error
                                    )
                                return
                            }
                        }
                        // Reached for a null reply, a response without "likes", or a reply with
                        // neither key.
                        PrepareActivity.mainActivity
                            .scheduleTask(
                                AppTaskName.LikePhotoOrPostDone,
                                null
                            )
                    }
                })
        } catch (e: Exception) {
            Application.firebaseCrashlytics.recordException(e)
            PrepareActivity.mainActivity
                .scheduleTask(
                    AppTaskName.LikePhotoOrPostDone,
                    null
                )
        }

    }
}
