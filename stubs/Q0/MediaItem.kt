/*
 * Stand-in: media3's MediaItem parts under the minified names that the edit functions call. The
 * media item hands its URI and clipping on to androidx.media3.common.MediaItem.
 */
package Q0

import android.net.Uri
import androidx.media3.common.MediaItem

class G_2(mediaId: String, clipping: A_2, localConfiguration: D_2?, live: C_2, metadata: J_2, request: E_2) :
    MediaItem(localConfiguration?.uri, clipping.startUs, clipping.endUs)

// Clipping builder: a start and an end in microseconds, the end of the source by default
class y_2 {
    var a = 0L
    var b = Long.MIN_VALUE
}

// Clipping configuration: a() builds upon it
class z_2(private val builder: y_2) {
    fun a() = builder
}

class A_2(builder: y_2) {
    val startUs = builder.a
    val endUs = builder.b
}

class B_2

class C_2(builder: B_2)

class D_2(val uri: Uri, mimeType: String?, drm: Any?, streamKeys: List<Any>, subtitles: List<Any>, imageDurationMs: Long)

class J_2 {
    companion object {
        val B_3 = J_2()
    }
}

class E_2 {
    companion object {
        val a = E_2()
    }
}
