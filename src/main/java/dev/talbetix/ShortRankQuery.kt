/*
 * Builds a rank query's JSON body, putting content, board and cursor only when non-null, so an
 * absent key means unset.
 */
package dev.talbetix

import org.json.JSONObject

data class ShortRankQuery(
    val content: String? = null,
    val board: String? = null,
    val cursor: String? = null,
) {
    internal fun toJson(): JSONObject = JSONObject().apply {
        content?.let { put("content", it) }
        board?.let { put("board", it) }
        cursor?.let { put("cursor", it) }
    }
}
