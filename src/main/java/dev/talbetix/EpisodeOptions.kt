/*
 * Holds optional paging parameters for an episode listing and serializes them to JSON.
 */
package dev.talbetix

import org.json.JSONObject

/** Options for an episode listing request. */
public data class EpisodeOptions(
    val cursor: String? = null,
    val pageSize: Int? = null,
) {
    /**
     * Null fields are omitted; the key is camelCase pageSize, unlike Episode's snake_case keys.
     */
    internal fun toJson(): JSONObject = JSONObject().apply {
        cursor?.let { put("cursor", it) }
        pageSize?.let { put("pageSize", it) }
    }
}
