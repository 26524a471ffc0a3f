/*
 * Acts as the entry point for VK API work. Each public method checks shared state on
 * PrepareActivity (the access token and the stopQuery flag), then starts a coroutine on
 * Dispatchers.IO and returns to the caller at once. Queue-style methods first wait on
 * PrepareActivity.acquirePermit(). They then pair a request with its callback in a RequestData and
 * append it to one of this instance's queues. The remaining methods pass their arguments to
 * top-level *Work functions, some of which also receive this instance. No method in this class
 * removes anything from the queues.
 */
package com.calbevik.vkactiveguests.common.server

import com.calbevik.vkactiveguests.Application
import com.calbevik.vkactiveguests.PrepareActivity
import com.calbevik.vkactiveguests.interfaces.IAppUserInfoCallback
import com.calbevik.vkactiveguests.interfaces.IJsonCallback
import com.calbevik.vkactiveguests.model.CheckNewGuestData
import com.calbevik.vkactiveguests.model.ConvsGetData
import com.calbevik.vkactiveguests.model.Enums
import com.calbevik.vkactiveguests.model.GuestPoorInfo
import com.calbevik.vkactiveguests.model.LikeItemInfo
import com.calbevik.vkactiveguests.model.LikesData
import com.calbevik.vkactiveguests.model.MessagesGetHistoryData
import com.calbevik.vkactiveguests.model.NotsGetData
import com.calbevik.vkactiveguests.model.PhotosGetData
import com.calbevik.vkactiveguests.model.RequestData
import com.calbevik.vkactiveguests.model.VkUserGetData
import com.calbevik.vkactiveguests.vk_callbacks.NotsGetVkRequest
import com.vk.api.sdk.VKApiCallback
import java.io.File
import java.util.LinkedList
import java.util.Queue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Holds one FIFO queue per request kind. Each entry carries its own callback, so different callers
 * can share a queue. The queues are public vars, so other code can read them or replace them.
 */
class Vk {
	//Лист запросов проверки новых гостей
	var queue: Queue<RequestData<CheckNewGuestData>> = LinkedList()

    //Лист запросов уведомлений
    var queueNots: Queue<RequestData<NotsGetData>> = LinkedList()

    //Лист запросов Диалогов
    var queueConvs: Queue<RequestData<ConvsGetData>> = LinkedList()

    //Лист запросов истории сообщений с пользователем
    var queueMsgHistory: Queue<RequestData<MessagesGetHistoryData>> = LinkedList()

	//Лист запросов на друзей в качестве гостей
	var queueFriendAsGuest: Queue<RequestData<VkUserGetData>> = LinkedList()

	//Лист запросов на фото пользователей (для лайков)
	var queuePhotos: Queue<RequestData<PhotosGetData>> = LinkedList()

    //Лист запросов информации о лайках к фото
    var queueLikes: Queue<RequestData<LikesData>> = LinkedList()

    /**
     * Queues one likes request for every photo in PrepareActivity.photosAll. A single permit
     * covers the whole batch rather than one per photo.
     */
    fun photoLikes() {
        if (PrepareActivity.mainActivity.stopQuery) {
            return
        }
        // A null or blank token stops here with a toast, before any coroutine starts.
        if (PrepareActivity.appUserInfo.accessToken == null || PrepareActivity.appUserInfo.accessToken!!.isBlank()) {
            PrepareActivity.mainActivity.appMethods.showToast("Ошибка данных. Пожалуйста, перезапустите приложение")
            return
        }

        CoroutineScope(Dispatchers.IO).launch {
            //Получаем разрешение на запрос
            PrepareActivity.acquirePermit()

            try {
                //Еще раз проверяем на корректность получения токена
                if (PrepareActivity.appUserInfo.accessToken == null) {
                    return@launch
                }
                // The token and stopQuery are checked again because they can change while the
                // coroutine waits for the permit. Leaving through return@launch still goes through
                // the enclosing try.
                if (PrepareActivity.appUserInfo.accessToken!!.isBlank() || PrepareActivity.mainActivity.stopQuery) {
                    return@launch
                }

                // Photos whose id is null are skipped, so the queue can end up shorter than
                // photosAll, or empty.
                for (photoInfo in PrepareActivity.photosAll) {
                    if (photoInfo.id == null) {
                        continue
                    }

                    //Создаем запрос информации о лайках к фото
                    val likesData = LikesData(photoInfo.id!!.toInt(), 0)

                    // The callback gets both the photo and this Vk. That lets response handling
                    // tie results to the photo and reach this instance's queues.
                    val likesVkRequest = PhotoLikesRequest(likesData)

                    //Создаем callback (ответ от сервера)
                    val callback = PhotoLikesCallback(
                        photoInfo,
                        this@Vk   //Экземпляр объекта Vk в который передаем информацию
                    )

                    //Добавляем запрос в очередь информации о лайках к фото
                    queueLikes.add(RequestData(likesVkRequest, callback))
                }
            } catch (e: Exception) {
                //Отправляем исключение в краш движок
                Application.firebaseCrashlytics.recordException(e)
            }
        }
    }

