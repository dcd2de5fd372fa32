/*
 * Exports a copy of the video at path to outputFile with the audio track dropped, using a Media3
 * Transformer while a cancellable coroutine waits. The continuation goes only to the EditRequest
 * listener, so that listener is what can end the suspension. Meanwhile a main-looper task logs
 * progress, and cancelling the coroutine stops the export and deletes the output.
 */
package app.video

import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.media3.common.MediaItem
import androidx.media3.transformer.EditedMediaItem
import androidx.media3.transformer.ProgressHolder
import androidx.media3.transformer.Transformer
import java.io.File
import kotlinx.coroutines.suspendCancellableCoroutine

class AudioRemover(
    private val path: String,
    private val context: Context,
    private val outputFile: File
) {
    suspend fun remove(): Any? = suspendCancellableCoroutine { continuation ->
        // Configure editing with the audio track removed
        val edited = EditedMediaItem.Builder(
            MediaItem.fromUri(Uri.fromFile(File(path)))
        ).setRemoveAudio(true)
            .build()

        // Transformer with listener
        val transformer = Transformer.Builder(context)
            .addListener(EditRequest(continuation, outputFile, 5))
            .build()

        // Start export
        transformer.start(edited, outputFile.absolutePath)

        // Poll progress
        val holder = ProgressHolder()
        val handler = Handler(Looper.getMainLooper())
        // Re-posts itself every 200 ms while an export is active, and stops rescheduling once
        // getProgress reports no export in progress.
        handler.post(object : Runnable {
            override fun run() {
                if (transformer.getProgress(holder) != Transformer.PROGRESS_STATE_NOT_STARTED) {
                    Log.d("VideoCompressor", "progress: ${holder.progress}")
                    handler.postDelayed(this, 200)
                }
            }
        })

        // Registered after start, so a cancellation aborts the running export and removes the
        // partial file.
        continuation.invokeOnCancellation {
            transformer.cancel()
            outputFile.delete()
        }
    }
}
