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

suspend fun trimVideo(
    inputPath: String,
    startTime: Long,
    endTime: Long,
    context: Context,
    outputFile: File
): Unit = suspendCancellableCoroutine { continuation ->
    val liveConfig = Q0.B_2()
    val inputUri = Uri.fromFile(File(inputPath))
    // Clipping bounds from the requested start and end times
    val clipping = Q0.y_2().apply {
        val start = T0.M_2.P(startTime)
        // The converted start must be zero or more.
        R0.j_2.m(start >= 0L)
        a = start
        val end = T0.M_2.P(endTime)
        // The converted end must be zero or more, or exactly Long.MIN_VALUE, which is the only
        // negative value allowed through.
        R0.j_2.m(end == Long.MIN_VALUE || end >= 0L)
        b = end
    }
    val mediaItem = Q0.G_2(
        "",
        Q0.A_2(Q0.z_2(clipping).a()),
        inputUri?.let { uri ->
            Q0.D_2(uri, null, null, Collections.emptyList(), ImmutableList.of(), -9223372036854775807L)
        },
        Q0.C_2(liveConfig),
        Q0.J_2.B_3,
        Q0.E_2.a
    )
    val transformerBuilder = j0_2(context)
    val file = outputFile
    transformerBuilder.j.a(EditRequest(continuation, file, 7))
    // The job must exist before the edited item is built, because its c and d fields supply that
    // item's effects.
    val job: k0_2 = transformerBuilder.a()
    val path = file.absolutePath
    job.i(
        h2.x_2(
            h2.w_2(mediaItem).apply {
                b = false
                c = false
                f = h2.D_2(job.c, job.d)
            }
        ),
        path
    )
    val progressHolder = M5.b_2()

    // Create a handler for progress updates
    val mainHandler = Handler(Looper.getMainLooper())

    // Start progress updates
    mainHandler.post(ProgressPoller(job, progressHolder, mainHandler, 7))

    // On cancellation, the job and the output file go to CancellationCleanup.
    continuation.invokeOnCancellation(CancellationCleanup(job, file, 6))
}
