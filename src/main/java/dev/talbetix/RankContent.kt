/*
 * Converts a ranking tab and its nested boards to and from JSON. Each board is handed to
 * RankBoard's own toJson and fromJson, so board keys are defined in one place.
 */
package dev.talbetix

import org.json.JSONArray
import org.json.JSONObject

/** A ranking tab (展示). */
data class RankContent(
    val id: String = "",
    val name: String = "",
    val selected: Boolean = false,
    val boards: List<RankBoard> = listOf(),
) {
    fun toJson(): JSONObject = JSONObject().apply {
        put("id", id)
        put("name", name)
        put("selected", selected)
        // Boards are written as a JSONArray in list order.
        put("boards", JSONArray(boards.map { e -> e.toJson() }))
    }

    companion object {
        /**
         * A missing or non-array boards value gives an empty list. Otherwise each element, in
         * order, becomes a RankBoard.
         */
        fun fromJson(o: JSONObject): RankContent = RankContent(
            id = o.opt("id").asString(),
            name = o.opt("name").asString(),
            selected = o.opt("selected").asBoolean(),
            boards = o.opt("boards").let { v -> if (v is JSONArray) List(v.length()) { i -> RankBoard.fromJson(v.opt(i).asObject()) } else listOf() },
        )
    }
}
