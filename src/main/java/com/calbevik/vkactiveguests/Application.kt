/*
 * Registers itself for activity lifecycle events at startup, although every callback body is
 * empty. Its companion holds process-wide state: two flags, a string map, one shared Gson instance
 * and two lateinit values.
 */
package com.calbevik.vkactiveguests

import android.app.Activity
import android.os.Bundle
import androidx.multidex.MultiDexApplication
import com.calbevik.vkactiveguests.preferences.ConfigSettings
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson

class Application: MultiDexApplication(), android.app.Application.ActivityLifecycleCallbacks {

    override fun onCreate() {
        super.onCreate()
        registerActivityLifecycleCallbacks(this)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
    companion object {
        var videoBusy = false
        var connected = false
        val connectionTypes = HashMap<String, String>()
        val gson = Gson()
        /**
         * Both lateinit values must be assigned before they are first read. Otherwise, reading
         * them throws UninitializedPropertyAccessException.
         */
        lateinit var cso: ConfigSettings
        lateinit var firebaseCrashlytics: FirebaseCrashlytics
    }
}
