/*
 * Holds optional discover-request parameters and serializes them to JSON.
 */
package dev.talbetix

import org.json.JSONObject

/** Options for a discover request. */
public data class DiscoverOptions(
    val cursor: String? = null,
    val channel: String? = null,
) {
    /**
     * Null fields are omitted, so default options produce an empty object.
     */
    internal fun toJson(): JSONObject = JSONObject().apply {
        cursor?.let { put("cursor", it) }
        channel?.let { put("channel", it) }
    }
}
