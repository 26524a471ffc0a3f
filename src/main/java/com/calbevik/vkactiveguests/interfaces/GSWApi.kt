/*
 * Declares the Retrofit endpoints of the app's backend. Each method maps to one relative path and
 * sends its arguments as query parameters; in the two form-encoded POST methods, one argument goes
 * as a form field instead. Every method returns Call<String>, so nothing is sent until the caller
 * runs execute or enqueue on the returned call. The body arrives as raw text that callers parse
 * themselves, which needs a converter able to produce String on the Retrofit instance that builds
 * this interface. No path starts with a slash, so each one, including those prefixed with api/ or
 * node/3/, resolves relative to that instance's base URL.
 */
package com.calbevik.vkactiveguests.interfaces

import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Retrofit skips null query and field values, so a nullable argument such as friend_status on many
 * methods is left out of the request entirely when null. Non-null values are URL-encoded, and Int
 * and Long arguments are sent as their toString text.
 */
interface GSWApi
{

    // This login request carries both access_token and refresh_token, together with device_id and
    // state. Query parameters are appended in declaration order.
    @GET("users.login")
    fun loginGuestsServer(@Query("api_id") api_id: String,
                          @Query("viewer_id") viewer_id: String,
                          @Query("auth_key") auth_key: String,
                          @Query("friend_status") friend_status: String,
                          @Query("access_token") access_token: String,
                          @Query("device_id") device_id: String,
                          @Query("state") state: String,
                          @Query("refresh_token") refresh_token: String,
                          @Query("app_store_token") app_store_token: String): Call<String>

    // Sends the api_id, viewer_id, auth_key and friend_status group that many methods here repeat,
    // plus the store token.
    @GET("users.init")
    fun userInit(@Query("api_id") api_id: String,
                 @Query("viewer_id") viewer_id: String,
                 @Query("auth_key") auth_key: String,
                 @Query("friend_status") friend_status: String,
                 @Query("app_store_token") app_store_token: String): Call<String>

    // The Kotlin parameter opratedOrders is sent as ad_ids. The wire name always comes from the
    // annotation, so renaming a Kotlin parameter changes nothing the server sees.
    @GET("tasks.done")
    fun adsDone(@Query("api_id") api_id: String,
                @Query("viewer_id") viewer_id: String,
                @Query("auth_key") auth_key: String,
                @Query("friend_status") friend_status: String,
                @Query("session_id") sessionId: String,
                @Query("ad_ids") opratedOrders: String): Call<String>

    // listToFollow and listToLike take identical parameters and differ only by path. app_version
    // is an Int, while sex and age are passed as text.
    @GET("tasks.listToFollow")
    fun listToFollow(@Query("api_id") api_id: String,
                     @Query("viewer_id") viewer_id: String,
                     @Query("auth_key") auth_key: String,
                     @Query("friend_status") friend_status: String,
                     @Query("app_version") app_version: Int,
                     @Query("sex") sex: String,
                     @Query("age") age: String): Call<String>

    @GET("tasks.listToLike")
    fun listToLike(@Query("api_id") api_id: String,
                   @Query("viewer_id") viewer_id: String,
                   @Query("auth_key") auth_key: String,
                   @Query("friend_status") friend_status: String,
                   @Query("app_version") app_version: Int,
                   @Query("sex") sex: String,
                   @Query("age") age: String): Call<String>

    // Names a target with user_id in addition to the caller's viewer_id.
    @GET("server.getRestrictions")
    fun getRestrictions(@Query("api_id") api_id: String,
                        @Query("viewer_id") viewer_id: String,
                        @Query("auth_key") auth_key: String,
                        @Query("friend_status") friend_status: String,
                        @Query("user_id") user_id: String): Call<String>

    // The only argument is nullable, so passing null sends the request with no query string at
    // all.
    @GET("server.showAppAllowed")
    fun showAppAllowed(@Query("user_id") userIds: String?): Call<String>

