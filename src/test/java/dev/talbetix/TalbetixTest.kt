/*
 * Job tests of Talbetix, run through GoEngine, the core Client, the stand-in native core and the
 * stand-in content server, which the tests start on a free port.
 */
package dev.talbetix

import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.jupiter.api.AfterAll
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertThrows
import org.junit.jupiter.api.BeforeAll
import org.junit.jupiter.api.Test
import server.ContentServer
import java.net.InetAddress
import java.net.ServerSocket

/**
 * Each test talks over HTTP on the loopback interface to the one ContentServer started for the
 * class, whose catalog fixes the ids and values the assertions expect.
 */
class TalbetixTest {
    companion object {
        /**
         * This field is shared by all tests and is set by start before any test runs.
         */
        private lateinit var server: ContentServer
        private lateinit var url: String
        /**
         * The client is lazy so that it is built only on first use, after start has set url;
         * reading the lateinit url earlier would throw.
         */
        private val client by lazy { Talbetix(url, "s3cret") }

        @JvmStatic @BeforeAll
        fun start() {
            // Port 0 lets the system choose a free port, and port() then reports the one actually
            // bound.
            server = ContentServer(0, "s3cret")
            url = "http://127.0.0.1:${server.port()}"
        }

        @JvmStatic @AfterAll
        fun stop() = server.stop()

        /**
         * This runs the call inside runBlocking, and the call may be the constructor itself. It
         * requires a TalbetixException and returns its code, so each test compares codes only.
         */
        private fun failure(call: suspend () -> Unit): ErrorCode =
            assertThrows(TalbetixException::class.java) { runBlocking { call() } }.code
    }

    @Test
    fun discoverPagesThroughTheCursorAndAChannel() = runBlocking {
        // The server's page size is 2 when pageSize is absent. So the first page holds s1 and s2,
        // and its cursor is the offset 2 written as a string.
        val first = client.discover()
        val second = client.discover(DiscoverOptions(cursor = first.cursor))
        assertEquals(listOf("s1", "s2", "s3", "s4"), (first.items + second.items).map { it.id })
        // The test expects the catalog to hold more series after s4.
        assertEquals(true, second.hasMore)
        // channel is matched against each series' category, which here keeps only thriller series.
        assertEquals(listOf("s3", "s5"), client.discover(DiscoverOptions(channel = "thriller")).items.map { it.id })
    }

    @Test
    fun episodesTakePageSizeAndCursor() = runBlocking {
        // Cursor 1 skips the first episode and pageSize 1 takes one, so the page holds the second
        // episode. Its number is its 1-based position, 2.
        val page = client.episodes("s1", EpisodeOptions(cursor = "1", pageSize = 1))
        // The server sends only id, series id, number, title, playable and vertical, so every
        // other field is expected at its default.
        assertEquals(listOf(Episode("s1e2", "s1", 2, "The Ring", playable = true, vertical = true)), page.items)
        // has_more is true because episodes remain after offset 2.
        assertEquals(true, page.hasMore)
    }

    @Test
    fun searchFiltersByTabAndTags() = runBlocking {
        // The keyword is matched case-insensitively against the title plus the description, and
        // tab limits the match to one category.
        assertEquals(listOf("s3", "s5"), client.search("crime", SearchOptions(tab = "thriller")).items.map { it.id })
        // Every listed tag must be on the series, so only s3 matches.
        assertEquals(listOf("s3"), client.search("e", SearchOptions(filters = listOf("crime", "revenge"))).items.map { it.id })
        // The server refuses an empty keyword with PARAM_INVALID, which comes back as the
        // exception's code.
        assertEquals(ErrorCode.PARAM_INVALID, failure { client.search("") })
    }

    @Test
    fun landingShowsATabWithItsFilters() = runBlocking {
        // The server compares each series value through String.valueOf, so a numeric status of 0
        // in the catalog still matches the string 0.
        val page = client.landing(LandingOptions(tab = "thriller", filters = mapOf("status" to "0")))
        assertEquals(listOf("Thriller", "s5"), listOf(page.categoryName) + page.items.map { it.id })
        // The tabs are the catalog's categories in their stored order, whichever tab is chosen.
        assertEquals(listOf("romance", "thriller", "comedy"), page.tabs.map { it.value })
        // A group's options are the distinct sorted values found over all series, not just over
        // those of the chosen tab.
        assertEquals(listOf("0", "1"), page.filters.first { it.key == "status" }.options.map { it.value })
    }

