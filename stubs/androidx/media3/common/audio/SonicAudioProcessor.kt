/* Stand-in for media3's speed-changing audio processor (Google's Maven only): it holds its speed. */
package androidx.media3.common.audio

class SonicAudioProcessor(keepActiveWithDefaultParameters: Boolean) {
    private var speed = 1f

    fun setSpeed(speed: Float) {
        this.speed = speed
    }

    override fun toString() = "SonicAudioProcessor(speed=$speed)"
}