    // getAppVersion sends only the identity group; setAppVersion below adds the Int app_version to
    // it.
    @GET("server.getAppVersion")
    fun getAppVersion(@Query("api_id") api_id: String,
                      @Query("viewer_id") viewer_id: String,
                      @Query("auth_key") auth_key: String,
                      @Query("friend_status") friend_status: String): Call<String>

    @GET("server.setAppVersion")
    fun setAppVersion(@Query("api_id") api_id: String,
                      @Query("viewer_id") viewer_id: String,
                      @Query("auth_key") auth_key: String,
                      @Query("friend_status") friend_status: String,
                      @Query("app_version") app_version: Int): Call<String>

    // Takes no parameters and fetches a script file whose text comes back unparsed as the String
    // body.
    @GET("api/files/orderCalculator.js")
    fun getPromCalc(): Call<String>

    // Sends no viewer identity, only api_id, a type string and the Int showed.
    @GET("server.statShowInter")
    fun statShowInter(@Query("api_id") api_id: String,
                      @Query("interType") interType: String,
                      @Query("showed") showed: Int): Call<String>

    @GET("server.playTesterEnabled")
    fun playTesterEnabled(@Query("api_id") api_id: String): Call<String>

    // user_ids is a single String, so any list of ids must be joined into one value by the caller.
    @GET("api/users.hasPro")
    fun getUsersProAccountInfo(@Query("api_id") api_id: String,
                               @Query("viewer_id") viewer_id: String,
                               @Query("auth_key") auth_key: String,
                               @Query("friend_status") friend_status: String?,
                               @Query("user_ids") userIds: String): Call<String>

    // Identifies the user with user_id rather than viewer_id and adds the purchase_service string.
    @GET("users.getProAccountInfoFromMob")
    fun getProAccountInfoFromMob(@Query("api_id") api_id: String,
                                 @Query("user_id") user_id: String,
                                 @Query("auth_key") auth_key: String,
                                 @Query("friend_status") friend_status: String?,
                                 @Query("purchase_service") purchase_service: String): Call<String>

    @GET("api/mobile.visitApp")
    fun visitApp(@Query("api_id") api_id: String,
                 @Query("viewer_id") viewer_id: String,
                 @Query("auth_key") auth_key: String,
                 @Query("friend_status") friend_status: String?,
                 @Query("access_token") access_token: String): Call<String>

    // Mixes required and nullable values: refresh_token and session_id drop out of the URL when
    // null, while type is an Int.
    @GET("api/users.setOnline")
    fun usersSetOnline(@Query("api_id") api_id: String,
                       @Query("viewer_id") viewer_id: String,
                       @Query("auth_key") auth_key: String,
                       @Query("friend_status") friend_status: String?,
                       @Query("access_token") access_token: String,
                       @Query("tokenAppId") tokenAppId: String,
                       @Query("type") type: Int,
                       @Query("refresh_token") refresh_token: String?,
                       @Query("device_id") device_id: String,
                       @Query("session_id") session_id: String?): Call<String>

    // The three doNeed flags are Strings, so the caller fixes their textual form. startTrapTime is
    // a Long sent as decimal text.
    @GET("api/guests.get")
    fun getServerGuests(@Query("api_id") api_id: String,
                        @Query("viewer_id") viewer_id: String,
                        @Query("auth_key") auth_key: String,
                        @Query("friend_status") friend_status: String,
                        @Query("appName") appName: String,
                        @Query("viewer_sex") viewer_sex: String,
                        @Query("viewer_age") viewer_age: String,
                        @Query("viewer_city_id") viewer_city_id: String,
                        @Query("viewer_country_id") viewer_country_id: String,
                        @Query("doNeedTrapGuests") doNeedTrapGuests: String,
                        @Query("doNeedOldPrGuests") doNeedOldPrGuests: String,
                        @Query("doNeedNewPrGuests") doNeedNewPrGuests: String,
                        @Query("lastPrUsers") lastPrUsers: String,
                        @Query("startTrapTime") startTrapTime: Long): Call<String>

    @GET("users.balance")
    fun getBalance(@Query("api_id") api_id: String,
                   @Query("viewer_id") viewer_id: String,
                   @Query("auth_key") auth_key: String,
                   @Query("friend_status") friend_status: String): Call<String>

