/* Stand-in: media3's milliseconds to microseconds under its minified name. */
package T0

object M_2 {
    // The end of the source (Long.MIN_VALUE) and an unset time (Long.MIN_VALUE + 1) pass unchanged
    fun P(timeMs: Long) = if (timeMs == Long.MIN_VALUE || timeMs == Long.MIN_VALUE + 1) timeMs else timeMs * 1000
}
