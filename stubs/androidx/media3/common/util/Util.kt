/* Stand-in for media3's argument check and time conversion (Google's Maven only). */
package androidx.media3.common.util

import androidx.media3.common.C

object Assertions {
    fun checkArgument(expression: Boolean) = require(expression)
}

object Util {
    // The end of the source and an unset time pass unchanged
    fun msToUs(timeMs: Long) = if (timeMs == C.TIME_END_OF_SOURCE || timeMs == C.TIME_UNSET) timeMs else timeMs * 1000
}
