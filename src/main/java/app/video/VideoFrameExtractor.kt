package app.video

import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.os.Build
import app.common.PlatformException
import java.io.File
import kotlin.math.roundToInt

class VideoFrameExtractor(
    private val path: String,
    private val positionMs: Long,
    private val width: Int?,
    private val height: Int?,
    private val exactFrame: Boolean
) {
    /**
     * Bad arguments throw IllegalArgumentException before the retriever is used. Any failure
     * inside the try, including its own PlatformException, is rethrown wrapped in a new
     * PlatformException.
     */
    @Throws(PlatformException::class)
    suspend fun extract(): Map<String, Any> {
        // Validate input parameters
        if (!File(path).exists()) {
            throw IllegalArgumentException("Video file does not exist")
        }
        if (positionMs < 0) {
            throw IllegalArgumentException("Position must be non-negative")
        }
        if (width != null && width <= 0) {
            throw IllegalArgumentException("Width must be positive")
        }
        if (height != null && height <= 0) {
            throw IllegalArgumentException("Height must be positive")
        }

        val retriever = MediaMetadataRetriever()

        try {
            retriever.setDataSource(path)
            // Milliseconds to microseconds, e.g. 1500 ms gives 1_500_000 µs.
            val timeUs = positionMs * 1000
            // OPTION_CLOSEST decodes the exact frame at that time, which is slower.
            // OPTION_CLOSEST_SYNC returns the nearest key frame instead.
            val option = if (exactFrame) {
                MediaMetadataRetriever.OPTION_CLOSEST
            } else {
                MediaMetadataRetriever.OPTION_CLOSEST_SYNC
            }

            // Extract frame with maximum dimension constraint if available (API 27+)
            val bitmap = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1 && (width != null || height != null)) {
                // Use width if given, otherwise height, as maxFrameSize
                val maxFrameSize = (width ?: height)!!
                // When both sizes are given, width alone bounds the decode, and the exact resize
                // happens below.
                VideoFrameHelper.extractFrame(retriever, timeUs, option, maxFrameSize)
                    ?: throw PlatformException("Failed to extract frame")
            } else {
                // Otherwise extract the full frame
                retriever.getFrameAtTime(timeUs, option)
                    ?: throw PlatformException("Failed to extract frame")
            }

            // Scale to final requested dimensions
            val finalBitmap = when {
                // Both width and height specified - scale to exact dimensions
                width != null && height != null -> {
                    // Both sizes given: the aspect ratio is not kept.
                    Bitmap.createScaledBitmap(bitmap, width, height, false)
                }
                // Only width specified - scale height to keep the aspect ratio
                width != null && (Build.VERSION.SDK_INT < Build.VERSION_CODES.O_MR1 || height == null) -> {
                    // Example: width 320 on a 1920x1080 frame gives 320 * 1080 / 1920 = 180.
                    val scaleHeight = (width.toFloat() * bitmap.height / bitmap.width).roundToInt()
                    Bitmap.createScaledBitmap(bitmap, width, scaleHeight, false)
                }
                // Only height specified - scale width to keep the aspect ratio
                height != null && (Build.VERSION.SDK_INT < Build.VERSION_CODES.O_MR1 || width == null) -> {
                    // Example: height 180 on a 1920x1080 frame gives 180 * 1920 / 1080 = 320.
                    val scaleWidth = (height.toFloat() * bitmap.width / bitmap.height).roundToInt()
                    Bitmap.createScaledBitmap(bitmap, scaleWidth, height, false)
                }
                // No dimensions requested - keep the extracted frame
                else -> bitmap
            }

            // Convert bitmap to RGBA bytes
            val byteBuffer = ByteArray(finalBitmap.width * finalBitmap.height * 4)
            // Four bytes per pixel, so a 320x180 frame gives 230,400 bytes. getPixels fills one
            // packed ARGB int per pixel, row by row.
            val pixels = IntArray(finalBitmap.width * finalBitmap.height)
            finalBitmap.getPixels(pixels, 0, finalBitmap.width, 0, 0, finalBitmap.width, finalBitmap.height)

            var byteIndex = 0
            for (pixel in pixels) {
                // Reorders the packed ARGB int into R, G, B, A bytes. Masking with 0xFF makes shr
                // and ushr give the same byte.
                byteBuffer[byteIndex++] = ((pixel shr 16) and 0xFF).toByte() // R
                byteBuffer[byteIndex++] = ((pixel shr 8) and 0xFF).toByte()  // G
                byteBuffer[byteIndex++] = (pixel and 0xFF).toByte()          // B
                byteBuffer[byteIndex++] = ((pixel ushr 24) and 0xFF).toByte() // A
            }

            val result = mapOf(
                "bytes" to byteBuffer,
                "width" to finalBitmap.width,
                "height" to finalBitmap.height,
                "positionMs" to positionMs
            )
            // Recycle the bitmaps only when scaling produced a separate copy
            if (finalBitmap != bitmap) {
                // Safe once the bytes are copied. createScaledBitmap can hand back the source when
                // the size is unchanged, so the same object is never recycled here.
                finalBitmap.recycle()
            }
            if (bitmap != finalBitmap) {
                bitmap.recycle()
            }
            return result
        } catch (e: OutOfMemoryError) {
            // OutOfMemoryError is not an Exception, so it needs its own catch to be mapped.
            throw PlatformException("Out of memory while extracting frame", e, 0)
        } catch (e: Exception) {
            throw PlatformException("Error extracting frame: ${e.message}", e)
        } finally {
            // Ensure the retriever is released
            retriever.release()
        }
    }

}
