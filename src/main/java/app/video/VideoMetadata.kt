package app.video

/**
 * Technical metadata about a video file.
 *
 * @property duration Total duration of the video
 * @property width Frame width
 * @property height Frame height
 * @property title Media title from metadata, if available
 * @property author Author/creator information, if available
 * @property rotation Rotation in degrees
 * @property fileSize File size
 * @property date Date as a string, if available
 */
data class VideoMetadata(
    val duration: Long,
    val width: Int,
    val height: Int,
    val title: String?,
    val author: String?,
    val rotation: Int,
    val fileSize: Long,
    val date: String?
)
