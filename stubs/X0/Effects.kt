/*
 * Stand-in: media3's video effects under their minified names. The renderer is not rebuilt, so
 * each effect only holds its values and shows them.
 */
package X0

interface V_2

data class g0_2(val scaleX: Float, val scaleY: Float, val rotationDegrees: Float) : V_2

data class h_2(val left: Float, val top: Float, val right: Float, val bottom: Float) : V_2

data class k0_2(val speed: Float) : V_2

data class e0_2(val width: Int, val height: Int) : V_2 {
    companion object {
        fun g(width: Int, height: Int) = e0_2(width, height)
    }
}
