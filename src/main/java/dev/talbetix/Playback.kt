/*
 * Describes what is needed to play one episode, including its streams and an audio URL. It is
 * serialized to and from a JSONObject with snake_case keys that both methods share.
 */
package dev.talbetix

import org.json.JSONArray
import org.json.JSONObject

data class Playback(
    val episodeId: String      = "",
    val videoId: String        = "",
    val mediaType: String      = "",
    val durationSeconds: Int   = 0,
    val expiresAt: Long        = 0,
    val protected: Boolean     = false,
    val streams: List<Stream>  = emptyList(),
    val audioUrl: String       = "",
) {
    fun toJson(): JSONObject = JSONObject().apply {
        put("episode_id", episodeId); put("video_id", videoId)
        put("media_type", mediaType); put("duration_seconds", durationSeconds)
        put("expires_at", expiresAt); put("protected", protected)
        // Each Stream is converted with its own toJson. fromJson rebuilds the streams with
        // Stream.fromJson, keeping the same order.
        put("streams", JSONArray(streams.map { it.toJson() }))
        put("audio_url", audioUrl)
    }
    companion object {
        fun fromJson(o: JSONObject): Playback = Playback(
            episodeId = o.opt("episode_id").asString(), videoId = o.opt("video_id").asString(),
            mediaType = o.opt("media_type").asString(), durationSeconds = o.opt("duration_seconds").asInt(),
            expiresAt = o.opt("expires_at").asLong(), protected = o.opt("protected").asBoolean(),
            streams = (o.opt("streams") as? JSONArray)?.let { a -> List(a.length()) { i -> Stream.fromJson(a.opt(i).asObject()) } }.orEmpty(),
            audioUrl = o.opt("audio_url").asString(),
        )
    }
}
