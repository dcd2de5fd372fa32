/*
 * Exports a mirrored copy of the video at path to outputFile through a Media3 Transformer, while a
 * cancellable coroutine waits. The orientation string picks the axis, and the mirror becomes a
 * single video effect on one edited item. The EditRequest listener receives the continuation, a
 * main-looper task logs progress every 200 ms, and cancellation aborts the export and deletes the
 * file.
 */
package app.video

import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.media3.common.MediaItem
import androidx.media3.effect.ScaleAndRotateTransformation
import androidx.media3.transformer.EditedMediaItem
import androidx.media3.transformer.Effects
import androidx.media3.transformer.ProgressHolder
import androidx.media3.transformer.Transformer
import java.io.File
import kotlinx.coroutines.suspendCancellableCoroutine

class VideoFlipper(
    private val path: String,
    private val orientation: String,
    private val context: Context,
    private val outputFile: File
) {
    suspend fun flip(): Any? = suspendCancellableCoroutine { continuation ->
        val sx = when {
            orientation.lowercase() == "horizontal" -> -1f
            else -> 1f
        }
        // Only "vertical" flips top and bottom. An unrecognised orientation leaves sx = sy = 1, so
        // the export is an unmirrored copy.
        val sy = when {
            orientation.lowercase() == "vertical" -> -1f
            else -> 1f
        }
        // Mirror the video along the requested axis
        val videoEffects = listOf(ScaleAndRotateTransformation(sx, sy, 0f))

        // Configure editing with the mirroring effect
        val edited = EditedMediaItem.Builder(
            MediaItem.fromUri(Uri.fromFile(File(path)))
        ).setEffects(Effects(/* audioProcessors = */ emptyList(), /* videoEffects = */
            videoEffects
        ))
            .build()

        // Transformer with listener
        val transformer = Transformer.Builder(context)
            .addListener(EditRequest(continuation, outputFile, 3))
            .build()

        // Start export
        transformer.start(edited, outputFile.absolutePath)

        // Poll progress
        val holder = ProgressHolder()
        val handler = Handler(Looper.getMainLooper())
        // Stops rescheduling once getProgress reports no export in progress, so the polling ends
        // on its own after the export.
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
