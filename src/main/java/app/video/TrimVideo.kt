/*
 * Cuts a local video down to a time range with a Media3 Transformer. The millisecond bounds are
 * converted to microseconds, checked, and set as the MediaItem's clipping. Both tracks are kept,
 * and the Transformer's own audio processors and video effects are reused. EditRequest holds the
 * continuation, ProgressPoller runs on the main looper, and CancellationCleanup handles
 * cancellation.
 */
package app.video

import com.google.common.collect.ImmutableList

import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper

import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import androidx.media3.common.util.Assertions
import androidx.media3.common.util.Util
import androidx.media3.transformer.EditedMediaItem
import androidx.media3.transformer.Effects
import androidx.media3.transformer.ProgressHolder
import androidx.media3.transformer.Transformer

import java.io.File
import java.util.Collections
import kotlinx.coroutines.suspendCancellableCoroutine

suspend fun trimVideo(
    inputPath: String,
    startTime: Long,
    endTime: Long,
    context: Context,
    outputFile: File
): Unit = suspendCancellableCoroutine { continuation ->
    val liveConfig = MediaItem.LiveConfiguration.Builder()
    val inputUri = Uri.fromFile(File(inputPath))
    // Clipping bounds from the requested start and end times
    val clipping = MediaItem.ClippingConfiguration.Builder().apply {
        // Util.msToUs multiplies by 1000, so a startTime of 1500 becomes 1500000 microseconds.
        val start = Util.msToUs(startTime)
        // If the start is negative, checkArgument throws IllegalArgumentException before any
        // export starts.
        Assertions.checkArgument(start >= 0L)
        startPositionUs = start
        val end = Util.msToUs(endTime)
        // Long.MIN_VALUE passes through msToUs unchanged and is accepted here, while any other
        // negative end makes checkArgument throw.
        Assertions.checkArgument(end == Long.MIN_VALUE || end >= 0L)
        endPositionUs = end
    }
    // The clipping builder is built into a configuration and turned back into a builder, which
    // ClippingProperties then takes.
    val mediaItem = MediaItem(
        "",
        MediaItem.ClippingProperties(MediaItem.ClippingConfiguration(clipping).buildUpon()),
        inputUri?.let { uri ->
            MediaItem.LocalConfiguration(uri, null, null, Collections.emptyList(), ImmutableList.of(), C.TIME_UNSET)
        },
        MediaItem.LiveConfiguration(liveConfig),
        MediaMetadata.EMPTY,
        MediaItem.RequestMetadata.EMPTY
    )
    val transformerBuilder = Transformer.Builder(context)
    transformerBuilder.listeners.add(EditRequest(continuation, outputFile, 7))
    // The job must exist before the edited item is built, because its own audio processors and
    // video effects supply that item's effects.
    val job: Transformer = transformerBuilder.build()
    job.start(
        EditedMediaItem(
            EditedMediaItem.Builder(mediaItem).apply {
                // Both the audio and the video track are kept in the trimmed output.
                removeAudio = false
                removeVideo = false
                effects = Effects(job.audioProcessors, job.videoEffects)
            }
        ),
        outputFile.absolutePath
    )
    val progressHolder = ProgressHolder()

    // Create a handler for progress updates
    val mainHandler = Handler(Looper.getMainLooper())

    // Start progress updates
    mainHandler.post(ProgressPoller(job, progressHolder, mainHandler, 7))

    continuation.invokeOnCancellation(CancellationCleanup(job, outputFile, 6))
}
