/*
 * Declares Retrofit endpoints of a social network's HTTP API. Three data calls each send an access
 * token and a version string, and two calls use the same oauth2/auth path: one exchanges a code
 * and one refreshes a token. Every call returns a Retrofit Call whose response body is read as a
 * String.
 */
package com.calbevik.vkactiveguests.interfaces

import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface VkApiMethods {

    @POST("method/photos.getAll")
    fun photosReq(
        @Query("user_id") user_id: String,
        @Query("offset") offset: Int,
        @Query("extended") extended: Int,
        @Query("count") count: Int,
        @Query("access_token") access_token: String,
        @Query("v") v: String
    ): Call<String?>?

    @GET("method/likes.getList")
    fun likesListReq(
        @Query("type") type: String,
        @Query("offset") offset: Int,
        @Query("item_id") item_id: Int,
        @Query("count") count: Int,
        @Query("skip_own") skip_own: Int,
        @Query("extended") extended: Int,
        @Query("access_token") access_token: String,
        @Query("v") v: String
    ): Call<String?>?

    @GET("method/friends.areFriends")
    fun friendsAreFriends(
        @Query("user_ids") user_id: String,
        @Query("need_sign") need_sign: String,
        @Query("access_token") access_token: String,
        @Query("v") sdk_version: String,
    ): Call<String?>?

    @FormUrlEncoded
    @POST("oauth2/auth")
    fun authReq(
        @Query("client_id") client_id: String,
        @Query("grant_type") grant_type: String,
        @Query("code_verifier") code_verifier: String,
        @Query("device_id") device_id: String,
        @Field("code") code: String,
        @Query("redirect_uri") redirect_uri: String
    ): Call<String?>?

    @FormUrlEncoded
    @POST("oauth2/auth")
    fun refreshAccessTokenReq(
        @Query("client_id") client_id: String,
        @Query("device_id") device_id: String,
        @Query("state") state: String,
        @Query("grant_type") grant_type: String,
        @Field("refresh_token") refresh_token: String
    ): Call<String?>?

}
