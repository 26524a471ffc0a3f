/*
 * Drives an intro screen that walks through a checklist of scan stages, where each row's spinner
 * is replaced by a done icon as the chain moves on. onResume starts the chain. The page-info stage
 * logs in to the guests server, stores the returned ask value in shared state and hands off to
 * GetRestrictionsCallback. startPostAnim loads pro-account fields into the shared appUserInfo and
 * hands off to AppVersionCallback. startHistoryAnim then runs the remaining stages on fixed
 * main-thread delays until moveNext opens the completion fragment.
 */
package com.calbevik.vkactiveguests.intro

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.calbevik.vkactiveguests.Application.Companion.cso
import com.calbevik.vkactiveguests.Application.Companion.firebaseCrashlytics
import com.calbevik.vkactiveguests.PrepareActivity.Companion.appUserInfo
import com.calbevik.vkactiveguests.PrepareActivity.Companion.appVersionFound
import com.calbevik.vkactiveguests.PrepareActivity.Companion.ask
import com.calbevik.vkactiveguests.PrepareActivity.Companion.mainActivity
import com.calbevik.vkactiveguests.R
import com.calbevik.vkactiveguests.databinding.FragmentIntroScanBinding
import com.calbevik.vkactiveguests.interfaces.IRetrofitCallback
import com.calbevik.vkactiveguests.model.Enums
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Response

/**
 * Each stage has a progress view, a done image and a label. A stage starts by showing its progress
 * and darkening its label to intro_black. The following stage then hides that progress and shows
 * the matching done image.
 */
