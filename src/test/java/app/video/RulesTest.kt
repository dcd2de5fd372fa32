/*
 * Tests the rules the jobs share. trimVideo checks its time range before it checks that the file
 * exists, while the other jobs check the file first and their own argument after. The tests also
 * check that frame extraction keeps the frame's aspect ratio, that a failed export leaves no
 * output, and that progress is clamped and dropped once the listener is gone.
 */
package app.video

import android.graphics.Bitmap
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.util.DataSource

/** The rules the jobs rest on: argument checks, scaling, failures and progress. */
@RunWith(RobolectricTestRunner::class)
class RulesTest {
    private val host = Host()
    private val input = host.video("input.mp4", 1920, 1080)
    private val missing = "/nowhere/missing.mp4"
    /**
     * Errors arrive as "ExceptionName: message", as Host builds them.
     */
    private val notFound = "IllegalArgumentException: Input video file does not exist"

    private fun error(method: String, arguments: Map<String, Any?>) = host.call(method, arguments).error

    @Test
    fun validatorsCheckTheRangeBeforeTheFileAndTheRestAfterIt() {
        val trim = mapOf("path" to missing, "startMs" to -1, "endMs" to 10)
        // The path does not exist, yet the range is checked first: -1 is rejected as a start.
        assertEquals("IllegalArgumentException: Start time must be non-negative", error("trimVideo", trim))
        assertEquals(
            "IllegalArgumentException: End time must be greater than start time",
            error("trimVideo", trim + ("startMs" to 10))
        )
        // Only with a valid range does the missing file show.
        assertEquals(notFound, error("trimVideo", trim + ("startMs" to 0)))
        val checks = listOf(
            "adjustSpeed" to mapOf("speed" to 0) to "Speed multiplier must be positive",
            "rotateVideo" to mapOf("rotation" to 45) to "Rotation must be a multiple of 90 degrees",
            "resizeVideo" to mapOf("targetHeight" to 0) to "Target height must be positive",
            "cropVideo" to mapOf("aspectRatio" to "16/9") to "Aspect ratio must be in format 'width:height' (e.g., '16:9')"
        )
        for ((call, message) in checks) {
            // With a missing file the file error wins over the bad value, so these checks come
            // after the file check.
            assertEquals(notFound, error(call.first, call.second + ("path" to missing)))
            // With a real file the value's own check shows: speed 0, a turn of 45 degrees, height
            // 0, and a ratio with no colon.
            assertEquals("IllegalArgumentException: $message", error(call.first, call.second + ("path" to input)))
        }
        assertEquals(notFound, error("extractAudio", mapOf("path" to missing)))
    }

    @Test
    fun aspectRatioIsWholeNumbersAroundOneColon() {
        // Two colons, a decimal side and an empty width are each rejected.
        for (ratio in listOf("16:9:1", "1.5:1", ":9")) {
            assertEquals(
                "IllegalArgumentException: Aspect ratio must be in format 'width:height' (e.g., '16:9')",
                error("cropVideo", mapOf("path" to input, "aspectRatio" to ratio))
            )
        }
    }

    @Test
    fun frameExtractionChecksItsArgumentsAndKeepsTheAspectRatio() {
        val frame = mapOf("path" to input, "positionMs" to 0)
        // Frame extraction has its own message for a missing file, without the word "Input".
        assertEquals("IllegalArgumentException: Video file does not exist", error("extractFrame", frame + ("path" to missing)))
        assertEquals("IllegalArgumentException: Position must be non-negative", error("extractFrame", frame + ("positionMs" to -1)))
        assertEquals("IllegalArgumentException: Width must be positive", error("extractFrame", frame + ("width" to 0)))
        assertEquals("IllegalArgumentException: Height must be positive", error("extractFrame", frame + ("height" to 0)))
        assertEquals(
            "PlatformException: Error extracting frame: Failed to extract frame",
            error("extractFrame", frame + ("positionMs" to 5))
        )
        // The device fits the frame in a square of the one size given; the other side follows the frame
        val source = DataSource.toDataSource(input)
        ShadowMediaMetadataRetriever.addScaledFrame(source, 0, 320, 320, Bitmap.createBitmap(240, 135, Bitmap.Config.ARGB_8888))
        ShadowMediaMetadataRetriever.addScaledFrame(source, 0, 180, 180, Bitmap.createBitmap(180, 101, Bitmap.Config.ARGB_8888))
        val byWidth = host.call("extractFrame", frame + ("width" to 320)).result as Map<*, *>
        // The retriever fits the frame in a 320 box and returns 240 by 135; scaled to width 320
        // this keeps 16:9, so the height is 320 × 135 / 240 = 180.
        assertEquals(320 to 180, byWidth["width"] to byWidth["height"])
        val byHeight = host.call("extractFrame", frame + ("height" to 180)).result as Map<*, *>
        // In a 180 box the frame is 180 by 101, so a height of 180 gives a width of 180 × 180 /
        // 101 = 320.8, which rounds to 321.
        assertEquals(321 to 180, byHeight["width"] to byHeight["height"])
    }

    @Test
    fun aFailedExportRemovesItsOutputAndRepliesAnError() {
        // removeAudio does not check the file itself, so the export's own FileNotFoundException
        // reaches the reply as an ExportException.
        assertEquals("ExportException: Input not found: $missing", error("removeAudio", mapOf("path" to missing)))
        // A track that needs re-encoding stops at the device's codecs here
        assertTrue(error("resizeVideo", mapOf("path" to input, "targetHeight" to 720)) != null)
        // Neither failed export leaves an exported_video_ file in the cache.
        assertEquals(0, host.context.cacheDir.listFiles { f -> f.name.startsWith("exported_video_") }!!.size)
    }

    @Test
    fun progressIsClampedAndDroppedWithNoSink() {
        val reporter = ProgressReporter.instanceHolder.getInstance()
        // 1.5 is clamped to 1.0, -0.5 to 0.0, and 0.25 passes unchanged.
        listOf(1.5, -0.5, 0.25).forEach(reporter::reportProgress)
        // Progress is delivered on the main looper, so it must be run before the list is read.
        shadowOf(Looper.getMainLooper()).idle()
        host.plugin.onCancel(null)
        // After onCancel, this 0.5 is dropped and never reaches the list.
        reporter.reportProgress(0.5)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(1.0, 0.0, 0.25), host.progress)
    }
}
