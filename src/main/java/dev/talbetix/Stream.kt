/*
 * Converts a video stream's description to and from an org.json object, so a Stream can be stored
 * or passed as JSON and read back. toJson writes each property under its own key. fromJson reads
 * the same keys through opt, which gives null instead of throwing when a key is absent, and passes
 * each value to a conversion helper.
 */
package dev.talbetix

import org.json.JSONObject

/** A playable stream of a video. */
data class Stream(
    val definition: String = "",
    val quality: String = "",
    val codec: String = "",
    val width: Int = 0,
    val height: Int = 0,
    val bitrate: Long = 0,
    val size: Long = 0,
    val url: String = "",
    val backupUrl: String = "",
    val hls: Boolean = false,
    val dash: Boolean = false,
    val `protected`: Boolean = false,
    val encryption: String = "",
) {
    fun toJson(): JSONObject = JSONObject().apply {
        put("definition", definition)
        put("quality", quality)
        put("codec", codec)
        put("width", width)
        put("height", height)
        put("bitrate", bitrate)
        put("size", size)
        put("url", url)
        // The JSON key is snake_case "backup_url", unlike the property name, and fromJson must
        // read that same spelling.
        put("backup_url", backupUrl)
        put("hls", hls)
        put("dash", dash)
        put("protected", `protected`)
        put("encryption", encryption)
    }

    companion object {
        fun fromJson(o: JSONObject) = Stream(
            definition = o.opt("definition").asString(),
            quality = o.opt("quality").asString(),
            codec = o.opt("codec").asString(),
            width = o.opt("width").asInt(),
            height = o.opt("height").asInt(),
            bitrate = o.opt("bitrate").asLong(),
            size = o.opt("size").asLong(),
            url = o.opt("url").asString(),
            backupUrl = o.opt("backup_url").asString(),
            hls = o.opt("hls").asBoolean(),
            dash = o.opt("dash").asBoolean(),
            `protected` = o.opt("protected").asBoolean(),
            encryption = o.opt("encryption").asString(),
        )
    }
}