    /**
     * Unlike photoLikes, a missing token returns silently here and shows no toast.
     */
    fun photoNextLikes(offset: Int, photoId: Int) {
        if (PrepareActivity.appUserInfo.accessToken == null || PrepareActivity.appUserInfo.accessToken!!.isBlank()) {
            return
        }
        if (PrepareActivity.mainActivity.stopQuery) {
            return
        }

        CoroutineScope(Dispatchers.IO).launch {
            // The arguments are passed as (photoId, offset), the reverse of this method's own
            // parameter order.
            photoNextLikesWork(photoId, offset, this@Vk)
        }
    }

    /**
     * An offset of 0 marks a fresh run of photo pages. For example, getNextPhotos(0) sets
     * PrepareActivity.usersQueried to 0, while getNextPhotos(100) leaves the running count
     * unchanged.
     */
    fun getNextPhotos(offset: Int) {
        if (PrepareActivity.appUserInfo.accessToken == null || PrepareActivity.appUserInfo.accessToken!!.isBlank()) {
            return
        }
        if (PrepareActivity.mainActivity.stopQuery) {
            return
        }
        if (offset == 0) {
            //Если новый запрос, то обновляем количество запросов пользователя
            PrepareActivity.usersQueried = 0
        }

        if (PrepareActivity.appUserInfo.accessToken == null || PrepareActivity.appUserInfo.accessToken!!.isBlank()) {
            PrepareActivity.mainActivity.appMethods.showToast("Ошибка данных. Пожалуйста, перезапустите приложение")
            return
        }

        CoroutineScope(Dispatchers.IO).launch {
            // fetchNextPhotos is called on this instance, so it has access to the queues declared
            // above.
            this@Vk.fetchNextPhotos(offset)
        }
    }

	/**
	 * This method has no token or stopQuery check of its own; it only waits for a permit. The
	 * request receives the main activity, and the caller's callback is stored alongside it in
	 * queueFriendAsGuest.
	 */
	fun getSuggestedFriends(iVkCallback: VKApiCallback<VkUserGetData>) {
        CoroutineScope(Dispatchers.IO).launch {
            //Получаем разрешение на запрос
            PrepareActivity.acquirePermit()

            try {

				val vkUserGetData = VkUserGetData()

                //Создаем запрос на рекомендуемых друзей
				val vkRequest = VkSuggestedFriendsRequest(vkUserGetData, PrepareActivity.mainActivity)

                //Добавляем запрос в очередь на друзей в качестве гостей
                queueFriendAsGuest.add(RequestData(vkRequest, iVkCallback))
            } catch (e: Exception) {
                //Отправляем исключение в краш движок
                Application.firebaseCrashlytics.recordException(e)
            }
        }
    }

    /**
     * This shares queueFriendAsGuest with getSuggestedFriends. The two kinds of result stay apart
     * only because each RequestData keeps its own callback.
     */
    fun getPopularFriend(iVkCallback: VKApiCallback<VkUserGetData>) {
        CoroutineScope(Dispatchers.IO).launch {
            //Получаем разрешение на запрос
            PrepareActivity.acquirePermit()

            try {

				val vkUserGetData = VkUserGetData()

                //Создаем запрос на популярного друга
				val vkRequest = PopularFriendHintRequest(vkUserGetData, PrepareActivity.mainActivity)

                //Добавляем запрос в очередь на друзей в качестве гостей
                queueFriendAsGuest.add(RequestData(vkRequest, iVkCallback))
            } catch (e: Exception) {
                //Отправляем исключение в краш движок
                Application.firebaseCrashlytics.recordException(e)
            }
        }
    }

    /**
     * The caller builds the notifications request, so this method only gates it behind a permit
     * and queues it.
     */
    fun notsGet(notsGetCompleted: VKApiCallback<NotsGetData>, request: NotsGetVkRequest) {
        CoroutineScope(Dispatchers.IO).launch {
            //Получаем разрешение на запрос
            PrepareActivity.acquirePermit()

            try {
                //Добавляем запрос в очередь уведомлений
                queueNots.add(RequestData(request, notsGetCompleted))
            } catch (e: Exception) {
                //Отправляем исключение в краш движок
                Application.firebaseCrashlytics.recordException(e)
            }
        }
    }

