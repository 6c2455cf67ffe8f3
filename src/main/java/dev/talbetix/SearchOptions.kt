/*
 * Collects optional search parameters and serializes them to a request JSON object.
 */
package dev.talbetix

import org.json.JSONArray
import org.json.JSONObject

data class SearchOptions(
    val cursor: String? = null,
    val pageSize: Int? = null,
    val tab: String? = null,
    val filters: List<String>? = null,
) {
    /**
     * Only non-null fields are written, so unset options are left out of the JSON entirely.
     */
    internal fun toJson(): JSONObject = JSONObject().apply {
        cursor?.let { put("cursor", it) }
        pageSize?.let { put("pageSize", it) }
        tab?.let { put("tab", it) }
        filters?.let { put("filters", JSONArray(it)) }
    }
}
