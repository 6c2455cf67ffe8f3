/*
 * Enumerates the failure classes the library reports, with a name-based lookup that maps any
 * unrecognized name to UNKNOWN.
 */
package dev.talbetix

/** Error classifications. */
public enum class ErrorCode {
    INVALID_OPTIONS,
    PROFILE_NOT_FOUND,
    SIGNER_UNAVAILABLE,
    AUTHENTICATION_REQUIRED,
    NOT_PROTECTED,
    DRM_PROTECTED,
    ANONYMOUS_LIMITED,
    RATE_LIMITED,
    TRANSPORT,
    SIGNATURE_REJECTED,
    CONTENT_UNAVAILABLE,
    PARAM_INVALID,
    CHALLENGE_REQUIRED,
    DEVICE_REJECTED,
    END_OF_LIST,
    ALBUM_UNAVAILABLE,
    CANCELLED,
    UNKNOWN;

    /**
     * Matching is exact and case-sensitive on the constant name, so "rate_limited" yields UNKNOWN,
     * not RATE_LIMITED.
     */
    public companion object {
        /** Looks up a code by name; never throws, falls back to [UNKNOWN]. */
        public fun of(name: String): ErrorCode =
            entries.firstOrNull { it.name == name } ?: UNKNOWN
    }
}
