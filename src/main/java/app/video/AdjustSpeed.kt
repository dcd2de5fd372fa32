/*
 * Re-encodes a local video so that its audio and video play at a new rate, using a Media3
 * Transformer. It builds a MediaItem for the file, attaches a speed-changing audio processor and
 * video effect, and starts the export to outputFile. The continuation goes to EditRequest as the
 * transformer listener. ProgressPoller is posted on the main looper, and CancellationCleanup is
 * set for cancellation; all three receive the code 0.
 */
package app.video

import com.google.common.collect.ImmutableList

import androidx.media3.common.audio.SonicAudioProcessor
import androidx.media3.effect.SpeedChangeEffect

import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper

import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import androidx.media3.transformer.EditedMediaItem
import androidx.media3.transformer.Effects
import androidx.media3.transformer.ProgressHolder
import androidx.media3.transformer.Transformer

import java.io.File
import java.util.Collections
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Suspends until the continuation handed to EditRequest is resumed, because this body never
 * resumes it itself.
 */
suspend fun adjustSpeed(
    inputPath: String,
    speed: Float,
    context: Context,
    outputFile: File
): Unit = suspendCancellableCoroutine { continuation ->
    val mediaItem = MediaItem(
        "",
        MediaItem.ClippingProperties(MediaItem.ClippingConfiguration.Builder()),
        Uri.fromFile(File(inputPath))?.let { uri ->
            MediaItem.LocalConfiguration(uri, null, null, Collections.emptyList(), ImmutableList.of(), C.TIME_UNSET)
        },
        MediaItem.LiveConfiguration(MediaItem.LiveConfiguration.Builder()),
        MediaMetadata.EMPTY,
        MediaItem.RequestMetadata.EMPTY
    )

    // The same factor feeds both the processor in the first list and this effect in the second
    // list given to Effects.
    val speedEffect = SpeedChangeEffect(speed)

    // With a speed of 2f the audio is sped up twice, matching the rate the video effect applies to
    // the frames.
    val speedProcessor = SonicAudioProcessor(false).apply {
        setSpeed(speed)
    }
    val effects = Effects(
        listOf(speedProcessor),
        listOf(speedEffect)
    )

    val editedItem = EditedMediaItem(
        EditedMediaItem.Builder(mediaItem).apply {
            this.effects = effects
        }
    )
    val transformerBuilder = Transformer.Builder(context)
    // The listener is added before build() so that the built Transformer carries it.
    transformerBuilder.listeners.add(EditRequest(continuation, outputFile, 0))
    val job = transformerBuilder.build().also {
        it.start(editedItem, outputFile.absolutePath)
    }
    val progressHolder = ProgressHolder()

    // Create a handler for progress updates
    val mainHandler = Handler(Looper.getMainLooper())

    // Start progress updates
    mainHandler.post(ProgressPoller(job, progressHolder, mainHandler, 0))

    // This is registered after start; if the coroutine is already cancelled, kotlinx runs the
    // handler at once.
    continuation.invokeOnCancellation(CancellationCleanup(job, outputFile, 0))
}
