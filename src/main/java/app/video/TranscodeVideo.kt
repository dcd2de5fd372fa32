/*
 * Re-encodes a video with the Transcoder library into an H.264 and AAC file, with its size capped
 * through targetHeight. Track strategies, a URI data source and a file sink are wired into one
 * Transcoder call, which returns a Future. Completion is reported through TranscodeCallback, which
 * holds the continuation. If the coroutine is cancelled, the Future goes to CancellationCleanup.
 */
package app.video

import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper

import callbacks.TranscodeCallback

import com.otaliastudios.transcoder.Transcoder
import com.otaliastudios.transcoder.resize.AtMostResizer
import com.otaliastudios.transcoder.resize.MultiResizer
import com.otaliastudios.transcoder.sink.DefaultDataSink
import com.otaliastudios.transcoder.source.UriDataSource
import com.otaliastudios.transcoder.strategy.DefaultAudioStrategy
import com.otaliastudios.transcoder.strategy.DefaultVideoStrategy
import com.otaliastudios.transcoder.validator.DefaultValidator

import java.io.File
import java.util.concurrent.Future
import kotlinx.coroutines.suspendCancellableCoroutine

suspend fun transcodeVideo(
    targetHeight: Int,
    context: Context,
    inputPath: String,
    outputName: String,
    outputFile: File
): Unit = suspendCancellableCoroutine { continuation ->
    val resizer = AtMostResizer(targetHeight)
    // MultiResizer applies its resizers in turn, and here it holds only the AtMostResizer.
    val resizers = MultiResizer().apply {
        addResizer(resizer)
    }
    // The output video runs at 30 frames per second with a key frame every 3 seconds, and its
    // bitrate is left for the library to pick.
    val videoStrategy = DefaultVideoStrategy.Builder(resizers)
        .frameRate(30)
        .bitRate(DefaultVideoStrategy.BITRATE_UNKNOWN)
        .keyFrameInterval(3f)
        .mimeType("video/avc")
        .build()
    // The channel count and sample rate follow the input, so only the audio codec changes, to AAC.
    val audioStrategy = DefaultAudioStrategy.Builder()
        .channels(DefaultAudioStrategy.CHANNELS_AS_INPUT)
        .sampleRate(DefaultAudioStrategy.SAMPLE_RATE_AS_INPUT)
        .mimeType("audio/mp4a-latm")
        .bitRate(DefaultAudioStrategy.BITRATE_UNKNOWN)
        .build()
    // The path is parsed as a URI string rather than wrapped with Uri.fromFile as in the other
    // edits.
    val uri = Uri.parse(inputPath)
    val dataSource = UriDataSource(context, uri)
    // The sink writes to outputName, while outputFile goes only to the callback and the
    // cancellation cleanup.
    val sink = DefaultDataSink(outputName)
    val listener = TranscodeCallback(21, continuation, outputName, outputFile)
    // Deliver callbacks on the current looper, or the main one if there is none
    val handler = Handler(Looper.myLooper() ?: Looper.getMainLooper())
    // The same data source serves both the audio and the video track.
    // The Future is kept so that a cancelled coroutine can hand the submitted task to
    // CancellationCleanup.
    val task: Future<*> = Transcoder.into(sink)
        .addDataSource(dataSource)
        .setListener(listener)
        .setListenerHandler(handler)
        .setAudioTrackStrategy(audioStrategy)
        .setVideoTrackStrategy(videoStrategy)
        .setValidator(DefaultValidator())
        .transcode()

    continuation.invokeOnCancellation(CancellationCleanup(task, outputFile, 7))
}
