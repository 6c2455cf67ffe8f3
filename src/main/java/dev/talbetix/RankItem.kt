/*
 * Holds one entry of a ranking list and converts it to and from a JSONObject using snake_case
 * keys. toJson and fromJson use the same key names, so an item written by one can be read back by
 * the other. The nested change is handled by RankChange's own toJson and fromJson, and details is
 * stored as an array of strings.
 */
package dev.talbetix

import org.json.JSONArray
import org.json.JSONObject

data class RankItem(
    val rank: Int = 0,
    val votes: Long = 0,
    val kind: Int = 0,
    val actor: String = "",
    val seriesId: String = "",
    val title: String = "",
    val coverUrl: String = "",
    val score: String = "",
    val episodeCount: Int = 0,
    val position: Int = 0,
    val promoted: Boolean = false,
    val actorId: String = "",
    val userId: String = "",
    val avatarUrl: String = "",
    val intro: String = "",
    val details: List<String> = emptyList(),
    val change: RankChange? = null
) {
    /**
     * Writes every field under the same key that fromJson reads, so a key renamed here must also
     * be renamed there.
     */
    fun toJson(): JSONObject = JSONObject().apply {
        put("rank", rank)
        put("votes", votes)
        put("kind", kind)
        put("actor", actor)
        put("series_id", seriesId)
        put("title", title)
        put("cover_url", coverUrl)
        put("score", score)
        put("episode_count", episodeCount)
        put("position", position)
        put("promoted", promoted)
        put("actor_id", actorId)
        put("user_id", userId)
        put("avatar_url", avatarUrl)
        put("intro", intro)
        // details becomes a JSON array holding one string per list entry, in list order.
        put("details", JSONArray(details))
        // org.json's put removes the key when the value is null, so a null change leaves no
        // "change" entry.
        put("change", change?.toJson())
    }

    companion object {
        fun fromJson(o: JSONObject): RankItem {
            // A missing "details" key, or one holding anything other than a JSONArray, gives an
            // empty list; each element goes through asString.
            val details = (o.opt("details") as? JSONArray)?.let { arr ->
                (0 until arr.length()).map { arr.opt(it).asString() }
            } ?: emptyList()
            // Only a nested JSONObject under "change" is parsed; any other value leaves change
            // null.
            val change = (o.opt("change") as? JSONObject)?.let { RankChange.fromJson(it) }
            return RankItem(
                rank = o.opt("rank").asInt(),
                votes = o.opt("votes").asLong(),
                kind = o.opt("kind").asInt(),
                actor = o.opt("actor").asString(),
                seriesId = o.opt("series_id").asString(),
                title = o.opt("title").asString(),
                coverUrl = o.opt("cover_url").asString(),
                score = o.opt("score").asString(),
                episodeCount = o.opt("episode_count").asInt(),
                position = o.opt("position").asInt(),
                promoted = o.opt("promoted").asBoolean(),
                actorId = o.opt("actor_id").asString(),
                userId = o.opt("user_id").asString(),
                avatarUrl = o.opt("avatar_url").asString(),
                intro = o.opt("intro").asString(),
                details = details,
                change = change
            )
        }
    }
}
