/*
 * Bundles a message, photo URIs, a share type and optional year, month and day strings.
 */
package com.calbevik.vkactiveguests.model

import android.net.Uri

class PhotoUploadInfo(var message: String, var photos: ArrayList<Uri>, var shareType: Enums.ShareTypes, var regYear: String?, var regMonth: String?, var regDay: String?)
