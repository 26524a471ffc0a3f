/*
 * Tracks network availability for mainActivity as a single object that acts both as a lifecycle
 * observer and as a broadcast receiver. On ON_RESUME it takes the activity's ConnectivityManager
 * and requests internet-capable networks over Wi-Fi, cellular or ethernet. The callback keeps
 * Application.connectionTypes as a set of live networks. Going from no networks to one reports
 * connected. Losing the last network, an unavailable request, or no active network on resume or on
 * a broadcast reports disconnected. Each report is posted to the main looper after 100 ms.
 * onReceive reads connectivityManager, so an ON_RESUME must come first.
 */
package com.calbevik.vkactiveguests.network

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.calbevik.vkactiveguests.Application
import com.calbevik.vkactiveguests.Application.Companion.firebaseCrashlytics
import com.calbevik.vkactiveguests.PrepareActivity.Companion.mainActivity

object NetworkChecker : BroadcastReceiver(), LifecycleEventObserver {

    private val networkCallback: ConnectivityManager.NetworkCallback =
        object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                super.onAvailable(network)
                // The network's string form is stored as both key and value, so the map works as a
                // set.
                val type = network.toString()
                when {
                    // Only the first network added to an empty set reports connected. A second
                    // one, such as cellular while Wi-Fi is up, is only recorded.
                    Application.connectionTypes.isEmpty() -> {
                        Application.connectionTypes.put(type, type)
                        Handler(Looper.getMainLooper()).postDelayed({
                            mainActivity.handleConnectionState(true)
                        }, 100)
                    }
                    !Application.connectionTypes.containsKey(type) -> {
                        Application.connectionTypes.put(type, type)
                    }
                }
            }

            override fun onUnavailable() {
                super.onUnavailable()
                // Reports disconnected only when nothing is tracked, so a failed request doesn't
                // override a live network.
                if (Application.connectionTypes.isEmpty())
                    Handler(Looper.getMainLooper()).postDelayed({
                        mainActivity.handleConnectionState(false)
                    }, 100)
            }

            override fun onLost(network: Network) {
                super.onLost(network)
                Application.connectionTypes.remove(network.toString())
                // Stays silent while another tracked network remains and the system still has an
                // active network. Otherwise the set is cleared, so the next onAvailable counts as
                // a fresh connection.
                if (Application.connectionTypes.isNotEmpty() && connectivityManager.activeNetwork != null) return
                Application.connectionTypes.clear()
                Handler(Looper.getMainLooper()).postDelayed({
                    mainActivity.handleConnectionState(false)
                }, 100)
            }

        }

    val networkRequest: NetworkRequest = NetworkRequest.Builder()
        .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
        .addTransportType(NetworkCapabilities.TRANSPORT_ETHERNET)
        .build()

    /**
     * Assigned on ON_RESUME from mainActivity, and read by onLost and onReceive.
     */
    private lateinit var connectivityManager: ConnectivityManager

    //// LifecycleEventObserver region

    /**
     *  Reacts to ON_RESUME only
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_RESUME -> {
                try {
                    // Registers the callback on the first ON_RESUME and again for a new activity's
                    // manager; later resumes reuse the same manager and request.
                    if (!this::connectivityManager.isInitialized ||
                        connectivityManager !== mainActivity.getSystemService(ConnectivityManager::class.java)) {
                        connectivityManager = mainActivity.getSystemService(ConnectivityManager::class.java)
                        connectivityManager.requestNetwork(networkRequest, networkCallback)
                    }

                    // With no active network on resume, clearing the set lets the next onAvailable
                    // report connected again.
                    if (connectivityManager.activeNetwork == null) {
                        Application.connectionTypes.clear()
                        Handler(Looper.getMainLooper()).postDelayed({
                            mainActivity.handleConnectionState(false)
                        }, 100)
                    }
                } catch (e: Exception) {
                    firebaseCrashlytics.recordException(e)
                }
            }
            else -> {}
        }
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        // A broadcast that arrives while a network is active is ignored. Otherwise it acts like a
        // resume with no network.
        if (connectivityManager.activeNetwork != null) return
        Application.connectionTypes.clear()
        Handler(Looper.getMainLooper()).postDelayed({
            mainActivity.handleConnectionState(false)
        }, 100)

    }

}
