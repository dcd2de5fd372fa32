package app.video

import com.google.common.collect.ImmutableList

import androidx.media3.effect.Crop
import androidx.media3.effect.MatrixTransformation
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

// Crop the video with specified rectangle coordinates
suspend fun cropVideo(
    inputPath: String,
    left: Float,
    top: Float,
    right: Float,
    bottom: Float,
    context: Context,
    outputFile: File

): Unit = suspendCancellableCoroutine { continuation ->
    // Clipping settings with default range
    val clipping = MediaItem.ClippingConfiguration.Builder()

    // Default live settings
    val liveConfig = MediaItem.LiveConfiguration.Builder()

    // Create a file URI from the inputPath string
    val inputUri = Uri.fromFile(File(inputPath))

    // Create the media item for the input file
    val mediaItem = MediaItem(
        "",
        MediaItem.ClippingProperties(clipping),
        inputUri?.let { uri ->
            MediaItem.LocalConfiguration(uri, null, null, Collections.emptyList(), ImmutableList.of(), C.TIME_UNSET)
        },
        MediaItem.LiveConfiguration(liveConfig),
        MediaMetadata.EMPTY,
        MediaItem.RequestMetadata.EMPTY
    )

    val transformerBuilder = Transformer.Builder(context)

    // Identity scale followed by the crop to the specified rectangle
    val effects = Effects(
        emptyList(),
        listOf<MatrixTransformation>(
            ScaleAndRotateTransformation(1f, 1f, 0f),
            Crop(left, top, right, bottom)
        )
    )

    // Build the edited item with the crop effect
    val editedItem = EditedMediaItem(
        EditedMediaItem.Builder(mediaItem).apply {
            // The bounds reach Crop as given, with no range check in this function. The scale
            // entry matches rotateVideo's call with a zero angle.
            this.effects = effects
        }
    )

    // Start video processing
    transformerBuilder.listeners.add(EditRequest(continuation, outputFile, 1))
    // Built only after the request bound to this continuation and file has been attached above.
    val job: Transformer = transformerBuilder.build()
    // Output goes to the same file that was handed to EditRequest and, on cancellation, goes to
    // CancellationCleanup.
    job.start(editedItem, outputFile.absolutePath)

    val progressHolder = ProgressHolder()

    // Create a handler for progress updates
    val mainHandler = Handler(Looper.getMainLooper())

    // Start progress updates
    mainHandler.post(ProgressPoller(job, progressHolder, mainHandler, 1))

    // Handle cancellation
    continuation.invokeOnCancellation(CancellationCleanup(job, outputFile, 1))
}
