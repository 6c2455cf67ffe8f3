/*
 * Describes a ranking list by id, name, type and size, and maps it to and from a JSONObject using
 * the same four keys in both directions.
 */
package dev.talbetix

import org.json.JSONObject

data class RankList(
    val id: String = "",
    val name: String = "",
    val type: Int = 0,
    val size: Int = 0
) {
    fun toJson(): JSONObject = JSONObject().apply {
        put("id", id)
        put("name", name)
        put("type", type)
        put("size", size)
    }

    companion object {
        fun fromJson(o: JSONObject) = RankList(
            id = o.opt("id").asString(),
            name = o.opt("name").asString(),
            type = o.opt("type").asInt(),
            size = o.opt("size").asInt()
        )
    }
}
