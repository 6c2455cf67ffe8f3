/*
 * Builds a JSONObject holding only the non-null date and cursor, so a null field is left out
 * rather than written.
 */
package dev.talbetix

import org.json.JSONObject

data class NewReleaseQuery(
    val date: String? = null,
    val cursor: String? = null,
) {
    internal fun toJson(): JSONObject = JSONObject().apply {
        date?.let { put("date", it) }
        cursor?.let { put("cursor", it) }
    }
}
