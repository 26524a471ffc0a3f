/*
 * Publishes a wall post as an ApiCommand, optionally uploading photos first. When photos are
 * given, onExecute calls photos.getWallUploadServer once, then for each Uri posts the file to that
 * URL and saves it with photos.saveWallPhoto. It joins the resulting attachment strings with
 * commas into wall.post's attachments. Every step runs in sequence through a blocking
 * manager.execute. The nested parsers turn missing JSON keys into VKApiIllegalResponseException.
 * The token comes from PrepareActivity.appUserInfo, and a null token throws at the first !!.
 */
package com.calbevik.vkactiveguests.vk_callbacks

import android.net.Uri
import com.calbevik.vkactiveguests.PrepareActivity
import com.calbevik.vkactiveguests.model.VKFileUploadInfo
import com.calbevik.vkactiveguests.model.VKSaveInfo
import com.calbevik.vkactiveguests.model.VKServerUploadInfo
import com.vk.api.sdk.VKApiJSONResponseParser
import com.vk.api.sdk.VKApiManager
import com.vk.api.sdk.VKHttpPostCall
import com.vk.api.sdk.VKMethodCall
import com.vk.api.sdk.exceptions.VKApiIllegalResponseException
import com.vk.api.sdk.internal.ApiCommand
import org.json.JSONException
import org.json.JSONObject
import java.util.concurrent.TimeUnit

class VKWallPostCommand(
	private val message: String? = null,
	private val photos: List<Uri> = emptyList(),
	private val ownerId: Int = 0,
	private val friendsOnly: Boolean = false,
	private val fromGroup: Boolean = false
	) : ApiCommand<Int>() {

	/**
	 * Reads post_id from the wall.post reply and wraps JSONException, so callers see one exception
	 * type for malformed replies.
	 */
	private class ResponseApiParser : VKApiJSONResponseParser<Int> {
		override fun parse(responseJson: JSONObject): Int {
			try {
				return responseJson.getJSONObject("response").getInt("post_id")
			}
			catch (ex: JSONException) {
				throw VKApiIllegalResponseException(ex)
			}
		}
	}
	private class ServerUploadInfoParser : VKApiJSONResponseParser<VKServerUploadInfo> {
		override fun parse(responseJson: JSONObject): VKServerUploadInfo {
			try {
				val response = responseJson.getJSONObject("response")
				val uploadUrl = response.getString("upload_url")
				val albumId = response.getInt("album_id")
				val userId = response.getInt("user_id")
				return VKServerUploadInfo(uploadUrl, albumId, userId)
			}
			catch (ex: JSONException) {
				throw VKApiIllegalResponseException(ex)
			}
		}
	}
	/**
	 * The upload server's reply has server, photo and hash at top level, with no response wrapper
	 * as in the other parsers.
	 */
	private class FileUploadInfoParser : VKApiJSONResponseParser<VKFileUploadInfo> {
		override fun parse(responseJson: JSONObject): VKFileUploadInfo {
			try {
				val server = responseJson.getString("server")
				val photo = responseJson.getString("photo")
				val hash = responseJson.getString("hash")
				return VKFileUploadInfo(server, photo, hash)
			}
			catch (ex: JSONException) {
				throw VKApiIllegalResponseException(ex)
			}
		}
	}
	/**
	 * saveWallPhoto replies with an array of saved photos, and only the first is read because each
	 * upload sends one file.
	 */
	private class SaveInfoParser : VKApiJSONResponseParser<VKSaveInfo> {
		override fun parse(responseJson: JSONObject): VKSaveInfo {
			try {
				val info = responseJson.getJSONArray("response").getJSONObject(0)
				val id = info.getInt("id")
				val albumId = info.getInt("album_id")
				val ownerId = info.getInt("owner_id")
				return VKSaveInfo(id, albumId, ownerId)
			}
			catch (ex: JSONException) {
				throw VKApiIllegalResponseException(ex)
			}
		}
	}
	companion object {
		/**
		 * Applies only to each photo upload POST, not to the method calls.
		 */
		const val RETRY_COUNT = 3
	}
	override fun onExecute(manager: VKApiManager): Int {

		val call = VKMethodCall.Builder()
			.method("wall.post")
			.args("friends_only", if (friendsOnly) 1 else 0)
			.args("from_group", if (fromGroup) 1 else 0)
			.args("access_token", PrepareActivity.appUserInfo.accessToken!!)
			.version(manager.config.version)
		// Optional arguments are added only when set, so a null message or a zero ownerId is left
		// out of the request.
		if (message != null) {
			call.args("message", message)
		}
		if (ownerId != 0) {
			call.args("owner_id", ownerId)
		}
		if (photos.isNotEmpty()) {
			// One upload server serves every photo, and uploads run in list order, so attachments
			// keep that order. Any failure aborts before wall.post is sent.
			val info = getServerUploadInfo(manager)
			val ids = photos.map { uploadPhoto(it, info, manager) }
			call.args("attachments", ids.joinToString(","))
		}

		return manager.execute(call.build(), ResponseApiParser())
	}

	private fun getServerUploadInfo(manager: VKApiManager): VKServerUploadInfo =
		manager.execute(
                VKMethodCall.Builder()
                        .method("photos.getWallUploadServer")
                        .version(manager.config.version)
                        .args("access_token", PrepareActivity.appUserInfo.accessToken!!)
                        .build(),
                ServerUploadInfoParser())

	private fun uploadPhoto(
		uri: Uri,
		uploadServer: VKServerUploadInfo,
		manager: VKApiManager): String {
		val upload = VKHttpPostCall.Builder()
			.url(uploadServer.uploadUrl)
			.args("photo", uri, "image.jpg")
			.args("access_token", PrepareActivity.appUserInfo.accessToken!!)
			.timeout(TimeUnit.MINUTES.toMillis(5))
			.retryCount(RETRY_COUNT)
			.build()
		val uploadInfo = manager.execute(upload, null, FileUploadInfoParser())
		val call = VKMethodCall.Builder()
			.method("photos.saveWallPhoto")
			.args("server", uploadInfo.server)
			.args("photo", uploadInfo.photo)
			.args("hash", uploadInfo.hash)
			.args("access_token", PrepareActivity.appUserInfo.accessToken!!)
			.version(manager.config.version)
			.build()
		return manager.execute(call, SaveInfoParser()).getAttachment()
	}
}
