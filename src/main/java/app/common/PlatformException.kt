package app.common

/**
 * A failure on the platform side, with an optional cause and an error code (0 when not given).
 */
class PlatformException(
    message: String,
    cause: Throwable? = null,
    val code: Int = 0
) : Exception(message, cause)
