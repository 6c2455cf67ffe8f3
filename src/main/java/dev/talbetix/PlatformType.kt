/*
 * Wraps an Int platform code in an inline value class with named constants, and equality compares
 * the wrapped value.
 */
package dev.talbetix

@JvmInline
value class PlatformType(val value: Int) {
    companion object {
        val UNKNOWN = PlatformType(0)
        val DOUYIN = PlatformType(1)
        val UGC_VIDEO = PlatformType(2)
        val OUTER = PlatformType(3)
        val XIGUA = PlatformType(4)
        val CHAMELEON = PlatformType(5)
        val MIXED = PlatformType(1024)
    }
}