    @Test
    fun newReleasesOfAGivenDate() = runBlocking {
        // dates lists every distinct publish date, newest first, whatever date is asked for. The
        // items are the series published on the given date.
        val page = client.newReleases(NewReleaseQuery(date = "2026-12-01"))
        assertEquals(listOf("2026-12-14", "2026-12-10", "2026-12-01"), page.dates)
        assertEquals(listOf("s1", "s3"), page.items.map { it.seriesId })
    }

    @Test
    fun shortFilterMatchesEverySelection() = runBlocking {
        // Groups combine with and, and values within a group combine with or: s2 must carry the
        // tag revenge and be in romance or comedy.
        val page = client.shortFilter(ShortFilterQuery(mapOf("tags" to listOf("revenge"), "category" to listOf("romance", "comedy"))))
        assertEquals(listOf("s2"), page.items.map { it.id })
    }

    @Test
    fun shortRankingRanksByTheChosenBoard() = runBlocking {
        // The series of the content's category are sorted by the board's field, play_count here,
        // highest first, and ranked from 1.
        val ranking = client.shortRanking(ShortRankQuery(content = "thriller", board = "play_count"))
        assertEquals(listOf("s3" to 1, "s5" to 2), ranking.items.map { it.seriesId to it.rank })
        // The server marks the chosen content and board as selected, and each content lists the
        // same boards.
        assertEquals("play_count", ranking.contents.first { it.selected }.boards.first { it.selected }.id)
    }

    @Test
    fun playbackAsksTheKeyOfAProtectedEpisodeOnly() = runBlocking {
        // s1e3 is protected, so playback makes a second content_key request and returns the key
        // together with the playback.
        val protected = client.playback("s1e3")
        assertEquals(ContentKey("8f1c2a7e00000001", "3b36ba5dce046700"), protected.contentKey)
        // Every stream of a protected episode carries the protected flag too.
        assertEquals(listOf(true, true), protected.playback.streams.map { it.protected })
        val plain = client.playback("s1e1")
        // No key request is made for an unprotected episode, so the key and the key error are both
        // null.
        assertEquals(listOf(false, null, null), listOf(plain.playback.protected, plain.contentKey, plain.contentKeyError))
        // An unknown episode fails the playback request itself, which throws; only a failing key
        // request is kept in contentKeyError.
        assertEquals(ErrorCode.CONTENT_UNAVAILABLE, failure { client.playback("nope") })
    }

    @Test
    fun refusedSecretBadServerAndUnreachableServerFail() {
        // A wrong secret does not stop the constructor; the server refuses the first request with
        // AUTHENTICATION_REQUIRED.
        assertEquals(ErrorCode.AUTHENTICATION_REQUIRED, failure { Talbetix(url, "wrong").discover() })
        // The core refuses a server that is not an http(s) URL during construction, before any
        // request is sent.
        assertEquals(ErrorCode.INVALID_OPTIONS, failure { Talbetix("not a url", "s3cret") })
        // Binding port 0 and closing the socket yields a port that was free a moment ago. The
        // connection is therefore expected to be refused and reported as TRANSPORT.
        val closed = ServerSocket(0, 1, InetAddress.getLoopbackAddress()).use { it.localPort }
        assertEquals(ErrorCode.TRANSPORT, failure { Talbetix("http://127.0.0.1:$closed", "s3cret").discover() })
    }

    @Test
    fun cancellingACallAbortsItsRequest() {
        // This socket has a backlog of 1 and is not accepted during the call, so the connection
        // can be queued but no reply is ever written.
        ServerSocket(0, 1, InetAddress.getLoopbackAddress()).use { silent ->
            val client = Talbetix("http://127.0.0.1:${silent.localPort}", "s3cret")
            // After 300 ms, withTimeout cancels the coroutine. Through invokeOnCancellation, that
            // cancels the engine's call and aborts the HTTP request.
            assertThrows(TimeoutCancellationException::class.java) { runBlocking { withTimeout(300) { client.discover() } } }
            // The queued connection is accepted only after the cancellation and then drained.
            // Reaching the end of the stream shows the client closed it, while a socket timeout
            // would fail the test.
            silent.accept().use { request ->
                request.soTimeout = 5000
                // The aborted request closes its connection, so reading ends instead of timing out.
                while (request.getInputStream().read() != -1) continue
            }
        }
    }
}
