/*
 * Holds a playback plus an optional content key and an optional key error.
 */
package dev.talbetix

data class PlaybackResult(
    val playback: Playback,
    val contentKey: ContentKey? = null,
    val contentKeyError: TalbetixException? = null,
)
