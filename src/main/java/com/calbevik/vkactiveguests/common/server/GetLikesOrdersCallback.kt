/*
 * Turns the server's list of like orders into LikeOrderInfo objects and hands them to
 * mainActivity.scheduleTask. Orders of type "followers" are dropped. The owner_object keys of
 * photo and post orders are collected into two comma-terminated buffers. If any photo keys were
 * gathered, the result goes to a GetPhotoById task. Otherwise, if any post keys were gathered, it
 * goes to a GetPostById task. Otherwise the orders go straight to GetLikesOrdersDone, which also
 * receives null for a missing body, a missing "response" or "items", or a network failure.
 */
package com.calbevik.vkactiveguests.common.server

import com.calbevik.vkactiveguests.PrepareActivity.Companion.mainActivity
import com.calbevik.vkactiveguests.model.Enums
import com.calbevik.vkactiveguests.model.Enums.AppTaskName
import com.calbevik.vkactiveguests.model.LikeOrderInfo
import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.Date
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class GetLikesOrdersCallback : Callback<String> {

    /**
     * Reads the body as JSON. A malformed body makes the JSONObject constructor throw
     * JSONException, and so does any item missing one of the keys read below with getString or
     * getInt.
     */
    override fun onResponse(call: Call<String>, response: Response<String>) {
        val body: String? = response.body()
        if (body != null) {
            val json = JSONObject(body)

            if (json.has("response")) {
                val responseJson = json.getJSONObject("response")

                if (responseJson.has("items")) {
                    val likesOrders = ArrayList<LikeOrderInfo>()
                    val likePhotoIds = StringBuffer()
                    val likePostIds = StringBuffer()

                    val likesArray = responseJson.getJSONArray("items")
                    for (i in 0 until likesArray.length()) {
                        val likeObj = likesArray.optJSONObject(i)

                        // Follower orders are skipped before any object is built, so they never
                        // reach the list or the id buffers.
                        val type = likeObj.getString("order_type")
                        if("followers" == type)
                            continue

                        val likeInfo = LikeOrderInfo()

                        likeInfo.adId = likeObj.getString("ad_id")
                        likeInfo.orderType = likeObj.getString("order_type")
                        likeInfo.ownerId = likeObj.getString("owner_id")
                        likeInfo.id = likeObj.getString("object_id")
                        likeInfo.ageStart = likeObj.getString("age_start")
                        likeInfo.ageEnd = likeObj.getString("age_end")
                        likeInfo.orderCount = likeObj.getString("all")
                        likeInfo.genderScope = likeObj.getString("gender_scope")
                        likeInfo.status = Enums.OrderStatus.fromInteger(likeObj.getInt("status"))
                        if("photo_likes" == type) {
                            // The display text puts the ordered total ("all") and the number
                            // received so far ("cur_completely") on two lines, labelled photo or
                            // post. Any type other than photo_likes gets the post label.
                            likeInfo.text = "${likeInfo.orderCount} лайк (Фото)\nПолучено ${likeObj.getString("cur_completely")} лайков"
                        } else {
                            likeInfo.text = "${likeInfo.orderCount} лайк (Пост)\nПолучено ${likeObj.getString("cur_completely")} лайков"
                        }
                        // The key is owner and object joined by an underscore: owner 5 and object
                        // 7 give "5_7". It is appended with a trailing comma only if indexOf does
                        // not already find it, so a second order for the same photo adds nothing.
                        val id = "${likeInfo.ownerId}_${likeInfo.id}"
                        if("photo_likes" == type) {
                            if (likePhotoIds.indexOf(id) < 0) {
                                likePhotoIds.append("$id,")
                            }
                        }
                        else if("post_likes" == type) {
                            if (likePostIds.indexOf(id) < 0) {
                                likePostIds.append("$id,")
                            }
                        }

                        // "time" is in seconds and Date wants milliseconds, so 60 becomes 60000.
                        // The pattern uses the device's default time zone and locale.
                        val date = Date(likeObj.getString("time").toLong() * 1000L)
                        likeInfo.date = SimpleDateFormat("dd-MM-yyyy HH:mm").format(date)
                        likesOrders.add(likeInfo)
                    }

                    //удаляем из коллекции пустые заказы
                    val emptyOrders = ArrayList<LikeOrderInfo>()
                    for (order in likesOrders) {
                        if(null == order.ownerId)
                            emptyOrders.add(order)
                    }
                    if(emptyOrders.size > 0)
                        likesOrders.removeAll(emptyOrders)

                    // The photo task gets the orders and both buffers, so it can go on to posts
                    // later. The post task gets only the orders and the post buffer.
                    val obj = arrayOf<Serializable>(likesOrders, likePhotoIds, likePostIds)
                    val postObj = arrayOf<Serializable>(likesOrders, likePostIds)

                    // Photo keys take priority, and each branch returns after scheduling exactly
                    // one task. Only when both buffers are empty does the order list go straight
                    // to GetLikesOrdersDone.
                    if(likePhotoIds.isNotEmpty()) {
                        mainActivity.scheduleTask(AppTaskName.GetPhotoById, obj)
                        return
                    }
                    else if(likePostIds.isNotEmpty())  {
                        mainActivity.scheduleTask(AppTaskName.GetPostById, postObj)
                        return
                    }
                    else
                        mainActivity.scheduleTask(AppTaskName.GetLikesOrdersDone, likesOrders)
                    return
                }
            }
        }
        // Reached when the body is null or lacks "response" or "items". The receiver gets null
        // rather than an empty list.
        mainActivity.scheduleTask(AppTaskName.GetLikesOrdersDone, null)
    }

    /**
     * A transport failure reports the same null as an unusable body, so the receiver cannot tell
     * the two apart.
     */
    override fun onFailure(call: Call<String>, t: Throwable) {
        mainActivity.scheduleTask(AppTaskName.GetLikesOrdersDone, null)
    }

}
