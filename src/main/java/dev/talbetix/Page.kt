/*
 * Generic page of results decoded from JSON, where the caller's item function turns each element
 * into a T.
 */
package dev.talbetix

import org.json.JSONArray
import org.json.JSONObject

/**
 * 分页结果。`cursor` / `hasMore` 用于翻下一页。
 */
data class Page<T>(
    val items: List<T> = emptyList(),
    val cursor: String = "",
    val hasMore: Boolean = false,
) {
    companion object {
        fun <T> fromJson(o: JSONObject, item: (JSONObject) -> T): Page<T> {
            // A missing or non-array items field gives an empty list; otherwise each element goes
            // through asObject before item.
            return Page(
                items = (o.opt("items") as? JSONArray)?.let { arr -> List(arr.length()) { i -> item(arr.opt(i).asObject()) } } ?: emptyList(),
                cursor = o.opt("cursor").asString(),
                hasMore = o.opt("has_more").asBoolean(),
            )
        }
    }
}
