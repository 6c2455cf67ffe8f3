/*
 * Inline value class for an integer pay-type code; FREE, VIP and SINGLE name 0, 1 and 2.
 */
package dev.talbetix

@JvmInline
value class PayType(val value: Int) {
    companion object {
        val FREE = PayType(0)
        val VIP = PayType(1)
        val SINGLE = PayType(2)
    }
}