    // Unlike its neighbours, this method takes user_id instead of viewer_id. It carries silver and
    // gold as Ints, along with a sig value the caller supplies unchanged.
    @GET("users.bonus")
    fun giveBonus(@Query("api_id") api_id: String,
                  @Query("auth_key") auth_key: String,
                  @Query("friend_status") friend_status: String,
                  @Query("user_id") user_id: String,
                  @Query("silver") silver: Int,
                  @Query("gold") gold: Int,
                  @Query("sig") sig: String): Call<String>

    @GET("api/promotion.getOrders")
    fun getPromotionHistory(@Query("api_id") api_id: String,
                            @Query("viewer_id") viewer_id: String,
                            @Query("auth_key") auth_key: String,
                            @Query("friend_status") friend_status: String?): Call<String>

    // order_id is a Long. geoString goes out as geoIds, and genderScope is omitted when null.
    @GET("api/promotion.setTarget")
    fun setPromotionOrderEdit(@Query("api_id") api_id: String,
                              @Query("viewer_id") viewer_id: String,
                              @Query("auth_key") auth_key: String,
                              @Query("friend_status") friend_status: String?,
                              @Query("order_id") order_id: Long,
                              @Query("age_start") age_start: Int,
                              @Query("age_end") age_end: Int,
                              @Query("genderScope") genderScope: String?,
                              @Query("geoIds") geoString: String?,
                              @Query("prVerNum") prVerNum: Int,
                              @Query("showes_bonus") showes_bonus: Int,
                              @Query("showes_total") showes_total: Int,
                              @Query("showes_usual") showes_usual: Int): Call<String>

    // Describes both sides of a click: the viewer_* values for the viewer and the user_* values
    // for the clicked user, all sent as Strings, with order_id as a Long.
    @GET("api/promotion.onClickUser")
    fun setPromotionClickUser(@Query("api_id") api_id: String,
                              @Query("viewer_id") viewer_id: String,
                              @Query("auth_key") auth_key: String,
                              @Query("friend_status") friend_status: String?,
                              @Query("appName") appName: String,
                              @Query("order_id") order_id: Long,
                              @Query("viewer_sex") viewer_sex: String,
                              @Query("viewer_age") viewer_age: String,
                              @Query("viewer_city_id") viewer_city_id: String,
                              @Query("viewer_country_id") viewer_country_id: String,
                              @Query("user_id") user_id: String,
                              @Query("user_sex") user_sex: String,
                              @Query("user_age") user_age: String,
                              @Query("user_city_id") user_city_id: String,
                              @Query("user_country_id") user_country_id: String): Call<String>

    // resumePromotionOrder and pausePromotionOrder share the same signature and differ only by
    // path.
    @GET("api/promotion.play")
    fun resumePromotionOrder(@Query("api_id") api_id: String,
                             @Query("viewer_id") viewer_id: String,
                             @Query("auth_key") auth_key: String,
                             @Query("friend_status") friend_status: String?,
                             @Query("order_id") order_id: Long,
                             @Query("app_version") app_version: Int): Call<String>

    @GET("api/promotion.pause")
    fun pausePromotionOrder(@Query("api_id") api_id: String,
                            @Query("viewer_id") viewer_id: String,
                            @Query("auth_key") auth_key: String,
                            @Query("friend_status") friend_status: String?,
                            @Query("order_id") order_id: Long,
                            @Query("app_version") app_version: Int): Call<String>

    // @FormUrlEncoded turns this into a POST with a form body. friendsIds travels in the body as
    // friends_autorizated, while the other arguments, including the count, stay in the query
    // string. Retrofit rejects a form-encoded method that has no @Field, so this field has to
    // stay.
    @FormUrlEncoded
    @POST("api/friends.getHistory")
    fun getFriendsHistory(@Query("api_id") api_id: String,
                          @Query("viewer_id") viewer_id: String,
                          @Query("auth_key") auth_key: String,
                          @Query("friend_status") friend_status: String?,
                          @Field("friends_autorizated") friendsIds: String,
                          @Query("friends_autorizated_count") friends_autorizated_count: Int): Call<String>

