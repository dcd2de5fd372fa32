/*
 * Stand-in for media3's video effects (Google's Maven only). The renderer is not rebuilt, so each
 * effect only holds its values and shows them.
 */
package androidx.media3.effect

interface MatrixTransformation

data class ScaleAndRotateTransformation(val scaleX: Float, val scaleY: Float, val rotationDegrees: Float) : MatrixTransformation

// The bounds in the order that cropVideo passes them
data class Crop(val left: Float, val top: Float, val right: Float, val bottom: Float) : MatrixTransformation

data class SpeedChangeEffect(val speed: Float)

data class Presentation(val width: Int, val height: Int) : MatrixTransformation {
    companion object {
        fun createForWidthAndHeight(width: Int, height: Int) = Presentation(width, height)
    }
}
