/*
 * Converts a board's id, name and selected flag to and from a JSONObject, using the same three
 * keys in both directions.
 */
package dev.talbetix

import org.json.JSONObject

/** A board (榜单) of a ranking. */
data class RankBoard(
    val id: String = "",
    val name: String = "",
    val selected: Boolean = false,
) {
    fun toJson(): JSONObject = JSONObject().apply {
        put("id", id)
        put("name", name)
        put("selected", selected)
    }

    companion object {
        /**
         * Reads exactly the keys that toJson writes, so a round trip keeps all three fields.
         */
        fun fromJson(o: JSONObject): RankBoard = RankBoard(
            id = o.opt("id").asString(),
            name = o.opt("name").asString(),
            selected = o.opt("selected").asBoolean(),
        )
    }
}
