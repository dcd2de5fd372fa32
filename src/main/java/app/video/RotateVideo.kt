package app.video

import com.google.common.collect.ImmutableList

import X0.g0_2

import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper

import h2.j0_2
import h2.k0_2

import java.io.File
import java.util.Collections
import kotlinx.coroutines.suspendCancellableCoroutine

suspend fun rotateVideo(
    inputPath: String,
    rotation: Float,
    context: Context,
    outputFile: File
): Unit = suspendCancellableCoroutine { continuation ->
    val clipping = Q0.y_2()
    val liveConfig = Q0.B_2()
    val mediaItem = Q0.G_2(
        "",
        Q0.A_2(clipping),
        Uri.fromFile(File(inputPath))?.let { uri ->
            Q0.D_2(uri, null, null, Collections.emptyList(), ImmutableList.of(), -9223372036854775807L)
        },
        Q0.C_2(liveConfig),
        Q0.J_2.B_3,
        Q0.E_2.a
    )
    val transformerBuilder = j0_2(context)
    val file = outputFile

    // Normalize rotation degree to 0..360 range
    val remainder = rotation % 360f
    // Kotlin's % keeps the sign of the dividend, so -90f % 360f is -90f and becomes 270f. 450f
    // gives 90f and 360f gives 0f, which keeps the result in [0, 360).
    val normalizedRotation = if (remainder < 0f) remainder + 360f else remainder

    // Use the normalized rotation value
    val effects = h2.D_2(
        emptyList(),
        listOf(g0_2(1f, 1f, normalizedRotation))
    )
    val editedItem = h2.x_2(
        h2.w_2(mediaItem).apply {
            f = effects
        }
    )

    // Attached to the builder before it builds the job, tying this continuation and output file to
    // the request.
    transformerBuilder.j.a(EditRequest(continuation, file, 6))
    val job: k0_2 = transformerBuilder.a()
    job.i(editedItem, file.absolutePath)
    val progressHolder = M5.b_2()

    // Create a handler for progress updates
    val mainHandler = Handler(Looper.getMainLooper())

    // Start progress updates
    mainHandler.post(ProgressPoller(job, progressHolder, mainHandler, 6))

    // On cancellation, the job and the output file go to CancellationCleanup.
    continuation.invokeOnCancellation(CancellationCleanup(job, file, 5))
}