class IntroScanFrg : Fragment() {
    /**
     * Assigned only in onCreateView; every other method reads it, so they all depend on the view
     * having been created first.
     */
    private lateinit var binding: FragmentIntroScanBinding

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        try {
            binding = FragmentIntroScanBinding.inflate(inflater)
        } catch (e: Exception) {
            firebaseCrashlytics.recordException(e)
        }
        return binding.root
    }

    /**
     * Runs on every resume, not just the first, so coming back to the foreground restarts the
     * whole sequence, network requests included.
     */
    override fun onResume() {
        super.onResume()
        try {

            //Show user avatar
            mainActivity.picasso.load(appUserInfo.avatarUrl).into(binding.profileScanUserPhoto)
            // The server row has no request of its own here; it is marked done as soon as the
            // fragment resumes.
            binding.profileScanServerInfoProgress.visibility = View.GONE
            binding.profileScanServerInfoImg.visibility = View.VISIBLE
            mainActivity.appMethods.showSnackbar("Вы успешно авторизовались!")

            // Starts the chain. Each later stage is triggered by a network callback or a delayed
            // post, not by a direct call from here.
            startPageInfoAnim()

        } catch (e: Exception) {
            firebaseCrashlytics.recordException(e)
        }
    }

    /**
     * Calls createPromCalc first, then sends the login request. Only a body shaped like
     * {"response":{"ask":...}} moves the flow on to the restrictions request.
     */
    fun getPageInfo() {
        try {
            mainActivity.appMethods.createPromCalc()
            mainActivity.dal.gsm.loginGuestsServer(object : IRetrofitCallback {
                override fun execute(call: Call<String>?, response: Response<String>?) {
                    try {

                        // A null response, a null body, a missing "response" key or a missing
                        // "ask" key all show the same data-error dialog tagged
                        // gsm.loginGuestsServer. Nothing else advances the stages after that.
                        if (response != null && response.body() != null) {
                            val resBody = response.body()
                            val jGetUserInfo = JSONObject(resBody!!)
                            if (jGetUserInfo.has("response")) {
                                val jResponse = jGetUserInfo.getJSONObject("response")
                                if (jResponse.has("ask")) {
                                    // Written to the app-wide companion field before the
                                    // restrictions request is issued.
                                    ask = jResponse.getString("ask")

                                    // Passing this fragment gives the callback a handle to it,
                                    // including its internal stage methods.
                                    mainActivity.dal.gsm.getRestrictions(
                                        GetRestrictionsCallback(this@IntroScanFrg)
                                    )

                                } else {
                                    //Ask not found
                                    mainActivity.appMethods.showEmailDialog("Ошибка данных. Пожалуйста, перезапустите приложение\n(gsm.loginGuestsServer)")
                                }
                            } else {
                                //Response not found
                                mainActivity.appMethods.showEmailDialog("Ошибка данных. Пожалуйста, перезапустите приложение\n(gsm.loginGuestsServer)")
                            }
                        } else {
                            //Body is null
                            mainActivity.appMethods.showEmailDialog("Ошибка данных. Пожалуйста, перезапустите приложение\n(gsm.loginGuestsServer)")
                        }

                    } catch (e: Exception) {
                        // Parse failures, such as JSONException from a malformed body, are
                        // rethrown unchanged to whatever invoked execute.
                        throw e
                    }
                }
            })

        } catch (e: Exception) {
            // Covers failures in createPromCalc or in starting the login request.
            mainActivity.appMethods.showEmailDialog("Ошибка данных. Пожалуйста, перезапустите приложение\n(Exception: getPageInfo 2)")
            firebaseCrashlytics.recordException(e)
        }
    }

    /**
     * Begins the page-info stage. That row's done image is shown later, in startPostAnim, not
     * here.
     */
    private fun startPageInfoAnim() {
        try {
            //Show progressbar for page info
            binding.profileScanPageInfoProgress.visibility = View.VISIBLE

            binding.profileScanPageInfoTxt.setTextColor(
                mainActivity.resources.getColor(
                    R.color.intro_black, mainActivity.theme
                )
            )

            getPageInfo()

        } catch (e: Exception) {
            firebaseCrashlytics.recordException(e)
        }
    }

    /**
     * Closes the page-info stage, opens the posts stage and requests the pro-account info. The
     * first argument to getAppUserProAccountInfo is passed as null.
     */
    internal fun startPostAnim() {
        try {
            //Show postinfo progress
            binding.profileScanPageInfoProgress.visibility = View.GONE
            binding.profileScanPageInfoImg.visibility = View.VISIBLE
            binding.profileScanPostsProgress.visibility = View.VISIBLE
            binding.profileScanPostsTxt.setTextColor(
                ContextCompat.getColor(mainActivity, R.color.intro_black)
            )

            try {
                mainActivity.dal.gsw.getAppUserProAccountInfo(
                    null, object : IRetrofitCallback {
                        override fun execute(call: Call<String>?, response: Response<String>?) {

                            try {
                                // With a null response or null body, cso.appUserInit is set to
                                // false and a dialog tagged gsw.getAppUserProAccountInfo is shown.
                                // The version request is never made, so the chain stops here.
                                if (response?.body() != null) {
                                    val resBody = response.body()
                                    if (resBody == null) {
                                        mainActivity.webIsReady = false
                                    } else {
                                        val jObj = JSONObject(resBody)
                                        if (jObj.has("response")) {
                                            val jResponse = jObj.getJSONObject("response")
                                            // getBoolean throws if hasPro is missing or not a
                                            // boolean, which lands in the catch below. The other
                                            // fields use opt calls and fall back to false or 0.
                                            // For example, {"response":{"hasPro":true}} leaves
                                            // proEndTime at 0 and isInv false.
                                            appUserInfo.hasPro = jResponse.getBoolean("hasPro")
                                            appUserInfo.hasInvPossibility =
                                                jResponse.optBoolean("hasInvPossibility")
                                            appUserInfo.isInvChecked =
                                                jResponse.optBoolean("isInvChecked")
                                            appUserInfo.isInv = jResponse.optBoolean("isInv")
                                            appUserInfo.proEndTime =
                                                jResponse.optLong("proEndTime")
                                            appUserInfo.invPossibilityEndTime =
                                                jResponse.optLong("invPossibilityEndTime")
                                            // Scheduled with the filled appUserInfo only when the
                                            // body has a "response" object.
                                            mainActivity.scheduleTask(
                                                Enums.AppTaskName.GetProAccountInfoFromWebDone,
                                                appUserInfo
                                            )
                                        }
                                    }

                                    // Runs for every non-null body. A body with "response"
                                    // therefore schedules GetProAccountInfoFromWebDone twice,
                                    // first with appUserInfo and then with null. The app-version
                                    // request follows either way.
                                    mainActivity.scheduleTask(
                                        Enums.AppTaskName.GetProAccountInfoFromWebDone, null
                                    )
                                    //Get App Version
                                    mainActivity.dal.gsm.getAppVersion(
                                        AppVersionCallback(this@IntroScanFrg)
                                    )

                                } else {
                                    cso.appUserInit = false
                                    mainActivity.appMethods.showEmailDialog("Ошибка данных. Пожалуйста, перезапустите приложение\n(gsw.getAppUserProAccountInfo)")
                                }
                            } catch (e: Exception) {
                                // Reached on malformed JSON, a missing hasPro, or any failure in
                                // the scheduling or version calls. It resets cso.appUserInit and
                                // records the exception.
                                cso.appUserInit = false
                                mainActivity.appMethods.showEmailDialog("Ошибка данных. Пожалуйста, перезапустите приложение\n(Exception: introscanfrg: startPostAnim)")
                                firebaseCrashlytics.recordException(e)
                            }
                        }
                    })

            } catch (e: Exception) {
                mainActivity.appMethods.showEmailDialog("Ошибка данных. Пожалуйста, перезапустите приложение\n(Exception: introscanfrg: startPostAnim)")
                firebaseCrashlytics.recordException(e)
            }

        } catch (e: Exception) {
            mainActivity.appMethods.showEmailDialog("Ошибка данных. Пожалуйста, перезапустите приложение\n(Exception: introscanfrg: startPostAnim)")
            firebaseCrashlytics.recordException(e)
        }
    }

    /**
     * Closes the posts stage and opens the history stage, then the rest of the chain runs on
     * timers. Counting from here, photo starts at 500 ms, friends at 2500 ms, notifications at
     * 3000 ms and moveNext at 4000 ms.
     */
    internal fun startHistoryAnim() {
        try {
            //Show progressbar for history info
            binding.profileScanPostsProgress.visibility = View.GONE
            binding.profileScanPostsImg.visibility = View.VISIBLE
            binding.profileScanHistoryProgress.visibility = View.VISIBLE
            binding.profileScanHistoryTxt.setTextColor(
                ContextCompat.getColor(mainActivity, R.color.intro_black)
            )

            try {
                // Posting through the main looper keeps the next stage's view changes on the UI
                // thread, whichever thread called this method.
                Handler(Looper.getMainLooper()).postDelayed({
                    startPhotoAnim()
                }, 500)
            } catch (e: Exception) {
                mainActivity.appMethods.showEmailDialog("Ошибка данных. Пожалуйста, перезапустите приложение\n(Exception: introscanfrg: startHistoryAnim)")
                firebaseCrashlytics.recordException(e)
            }

        } catch (e: Exception) {
            mainActivity.appMethods.showEmailDialog("Ошибка данных. Пожалуйста, перезапустите приложение\n(Exception: introscanfrg: startHistoryAnim)")
            firebaseCrashlytics.recordException(e)
        }
    }

    /**
     * Closes history and opens the photo stage. Its 2000 ms wait is the longest gap in the chain.
     */
    private fun startPhotoAnim() {
        try {
            //Show progressbar for photo info
            binding.profileScanHistoryProgress.visibility = View.GONE
            binding.profileScanHistoryImg.visibility = View.VISIBLE
            binding.profileScanPhotoProgress.visibility = View.VISIBLE
            binding.profileScanPhotoTxt.setTextColor(
                mainActivity.resources.getColor(
                    R.color.intro_black, mainActivity.theme
                )
            )

            try {
                Handler(Looper.getMainLooper()).postDelayed({
                    startFriendAnim()
                }, 2000)
            } catch (e: Exception) {
                mainActivity.appMethods.showEmailDialog("Ошибка данных. Пожалуйста, перезапустите приложение\n(Exception: introscanfrg: startPhotoAnim)")
                firebaseCrashlytics.recordException(e)
            }

        } catch (e: Exception) {
            mainActivity.appMethods.showEmailDialog("Ошибка данных. Пожалуйста, перезапустите приложение\n(Exception: introscanfrg: startPhotoAnim)")
            firebaseCrashlytics.recordException(e)
        }
    }

    /**
     * Closes photo and opens the friends stage, then waits 500 ms.
     */
    private fun startFriendAnim() {
        try {
            //Show progressbar for friend info
            binding.profileScanPhotoProgress.visibility = View.GONE
            binding.profileScanPhotoImg.visibility = View.VISIBLE
            binding.profileScanFriendsProgress.visibility = View.VISIBLE
            binding.profileScanFriendsTxt.setTextColor(
                mainActivity.resources.getColor(R.color.intro_black, mainActivity.theme)
            )

            try {
                Handler(Looper.getMainLooper()).postDelayed({
                    startNotificationAnim()
                }, 500)
            } catch (e: Exception) {
                mainActivity.appMethods.showEmailDialog("Ошибка данных. Пожалуйста, перезапустите приложение\n(Exception: introscanfrg: startFriendAnim)")
                firebaseCrashlytics.recordException(e)
            }

        } catch (e: Exception) {
            mainActivity.appMethods.showEmailDialog("Ошибка данных. Пожалуйста, перезапустите приложение\n(Exception: introscanfrg: startFriendAnim)")
            firebaseCrashlytics.recordException(e)
        }
    }

    /**
     * Closes friends and opens the notifications stage, then waits 1000 ms before finishing.
     */
    private fun startNotificationAnim() {
        try {
            //Show progressbar for notification info
            binding.profileScanFriendsProgress.visibility = View.GONE
            binding.profileScanFriendsImg.visibility = View.VISIBLE
            binding.profileScanNotificationProgress.visibility = View.VISIBLE
            binding.profileScanNotificationTxt.setTextColor(
                mainActivity.resources.getColor(R.color.intro_black, mainActivity.theme)
            )

            try {
                Handler(Looper.getMainLooper()).postDelayed({
                    moveNext()
                }, 1000)
            } catch (e: Exception) {
                mainActivity.appMethods.showEmailDialog("Ошибка данных. Пожалуйста, перезапустите приложение\n(Exception: introscanfrg: startNotificationAnim)")
                firebaseCrashlytics.recordException(e)
            }

        } catch (e: Exception) {
            mainActivity.appMethods.showEmailDialog("Ошибка данных. Пожалуйста, перезапустите приложение\n(Exception: introscanfrg: startNotificationAnim)")
            firebaseCrashlytics.recordException(e)
        }
    }

    /**
     * Marks the last row done, then replaces the screen with the fragment named
     * introScanCompletedFrg. The version check runs only after that commit, using the shared
     * appVersionFound value.
     */
    private fun moveNext() {
        try {
            binding.profileScanNotificationProgress.visibility = View.GONE
            binding.profileScanNotificationImg.visibility = View.VISIBLE
            mainActivity.commitFragment("introScanCompletedFrg")
            mainActivity.checkAppUpToDate(appVersionFound)
        } catch (e: Exception) {
            mainActivity.appMethods.showEmailDialog("Ошибка данных. Пожалуйста, перезапустите приложение\n(Exception: introscanfrg: moveNext)")
            firebaseCrashlytics.recordException(e)
        }
    }
}
