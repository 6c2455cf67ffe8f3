/*
 * Converts a rank change's kind and places count to and from a JSONObject.
 */
package dev.talbetix

import org.json.JSONObject

/** How an item moved on a board (榜单). */
data class RankChange(
    val kind: RankChangeKind = RankChangeKind.NEW,
    val places: Int = 0,
) {
    fun toJson(): JSONObject = JSONObject().apply {
        // The kind is stored as its raw Int, and fromJson wraps any Int back into a
        // RankChangeKind, so numbers beyond the four named kinds still load.
        put("kind", kind.value)
        put("places", places)
    }

    companion object {
        fun fromJson(o: JSONObject): RankChange = RankChange(
            kind = RankChangeKind(o.opt("kind").asInt()),
            places = o.opt("places").asInt(),
        )
    }
}
