package app.video

/**
 * Represents the layout information for the merged video.
 *
 * @property canvas The canvas dimensions
 */
data class MergeLayout(
    val canvas: VideoDimensions,
)
