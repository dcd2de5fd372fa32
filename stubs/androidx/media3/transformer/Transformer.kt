/*
 * Stand-in for media3's Transformer (androidx.media3.transformer, served by Google's Maven only).
 * The renderer is not rebuilt: an export writes to its output path a plain-text account of what it
 * was asked, one line an input, and reports to the listeners on the main looper.
 */
package androidx.media3.transformer

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.media3.common.MediaItem
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException

class ProgressHolder {
    @JvmField var progress = 0
}

class ExportResult

class ExportException(message: String?, cause: Throwable) : Exception(message, cause)

class Effects(val audioProcessors: List<Any>, val videoEffects: List<Any>)

class EditedMediaItem(builder: Builder) {
    val mediaItem = builder.mediaItem
    val removeAudio = builder.removeAudio
    val removeVideo = builder.removeVideo
    val effects = builder.effects

    class Builder(val mediaItem: MediaItem) {
        var removeAudio = false
        var removeVideo = false
        var effects = Effects(emptyList(), emptyList())

        fun setRemoveAudio(removeAudio: Boolean) = apply { this.removeAudio = removeAudio }

        fun setEffects(effects: Effects) = apply { this.effects = effects }

        fun build() = EditedMediaItem(this)
    }
}

class EditedMediaItemSequence(val editedMediaItems: List<EditedMediaItem>)

class Composition(val sequences: List<EditedMediaItemSequence>) {
    class Builder(private val sequences: List<EditedMediaItemSequence>) {
        fun build() = Composition(sequences)
    }
}

class Transformer(private val listeners: List<Listener>) {
    interface Listener {
        fun onCompleted(composition: Composition, exportResult: ExportResult)

        fun onError(composition: Composition, exportResult: ExportResult, exportException: ExportException)
    }

    class Builder(context: Context) {
        val listeners = mutableListOf<Listener>()

        fun addListener(listener: Listener) = apply { listeners.add(listener) }

        fun build() = Transformer(listeners)
    }

    // The transformer's own audio processors and video effects: none
    val audioProcessors = emptyList<Any>()
    val videoEffects = emptyList<Any>()

    private val handler = Handler(Looper.getMainLooper())

    // The export's progress in percent, null when none is under way
    private var progress: Int? = null

    fun start(editedMediaItem: EditedMediaItem, path: String) =
        start(Composition(listOf(EditedMediaItemSequence(listOf(editedMediaItem)))), path)

    /**
     * media3's start throws IllegalStateException when an export is already running or when called
     * off its application thread; this one checks neither, so a second call resets progress to 0
     * and posts another export.
     */
    fun start(composition: Composition, path: String) {
        progress = 0
        handler.post {
            val error = try {
                File(path).writeText(account(composition))
                null
            } catch (e: IOException) {
                ExportException(e.message, e)
            }
            progress = 100
            handler.post {
                progress = null
                for (listener in listeners) {
                    if (error == null) {
                        listener.onCompleted(composition, ExportResult())
                    } else {
                        listener.onError(composition, ExportResult(), error)
                    }
                }
            }
        }
    }

    private fun account(composition: Composition) = buildString {
        for (item in composition.sequences.flatMap { it.editedMediaItems }) {
            val media = item.mediaItem
            val input = File(media.localConfiguration?.uri?.path.orEmpty())
            if (!input.exists()) throw FileNotFoundException("Input not found: $input")
            appendLine(
                "input=$input clippingUs=${media.clippingConfiguration.startPositionUs}..${media.clippingConfiguration.endPositionUs} " +
                    "removeAudio=${item.removeAudio} removeVideo=${item.removeVideo} " +
                    "audioProcessors=${item.effects.audioProcessors} videoEffects=${item.effects.videoEffects}"
            )
        }
    }

    /**
     * media3 can also report waiting for availability or unavailable; here progress is only not
     * started or available, jumping from 0 to 100.
     */
    fun getProgress(progressHolder: ProgressHolder): Int {
        progressHolder.progress = progress ?: return PROGRESS_STATE_NOT_STARTED
        return PROGRESS_STATE_AVAILABLE
    }

    // Drops the export steps that have not run yet
    fun cancel() {
        handler.removeCallbacksAndMessages(null)
        progress = null
    }

    companion object {
        const val PROGRESS_STATE_NOT_STARTED = 0
        const val PROGRESS_STATE_AVAILABLE = 2
    }
}
