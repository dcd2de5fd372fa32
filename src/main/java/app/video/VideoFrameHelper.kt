package app.video

import android.graphics.Bitmap
import android.media.MediaMetadataRetriever

internal object VideoFrameHelper {
    /**
     * Returns the frame at timeUs scaled to fit within maxFrameSize x maxFrameSize with its aspect
     * ratio kept, or null when the retriever has none.
     */
    fun extractFrame(retriever: MediaMetadataRetriever, timeUs: Long, option: Int, maxFrameSize: Int): Bitmap? =
        retriever.getScaledFrameAtTime(timeUs, option, maxFrameSize, maxFrameSize)
}
