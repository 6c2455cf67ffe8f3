/*
 * Inline value class that wraps a novel's integer status code; only 0, 1 and 3 are named.
 */
package dev.talbetix

/**
 * 小说状态
 */
@JvmInline
value class NovelStatus(val value: Int) {
    companion object {
        val FINISHED = NovelStatus(0)
        val ONGOING = NovelStatus(1)
        val UPDATED_TODAY = NovelStatus(3)
    }
}
