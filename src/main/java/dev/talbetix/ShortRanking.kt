/*
 * Holds a ranking response: the available contents, the chosen content, board and version, one
 * page of ranked items, and paging state. toJson and fromJson use the same key names, with
 * has_more as the only snake_case key.
 */
package dev.talbetix

import org.json.JSONArray
import org.json.JSONObject

data class ShortRanking(
    val contents: List<RankContent> = emptyList(),
    val content: String = "",
    val board: String = "",
    val version: String = "",
    val items: List<RankItem> = emptyList(),
    val hasMore: Boolean = false,
    val cursor: String = "",
) {
    /**
     * Always writes every key, even empty strings and lists, unlike the query classes, which omit
     * null fields.
     */
    fun toJson(): JSONObject = JSONObject().apply {
        put("contents", JSONArray(contents.map { it.toJson() }))
        put("content", content)
        put("board", board)
        put("version", version)
        put("items", JSONArray(items.map { it.toJson() }))
        put("has_more", hasMore)
        put("cursor", cursor)
    }

    companion object {
        /**
         * Either list falls back to empty when its key is absent or not a JSONArray; elements go
         * through asObject before RankContent.fromJson or RankItem.fromJson.
         */
        fun fromJson(o: JSONObject): ShortRanking = ShortRanking(
            contents = (o.opt("contents") as? JSONArray)?.let { a ->
                List(a.length()) { RankContent.fromJson(asObject(a.opt(it))) }
            } ?: emptyList(),
            content = asString(o.opt("content")),
            board = asString(o.opt("board")),
            version = asString(o.opt("version")),
            items = (o.opt("items") as? JSONArray)?.let { a ->
                List(a.length()) { RankItem.fromJson(asObject(a.opt(it))) }
            } ?: emptyList(),
            hasMore = asBoolean(o.opt("has_more")),
            cursor = asString(o.opt("cursor")),
        )
    }
}
