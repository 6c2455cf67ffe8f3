/*
 * Error that carries a code, a retry flag and a retry delay in milliseconds, built directly or
 * from a JSON error object.
 */
package dev.talbetix

import org.json.JSONObject

class TalbetixException(
    val code: ErrorCode,
    message: String,
    val retryable: Boolean = false,
    val retryAfterMs: Long = 0,
) : Exception(message) {
    companion object {
        /**
         * Absent keys take the org.json defaults: an empty code and message, retryable false and
         * retryAfterMs 0.
         */
        fun fromJson(o: JSONObject): TalbetixException = TalbetixException(
            code = ErrorCode.of(o.optString("code")),
            message = o.optString("message"),
            retryable = o.optBoolean("retryable"),
            retryAfterMs = o.optLong("retryAfterMs"),
        )

        /**
         * When the text is null or not valid JSON, the result is an UNKNOWN error that holds the
         * raw text, or "unknown error" for null.
         */
        fun parse(message: String?): TalbetixException {
            return try {
                fromJson(JSONObject(message.orEmpty()))
            } catch (e: Exception) {
                TalbetixException(ErrorCode.UNKNOWN, message ?: "unknown error")
            }
        }
    }
}
