/*
 * Wraps the integer status code stored in JSON, naming the known codes.
 */
package dev.talbetix

/** Series/Season 状态。 */
@JvmInline
value class SeriesStatus(val value: Int) {
    companion object {
        val UPDATING = SeriesStatus(0)
        val END = SeriesStatus(1)
        val UPDATED_TODAY = SeriesStatus(3)
        val UPDATE_STOPPED = SeriesStatus(4)
    }
}
