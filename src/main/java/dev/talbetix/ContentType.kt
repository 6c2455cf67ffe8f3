/*
 * Inline value class for an integer content-type code, kept as its raw value.
 */
package dev.talbetix

@JvmInline
value class ContentType(val value: Int)
