/*
 * Receives the reply of a call that Client.start began, as a string.
 */
package dev.talbetix.core;

public interface Callback {
    public void done(String str);
}
