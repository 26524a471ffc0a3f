/*
 * Sends purchase confirmations to a backend through Retrofit from inside a ViewModel:
 * subscribeToPro reports a Pro subscription and addPromotion reports a paid promotion package.
 * Each one builds a nonce from the app id, PrepareActivity.ask, the user id and purchase details,
 * and passes it through appMethods.md5 to get sig. It then launches in viewModelScope and enqueues
 * the call asynchronously. Bodies arrive as raw strings and are parsed into a JSONObject. The
 * caller's callback gets that object only when it has a "response" key, and null otherwise. User
 * identity is read from shared static state on PrepareActivity, which must be filled in before
 * either method runs.
 */
package Billing

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.android.billingclient.api.Purchase
import com.calbevik.vkactiveguests.Application
import com.calbevik.vkactiveguests.PrepareActivity
import com.calbevik.vkactiveguests.interfaces.GSWApi
import com.calbevik.vkactiveguests.interfaces.YooMethods
import com.calbevik.vkactiveguests.model.PurchasePackageInfo
import com.calbevik.vkactiveguests.R

import java.util.concurrent.TimeUnit

import kotlinx.coroutines.launch

import okhttp3.OkHttpClient

import org.json.JSONException
import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.scalars.ScalarsConverterFactory

// внутренний класс отправки запросов интернет api
class ServerApiGoogle : ViewModel() {
    // адреса запросов
    private val baseUrl = System.getProperty("gsm.url") ?: "https://backend.example/api/"
    private val yooBaseUrl = System.getProperty("gsm.url") ?: "https://backend.example/api/"

    // клиент с увеличенным таймаутом в одну минуту
    private val clientSetup = OkHttpClient.Builder()
        .connectTimeout(1, TimeUnit.MINUTES)
        .writeTimeout(1, TimeUnit.MINUTES)
        .readTimeout(1, TimeUnit.MINUTES)
        .build()

    // кастомный интерфейс для отправки запросов
    private val retrofit = Retrofit.Builder().addConverterFactory(ScalarsConverterFactory.create())
        .baseUrl(baseUrl)
        .client(clientSetup)
        .build()

    /**
     * Created from retrofit on first access. The scalars converter makes each body a plain String,
     * which the callers parse themselves.
     */
    private val retrofitService: GSWApi by lazy {
        retrofit.create(GSWApi::class.java)
    }

    /**
     * A second client with the same one-minute connect, write and read limits, used only by
     * yooRetrofit.
     */
    private val yooClientSetup = OkHttpClient.Builder()
        .connectTimeout(1, TimeUnit.MINUTES)
        .writeTimeout(1, TimeUnit.MINUTES)
        .readTimeout(1, TimeUnit.MINUTES)
        .build()

    // кастомный интерфейс для отправки запросов
    private val yooRetrofit =
        Retrofit.Builder().addConverterFactory(ScalarsConverterFactory.create())
            .baseUrl(baseUrl)
            .client(yooClientSetup)
            .build()

    private val yooRetrofitService: YooMethods by lazy {
        yooRetrofit.create(YooMethods::class.java)
    }

    // Adding PRO
    @Throws(JSONException::class)
    fun subscribeToPro(
        cmd: (Billing.IAddProResponsePurchase),
        purchase: Purchase
    ) {
        // Catches exceptions thrown while the request is being assembled, before it is enqueued;
        // for example, an empty products list makes products[0] throw.
        try {
            // The nonce joins the command name, the app id resource, PrepareActivity.ask, the user
            // id, a literal 0 and the first product id with underscores. Only products[0] is
            // signed and sent.
            val nonce =
                "server.subscrToPro_${PrepareActivity.mainActivity.resources.getInteger(R.integer.com_vk_sdk_AppId)}_${PrepareActivity.ask}_${PrepareActivity.appUserInfo.id}_0_${purchase.products[0]}"
            val sig = PrepareActivity.mainActivity.appMethods.md5(nonce)

            viewModelScope.launch {
                // purchaseTime is in milliseconds and is sent as whole seconds plus its age. For
                // example, 1,700,000,000,900 becomes 1,700,000,000, and a currentTimeSeconds() of
                // 1,700,000,090 gives an age of 90.
                retrofitService.subscribeToPro(
                    PrepareActivity.mainActivity.resources.getInteger(R.integer.com_vk_sdk_AppId)
                        .toString(),
                    PrepareActivity.appUserInfo.userSign!!,
                    PrepareActivity.appUserInfo.friendStatus!!,
                    PrepareActivity.appUserInfo.id!!,
                    purchase.purchaseToken,
                    purchase.orderId!!,
                    PrepareActivity.appUserInfo.id!!,
                    "mobile",
                    "android",
                    0,
                    purchase.purchaseTime / 1000,
                    PrepareActivity.mainActivity.appMethods.currentTimeSeconds() - (purchase.purchaseTime / 1000),
                    purchase.products[0],
                    purchase.purchaseState,
                    0,
                    "com.calbevik.vkactiveguests",
                    sig
                )
                    .enqueue(object : Callback<String> {
                        // Transport failures, such as hitting one of the one-minute limits, report
                        // null to cmd.
                        override fun onFailure(call: Call<String>, t: Throwable) {
                            cmd.execute(null, purchase)
                        }

                        override fun onResponse(
                            call: Call<String>,
                            response: Response<String>
                        ) {
                            // A missing body, which Retrofit returns for non-2xx statuses, falls
                            // through to the run branch and reports null.
                            response.body()?.let { responseBody ->
                                val jsonObject = JSONObject(responseBody)
                                // Only a JSON object with a top-level "response" key counts as
                                // success; any other object is reported as null.
                                if (jsonObject.has("response")) {
                                    cmd.execute(jsonObject, purchase)
                                    // Because let is inline, this returns from onResponse itself,
                                    // so the null report below is skipped.
                                    return
                                }

                                cmd.execute(null, purchase)
                            } ?: run {
                                cmd.execute(null, purchase)
                            }
                        }
                    })
            }
        } catch (e: Exception) {
            // The exception is recorded to Crashlytics, and cmd is then called with null, the same
            // as on a network failure.
            Application.firebaseCrashlytics.recordException(e)
            cmd.execute(null, purchase)
        }
    }

