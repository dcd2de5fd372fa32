package app.video

import com.google.common.collect.ImmutableList

import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper

import h2.j0_2
import h2.k0_2

import java.io.File
import java.util.Collections
import kotlinx.coroutines.suspendCancellableCoroutine

suspend fun extractAudio(
    inputPath: String,
    context: Context,
    outputFile: File
): Unit = suspendCancellableCoroutine { continuation ->
    val mediaItem = Q0.G_2(
        "",
        Q0.A_2(Q0.y_2()),
        Uri.fromFile(File(inputPath))?.let { uri ->
            Q0.D_2(uri, null, null, Collections.emptyList(), ImmutableList.of(), -9223372036854775807L)
        },
        Q0.C_2(Q0.B_2()),
        Q0.J_2.B_3,
        Q0.E_2.a
    )
    val transformerBuilder = j0_2(context)
    val file = outputFile

    // Only the audio track is kept
    val editedItem = h2.x_2(
        h2.w_2(mediaItem).apply {
            c = true
        }
    )

    transformerBuilder.j.a(EditRequest(continuation, file, 2))
    val job: k0_2 = transformerBuilder.a()
    job.i(editedItem, file.absolutePath)
    val progressHolder = M5.b_2()

    // Create a handler for progress updates
    val mainHandler = Handler(Looper.getMainLooper())

    // Start progress updates
    mainHandler.post(ProgressPoller(job, progressHolder, mainHandler, 2))

    // On cancellation, the job and the output file go to CancellationCleanup.
    continuation.invokeOnCancellation(CancellationCleanup(job, file, 2))
}
