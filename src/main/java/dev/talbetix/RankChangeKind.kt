/*
 * Wraps a plain Int as its own kind type, with four named values.
 */
package dev.talbetix

/** Kind of a [RankChange]. */
@JvmInline
value class RankChangeKind(val value: Int) {
    companion object {
        /**
         * Values 0 to 3 are the numbers RankChange writes under kind.
         */
        val NEW: RankChangeKind = RankChangeKind(0)
        val UP: RankChangeKind = RankChangeKind(1)
        val DOWN: RankChangeKind = RankChangeKind(2)
        val UNCHANGED: RankChangeKind = RankChangeKind(3)
    }
}
