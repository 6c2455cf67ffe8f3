/*
 * Holds landing-page fetch options and serializes them into a request JSONObject.
 */
package dev.talbetix

import org.json.JSONObject

// Options for the landing-page fetch. All optional: null fields are
// left out of the serialized request.
data class LandingOptions(
    val tab: String? = null,
    val filters: Map<String, String>? = null,
    val cursor: String? = null,
) {
    internal fun toJson(): JSONObject {
        val o = JSONObject()
        if (tab != null) o.put("tab", tab)
        // Filters become a nested object; an empty map still yields an empty object.
        if (filters != null) o.put("filters", JSONObject(filters))
        if (cursor != null) o.put("cursor", cursor)
        return o
    }
}
