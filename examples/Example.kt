/*
 * Example: calls each method of Talbetix once against a server and prints what comes back.
 * Arguments: the server URL and the secret.
 */
import dev.talbetix.*
import kotlinx.coroutines.runBlocking

/**
 * runBlocking lets main call the suspending client methods. Each call finishes before the next one
 * starts, so the cursor from the first discover is ready for the second.
 */
fun main(args: Array<String>) = runBlocking {
    val client = Talbetix(args[0], args[1])
    val first = client.discover()
    println("discover: ${first.items.map { it.title }}, has more: ${first.hasMore}")
    // The cursor returned with the first page is passed back unchanged to fetch the page after it.
    println("next page: ${client.discover(DiscoverOptions(cursor = first.cursor)).items.map { it.title }}")
    println("episodes: ${client.episodes("s1", EpisodeOptions(pageSize = 3)).items.map { "${it.number}. ${it.title}" }}")
    println("search: ${client.search("crime", SearchOptions(tab = "thriller")).items.map { it.title }}")
    // Landing filters map a filter group's key to the one value chosen in it, while the short
    // filter query below maps each group to a list of values.
    val landing = client.landing(LandingOptions(tab = "romance", filters = mapOf("tags" to "ceo")))
    println("landing ${landing.categoryName}: ${landing.items.map { it.title }}, filters ${landing.filters.map { it.key }}")
    val releases = client.newReleases()
    println("new releases on ${releases.date} of ${releases.dates}: ${releases.items.map { it.title }}")
    val filtered = client.shortFilter(ShortFilterQuery(mapOf("category" to listOf("thriller"), "tags" to listOf("revenge"))))
    println("short filter: ${filtered.items.map { it.title }}")
    val ranking = client.shortRanking(ShortRankQuery(content = "thriller", board = "play_count"))
    println("ranking ${ranking.content}/${ranking.board}: ${ranking.items.map { "${it.rank}. ${it.title} (${it.votes})" }}")
    // contentKey is null both for an episode that is not protected and when the key request
    // failed; in the second case contentKeyError holds the failure.
    val playback = client.playback("s1e3")
    println("playback: ${playback.playback.streams.map { it.definition }}, protected ${playback.playback.protected}, key ${playback.contentKey}")
}
