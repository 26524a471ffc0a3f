// Stand-in for VK SDK (com.vk:android-sdk-core): sends calls over HTTP (blocking) and parses the answers; not the real SDK.
package com.vk.api.sdk

import android.content.ContentResolver
import com.vk.api.sdk.exceptions.VKApiException
import com.vk.api.sdk.exceptions.VKApiIllegalResponseException
import org.json.JSONException
import org.json.JSONObject
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.util.UUID

open class VKApiManager(val config: VKApiConfig) {

    /** POSTs the call as a form to <base>/method/<method>, adding v and the saved token when absent. */
    fun <T> execute(call: VKMethodCall, parser: VKApiJSONResponseParser<T>): T {
        val form = LinkedHashMap(call.args)
        if (!form.containsKey("v")) form["v"] = call.version ?: config.version
        val token = VK.savedAccessToken()
        if (token != null && !form.containsKey("access_token")) form["access_token"] = token
        val body = form.entries.joinToString("&") { enc(it.key) + "=" + enc(it.value) }.toByteArray()
        val base = (config.baseUrl ?: System.getProperty("vk.api.url", "https://api.vk.com")).trimEnd('/')
        val answer = send("$base/method/${call.method}", "application/x-www-form-urlencoded; charset=utf-8", 0, 0) {
            it.write(body)
        }
        return parse(answer, parser)
    }

    /** Uploads the call's files and args as multipart/form-data to its url. */
    fun <T> execute(call: VKHttpPostCall, progressListener: VKApiProgressListener?, parser: VKApiJSONResponseParser<T>): T {
        val boundary = "----vk" + UUID.randomUUID().toString().replace("-", "")
        val parts = ByteArrayOutputStream()
        for ((key, value) in call.args) {
            parts.write("--$boundary\r\nContent-Disposition: form-data; name=\"$key\"\r\n\r\n$value\r\n".toByteArray())
        }
        for ((key, file) in call.files) {
            parts.write(("--$boundary\r\nContent-Disposition: form-data; name=\"$key\"; filename=\"${file.second}\"\r\n" +
                "Content-Type: application/octet-stream\r\n\r\n").toByteArray())
            openFile(file.first).use { it.copyTo(parts) }
            parts.write("\r\n".toByteArray())
        }
        parts.write("--$boundary--\r\n".toByteArray())
        val body = parts.toByteArray()
        var attempt = 0
        while (true) {
            try {
                val answer = send(call.url, "multipart/form-data; boundary=$boundary", call.timeoutMs, body.size) { out ->
                    var sent = 0
                    while (sent < body.size) {
                        val n = minOf(64 * 1024, body.size - sent)
                        out.write(body, sent, n)
                        sent += n
                        progressListener?.onProgress(sent.toLong(), body.size.toLong())
                    }
                }
                return parse(answer, parser)
            } catch (ex: IOException) {
                if (++attempt > call.retryCount) throw ex
            }
        }
    }

    private fun openFile(uri: android.net.Uri): InputStream = when (uri.scheme) {
        null, ContentResolver.SCHEME_FILE -> File(uri.path!!).inputStream()
        else -> config.context?.contentResolver?.openInputStream(uri)
            ?: throw IOException("Cannot open $uri (no context: call VK.initialize)")
    }

    private fun send(url: String, contentType: String, timeoutMs: Long, length: Int, write: (java.io.OutputStream) -> Unit): String {
        val conn = URL(url).openConnection() as HttpURLConnection
        try {
            conn.requestMethod = "POST"
            conn.doOutput = true
            if (timeoutMs > 0) {
                conn.connectTimeout = timeoutMs.toInt()
                conn.readTimeout = timeoutMs.toInt()
            }
            if (length > 0) conn.setFixedLengthStreamingMode(length)
            conn.setRequestProperty("Content-Type", contentType)
            conn.outputStream.use(write)
            val code = conn.responseCode
            val stream = (if (code >= 400) conn.errorStream else conn.inputStream) ?: throw IOException("HTTP $code from $url")
            val text = stream.bufferedReader().use { it.readText() }
            if (code >= 400 && !text.trimStart().startsWith("{")) throw IOException("HTTP $code from $url")
            return text
        } finally {
            conn.disconnect()
        }
    }

    private fun <T> parse(answer: String, parser: VKApiJSONResponseParser<T>): T {
        val json = try {
            JSONObject(answer)
        } catch (ex: JSONException) {
            throw VKApiIllegalResponseException(ex)
        }
        if (json.has("error")) {
            val error = json.optJSONObject("error")
            if (error != null) throw VKApiException(error.optInt("error_code", -1), error.optString("error_msg", error.toString()))
            throw VKApiException(-1, json.optString("error"))
        }
        return parser.parse(json)
    }

    private fun enc(s: String) = URLEncoder.encode(s, "UTF-8")
}
