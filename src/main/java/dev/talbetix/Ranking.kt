/*
 * Holds one page of a ranking and converts it to and from org.json objects. toJson writes
 * snake_case keys and fromJson reads the same keys back, passing each nested list and item to
 * RankList or RankItem. Every field has a default.
 */
package dev.talbetix

import org.json.JSONArray
import org.json.JSONObject

data class Ranking(
    val listName: String = "",
    val lists: List<RankList> = emptyList(),
    val items: List<RankItem> = emptyList(),
    val hasMore: Boolean = false,
    val nextOffset: Int = 0,
    val activityStage: Int = 0,
    val canVote: Boolean = false,
    val sessionId: String = "",
) {
    fun toJson(): JSONObject = JSONObject().apply {
        put("list_name", listName); put("lists", JSONArray(lists.map { it.toJson() }))
        put("items", JSONArray(items.map { it.toJson() })); put("has_more", hasMore)
        put("next_offset", nextOffset); put("activity_stage", activityStage)
        put("can_vote", canVote); put("session_id", sessionId)
    }
    companion object {
        /**
         * Keys are read with opt, so a missing key does not throw. A lists or items value that is
         * absent or not a JSONArray becomes an empty list.
         */
        fun fromJson(o: JSONObject): Ranking = Ranking(
            listName = o.opt("list_name").asString(),
            lists = (o.opt("lists") as? JSONArray)?.let { a -> (0 until a.length()).map { RankList.fromJson(a.opt(it).asObject()) } } ?: emptyList(),
            items = (o.opt("items") as? JSONArray)?.let { a -> (0 until a.length()).map { RankItem.fromJson(a.opt(it).asObject()) } } ?: emptyList(),
            hasMore = o.opt("has_more").asBoolean(), nextOffset = o.opt("next_offset").asInt(),
            activityStage = o.opt("activity_stage").asInt(), canVote = o.opt("can_vote").asBoolean(),
            sessionId = o.opt("session_id").asString(),
        )
    }
}
