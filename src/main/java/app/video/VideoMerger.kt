/*
 * Concatenates the videos at paths, in list order, into one file at outputFile with a Media3
 * Transformer while a cancellable coroutine waits. Every clip gets the same Presentation effect
 * sized to config.canvas, and the items form one sequence inside a composition. The EditRequest
 * listener receives the continuation. A main-looper task logs progress every 200 ms, and
 * cancelling the coroutine aborts the export and deletes the output.
 */
package app.video

import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.media3.common.MediaItem
import androidx.media3.effect.Presentation
import androidx.media3.transformer.Composition
import androidx.media3.transformer.EditedMediaItem
import androidx.media3.transformer.EditedMediaItemSequence
import androidx.media3.transformer.Effects
import androidx.media3.transformer.ProgressHolder
import androidx.media3.transformer.Transformer
import java.io.File
import kotlinx.coroutines.suspendCancellableCoroutine

class VideoMerger(
    private val config: MergeLayout,
    private val paths: List<String>,
    private val context: Context,
    private val outputFile: File
) {
    suspend fun merge(): Any? = suspendCancellableCoroutine { continuation ->
        val canvas = config.canvas
        // One Presentation instance is shared by all clips, so each is resized to canvas.width ×
        // canvas.height and sources of different sizes come out with matching frame dimensions.
        val videoEffects = Presentation.createForWidthAndHeight(canvas.width, canvas.height)

        // Configure one edited item per input path, merged into a single sequence
        val editedItems = paths.map {
            EditedMediaItem.Builder(
                MediaItem.fromUri(Uri.fromFile(File(it)))
            )
                .setEffects(
                    Effects(
                        /* audioProcessors = */
                        emptyList(), /* videoEffects = */listOf(videoEffects)
                    )
                )
                .build()
        }
        // A single sequence plays its items back to back, so paths [a, b] yield a followed by b.
        val sequence = EditedMediaItemSequence(editedItems)
        val composition =
            Composition.Builder(listOf(sequence)).build()

        // Transformer with listener
        val transformer = Transformer.Builder(context)
            .addListener(EditRequest(continuation, outputFile, 4))
            .build()

        // Start export
        transformer.start(composition, outputFile.absolutePath)

        // Poll progress
        val holder = ProgressHolder()
        val handler = Handler(Looper.getMainLooper())
        handler.post(object : Runnable {
            override fun run() {
                if (transformer.getProgress(holder) != Transformer.PROGRESS_STATE_NOT_STARTED) {
                    Log.d("VideoCompressor", "progress: ${holder.progress}")
                    handler.postDelayed(this, 200)
                }
            }
        })

        continuation.invokeOnCancellation {
            transformer.cancel()
            outputFile.delete() // Cleanup on cancellation
        }
    }
}
