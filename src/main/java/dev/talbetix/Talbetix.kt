/*
 * Entry class of the library: creates the core client and its GoEngine, turns each request class
 * into a request's JSON, and decodes the reply envelope into a record or a TalbetixException.
 */
package dev.talbetix

import dev.talbetix.core.Core
import dev.talbetix.core.Logger
import kotlinx.coroutines.suspendCancellableCoroutine
import org.json.JSONObject

/**
 * Client of the content server. Each method suspends until the reply arrives; cancelling the
 * coroutine cancels the call.
 */
class Talbetix internal constructor(private val engine: Engine) {
    /**
     * Connects to [server] with [secret]; a refused option throws a [TalbetixException].
     */
    constructor(server: String, secret: String, logger: Logger? = null) : this(
        GoEngine(
            try {
                Core.newClient(server, secret, logger)
            } catch (e: Exception) {
                throw TalbetixException.parse(e.message)
            }
        )
    )

    suspend fun discover(options: DiscoverOptions = DiscoverOptions()): Page<SeriesSummary> =
        call("discover", options.toJson()) { Page.fromJson(it, SeriesSummary::fromJson) }

    suspend fun episodes(seriesId: String, options: EpisodeOptions = EpisodeOptions()): Page<Episode> =
        call("episodes", options.toJson().put("series_id", seriesId)) { Page.fromJson(it, Episode::fromJson) }

    suspend fun search(keyword: String, options: SearchOptions = SearchOptions()): Page<SeriesSummary> =
        call("search", options.toJson().put("keyword", keyword)) { Page.fromJson(it, SeriesSummary::fromJson) }

    suspend fun landing(options: LandingOptions = LandingOptions()): CategoryPage =
        call("landing", options.toJson(), CategoryPage::fromJson)

    suspend fun newReleases(query: NewReleaseQuery = NewReleaseQuery()): NewReleasePage =
        call("new_releases", query.toJson(), NewReleasePage::fromJson)

    suspend fun shortFilter(query: ShortFilterQuery = ShortFilterQuery()): ShortFilterPage =
        call("short_filter", query.toJson(), ShortFilterPage::fromJson)

    suspend fun shortRanking(query: ShortRankQuery = ShortRankQuery()): ShortRanking =
        call("short_ranking", query.toJson(), ShortRanking::fromJson)

    /**
     * A protected playback also asks for its content key; when that request fails, its error goes
     * into [PlaybackResult.contentKeyError] and the playback is still returned.
     */
    suspend fun playback(episodeId: String): PlaybackResult {
        val args = JSONObject().put("episode_id", episodeId)
        val playback = call("playback", args, Playback::fromJson)
        if (!playback.protected) return PlaybackResult(playback)
        return try {
            PlaybackResult(playback, contentKey = call("content_key", args, ContentKey::fromJson))
        } catch (e: TalbetixException) {
            PlaybackResult(playback, contentKeyError = e)
        }
    }

    /**
     * Runs [uri] on [args] and decodes the reply: `data` through [fromJson], `error` into a
     * [TalbetixException]; a reply that is not JSON goes through [TalbetixException.parse].
     */
    private suspend fun <T> call(uri: String, args: JSONObject, fromJson: (JSONObject) -> T): T =
        suspendCancellableCoroutine { cont ->
            val cancel = engine.start(uri, args.toString()) { reply ->
                cont.resumeWith(runCatching {
                    val o = runCatching { JSONObject(reply) }.getOrElse { throw TalbetixException.parse(reply) }
                    o.optJSONObject("error")?.let { throw TalbetixException.fromJson(it) }
                    fromJson(o.opt("data").asObject())
                })
            }
            cont.invokeOnCancellation { cancel() }
        }
}
