/*
 * A single shared instance holds two concurrent maps, vod id to JSON string and key to StartBean,
 * which several threads may use without locks. A second put for the same key replaces the first,
 * and nothing is ever removed.
 */
package app.util2

import com.obdevio.www.bean.StartBean
import java.util.concurrent.ConcurrentHashMap

/** Cached vod JSON by id, and the startup data that the ad slots read. */
class AppCache private constructor() {
    private val values = ConcurrentHashMap<String, String>()
    private val startBeans = ConcurrentHashMap<String, StartBean>()

    fun getCachedValue(id: String): String? = values[id]

    fun putCachedValue(id: String, value: String) {
        values[id] = value
    }

    fun getStartBean(key: String): StartBean? = startBeans[key]

    fun putStartBean(key: String, startBean: StartBean) {
        startBeans[key] = startBean
    }

    companion object {
        val instance = AppCache()
    }
}
