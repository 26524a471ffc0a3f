/*
 * Publishes internet availability as a LiveData Boolean and listens for network changes only while
 * the LiveData has active observers. onActive registers a callback for networks with internet
 * capability and posts false at once if the active network lacks it; onInactive unregisters that
 * callback. The callback reads and writes previousState on PrepareActivity.mainActivity, and this
 * shared state suppresses repeat posts: a loss is posted only after Undefined or Connected, and an
 * arrival only after Undefined or Disconnected. postValue lets the callback's thread hand values
 * to the main thread.
 */
package com.calbevik.vkactiveguests.network

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest

import androidx.lifecycle.LiveData

import com.calbevik.vkactiveguests.PrepareActivity
import com.calbevik.vkactiveguests.model.Enums

class ConnectivityLiveData(context: Context) : LiveData<Boolean>() {

    private var connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    private val networkCallback = object : ConnectivityManager.NetworkCallback() {
        // If two networks drop in turn, the first loss moves the state to Disconnected and posts
        // false; the second finds Disconnected and posts nothing.
        override fun onLost(network: Network) {
            if (PrepareActivity.mainActivity.previousState == Enums.NetworkState.Undefined ||
                PrepareActivity.mainActivity.previousState == Enums.NetworkState.Connected) {
                PrepareActivity.mainActivity.previousState = Enums.NetworkState.Disconnected
                postValue(false)
            }
        }

        // A second network arriving while the state is already Connected posts nothing, so
        // observers see true only once per reconnection.
        override fun onAvailable(network: Network) {
            if (PrepareActivity.mainActivity.previousState == Enums.NetworkState.Undefined ||
                PrepareActivity.mainActivity.previousState == Enums.NetworkState.Disconnected) {
                PrepareActivity.mainActivity.previousState = Enums.NetworkState.Connected
                postValue(true)
            }
        }
    }

    override fun onActive() {
        super.onActive()
        val builder = NetworkRequest.Builder()
            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)

        connectivityManager.registerNetworkCallback(builder.build(), networkCallback)

        // When offline at start, no matching network exists, so neither callback posts; this gives
        // observers false instead of no value. previousState is not changed here.
        if(!isInternetAvailable()){
            postValue(false)
        }
    }

    override fun onInactive() {
        super.onInactive()
        connectivityManager.unregisterNetworkCallback(networkCallback)
    }


    /**
     * Checks only the active network; a null network or null capabilities count as offline.
     */
    fun isInternetAvailable(): Boolean {
        val network = connectivityManager.activeNetwork ?: return false
        val capabilities = connectivityManager.getNetworkCapabilities(network) ?: return false
        return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }
}
