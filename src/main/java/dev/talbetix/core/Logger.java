/*
 * Receives the lines that a Client writes about its requests.
 */
package dev.talbetix.core;

public interface Logger {
    public void log(String str);
}
