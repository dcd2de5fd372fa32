/*
 * Each test sends one job through the plug-in for a 1920 by 1080 input and checks what the job
 * asked for. The Transformer here renders nothing and writes a plain-text account of the export,
 * one line per input, so the tests read that file instead of decoding video. The frame and
 * metadata jobs reply with maps and are checked directly.
 */
package app.video

import android.os.Looper
import java.io.File
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** One test a job, sent through the plug-in as the host sends it. */
@RunWith(RobolectricTestRunner::class)
class JobsTest {
    /**
     * JUnit builds a new instance for each test, so every test gets its own plug-in, progress list
     * and input file.
     */
    private val host = Host()
    private val input = host.video("input.mp4", 1920, 1080)

    /** Runs the call, checks that it succeeded and returns what its output file holds. */
    private fun output(method: String, arguments: Map<String, Any?>): String {
        val reply = host.call(method, arguments)
        assertEquals(null, reply.error)
        // The reply must be the output path as a String; any other result fails this cast.
        return File(reply.result as String).readText()
    }

    @Test
    fun trimClipsInMicroseconds() {
        val account = output("trimVideo", mapOf("path" to input, "startMs" to 1000, "endMs" to 3000))
        // Milliseconds become microseconds: 1000 ms gives 1000000 µs and 3000 ms gives 3000000 µs.
        assertTrue(account, account.contains("input=$input clippingUs=1000000..3000000"))
    }

    @Test
    fun adjustSpeedChangesAudioAndVideo() {
        val account = output("adjustSpeed", mapOf("path" to input, "speed" to 2.0))
        // The same speed goes to the audio processor and to the video effect, so sound and picture
        // stay in step.
        assertTrue(account, account.contains("audioProcessors=[SonicAudioProcessor(speed=2.0)] videoEffects=[SpeedChangeEffect(speed=2.0)]"))
    }

    @Test
    fun cropKeepsTheLargestCentredSquare() {
        val account = output("cropVideo", mapOf("path" to input, "aspectRatio" to "1:1"))
        // For 1920 by 1080, the largest centred square is 1080 wide, which is 1080 / 1920 = 0.5625
        // of the width, so x runs from -0.5625 to 0.5625 and the full height from 1 to -1.
        assertTrue(account, account.contains("Crop(left=-0.5625, top=1.0, right=0.5625, bottom=-1.0)"))
    }

    @Test
    fun rotateNormalisesTheAngle() {
        val account = output("rotateVideo", mapOf("path" to input, "rotation" to -90))
        // A turn of -90 degrees is sent and comes out as 270, the same turn within 0 to 360.
        assertTrue(account, account.contains("ScaleAndRotateTransformation(scaleX=1.0, scaleY=1.0, rotationDegrees=270.0)"))
    }

    @Test
    fun extractAudioRemovesTheVideo() {
        val reply = host.call("extractAudio", mapOf("path" to input))
        assertTrue(reply.result as String, (reply.result as String).endsWith(".aac"))
        // Extracting audio keeps the sound and drops the picture, and the output gets an .aac
        // name.
        assertTrue(File(reply.result as String).readText().contains("removeAudio=false removeVideo=true"))
    }

    @Test
    fun resizeHandsAFittingVideoToTheTranscoder() {
        val reply = host.call("resizeVideo", mapOf("path" to input, "targetHeight" to 1920))
        // Only the form of the output path is checked: a file named exported_video_ with digits,
        // in the cache folder.
        assertTrue(reply.toString(), (reply.result as String).matches(Regex(".*/cache/exported_video_\\d+\\.mp4")))
    }

    @Test
    fun removeAudioRemovesTheAudio() {
        val account = output("removeAudio", mapOf("path" to input))
        assertTrue(account, account.contains("removeAudio=true removeVideo=false"))
    }

    @Test
    fun flipMirrorsHorizontally() {
        // The orientation is given capitalised here, while HostExample sends it in lower case.
        val account = output("flipVideo", mapOf("path" to input, "orientation" to "Horizontal"))
        assertTrue(account, account.contains("ScaleAndRotateTransformation(scaleX=-1.0, scaleY=1.0, rotationDegrees=0.0)"))
    }

    @Test
    fun mergePutsBothInputsOnTheCanvas() {
        val other = host.video("other.mp4", 640, 360)
        val account = output("mergeVideos", mapOf("paths" to listOf(input, other), "width" to 1280, "height" to 720))
        val lines = account.lines().filter { it.isNotEmpty() }
        assertEquals(2, lines.size)
        // There is one account line per input, in the order the paths were sent.
        assertTrue(lines[0].startsWith("input=$input ") && lines[1].startsWith("input=$other "))
        // Both inputs, though one is 1920 by 1080 and the other 640 by 360, are given the same
        // 1280 by 720 presentation.
        assertTrue(lines.all { it.endsWith("videoEffects=[Presentation(width=1280, height=720)]") })
    }

    @Test
    fun extractFrameGivesRgbaBytes() {
        val small = host.video("small.mp4", 2, 1)
        val frame = host.call("extractFrame", mapOf("path" to small, "positionMs" to 0, "exactFrame" to true)).result as Map<*, *>
        assertEquals(2, frame["width"])
        assertEquals(1, frame["height"])
        // Red as RGBA bytes is 255, 0, 0, 255, and a signed byte shows 255 as -1; two pixels give
        // 8 bytes.
        val red = byteArrayOf(-1, 0, 0, -1)
        assertArrayEquals(red + red, frame["bytes"] as ByteArray)
    }

    @Test
    fun metadataIsReadIntoAMap() {
        val metadata = host.call("getVideoMetadata", mapOf("path" to input)).result
        // Duration and file size come back as Long and the sizes as Int, parsed from the
        // registered strings; no author was registered, so it is null, and rotation is 0.
        assertEquals(
            mapOf(
                "duration" to 4000L, "width" to 1920, "height" to 1080, "title" to "Sample", "author" to null,
                "rotation" to 0, "fileSize" to 64L, "date" to "20260101T000000.000Z"
            ),
            metadata
        )
    }

    @Test
    fun cancelAllStopsARunningEditAndRemovesItsOutput() {
        // send, not call, so the test keeps control of the main looper while the export is
        // pending.
        val replies = host.send("trimVideo", mapOf("path" to input, "startMs" to 0, "endMs" to 1000))
        // Run the main looper a step at a time until the export has written its output
        var output: File? = null
        while (output == null) {
            val looper = shadowOf(Looper.getMainLooper())
            // One posted task runs at a time; the Transformer here writes its output in one step
            // and reports completion in a later one, so this loop stops between the two.
            if (looper.isIdle) Thread.sleep(5) else looper.runOneTask()
            output = host.context.cacheDir.listFiles { f -> f.name.startsWith("trimmed_video_") }!!.firstOrNull()
        }
        // True because an edit was running; the second cancelAll below gets false because nothing
        // is left.
        assertEquals(true, host.call("cancelAll").result)
        // Runs the error reply that the cancel posted for the pending trim.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("CancellationException: All operations canceled by user", replies.single().error)
        // The file already written is removed by the cancel.
        assertFalse(output.exists())
        assertEquals(false, host.call("cancelAll").result)
    }

    @Test
    fun progressReachesTheListener() {
        output("rotateVideo", mapOf("path" to input, "rotation" to 90))
        // A single event of 1.0 with no values in between.
        assertEquals(listOf(1.0), host.progress)
    }
}
