/*
 * Groups the guess items and the hot boards, serialising each list as a JSONArray of its elements'
 * own JSON objects.
 */
package dev.talbetix

import org.json.JSONArray
import org.json.JSONObject

data class HotSearch(
    val guesses: List<HotItem> = emptyList(),
    val boards: List<HotBoard> = emptyList(),
) {
    fun toJson(): JSONObject = JSONObject().apply {
        put("guesses", JSONArray(guesses.map { it.toJson() }))
        put("boards", JSONArray(boards.map { it.toJson() }))
    }

    companion object {
        /**
         * A missing or non-array value under either key gives an empty list, and each element is
         * parsed in index order after asObject.
         */
        fun fromJson(o: JSONObject): HotSearch = HotSearch(
            guesses = (o.opt("guesses") as? JSONArray)?.let { arr ->
                List(arr.length()) { HotItem.fromJson(arr.opt(it).asObject()) }
            } ?: emptyList(),
            boards = (o.opt("boards") as? JSONArray)?.let { arr ->
                List(arr.length()) { HotBoard.fromJson(arr.opt(it).asObject()) }
            } ?: emptyList(),
        )
    }
}
