package com.calbevik.vkactiveguests.likes

import com.calbevik.vkactiveguests.Application
import com.calbevik.vkactiveguests.PrepareActivity
import com.calbevik.vkactiveguests.model.Enums
import com.calbevik.vkactiveguests.model.LikeItemInfo
import com.calbevik.vkactiveguests.model.LikeOrderInfo
import com.calbevik.vkactiveguests.model.PostInfo
import org.json.JSONObject

/**
 * Helpers LikesScheduler uses to read VK posts and users into the likes models.
 */
class LikesMethods {

    /**
     * Takes the post's picture from its first attachment that has one. false when there is none.
     */
    fun fromAttachments(postInfo: PostInfo, postObj: JSONObject): Boolean {
        val url = attachmentUrl(postObj) ?: return false
        postInfo.url = url
        return true
    }

    /**
     * Also takes post_type, but only when the post has a picture. Without one, orderInfo is left
     * untouched.
     */
    fun fromAttachments(orderInfo: LikeOrderInfo, postObj: JSONObject): Boolean {
        val url = attachmentUrl(postObj) ?: return false
        orderInfo.url = url
        if (postObj.has("post_type")) orderInfo.postType = postObj.getString("post_type")
        return true
    }

    /**
     * A repost: the picture and, when the post has no text of its own, the text of the reposted
     * post. false when the reposted post has no picture either.
     */
    fun fromCopyHistory(postInfo: PostInfo, postObj: JSONObject): Boolean {
        val original = copyHistoryOf(postObj) ?: return false
        if (!fromAttachments(postInfo, original)) return false
        // The repost's own text wins. A missing or empty one takes the reposted post's text.
        if (postObj.optString("text").isEmpty()) postInfo.text = original.optString("text")
        return true
    }

    fun fromCopyHistory(orderInfo: LikeOrderInfo, postObj: JSONObject): Boolean {
        val original = copyHistoryOf(postObj) ?: return false
        if (!fromAttachments(orderInfo, original)) return false
        // The repost's own post_type is used only when the reposted post gave none.
        if (orderInfo.postType == null && postObj.has("post_type")) orderInfo.postType = postObj.getString("post_type")
        return true
    }

    /**
     * Drops every item of that owner and adds each one's ad id to owners as "-adId,", the form
     * the server takes for tasks that could not be done.
     */
    fun removeUserOrders(likeItems: ArrayList<LikeItemInfo>, ownerId: Long, owners: String): String {
        var result = owners
        // Items keep ownerId as text, so the Long is compared as its string. Example: owners "-5,"
        // and items with ads 7 and 9 give "-5,-7,-9,".
        val toRemove = likeItems.filter { it.ownerId == ownerId.toString() }
        for (item in toRemove) result += "-${item.adId},"
        // Items are collected first and removed after the loop, so likeItems is never changed
        // while it is walked.
        likeItems.removeAll(toRemove.toSet())
        return result
    }

    /**
     * Gives the owner's name and photo to each of the owner's items. An item can be liked only when
     * the page is open or the viewer may see it.
     */
    fun setOwnerData(likeItems: ArrayList<LikeItemInfo>, ownerId: Long?, firstName: String, lastName: String,
                     photoId: String, photoUrl: String, isClosed: Boolean, canAccess: Boolean) {
        // A null owner changes no item.
        if (ownerId == null) return
        for (item in likeItems) {
            if (item.ownerId != ownerId.toString()) continue
            item.userName = "$firstName $lastName".trim()
            item.photoMax = photoUrl
            item.canAccessClosed = !isClosed || canAccess
            // A task on the owner's avatar photo shows the avatar itself.
            if (item.orderType == Enums.OrderType.photo_likes.name && photoId == "${item.ownerId}_${item.objectId}")
                item.photoUrl = photoUrl
        }
    }

    /**
     * The post_likes item this post belongs to, by owner and post id, or null.
     */
    fun likeOrFollowItem(likeItems: ArrayList<LikeItemInfo>, postObj: JSONObject): LikeItemInfo? {
        val ownerId = postObj.optString("owner_id")
        val postId = postObj.optString("id")
        return likeItems.firstOrNull {
            it.orderType == Enums.OrderType.post_likes.name && it.ownerId == ownerId && it.objectId == postId
        }
    }

    /**
     * Fills the item's text and picture from the post. false when the post can't be liked any
     * more (already liked, or liking is closed); such an item goes to likedIds as "-adId," like an
     * already liked photo.
     */
    fun postInfo(likeItem: LikeItemInfo, postObj: JSONObject): Boolean {
        try {
            val likes = postObj.optJSONObject("likes")
            // can_like counts as 1 when absent, so only an explicit 0 closes liking. A post
            // without a likes object counts as likeable.
            if (likes != null && (likes.optInt("user_likes") == 1 || likes.optInt("can_like", 1) == 0)) {
                // With no earnSilverCoinsFrg nothing is recorded, but false is still returned.
                PrepareActivity.mainActivity.earnSilverCoinsFrg?.let { it.likedIds += "-${likeItem.adId}," }
                return false
            }
            val original = copyHistoryOf(postObj)
            var text = postObj.optString("text")
            if (text.isEmpty() && original != null) text = original.optString("text")
            likeItem.postText = text
            val url = attachmentUrl(postObj) ?: original?.let { attachmentUrl(it) }
            // The picture comes from the post's attachment, then the reposted post's, then the
            // owner's photo, then an empty string.
            likeItem.photoUrl = url ?: likeItem.photoMax ?: ""
            likeItem.isPrivate = false
            return true
        } catch (e: Exception) {
            Application.firebaseCrashlytics.recordException(e)
            // A parse error also gives false, but the item is not added to likedIds.
            return false
        }
    }

    /**
     * Only the first copy_history entry is read.
     */
    private fun copyHistoryOf(postObj: JSONObject): JSONObject? = postObj.optJSONArray("copy_history")?.optJSONObject(0)

    /**
     * The largest picture of the first photo, video, link or doc attachment, or null.
     */
    private fun attachmentUrl(postObj: JSONObject): String? {
        val attachments = postObj.optJSONArray("attachments") ?: return null
        for (i in 0 until attachments.length()) {
            val attachment = attachments.optJSONObject(i) ?: continue
            val type = attachment.optString("type")
            // The payload sits under a key equal to its type, as in
            // {"type":"photo","photo":{...}}.
            val obj = attachment.optJSONObject(type) ?: continue
            val url = when (type) {
                "photo" -> lastUrl(obj.optJSONArray("sizes"), "url")
                "video" -> lastUrl(obj.optJSONArray("image"), "url")
                "link" -> obj.optJSONObject("photo")?.let { lastUrl(it.optJSONArray("sizes"), "url") }
                "doc" -> obj.optJSONObject("preview")?.optJSONObject("photo")?.let { lastUrl(it.optJSONArray("sizes"), "src") }
                else -> null
            }
            // An empty url moves on to the next attachment instead of ending the search.
            if (!url.isNullOrEmpty()) return url
        }
        return null
    }

    private fun lastUrl(sizes: org.json.JSONArray?, key: String): String? {
        if (sizes == null || sizes.length() == 0) return null
        // The last entry of sizes is used. Doc previews name the field "src", the others "url".
        return sizes.optJSONObject(sizes.length() - 1)?.optString(key)
    }
}
