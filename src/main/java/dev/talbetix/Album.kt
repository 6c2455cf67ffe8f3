/*
 * Holds an album's metadata and its seasons, and converts it to and from a JSON object with
 * snake_case keys. toJson writes every field and turns each Season into JSON through its own
 * toJson. fromJson reads the same keys through the asString, asInt and asObject helpers, so key
 * names in both methods must match for a round trip to keep its values.
 */
package dev.talbetix

import org.json.JSONArray
import org.json.JSONObject

data class Album(
    val id: String = "",
    val title: String = "",
    val description: String = "",
    val coverUrl: String = "",
    val coverExpiresAt: String = "",
    val seasonCount: Int = 0,
    val seasons: List<Season> = emptyList(),
) {
    fun toJson(): JSONObject = JSONObject().also { j ->
        j.put("id", id)
        j.put("title", title)
        j.put("description", description)
        j.put("cover_url", coverUrl)
        j.put("cover_expires_at", coverExpiresAt)
        // seasonCount is stored as given and is never checked against the size of seasons.
        j.put("season_count", seasonCount)
        j.put("seasons", JSONArray(seasons.map { it.toJson() }))
    }

    companion object {
        fun fromJson(o: JSONObject): Album = Album(
            id = o.opt("id").asString(),
            title = o.opt("title").asString(),
            description = o.opt("description").asString(),
            coverUrl = o.opt("cover_url").asString(),
            coverExpiresAt = o.opt("cover_expires_at").asString(),
            seasonCount = o.opt("season_count").asInt(),
            // A missing or non-array value yields an empty list
            seasons = (o.opt("seasons") as? JSONArray)?.let { arr ->
                List(arr.length()) { Season.fromJson(arr.opt(it).asObject()) }
            } ?: emptyList(),
        )
    }
}
