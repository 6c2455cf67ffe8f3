/*
 * Tests of the records' JSON: a round trip through toJson and fromJson, the tolerant decoding
 * rules, and the parsing of an error reply into a TalbetixException.
 */
package dev.talbetix

import org.json.JSONObject
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class RecordsTest {
    /**
     * These fixtures are shared by several round trips below, so the same nested records are
     * checked inside different pages.
     */
    private val summary = SeriesSummary("s1", "Title", "Desc", "c.jpg", "2027", 12, "Ann", "romance", 5000)
    private val rankItem = RankItem(1, 99, 2, "Actor", "s1", "Title", "c.jpg", "9.1", 12, 3, true, "a1", "u1", "av.jpg", "Intro", listOf("d"), RankChange(RankChangeKind.UP, 4))
    private val hotItem = HotItem(1, "s1", "Title", "c.jpg", "2027", 12, ContentType(2), "8.5", "1k", "hot")

    @Test
    fun recordsComeBackEqualFromTheirJson() {
        // Every field is set away from its default, so a field that toJson leaves out or that
        // fromJson reads under another key makes the round trip unequal. The nested Novel and
        // InfoRow cover records inside records.
        val series = Series(
            "s1", "Title", "Desc", "c.jpg", "2027", 12, "Ann", "romance", 5000, SeriesStatus.END, PayType.VIP,
            ContentType(2), PlatformType.OUTER, 10, 20, 30, 40, "2026-12-01", "New", listOf("en", "zh"), 16, true, 2,
            "a1", "b1", Novel("b1", "Novel", "N", NovelStatus.ONGOING, listOf("t"), 7, "n.jpg", "2027", 3),
            listOf(InfoRow(InfoKind.TAGS, "tags", "sch")),
        )
        val episode = Episode("e1", "s1", 1, "One", true, true, true, "e.jpg", "2027", ContentType(1), 5, 6)
        val options = listOf(FilterOption("Romance", "romance"))
        // Each line builds a record, encodes it with toJson, decodes it with the matching fromJson
        // and compares the two with equals.
        SeriesDetail(series, listOf(episode)).let { assertEquals(it, SeriesDetail.fromJson(it.toJson())) }
        Album("a1", "Album", "Desc", "a.jpg", "2027", 1, listOf(Season("s1", "S1", 1, "c.jpg", 12, SeriesStatus.END))).let { assertEquals(it, Album.fromJson(it.toJson())) }
        CategoryPage("romance", "Romance", "Desc", listOf(FilterGroup("tags", options)), options, 1, listOf(summary), true, 2).let { assertEquals(it, CategoryPage.fromJson(it.toJson())) }
        HotSearch(listOf(hotItem), listOf(HotBoard("Hot", listOf(hotItem), listOf(HotTopic("t1", "Topic", "q", "2k"))))).let { assertEquals(it, HotSearch.fromJson(it.toJson())) }
        NewReleasePage("2026-12-01", listOf("2026-12-01"), listOf(NewRelease("s1", "Title", "Desc", "c.jpg", "2027", 12, true, "2026-12-01", listOf("romance"), "1k", "Note")), true, "2").let { assertEquals(it, NewReleasePage.fromJson(it.toJson())) }
        Ranking("Top", listOf(RankList("l1", "List", 1, 10)), listOf(rankItem), true, 2, 1, true, "sess").let { assertEquals(it, Ranking.fromJson(it.toJson())) }
        ShortRanking(listOf(RankContent("romance", "Romance", true, listOf(RankBoard("heat", "Hot", true)))), "romance", "heat", "v1", listOf(rankItem), true, "2").let { assertEquals(it, ShortRanking.fromJson(it.toJson())) }
        ShortFilterPage(listOf(summary), true, "2").let { assertEquals(it, ShortFilterPage.fromJson(it.toJson())) }
        Recommend("For you", "sess", listOf(summary)).let { assertEquals(it, Recommend.fromJson(it.toJson())) }
        WorkPage(listOf(Work("s1", "Title", "Desc", "c.jpg", "2027", 12, listOf("t"), 10, 20)), true, "2").let { assertEquals(it, WorkPage.fromJson(it.toJson())) }
        Person("u1", "Ann", "Desc", "av.jpg", listOf("t"), listOf("l"), 10, 20).let { assertEquals(it, Person.fromJson(it.toJson())) }
        Playback("e1", "v1", "video", 90, 1800, true, listOf(Stream("720p", "hd", "h264", 720, 1280, 900, 1000, "u", "b", true, true, true, "cenc")), "a.mp3").let { assertEquals(it, Playback.fromJson(it.toJson())) }
    }

    @Test
    fun decodingFallsBackToDefaultsAndKeepsUnknownCodes() {
        // Every field here has the wrong JSON type, such as a number for a string, a string for a
        // number or an object for a list. The test expects each field to fall back to its default
        // rather than throw or be converted, so the whole Series equals Series().
        val wrong = JSONObject("""{"id": 5, "episode_count": "x", "heat": true, "subtitles": "no", "novel": [], "rows": {}}""")
        assertEquals(Series(), Series.fromJson(wrong))
        // A status code with no named constant is kept as SeriesStatus(7). A fractional count is
        // expected to be cut to its integer part, so 3.7 gives 3.
        assertEquals(Series(status = SeriesStatus(7), episodeCount = 3), Series.fromJson(JSONObject("""{"status": 7, "episode_count": 3.7}""")))
        assertEquals(InfoRow(InfoKind(99)), InfoRow.fromJson(JSONObject("""{"kind": 99}""")))
        // RankChange follows the same rules: the unknown kind 9 survives and 2.9 places become 2.
        assertEquals(RankChange(RankChangeKind(9), 2), RankChange.fromJson(JSONObject("""{"kind": 9, "places": 2.9}""")))
        // Array entries that are null or not objects decode to a default Episode instead of being
        // dropped, so the list keeps its length of 2.
        assertEquals(listOf(Episode(), Episode()), SeriesDetail.fromJson(JSONObject("""{"episodes": [null, 5]}""")).episodes)
    }

    @Test
    fun errorRepliesBecomeExceptions() {
        // The error uses the camelCase keys retryable and retryAfterMs. The delay is compared as
        // 1500L, so the exception must hold it as a Long; an Int 1500 would not equal it inside
        // the list.
        val e = TalbetixException.parse("""{"code": "RATE_LIMITED", "message": "slow", "retryable": true, "retryAfterMs": 1500}""")
        assertEquals(listOf(ErrorCode.RATE_LIMITED, "slow", true, 1500L), listOf(e.code, e.message, e.retryable, e.retryAfterMs))
        // Code names are matched with their case, so rate_limited gives UNKNOWN rather than
        // RATE_LIMITED.
        assertEquals(ErrorCode.UNKNOWN, TalbetixException.parse("""{"code": "rate_limited"}""").code)
        // Text that is not JSON is kept whole as the message, with code UNKNOWN; this is the path
        // call takes for a reply it cannot parse.
        val text = TalbetixException.parse("not json")
        assertEquals(listOf(ErrorCode.UNKNOWN, "not json"), listOf(text.code, text.message))
        // A null message, which an exception may carry, gives the fixed message unknown error.
        assertEquals("unknown error", TalbetixException.parse(null).message)
    }
}
