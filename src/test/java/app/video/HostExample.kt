/*
 * Sends each of the plug-in's methods once in a set order, against two 640 by 360 inputs, and
 * prints every reply and the progress events, checking nothing. Each call waits for its reply, so
 * cancelAll runs with no edit under way.
 */
package app.video

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The example that plays the host: sends the plug-in each of its methods once and prints every
 * reply and progress event. Run it with `mvn -B test -Dtest=HostExample`.
 */
@RunWith(RobolectricTestRunner::class)
class HostExample {
    @Test
    fun run() {
        val host = Host()
        val path = host.video("input.mp4", 640, 360)
        val other = host.video("other.mp4", 640, 360)
        // The last call passes an empty path to show what comes back for an input that is not a
        // file.
        val calls = listOf(
            "trimVideo" to mapOf("path" to path, "startMs" to 1000, "endMs" to 3000),
            "adjustSpeed" to mapOf("path" to path, "speed" to 2.0),
            "cropVideo" to mapOf("path" to path, "aspectRatio" to "1:1"),
            "rotateVideo" to mapOf("path" to path, "rotation" to 90.0),
            "extractAudio" to mapOf("path" to path),
            "resizeVideo" to mapOf("path" to path, "targetHeight" to 720),
            "removeAudio" to mapOf("path" to path),
            "flipVideo" to mapOf("path" to path, "orientation" to "horizontal"),
            "mergeVideos" to mapOf("paths" to listOf(path, other), "width" to 1280, "height" to 720),
            "extractFrame" to mapOf("path" to path, "positionMs" to 0, "exactFrame" to true),
            "getVideoMetadata" to mapOf("path" to path),
            "cancelAll" to emptyMap(),
            "trimVideo" to mapOf("path" to "", "startMs" to 0, "endMs" to 1000)
        )
        for ((method, arguments) in calls) {
            val reply = host.call(method, arguments)
            // Byte arrays in a map reply print as their size; a full 640 by 360 RGBA frame would
            // show as 921600 bytes.
            val shown = (reply.result as? Map<*, *>)?.mapValues { (_, v) -> if (v is ByteArray) "${v.size} bytes" else v }
            // An error is printed first, then a map reply, then any other result such as an output
            // path or a Boolean.
            println("$method -> ${reply.error ?: shown ?: reply.result}")
        }
        println("progress events: ${host.progress}")
    }
}