    // This long argument list is sent entirely as query parameters. The Kotlin parameter
    // huaweiVkAppId goes out as huawei, and transaction_id and receipt_xml are omitted when null.
    @GET("server.addPromotion")
    fun addPromotion(@Query("api_id") api_id: String,
                     @Query("auth_key") auth_key: String,
                     @Query("friend_status") friend_status: String?,
                     @Query("user_id") user_id: Int,
                     @Query("amount") amount: Int,
                     @Query("sku") sku: String,
                     @Query("age_start") age_start: Int,
                     @Query("age_end") age_end: Int,
                     @Query("creator_id") creator_id: String,
                     @Query("genderScope") genderScope: String,
                     @Query("geoIds") geoIds: String,
                     @Query("onBadVersion") onBadVersion: String,
                     @Query("prVerNum") prVerNum: Int,
                     @Query("rubles") rubles: Int,
                     @Query("showes_bonus") showes_bonus: Int,
                     @Query("showes_total") showes_total: Int,
                     @Query("showes_usual") showes_usual: Int,
                     @Query("type") type: String,
                     @Query("appName") appName: String,
                     @Query("user_age") user_age: Int,
                     @Query("user_sex") user_sex: String,
                     @Query("transaction_id") transaction_id: String?,
                     @Query("receipt_xml") receipt_xml: String?,
                     @Query("needShowLastName") needShowLastName: String,
                     @Query("needShowAge") needShowAge: String,
                     @Query("needShowSubscribe") needShowSubscribe: String,
                     @Query("huawei") huaweiVkAppId: String,
                     @Query("sig") sig: String): Call<String>

    // Takes the same parameters as addPromotion except huawei, and sends them to its own path.
    @GET("server.addPromotionContinue")
    fun addPromotionContinue(@Query("api_id") api_id: String,
                             @Query("auth_key") auth_key: String,
                             @Query("friend_status") friend_status: String?,
                             @Query("user_id") user_id: Int,
                             @Query("amount") amount: Int,
                             @Query("sku") sku: String,
                             @Query("age_start") age_start: Int,
                             @Query("age_end") age_end: Int,
                             @Query("creator_id") creator_id: String,
                             @Query("genderScope") genderScope: String,
                             @Query("geoIds") geoIds: String,
                             @Query("onBadVersion") onBadVersion: String,
                             @Query("prVerNum") prVerNum: Int,
                             @Query("rubles") rubles: Int,
                             @Query("showes_bonus") showes_bonus: Int,
                             @Query("showes_total") showes_total: Int,
                             @Query("showes_usual") showes_usual: Int,
                             @Query("type") type: String,
                             @Query("appName") appName: String,
                             @Query("user_age") user_age: Int,
                             @Query("user_sex") user_sex: String,
                             @Query("transaction_id") transaction_id: String?,
                             @Query("receipt_xml") receipt_xml: String?,
                             @Query("needShowLastName") needShowLastName: String,
                             @Query("needShowAge") needShowAge: String,
                             @Query("needShowSubscribe") needShowSubscribe: String,
                             @Query("sig") sig: String): Call<String>

    // A form-encoded POST like getFriendsHistory: user_ids goes in the body, while the identity
    // values stay in the query string.
    @FormUrlEncoded
    @POST("api/users.isInv")
    fun getUsersVisibilitiesFromWeb(@Query("api_id") api_id: String,
                                    @Query("viewer_id") viewer_id: String,
                                    @Query("auth_key") auth_key: String,
                                    @Query("friend_status") friend_status: String?,
                                    @Field("user_ids") userIds: String): Call<String>

    // invStatus is nullable and disappears from the URL when null.
    @GET("api/users.setInvStatus")
    fun setInvStatus(@Query("api_id") api_id: String,
                     @Query("viewer_id") viewer_id: String,
                     @Query("auth_key") auth_key: String,
                     @Query("friend_status") friend_status: String?,
                     @Query("invStatus") invStatus: String?): Call<String>

