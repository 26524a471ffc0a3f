/*
 * Builds one page request of photos.getAll at a given offset and adds it to queuePhotos instead of
 * running it. Its success callback adds the parsed PhotoInfo items to PrepareActivity.photosAll,
 * then either queues the next page or moves on to photoLikes, so pages are chained one after
 * another. Failures show a dialog, and flood-limit errors get their own message.
 */
package com.calbevik.vkactiveguests.common.server

import com.calbevik.vkactiveguests.Application
import com.calbevik.vkactiveguests.PrepareActivity
import com.calbevik.vkactiveguests.model.PhotoInfo
import com.calbevik.vkactiveguests.model.PhotosGetData
import com.calbevik.vkactiveguests.model.RequestData
import com.calbevik.vkactiveguests.vk_callbacks.PhotosGetAll
import com.google.gson.reflect.TypeToken
import com.vk.api.sdk.VKApiCallback
import org.json.JSONObject
import java.util.Locale

// Подготавливаем цепочку последовательных запросов

suspend fun Vk.fetchNextPhotos(offset: Int) {

    PrepareActivity.acquirePermit()
    try {

        val data = PhotosGetData(offset)
        val run = object : PhotosGetAll(data) {}
        val requestData = RequestData(run, object : VKApiCallback<PhotosGetData> {
            override fun success(result: PhotosGetData) {

                try {
                    // A set stop flag drops the page and ends the chain here.
                    if (PrepareActivity.mainActivity.stopQuery) return

                    // The page offset comes from the result, not from the outer parameter, which
                    // this local shadows.
                    var offset: Int = result.offset
                    val json: JSONObject? = result.response.optJSONObject("response")

                    if (json != null && json.has("items")) {

                        val photoString: String? = json.optString("items")


                        // Нет новых фоток?
                        if (PrepareActivity.photosCount == 0) PrepareActivity.photosCount = json.optInt("count")
                        // The total is read only from the first page that reports it, while
                        // photosCount is still 0; a count of 0 stops the chain here without
                        // reaching photoLikes.
                        if (photoString.isNullOrBlank() || PrepareActivity.photosCount == 0) return

                        val photoType = object : TypeToken<ArrayList<PhotoInfo>>() {}.type
                        val photoList: ArrayList<PhotoInfo> =
                            Application.gson.fromJson(photoString, photoType)

                        PrepareActivity.photosAll.addAll(photoList)

                        // Pages are 200 long. With a count of 450, offsets 0, 200 and 400 are
                        // queued; 600 is past the total, so photoLikes runs.
                        offset += 200

                        // Рекурсивно добавляем запрос фото, если были еще фото для загрузки
                        if (offset < PrepareActivity.photosCount) getNextPhotos(offset)
                        else photoLikes() // Иначе получаем лайки по списку фоток

                    }

                } catch (exc: java.lang.Exception) {
                    Application.firebaseCrashlytics.recordException(exc)
                }
            }

            override fun fail(error: Exception) {

                val errorMessage = error.message
                // The error text is matched case-insensitively for "flood" or "too many" to
                // separate the request-limit case from other failures.
                if (errorMessage != null && (errorMessage.lowercase(Locale.ROOT)
                        .contains("flood") || errorMessage.lowercase(Locale.ROOT)
                        .contains("too many")) ) {
                   Application.firebaseCrashlytics.recordException(
                        Exception(
                            "flood control(photos.getAll: getNextPhotos), " + "queryTotalCount: " + PrepareActivity.queryTotalCount,
                            error
                        )
                    )
                    PrepareActivity.mainActivity.appMethods.showEmailDialog(
                        "Исчерпан дневной лимит запросов. Для корректной работы приложения зайдите через несколько часов, или Войдите с другого акаунта." + "\n" + "queryTotalCount: " + PrepareActivity.queryTotalCount
                    )
                    return

                }

               // Any other failure gets a generic data-error dialog. Neither branch queues another
               // page, so the chain stops.
               Application.firebaseCrashlytics.recordException(Exception("Error photos.getAll: getNextPhotos", error))
                PrepareActivity.mainActivity.appMethods.showEmailDialog("Ошибка данных. Пожалуйста, перезапустите приложение" + "\n" + "(photos.getAll: getNextPhotos)" + "," + "\n" + "queryTotalCount: " + PrepareActivity.queryTotalCount)


            }
        })

        // The request is only added to queuePhotos; nothing in this function runs it.
        queuePhotos.add(requestData)
    } catch (exc: java.lang.Exception) {
        Application.firebaseCrashlytics.recordException(exc)
    }

}
