/*
 * A callback that receives a Retrofit call and its response, either of which may be null.
 */
package com.calbevik.vkactiveguests.interfaces

import retrofit2.Call
import retrofit2.Response

interface IRetrofitCallback
{
    fun execute(call: Call<String>?, response: Response<String>?)
}
