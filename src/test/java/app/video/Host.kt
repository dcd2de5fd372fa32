/*
 * Drives a VideoEditorPlugin the way the Flutter side would, inside Robolectric. It attaches the
 * plug-in, keeps every progress value the plug-in emits, and sends calls straight to onMethodCall
 * rather than over a channel. video() first registers an input with Robolectric's media shadows,
 * keyed by the file's path, so the plug-in's retriever and extractor find metadata, a frame and a
 * track for it. send() returns at once with a list that fills only when the plug-in replies;
 * call() runs the main looper until that list has an entry.
 */
package app.video

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.media.MediaFormat
import android.media.MediaMetadataRetriever
import android.os.Looper
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import java.io.File
import java.time.Duration
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaExtractor
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.util.DataSource

/** A reply on the method channel: the result, or the error's code and message. */
data class Reply(val result: Any?, val error: String? = null)

/** Plays the host: attaches the plug-in, listens to its progress and sends it method calls. */
class Host {
    /**
     * Robolectric's application context: its cacheDir is where video() writes inputs and where the
     * tests look for outputs.
     */
    val context: Context = RuntimeEnvironment.getApplication()
    val plugin = VideoEditorPlugin()
    val progress = mutableListOf<Any?>()

    init {
        // The plug-in is attached once, here, before any call is sent; the messenger adds no
        // members of its own, since no call travels over it.
        plugin.onAttachedToEngine(FlutterPlugin.FlutterPluginBinding(context, object : BinaryMessenger {}))
        // Every value given to this sink is appended to progress in the order it arrives, so tests
        // compare the whole list.
        plugin.onListen(null) { progress.add(it) }
    }

    /**
     * Writes a small input file and gives the media framework what a device would report for it:
     * its metadata, a red frame at 0 and one video track.
     */
    fun video(name: String, width: Int, height: Int): String {
        // Sixty-four zero bytes make the file exist with a known size, which getVideoMetadata
        // reports as fileSize 64.
        val path = File(context.cacheDir, name).apply { writeBytes(ByteArray(64)) }.absolutePath
        val metadata = mapOf(
            MediaMetadataRetriever.METADATA_KEY_DURATION to "4000",
            MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH to "$width",
            MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT to "$height",
            MediaMetadataRetriever.METADATA_KEY_TITLE to "Sample",
            MediaMetadataRetriever.METADATA_KEY_DATE to "20260101T000000.000Z"
        )
        // The retriever's shadow returns these strings for this path; the duration of 4000 ms
        // agrees with the track's 4_000_000 µs below.
        metadata.forEach { (key, value) -> ShadowMediaMetadataRetriever.addMetadata(path, key, value) }
        val frame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
        // A frame exists only at time 0, so asking for any other position finds none; a 2 by 1
        // input gives a frame of two red pixels.
        ShadowMediaMetadataRetriever.addFrame(path, 0, frame)
        val track = MediaFormat.createVideoFormat("video/avc", width, height).apply {
            setInteger(MediaFormat.KEY_FRAME_RATE, 30)
            setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 3)
            setLong(MediaFormat.KEY_DURATION, 4_000_000)
        }
        // Registers the track with 16 bytes of sample data under the same path, so the extractor
        // finds one video stream of 4 seconds at 30 frames a second.
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(path), track, ByteArray(16))
        return path
    }

    /** Sends one call; its reply lands in the list that is returned. */
    fun send(method: String, arguments: Map<String, Any?> = emptyMap()): List<Reply> {
        // The list is returned before the plug-in may have replied; an error is stored as "code:
        // message" with a null result.
        val replies = mutableListOf<Reply>()
        plugin.onMethodCall(MethodCall(method, arguments), object : MethodChannel.Result {
            override fun success(result: Any?) {
                replies.add(Reply(result))
            }

            override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) {
                replies.add(Reply(null, "$errorCode: $errorMessage"))
            }
        })
        return replies
    }

    /** Sends one call and runs the main looper until the plug-in replies. */
    fun call(method: String, arguments: Map<String, Any?> = emptyMap()): Reply {
        val replies = send(method, arguments)
        // idleFor moves the shadow clock on by 100 ms and runs what is due, and the short sleep
        // lets work on other threads post back; there is no time limit, so a call that never
        // replies keeps this loop running.
        while (replies.isEmpty()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(5)
        }
        // single() throws if there is more than one reply, so each call must reply exactly once.
        return replies.single()
    }
}
