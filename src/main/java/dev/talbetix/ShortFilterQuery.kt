/*
 * Builds a filter query's JSON body: each selection's value list becomes a JSONArray, and null
 * fields are left out rather than written.
 */
package dev.talbetix

import org.json.JSONArray
import org.json.JSONObject

data class ShortFilterQuery(
    val selections: Map<String, List<String>>? = null,
    val cursor: String? = null,
) {
    internal fun toJson(): JSONObject = JSONObject().apply {
        selections?.let { sel ->
            put("selections", JSONObject(sel.mapValues { JSONArray(it.value) }))
        }
        cursor?.let { put("cursor", it) }
    }
}
