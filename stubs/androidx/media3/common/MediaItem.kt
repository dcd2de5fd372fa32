/*
 * Stand-in for media3's MediaItem and its parts (androidx.media3, served by Google's Maven only):
 * the input's URI and its clipping in microseconds, as the Transformer stand-in reads them.
 */
package androidx.media3.common

import android.net.Uri

class MediaItem(
    mediaId: String,
    val clippingConfiguration: ClippingProperties,
    val localConfiguration: LocalConfiguration?,
    liveConfiguration: LiveConfiguration,
    mediaMetadata: MediaMetadata,
    requestMetadata: RequestMetadata
) {
    // A start and an end in microseconds, the end of the source by default
    open class ClippingConfiguration(private val builder: Builder) {
        val startPositionUs = builder.startPositionUs
        val endPositionUs = builder.endPositionUs

        /**
         * Hands back the very builder this configuration was made from, not a fresh copy as
         * media3's does; the positions were read at construction, so changing it later leaves this
         * configuration as it was.
         */
        fun buildUpon() = builder

        class Builder {
            var startPositionUs = 0L
            var endPositionUs = C.TIME_END_OF_SOURCE
        }
    }

    class ClippingProperties(builder: ClippingConfiguration.Builder) : ClippingConfiguration(builder)

    class LiveConfiguration(builder: Builder) {
        class Builder
    }

    class LocalConfiguration(val uri: Uri, mimeType: String?, drm: Any?, streamKeys: List<Any>, subtitles: List<Any>, imageDurationMs: Long)

    class RequestMetadata {
        companion object {
            val EMPTY = RequestMetadata()
        }
    }

    companion object {
        fun fromUri(uri: Uri) = MediaItem(
            "",
            ClippingProperties(ClippingConfiguration.Builder()),
            LocalConfiguration(uri, null, null, emptyList(), emptyList(), C.TIME_UNSET),
            LiveConfiguration(LiveConfiguration.Builder()),
            MediaMetadata.EMPTY,
            RequestMetadata.EMPTY
        )
    }
}

class MediaMetadata {
    companion object {
        val EMPTY = MediaMetadata()
    }
}

object C {
    const val TIME_END_OF_SOURCE = Long.MIN_VALUE
    const val TIME_UNSET = Long.MIN_VALUE + 1
}
