/* Stand-in: media3's argument check and speed audio processor under their minified names. */
package R0

object j_2 {
    fun m(expression: Boolean) = require(expression)
}

class w_2(option: Boolean) {
    private var speed = 1f

    fun c(speed: Float) {
        this.speed = speed
    }

    override fun toString() = "w_2(speed=$speed)"
}
