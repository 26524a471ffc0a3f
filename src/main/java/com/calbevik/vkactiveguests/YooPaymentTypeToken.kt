/*
 * Captures the imported payment model type as a Gson TypeToken for converting that model to and
 * from JSON.
 */
package com.calbevik.vkactiveguests

import com.calbevik.vkactiveguests.model.YooPayment
import com.google.gson.reflect.TypeToken

class YooPaymentTypeToken : TypeToken<YooPayment>()
