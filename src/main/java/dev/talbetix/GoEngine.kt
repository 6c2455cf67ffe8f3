/*
 * Adapts a core Client to Engine, wrapping each started call's cancel handle.
 */
package dev.talbetix

import dev.talbetix.core.Client

/** Engine backed by a core [Client]; the returned function cancels the started call. */
internal class GoEngine(private val client: Client) : Engine {
    override fun start(method: String, args: String, done: (String) -> Unit): () -> Unit {
        // done receives the result asserted non-null.
        val call = client.start(method, args) { done(it!!) }
        return { call.cancel() }
    }
}
