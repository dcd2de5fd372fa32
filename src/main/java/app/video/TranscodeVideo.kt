package app.video

import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper

import callbacks.TranscodeCallback

import java.io.File
import java.util.ArrayList
import java.util.concurrent.Future
import kotlinx.coroutines.suspendCancellableCoroutine

suspend fun transcodeVideo(
    trackIndex: Int,
    context: Context,
    inputPath: String,
    outputName: String,
    outputFile: File
): Unit = suspendCancellableCoroutine { continuation ->
    val resizer = d6.a_2(trackIndex)
    val resizers = d6.b_2().apply {
        a.add(resizer)
    }
    val videoStrategy = g6.c_2(g6.b_2().apply {
        a = resizers
        c = 30
        b = Long.MIN_VALUE
        d = 3f
        e = "video/avc"
    })
    val audioOptions = g6.a_2().apply {
        a = -1
        b = -1
        d = "audio/mp4a-latm"
        c = Long.MIN_VALUE
    }
    val audioStrategy = g6.c_2().apply {
        b = audioOptions
    }
    // Uri.parse, unlike the Uri.fromFile used by the other edits, expects inputPath to already be
    // a URI string. A bare path yields a URI with no scheme.
    val uri = Uri.parse(inputPath)
    val dataSource = f6.d_2(context, uri)
    val list = ArrayList<f6.d_2>()
    val list2 = ArrayList<f6.d_2>()
    val sink = e6.b_2(outputName)
    // The same data source is added to both lists, which become options c and b.
    list.add(dataSource)
    list2.add(dataSource)
    val file = outputFile
    val listener = TranscodeCallback(21, continuation, outputName, file)
    if (list.isEmpty() && list2.isEmpty()) {
        throw IllegalStateException("we need at least one data source")
    }
    // Deliver callbacks on the current looper, or the main one if there is none
    val handler = Handler(Looper.myLooper() ?: Looper.getMainLooper())
    val options = Q5.a_2().apply {
        j = listener
        c = list
        b = list2
        a = sink
        k = handler
        d = audioStrategy
        e = videoStrategy
        f = c4.k_2(11)
        g = i6.a_2()
        h = c4.l_2(8)
        i = c4.k_2(2)
    }
    // The Future is kept so that a cancelled coroutine can hand the submitted task to
    // CancellationCleanup.
    val task: Future<*> = a6.c_2.a.submit(K.c_2(1, options))

    continuation.invokeOnCancellation(CancellationCleanup(task, file, 7))
}
