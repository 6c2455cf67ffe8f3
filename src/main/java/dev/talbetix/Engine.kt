/*
 * Defines one contract: run a named method on string-encoded JSON arguments and deliver a string
 * result through a callback.
 */
package dev.talbetix

/**
 * Internal abstraction over the call engine. [start] runs [method] with JSON [args],
 * reports the result to [done] and returns a function to invoke afterwards.
 */
internal interface Engine {
    fun start(method: String, args: String, done: (String) -> Unit): () -> Unit
}
