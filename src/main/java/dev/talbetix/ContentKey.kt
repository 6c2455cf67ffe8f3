/*
 * The key that a protected playback needs, read from a JSONObject under key_id and key.
 */
package dev.talbetix

import org.json.JSONObject

data class ContentKey(
    val keyId: String = "",
    val key: String = "",
) {
    companion object {
        fun fromJson(o: JSONObject): ContentKey = ContentKey(
            keyId = o.opt("key_id").asString(),
            key = o.opt("key").asString(),
        )
    }
}
