package app.video

import com.google.common.collect.ImmutableList

import X0.k0_2

import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper

import h2.j0_2

import java.io.File
import java.util.Collections
import kotlinx.coroutines.suspendCancellableCoroutine

suspend fun scaleVideo(
    inputPath: String,
    scale: Float,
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

    // The same factor feeds both the processor in the first list and this effect in the second
    // list given to h2.D_2.
    val scaleEffect = k0_2(scale)

    val scaleProcessor = R0.w_2(false).apply {
        c(scale)
    }
    val effects = h2.D_2(
        listOf(scaleProcessor),
        listOf(scaleEffect)
    )

    val editedItem = h2.x_2(
        h2.w_2(mediaItem).apply {
            f = effects
        }
    )
    val transformerBuilder = j0_2(context)
    val file = outputFile
    transformerBuilder.j.a(EditRequest(continuation, file, 0))
    // The job starts at once on the output file's absolute path, and "also" returns the job
    // itself.
    val job = transformerBuilder.a().also {
        it.i(editedItem, file.absolutePath)
    }
    val progressHolder = M5.b_2()

    // Create a handler for progress updates
    val mainHandler = Handler(Looper.getMainLooper())

    // Start progress updates
    mainHandler.post(ProgressPoller(job, progressHolder, mainHandler, 0))

    // On cancellation, the job and the output file go to CancellationCleanup.
    continuation.invokeOnCancellation(CancellationCleanup(job, file, 0))
}
