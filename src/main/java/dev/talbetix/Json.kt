/*
 * Coerces loosely typed org.json values into Kotlin types, returning false, zero, an empty string
 * or an empty collection instead of throwing when a value is absent or of another type.
 */
package dev.talbetix

import org.json.JSONArray
import org.json.JSONObject

// ---- tolerant JSON coercion -----------------------------------------

internal fun asString(value: Any?): String = value as? String ?: ""

internal fun asBoolean(value: Any?): Boolean = value as? Boolean ?: false

/**
 * Any Number is accepted and narrowed, so 3.7 becomes 3.
 */
internal fun asInt(value: Any?): Int = (value as? Number)?.toInt() ?: 0

internal fun asLong(value: Any?): Long = (value as? Number)?.toLong() ?: 0L

internal fun asDouble(value: Any?): Double = (value as? Number)?.toDouble() ?: 0.0

internal fun asObject(value: Any?): JSONObject = value as? JSONObject ?: JSONObject()

// Extension forms of the helpers above, for o.opt("key").asString() and the like.

@JvmName("asStringOf") internal fun Any?.asString(): String = asString(this)

@JvmName("asBooleanOf") internal fun Any?.asBoolean(): Boolean = asBoolean(this)

@JvmName("asIntOf") internal fun Any?.asInt(): Int = asInt(this)

@JvmName("asLongOf") internal fun Any?.asLong(): Long = asLong(this)

@JvmName("asObjectOf") internal fun Any?.asObject(): JSONObject = asObject(this)

internal inline fun <T> asList(value: Any?, f: (Any?) -> T): List<T> {
    val arr = value as? JSONArray ?: return emptyList()
    // A null array entry arrives as org.json's NULL sentinel, which the helpers above map to their
    // defaults.
    return List(arr.length()) { f(arr.opt(it)) }
}

internal inline fun <T> asMap(value: Any?, f: (Any?) -> T): Map<String, T> {
    val o = value as? JSONObject ?: return emptyMap()
    // Each value is converted by f; keys keep the order keys() yields.
    return o.keys().asSequence().associateWith { f(o.opt(it)) }
}
