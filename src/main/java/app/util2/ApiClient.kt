/*
 * Builds Retrofit services on ApiPaths.baseUrl and makes two raw HTTP calls: fetchJson reads a
 * vod's detail JSON, and handleJson checks such JSON and then reads the start of a video.
 * getService builds a new Retrofit instance each time and reads the base URL at that moment, so an
 * earlier change to ApiPaths.baseUrl, as App.onCreate makes, takes effect.
 */
package app.util2

import app.core.ApiPaths
import app.ui.HttpUtil
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.URL

object ApiClient {
    /** Bytes of a video read ahead by handleJson. */
    const val PREFETCH_BYTES = 64 * 1024

    /** Null while a proxy is set, which ProxyChecker.exitOnProxy handles. */
    fun <T> getService(service: Class<T>): T? {
        if (System.getProperty("http.proxyHost") != null) return null
        return Retrofit.Builder()
            .baseUrl(ApiPaths.baseUrl)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
            .create(service)
    }

    /** The vod detail JSON of one vod. */
    @JvmStatic
    @Throws(MalformedURLException::class)
    fun fetchJson(id: String, relLimit: String): String =
        HttpUtil.httpGet(ApiPaths.baseUrl + ApiPaths.VOD_DETAIL + "?vod_id=" + id + "&rel_limit=" + relLimit)

    /** Checks the detail JSON, then reads ahead the start of the video at url; returns the bytes read. */
    @JvmStatic
    @Throws(JSONException::class, MalformedURLException::class)
    fun handleJson(url: String, referer: String, json: String, userAgent: String): Int {
        // Requires a data object; missing or malformed JSON throws JSONException before any
        // network request is made.
        JSONObject(json).getJSONObject("data")
        val connection = URL(url).openConnection() as HttpURLConnection
        if (referer.isNotEmpty()) connection.setRequestProperty("Referer", referer)
        if (userAgent.isNotEmpty()) connection.setRequestProperty("User-Agent", userAgent)
        // Asks for bytes 0 to 65535, exactly PREFETCH_BYTES; if the server sends more, the loop
        // still stops at the buffer size.
        connection.setRequestProperty("Range", "bytes=0-" + (PREFETCH_BYTES - 1))
        connection.inputStream.use { input ->
            val buffer = ByteArray(PREFETCH_BYTES)
            var total = 0
            while (total < PREFETCH_BYTES) {
                // read may return fewer bytes than asked, so the offset advances by n; -1 at end
                // of stream ends the loop early, so a short video returns its full length.
                val n = input.read(buffer, total, PREFETCH_BYTES - total)
                if (n < 0) break
                total += n
            }
            return total
        }
    }
}
