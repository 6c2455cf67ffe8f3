/*
 * Wraps a metadata-row kind as a bare Int, with named constants for known values.
 */
package dev.talbetix

// Metadata-row kind, kept as its raw upstream value.
@JvmInline
value class InfoKind(val value: Int) {
    /**
     * The constants are not exhaustive: InfoRow.fromJson wraps any integer, so unlisted values
     * pass through unchanged.
     */
    companion object {
        val SEASON_ORDER = InfoKind(0)
        val RECOMMEND_REASON = InfoKind(1)
        val RANK_SCORE = InfoKind(2)
        val CATEGORY = InfoKind(3)
        val SCORE = InfoKind(4)
        val AUTHOR_NAME = InfoKind(8)
        val TAGS = InfoKind(9)
        val CREATION_STATUS = InfoKind(11)
        val TWO_ACTORS = InfoKind(33)
        val PLOT_TAG = InfoKind(40)
    }
}