	/**
	 * This instance is passed on so the work function can use its queues. guestPoorInfos may be
	 * null, and it is forwarded unchanged.
	 */
	fun usersInfoForId(userInfoReady: VKApiCallback<CheckNewGuestData>, ids: String, guestPoorInfos: MutableList<GuestPoorInfo>?) {
        CoroutineScope(Dispatchers.IO).launch {
            usersInfoForIdWork(
                ids,
                guestPoorInfos,
                this@Vk,
                userInfoReady
            )
        }
    }

    /**
     * This and the similar methods below are thin launchers: they start the matching *Work
     * function on an IO thread and report results only through the supplied callback. None of them
     * checks the token or stopQuery here.
     */
    fun getFriends(iJsonCallback: IJsonCallback) {
        CoroutineScope(Dispatchers.IO).launch {
            getFriendsWork(iJsonCallback)
        }
    }

    fun getUserInfo(iAppUserInfoCallback: IAppUserInfoCallback) {
        CoroutineScope(Dispatchers.IO).launch {
            getUserInfoWork(iAppUserInfoCallback)
        }
    }

    fun getUsersInfo(ids: String, iJsonCallback: IJsonCallback) {
        CoroutineScope(Dispatchers.IO).launch {
            getUsersInfoWork(ids, iJsonCallback)
        }
    }

    fun deleteFriends(friendId: Long, iJsonCallback: IJsonCallback) {
        CoroutineScope(Dispatchers.IO).launch {
            deleteFriendsWork(friendId, iJsonCallback)
        }
    }

    fun getSubscriptions(offsetSubs: Int, iJsonCallback: IJsonCallback) {
        CoroutineScope(Dispatchers.IO).launch {
            getSubscriptionsWork(offsetSubs, iJsonCallback)
        }
    }

    fun getFollowers(offsetSubs: Int, iJsonCallback: IJsonCallback) {
        CoroutineScope(Dispatchers.IO).launch {
            getFollowersWork(offsetSubs, iJsonCallback)
        }
    }

    /**
     * This is the first step of posting a photo to the wall. Under the VK upload flow, the server,
     * photo and hash produced by the upload feed saveWallPhoto, whose photo id then feeds
     * makeWallPost. The steps only work in that order.
     */
    fun getWallUploadServer(photoFile: File, shareType: Enums.ShareTypes, regYear: String?, regMonth: String?, regDay: String?) {
        CoroutineScope(Dispatchers.IO).launch {
            getWallUploadServerWork(shareType, regYear, regMonth, regDay, photoFile)
        }
    }

    /**
     * server, photo and hash must be the values returned by the upload to the server obtained from
     * getWallUploadServer.
     */
    fun saveWallPhoto(shareType: Enums.ShareTypes, server: Int, photo: String, hash: String) {
        CoroutineScope(Dispatchers.IO).launch {
            saveWallPhotoWork(server, photo, hash, shareType)
        }
    }

    /**
     * The nullable registration date parts are passed straight through, and shareType selects the
     * kind of post.
     */
    fun makeWallPost(photoId: Int, shareType: Enums.ShareTypes, regYear: String?, regMonth: String?, regDay: String?) {
        CoroutineScope(Dispatchers.IO).launch {
            makeWallPostWork(photoId, shareType, regYear, regMonth, regDay)
        }
    }

    fun getAlbums(iJsonCallback: IJsonCallback) {
        CoroutineScope(Dispatchers.IO).launch {
            getAlbumsWork(iJsonCallback)
        }
    }

    /**
     * offset pages through posts; the caller advances it between calls.
     */
    fun getPosts(offset: Int, iJsonCallback: IJsonCallback) {
        CoroutineScope(Dispatchers.IO).launch {
            getPostsWork(offset, iJsonCallback)
        }
    }

    fun getPhotosByIds(ids: String, iJsonCallback: IJsonCallback) {
        CoroutineScope(Dispatchers.IO).launch {
            getPhotosByIdsWork(ids, iJsonCallback)
        }
    }

    fun getPostsByIds(ids: String, iJsonCallback: IJsonCallback) {
        CoroutineScope(Dispatchers.IO).launch {
            getPostsByIdsWork(ids, iJsonCallback)
        }
    }

    fun addToFriends(userId: String, iJsonCallback: IJsonCallback) {
        CoroutineScope(Dispatchers.IO).launch {
            addToFriendsWork(userId, iJsonCallback)
        }
    }

    fun likesAdd(likeItemInfo: LikeItemInfo, iJsonCallback: IJsonCallback) {
        CoroutineScope(Dispatchers.IO).launch {
            likesAddWork(likeItemInfo, iJsonCallback)
        }
    }

    /**
     * offset pages through conversations in the same way as getPosts, and results arrive as JSON
     * through the callback.
     */
    fun getConversations(offset: Int, iJsonCallback: IJsonCallback) {
        CoroutineScope(Dispatchers.IO).launch {
            getConversationsWork(offset, iJsonCallback)
        }
    }
}
