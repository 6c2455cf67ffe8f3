/*
 * Converts a series record to and from a flat JSON object with snake_case keys, so it can be
 * stored or sent and then rebuilt. toJson writes each property under a fixed key, unwrapping the
 * status, pay, content and platform wrappers to their integer value and nesting the novel and info
 * rows through their own toJson. fromJson reads those same keys back and wraps them again. A key
 * renamed in only one of the two methods stops that field from round-tripping.
 */
package dev.talbetix

import org.json.JSONArray
import org.json.JSONObject

/**
 * Every property has a default, so Series() builds an empty record and callers can set only the
 * fields they know.
 */
data class Series(
    val id: String = "",
    val title: String = "",
    val description: String = "",
    val coverUrl: String = "",
    val coverExpiresAt: String = "",
    val episodeCount: Int = 0,
    val author: String = "",
    val category: String = "",
    val words: Long = 0L,
    val status: SeriesStatus = SeriesStatus(0),
    val payType: PayType = PayType(0),
    val contentType: ContentType = ContentType(0),
    val platform: PlatformType = PlatformType(0),
    val heat: Long = 0L,
    val playCount: Long = 0L,
    val followCount: Long = 0L,
    val diggCount: Long = 0L,
    val createdAt: String = "",
    val rightText: String = "",
    val subtitles: List<String> = emptyList(),
    val ageGate: Int = 0,
    val isMultiSeason: Boolean = false,
    val seasonIndex: Int = 0,
    val relatedAlbumId: String = "",
    val relatedNovelBookId: String = "",
    val novel: Novel? = null,
    val rows: List<InfoRow> = emptyList(),
) {
    fun toJson(): JSONObject = JSONObject().apply {
        put("id", id)
        put("title", title)
        put("description", description)
        put("cover_url", coverUrl)
        put("cover_expires_at", coverExpiresAt)
        put("episode_count", episodeCount)
        put("author", author)
        put("category", category)
        put("words", words)
        // Only the wrapped integer is written, so SeriesStatus(3) is stored as 3 and fromJson
        // rebuilds it as SeriesStatus(3).
        put("status", status.value)
        put("pay_type", payType.value)
        put("content_type", contentType.value)
        put("platform", platform.value)
        put("heat", heat)
        put("play_count", playCount)
        put("follow_count", followCount)
        put("digg_count", diggCount)
        put("created_at", createdAt)
        put("right_text", rightText)
        // Subtitles become a JSON array in list order, and fromJson reads them back by index, so
        // order is kept.
        put("subtitles", JSONArray(subtitles))
        put("age_gate", ageGate)
        put("is_multi_season", isMultiSeason)
        put("season_index", seasonIndex)
        put("related_album_id", relatedAlbumId)
        put("related_novel_book_id", relatedNovelBookId)
        // In org.json, putting a null value removes the key, so a series without a novel has no
        // "novel" entry at all; fromJson then gets null from opt and leaves novel null.
        put("novel", novel?.toJson())
        put("rows", JSONArray(rows.map { it.toJson() }))
    }

    companion object {
        /**
         * The as? casts turn a missing or wrongly typed "subtitles" or "rows" into an empty list,
         * and a missing or non-object "novel" into null, instead of throwing. Scalar values go
         * through the as* helpers.
         */
        fun fromJson(o: JSONObject) = Series(
            id = o.opt("id").asString(),
            title = o.opt("title").asString(),
            description = o.opt("description").asString(),
            coverUrl = o.opt("cover_url").asString(),
            coverExpiresAt = o.opt("cover_expires_at").asString(),
            episodeCount = o.opt("episode_count").asInt(),
            author = o.opt("author").asString(),
            category = o.opt("category").asString(),
            words = o.opt("words").asLong(),
            status = SeriesStatus(o.opt("status").asInt()),
            payType = PayType(o.opt("pay_type").asInt()),
            contentType = ContentType(o.opt("content_type").asInt()),
            platform = PlatformType(o.opt("platform").asInt()),
            heat = o.opt("heat").asLong(),
            playCount = o.opt("play_count").asLong(),
            followCount = o.opt("follow_count").asLong(),
            diggCount = o.opt("digg_count").asLong(),
            createdAt = o.opt("created_at").asString(),
            rightText = o.opt("right_text").asString(),
            subtitles = (o.opt("subtitles") as? JSONArray)?.let { arr ->
                List(arr.length()) { arr.opt(it).asString() }
            } ?: emptyList(),
            ageGate = o.opt("age_gate").asInt(),
            isMultiSeason = o.opt("is_multi_season").asBoolean(),
            seasonIndex = o.opt("season_index").asInt(),
            relatedAlbumId = o.opt("related_album_id").asString(),
            relatedNovelBookId = o.opt("related_novel_book_id").asString(),
            novel = (o.opt("novel") as? JSONObject)?.let { Novel.fromJson(it) },
            rows = (o.opt("rows") as? JSONArray)?.let { arr ->
                List(arr.length()) { InfoRow.fromJson(arr.opt(it).asObject()) }
            } ?: emptyList(),
        )
    }
}
