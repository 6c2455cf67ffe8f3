/*
 * Holds one hot topic's id, title, query and heat strings, written and read under identical JSON
 * keys so toJson output parses back through fromJson.
 */
package dev.talbetix

import org.json.JSONObject

data class HotTopic(
    val id: String = "",
    val title: String = "",
    val query: String = "",
    val heat: String = "",
) {
    fun toJson(): JSONObject = JSONObject().apply {
        put("id", id)
        put("title", title)
        put("query", query)
        put("heat", heat)
    }

    companion object {
        fun fromJson(o: JSONObject): HotTopic = HotTopic(
            id = o.opt("id").asString(),
            title = o.opt("title").asString(),
            query = o.opt("query").asString(),
            heat = o.opt("heat").asString(),
        )
    }
}
