/*
 * Holds one metadata row and converts it to and from a flat JSON object, storing kind as its raw
 * integer.
 */
package dev.talbetix

import org.json.JSONObject

// One metadata line: its kind, display text and schema.
data class InfoRow(
    val kind: InfoKind = InfoKind.SEASON_ORDER,
    val text: String = "",
    val schema: String = "",
) {
    fun toJson(): JSONObject =
        JSONObject()
            .put("kind", kind.value)
            .put("text", text)
            .put("schema", schema)

    companion object {
        // Missing or wrongly typed fields fall back to kind 0 (SEASON_ORDER) and empty strings; a
        // fractional kind such as 2.9 truncates to 2.
        fun fromJson(o: JSONObject): InfoRow = InfoRow(
            kind = InfoKind(asInt(o.opt("kind"))),
            text = asString(o.opt("text")),
            schema = asString(o.opt("schema")),
        )
    }
}
