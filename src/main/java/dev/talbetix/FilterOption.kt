/*
 * A name-value filter option that round-trips through a JSON object.
 */
package dev.talbetix

import org.json.JSONObject

data class FilterOption(val name: String = "", val value: String = "") {
    fun toJson(): JSONObject = JSONObject().apply { put("name", name); put("value", value) }
    companion object {
        /**
         * opt returns null for absent keys instead of throwing.
         */
        fun fromJson(o: JSONObject): FilterOption = FilterOption(
            name = o.opt("name").asString(),
            value = o.opt("value").asString(),
        )
    }
}
