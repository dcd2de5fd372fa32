/*
 * Stand-in: media3's transformer classes under the minified names that the edit functions call.
 * Each hands on to its twin in androidx.media3.transformer.
 */
package h2

import android.content.Context
import androidx.media3.common.MediaItem
import androidx.media3.transformer.EditedMediaItem
import androidx.media3.transformer.Effects
import androidx.media3.transformer.Transformer

class D_2(audioProcessors: List<Any>, videoEffects: List<Any>) : Effects(audioProcessors, videoEffects)

class w_2(mediaItem: MediaItem) : EditedMediaItem.Builder(mediaItem) {
    var b by ::removeAudio
    var c by ::removeVideo
    var f: Effects by ::effects
}

class x_2(builder: w_2) : EditedMediaItem(builder)

class j0_2(context: Context) : Transformer.Builder(context) {
    // The listener set is the builder itself: j.a(listener) adds the listener
    val j get() = this

    fun a(listener: Transformer.Listener) = addListener(listener)

    fun a() = k0_2(listeners)
}

class k0_2(listeners: List<Transformer.Listener>) : Transformer(listeners) {
    // The transformer's own audio processors and video effects: none
    @JvmField val c = emptyList<Any>()
    @JvmField val d = emptyList<Any>()

    fun i(editedMediaItem: EditedMediaItem, path: String) = start(editedMediaItem, path)

    fun c() = cancel()

    fun e(progressHolder: M5.b_2) = getProgress(progressHolder).also { progressHolder.v = progressHolder.progress }
}