    // Adding promotion
    @Throws(JSONException::class)
    fun addPromotion(
        cmd: (Billing.IPromotionResponse),
        purchasePackageInfo: PurchasePackageInfo,
        purchase: Purchase
    ) {
        try {
            // For promotions the nonce uses the package's rubles and iapId instead of a product
            // id, so changing either value changes sig.
            val nonce =
                "server.addPromotion_${PrepareActivity.mainActivity.resources.getInteger(R.integer.com_vk_sdk_AppId)}_${PrepareActivity.ask}_${PrepareActivity.appUserInfo.id}_${purchasePackageInfo.rubles}_${purchasePackageInfo.iapId}"
            val sig = PrepareActivity.mainActivity.appMethods.md5(nonce)
            var geoIds = ""

            // Joins geoIds with commas and leaves no trailing comma. For example, [3, 7, 12]
            // becomes "3,7,12", a single id stays as it is, and an empty list leaves "".
            for (i in 0 until purchasePackageInfo.geoIds.size) {
                geoIds =
                    if (i == purchasePackageInfo.geoIds.size - 1) "${geoIds}${purchasePackageInfo.geoIds[i]}"
                    else "${geoIds}${purchasePackageInfo.geoIds[i]},"
            }

            viewModelScope.launch {
                // Apart from the app id, userSign, friendStatus and
                // PrepareActivity.appUserInfo.id, every argument is either a literal or a field of
                // purchasePackageInfo.
                retrofitService.addPromotion(
                    PrepareActivity.mainActivity.resources.getInteger(R.integer.com_vk_sdk_AppId)
                        .toString(),
                    PrepareActivity.appUserInfo.userSign!!,
                    PrepareActivity.appUserInfo.friendStatus!!,
                    purchasePackageInfo.user_id,
                    purchasePackageInfo.rubles,
                    purchasePackageInfo.iapId,
                    purchasePackageInfo.age_start,
                    purchasePackageInfo.age_end,
                    PrepareActivity.appUserInfo.id!!,
                    purchasePackageInfo.genderScope,
                    geoIds,
                    "allowLessShowes",
                    purchasePackageInfo.prVerNum,
                    purchasePackageInfo.rubles,
                    purchasePackageInfo.showes_bonus,
                    purchasePackageInfo.showes_total,
                    purchasePackageInfo.showes_usual,
                    purchasePackageInfo.type,
                    "android",
                    purchasePackageInfo.user_age,
                    purchasePackageInfo.user_sex,
                    purchasePackageInfo.purchaseToken,
                    purchasePackageInfo.purchaseToken,
                    purchasePackageInfo.needShowLastName,
                    purchasePackageInfo.needShowAge,
                    purchasePackageInfo.needShowSubscribe,
                    "",
                    sig
                )
                    .enqueue(object : Callback<String> {
                        // Reports null the same way as in subscribeToPro, and the handler also
                        // gets back the package and purchase that failed.
                        override fun onFailure(call: Call<String>, t: Throwable) {
                            cmd.execute(null, purchasePackageInfo, purchase)
                        }

                        override fun onResponse(
                            call: Call<String>,
                            response: Response<String>
                        ) {
                            // Success needs both a body and a top-level "response" key; in that
                            // case cmd receives the parsed object along with the original package
                            // and purchase.
                            response.body()?.let { responseBody ->
                                val jsonObject = JSONObject(responseBody)
                                if (jsonObject.has("response")) {
                                    cmd.execute(jsonObject, purchasePackageInfo, purchase)
                                    return
                                }

                                cmd.execute(null, purchasePackageInfo, purchase)
                            } ?: run {
                                cmd.execute(null, purchasePackageInfo, purchase)
                            }
                        }
                    })
            }
        } catch (e: Exception) {
            // Failures before the call is enqueued are recorded and reported as null, matching the
            // network-failure path.
            Application.firebaseCrashlytics.recordException(e)
            cmd.execute(null, purchasePackageInfo, purchase)
        }
    }
}
