/*
 * Converts a search suggestion to and from a JSON object with the keys text, keyword and kind;
 * both directions must use identical keys for values to survive a round trip.
 */
package dev.talbetix

import org.json.JSONObject

/** Suggestion for a search keyword. */
data class Suggestion(val text: String = "", val keyword: String = "", val kind: Int = 0) {
    fun toJson(): JSONObject = JSONObject().apply {
        put("text", text)
        put("keyword", keyword)
        put("kind", kind)
    }

    companion object {
        fun fromJson(o: JSONObject) = Suggestion(
            text = o.opt("text").asString(),
            keyword = o.opt("keyword").asString(),
            kind = o.opt("kind").asInt(),
        )
    }
}
