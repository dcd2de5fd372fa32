/*
 * Stand-in for media3's MediaItem (androidx.media3, served by Google's Maven only): the input's
 * URI and its clipping in microseconds, as the Transformer stand-in reads them.
 */
package androidx.media3.common

import android.net.Uri

open class MediaItem(val uri: Uri?, val clipStartUs: Long = 0, val clipEndUs: Long = Long.MIN_VALUE) {
    companion object {
        fun fromUri(uri: Uri) = MediaItem(uri)
    }
}
