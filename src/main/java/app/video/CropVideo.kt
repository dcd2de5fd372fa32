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
    val clipping = Q0.y_2()

    // Default live settings
    val liveConfig = Q0.B_2()

    // Create a file URI from the inputPath string
    val inputUri = Uri.fromFile(File(inputPath))

    // Create the media item for the input file
    val mediaItem = Q0.G_2(
        "",
        Q0.A_2(clipping),
        inputUri?.let { uri ->
            Q0.D_2(uri, null, null, Collections.emptyList(), ImmutableList.of(), -9223372036854775807L)
        },
        Q0.C_2(liveConfig),
        Q0.J_2.B_3,
        Q0.E_2.a
    )

    val transformerBuilder = j0_2(context)
    val file = outputFile

    // Identity scale followed by the crop to the specified rectangle
    val effects = h2.D_2(
        emptyList(),
        listOf<X0.V_2>(
            g0_2(1f, 1f, 0f),
            X0.h_2(left, top, right, bottom)
        )
    )

    // Build the edited item with the crop effect
    val editedItem = h2.x_2(
        h2.w_2(mediaItem).apply {
            // The bounds reach X0.h_2 as given, with no range check in this function. The g0_2
            // entry matches rotateVideo's call with a zero angle.
            f = effects
        }
    )

    // Start video processing
    transformerBuilder.j.a(EditRequest(continuation, file, 1))
    // Built only after the request bound to this continuation and file has been attached above.
    val job: k0_2 = transformerBuilder.a()
    // Output goes to the same file that was handed to EditRequest and, on cancellation, goes to
    // CancellationCleanup.
    job.i(editedItem, file.absolutePath)

    val progressHolder = M5.b_2()

    // Create a handler for progress updates
    val mainHandler = Handler(Looper.getMainLooper())

    // Start progress updates
    mainHandler.post(ProgressPoller(job, progressHolder, mainHandler, 1))

    // Handle cancellation
    continuation.invokeOnCancellation(CancellationCleanup(job, file, 1))
}