    @GET("users.getNotifyPromotion")
    fun getPromotionNotifyState(@Query("api_id") api_id: String,
                                @Query("viewer_id") viewer_id: String,
                                @Query("auth_key") auth_key: String,
                                @Query("friend_status") friend_status: String): Call<String>

    // notifyPromotionVal is an Int and travels as notify_promotion; getPromotionNotifyState above
    // reads it with only the identity group.
    @GET("users.setNotifyPromotion")
    fun setPromotionNotifyState(@Query("api_id") api_id: String,
                                @Query("viewer_id") viewer_id: String,
                                @Query("auth_key") auth_key: String,
                                @Query("friend_status") friend_status: String,
                                @Query("notify_promotion") notifyPromotionVal: Int): Call<String>

    // doNeedVKRegTime is a String, so the caller decides its textual form.
    @GET("api/users.getInfo")
    fun getAppUserProAccountInfo(@Query("api_id") api_id: String,
                                 @Query("viewer_id") viewer_id: String,
                                 @Query("auth_key") auth_key: String,
                                 @Query("friend_status") friend_status: String?,
                                 @Query("doNeedVKRegTime") doNeedVKRegTime: String): Call<String>

    // Sends no friend_status; the target is given by user_id.
    @GET("api/users.getVKRegTime")
    fun getRegistrationDate(@Query("api_id") api_id: String,
                            @Query("viewer_id") viewer_id: String,
                            @Query("auth_key") auth_key: String,
                            @Query("user_id") user_id: String): Call<String>

    // Here viewer_id comes after friend_status. That order matters only for positional Kotlin
    // calls, since the server receives named query parameters.
    @GET("server.addAdsMoney")
    fun addAdsMoney(@Query("api_id") api_id: String,
                    @Query("auth_key") auth_key: String,
                    @Query("friend_status") friend_status: String?,
                    @Query("viewer_id") viewer_id: String,
                    @Query("amount") amount: Int,
                    @Query("rewarded_by") rewarded_by: String): Call<String>

    // getStaticIapIds and getFullIapIds share one signature and differ only by path. Here the
    // parameter is spelled app_name, while other methods use appName.
    @GET("server.staticIapIds")
    fun getStaticIapIds(@Query("api_id") api_id: String,
                        @Query("viewer_id") viewer_id: String,
                        @Query("auth_key") auth_key: String,
                        @Query("friend_status") friend_status: String?,
                        @Query("app_name") app_name: String): Call<String>

    @GET("server.fullIapIds")
    fun getFullIapIds(@Query("api_id") api_id: String,
                      @Query("viewer_id") viewer_id: String,
                      @Query("auth_key") auth_key: String,
                      @Query("friend_status") friend_status: String?,
                      @Query("app_name") app_name: String): Call<String>

    // from is sent as offset, and app_ver_name as app_version.
    @GET("orders.list")
    fun getLikesOrders(@Query("api_id") api_id: String,
                       @Query("viewer_id") viewer_id: String,
                       @Query("auth_key") auth_key: String,
                       @Query("friend_status") friend_status: String?,
                       @Query("offset") from: Int,
                       @Query("app_version") app_ver_name: Int): Call<String>

    // count is passed as a String, while the age bounds are Ints.
    @GET("orders.create")
    fun orderLikes(@Query("api_id") api_id: String,
                   @Query("viewer_id") viewer_id: String,
                   @Query("auth_key") auth_key: String,
                   @Query("friend_status") friend_status: String?,
                   @Query("access_token") access_token: String,
                   @Query("app_version") app_version: Int,
                   @Query("owner_id") owner_id: String,
                   @Query("order_type") order_type: String,
                   @Query("object_id") object_id: String,
                   @Query("gender_scope") gender_scope: String,
                   @Query("age_start") age_start: Int,
                   @Query("age_end") age_end: Int,
                   @Query("count") count: String): Call<String>

