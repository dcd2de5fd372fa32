package app.video

import com.google.common.collect.ImmutableList

import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper

import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import androidx.media3.transformer.EditedMediaItem
import androidx.media3.transformer.ProgressHolder
import androidx.media3.transformer.Transformer

import java.io.File
import java.util.Collections
import kotlinx.coroutines.suspendCancellableCoroutine

suspend fun extractAudio(
    inputPath: String,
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
    val transformerBuilder = Transformer.Builder(context)

    // Only the audio track is kept
    val editedItem = EditedMediaItem(
        EditedMediaItem.Builder(mediaItem).apply {
            removeVideo = true
        }
    )

    transformerBuilder.listeners.add(EditRequest(continuation, outputFile, 2))
    val job: Transformer = transformerBuilder.build()
    job.start(editedItem, outputFile.absolutePath)
    val progressHolder = ProgressHolder()

    // Create a handler for progress updates
    val mainHandler = Handler(Looper.getMainLooper())

    // Start progress updates
    mainHandler.post(ProgressPoller(job, progressHolder, mainHandler, 2))

    // On cancellation, the job and the output file go to CancellationCleanup.
    continuation.invokeOnCancellation(CancellationCleanup(job, outputFile, 2))
}
