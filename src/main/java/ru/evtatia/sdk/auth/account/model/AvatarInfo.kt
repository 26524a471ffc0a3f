/*
 * Parcelable holder for the avatar address read from the JSON "url" key; it is null when the key
 * is absent.
 */
package ru.evtatia.sdk.auth.account.model

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

@Parcelize
data class AvatarInfo(
    @SerializedName("url")
    val url: String?
) : Parcelable