    // orderDelete, orderPause and orderResume share one signature; orderId travels as ad_id and
    // app_ver_name as app_version.
    @GET("orders.delete")
    fun orderDelete(@Query("api_id") api_id: String,
                    @Query("viewer_id") viewer_id: String,
                    @Query("auth_key") auth_key: String,
                    @Query("friend_status") friend_status: String?,
                    @Query("app_version") app_ver_name: Int,
                    @Query("ad_id") orderId: String): Call<String>

    @GET("orders.pause")
    fun orderPause(@Query("api_id") api_id: String,
                   @Query("viewer_id") viewer_id: String,
                   @Query("auth_key") auth_key: String,
                   @Query("friend_status") friend_status: String?,
                   @Query("app_version") app_ver_name: Int,
                   @Query("ad_id") orderId: String): Call<String>

    @GET("orders.resume")
    fun orderResume(@Query("api_id") api_id: String,
                    @Query("viewer_id") viewer_id: String,
                    @Query("auth_key") auth_key: String,
                    @Query("friend_status") friend_status: String?,
                    @Query("app_version") app_ver_name: Int,
                    @Query("ad_id") orderId: String): Call<String>

    // purchaseTime and purchasedTimeInterval are Longs, and sig is passed through exactly as the
    // caller computed it.
    @GET("server.subscrToPro")
    fun subscribeToPro(@Query("api_id") api_id: String,
                       @Query("auth_key") auth_key: String,
                       @Query("friend_status") friend_status: String?,
                       @Query("user_id") user_id: String,
                       @Query("purchaseToken") purchaseToken: String,
                       @Query("orderID") orderID: String,
                       @Query("creator_id") creator_id: String,
                       @Query("type") type: String,
                       @Query("appName") appName: String,
                       @Query("amount") amount: Int,
                       @Query("purchaseTime") purchaseTime: Long,
                       @Query("purchasedTimeInterval") purchasedTimeInterval: Long,
                       @Query("offer_id") offer_id: String,
                       @Query("paymentState") paymentState: Int,
                       @Query("trialFlag") trialFlag: Int,
                       @Query("packageName") packageName: String,
                       @Query("sig") sig: String): Call<String>

    // Hits the same server.subscrToPro path as subscribeToPro, with two extra Long parameters,
    // oriPurchaseTime and expirationDate, placed before sig.
    @GET("server.subscrToPro")
    fun subscribeToProHi(@Query("api_id") api_id: String,
                         @Query("auth_key") auth_key: String,
                         @Query("friend_status") friend_status: String?,
                         @Query("user_id") user_id: String,
                         @Query("purchaseToken") purchaseToken: String,
                         @Query("orderID") orderID: String,
                         @Query("creator_id") creator_id: String,
                         @Query("type") type: String,
                         @Query("appName") appName: String,
                         @Query("amount") amount: Int,
                         @Query("purchaseTime") purchaseTime: Long,
                         @Query("purchasedTimeInterval") purchasedTimeInterval: Long,
                         @Query("offer_id") offer_id: String,
                         @Query("paymentState") paymentState: Int,
                         @Query("trialFlag") trialFlag: Int,
                         @Query("packageName") packageName: String,
                         @Query("oriPurchaseTime") oriPurchaseTime: Long,
                         @Query("expirationDate") expirationDate: Long,
                         @Query("sig") sig: String): Call<String>

    // user_id is a Long here and is sent as decimal text.
    @GET("guests.add")
    fun notifyUserAboutGuest(@Query("api_id") api_id: String,
                             @Query("viewer_id") viewer_id: String,
                             @Query("auth_key") auth_key: String,
                             @Query("friend_status") friend_status: String?,
                             @Query("user_id") user_id: Long): Call<String>

    // Takes the same parameters as notifyUserAboutGuest under a node/3/ path, which resolves
    // against the base URL like the other paths.
    @GET("node/3/users.clickUser")
    fun userWebGuestAdd(@Query("api_id") api_id: String,
                        @Query("viewer_id") viewer_id: String,
                        @Query("auth_key") auth_key: String,
                        @Query("friend_status") friend_status: String?,
                        @Query("user_id") user_id: Long): Call<String>
}
