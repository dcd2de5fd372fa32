/*
 * Re-encodes a local video rotated by a given angle through a Media3 Transformer. The angle is
 * folded into the range 0 up to 360 degrees and applied as a ScaleAndRotateTransformation with
 * unit scale. That transformation is the only video effect, and no audio processors are added.
 * EditRequest receives the continuation as the transformer listener, ProgressPoller is posted to
 * the main looper, and CancellationCleanup is set as the cancellation handler.
 */
package app.video

import com.google.common.collect.ImmutableList

import androidx.media3.effect.ScaleAndRotateTransformation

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

suspend fun rotateVideo(
    inputPath: String,
    rotation: Float,
    context: Context,
    outputFile: File
): Unit = suspendCancellableCoroutine { continuation ->
    val clipping = MediaItem.ClippingConfiguration.Builder()
    val liveConfig = MediaItem.LiveConfiguration.Builder()
    val mediaItem = MediaItem(
        "",
        MediaItem.ClippingProperties(clipping),
        Uri.fromFile(File(inputPath))?.let { uri ->
            MediaItem.LocalConfiguration(uri, null, null, Collections.emptyList(), ImmutableList.of(), C.TIME_UNSET)
        },
        MediaItem.LiveConfiguration(liveConfig),
        MediaMetadata.EMPTY,
        MediaItem.RequestMetadata.EMPTY
    )
    val transformerBuilder = Transformer.Builder(context)

    // Normalize rotation degree to 0..360 range
    val remainder = rotation % 360f
    // Kotlin's % keeps the sign of the dividend, so a negative remainder is shifted up by 360: -90
    // gives 270, 450 gives 90, and 360 gives 0.
    val normalizedRotation = if (remainder < 0f) remainder + 360f else remainder

    // Use the normalized rotation value
    val effects = Effects(
        emptyList(),
        listOf(ScaleAndRotateTransformation(1f, 1f, normalizedRotation))
    )
    val editedItem = EditedMediaItem(
        EditedMediaItem.Builder(mediaItem).apply {
            this.effects = effects
        }
    )

    // The listener has to be in the builder before build() for the Transformer to report to it.
    transformerBuilder.listeners.add(EditRequest(continuation, outputFile, 6))
    val job: Transformer = transformerBuilder.build()
    job.start(editedItem, outputFile.absolutePath)
    val progressHolder = ProgressHolder()

    // Create a handler for progress updates
    val mainHandler = Handler(Looper.getMainLooper())

    // Start progress updates
    mainHandler.post(ProgressPoller(job, progressHolder, mainHandler, 6))

    // If the coroutine was cancelled before this call, the handler runs immediately.
    continuation.invokeOnCancellation(CancellationCleanup(job, outputFile, 5))
}
