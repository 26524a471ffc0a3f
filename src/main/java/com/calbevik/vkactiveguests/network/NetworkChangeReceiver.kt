/*
 * Tracks connectivity changes for a PrepareActivity. It records seen network types in the shared
 * Application.connectionTypes map and tells the activity whether a connection is up. A callback
 * with a network reports up only while the map is empty. A callback without one clears the map and
 * reports down.
 */
package com.calbevik.vkactiveguests.network

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager

import com.calbevik.vkactiveguests.PrepareActivity
import com.calbevik.vkactiveguests.Application

class NetworkChangeReceiver(private val context: PrepareActivity) : BroadcastReceiver() {
    var registered = false
    override fun onReceive(context: Context, intent: Intent) {
        // Queries the stored activity, not the callback's context parameter.
        val connectivityManager = this.context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkInfo = connectivityManager.activeNetworkInfo
        // The numeric network type is turned into a string key, with "-1" when no network is
        // active.
        val type =
                if (networkInfo == null) NO_CONNECTION_TYPE else networkInfo.type.toString() ?: NO_CONNECTION_TYPE
        var isDataConnected = false
        if (networkInfo != null) {
            isDataConnected = networkInfo.isConnectedOrConnecting
        }
        if (networkInfo != null) {
            // network is not null
            if (Application.connectionTypes.size == 0) {
                this.context.handleConnectionState(true)
            }
            // Only connected or connecting networks are stored, so a network that is merely
            // present leaves the map empty and repeats the "up" report.
            if (!Application.connectionTypes.containsKey(type) && isDataConnected) {
                Application.connectionTypes[type] = type
            }
        } else {
            // network is null
            if (Application.connectionTypes.size > 0) {
                Application.connectionTypes.clear()
            }
            // Reported on every callback with no active network, even when the map is already
            // empty.
            this.context.handleConnectionState(false)
        }
    }

    companion object {
        private const val NO_CONNECTION_TYPE = "-1"
    }
}
