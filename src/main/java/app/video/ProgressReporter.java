/*
 * Sends export progress to a Flutter event sink on the main thread. reportProgress can be called
 * from any thread; it posts a ProgressUpdateRunnable through the main-looper Handler, which reads
 * the sink only when it runs.
 */
package app.video;

import android.os.Handler;
import android.os.Looper;

import common.InstanceHolder;

import io.flutter.plugin.common.EventChannel;
import kotlin.ranges.RangesKt;

public final class ProgressReporter {
    public static volatile ProgressReporter instance;
    public static final InstanceHolder instanceHolder = new InstanceHolder(3);
    public EventChannel.EventSink progressSink;
    public final Handler handler;

    public ProgressReporter() {
        this.handler = new Handler(Looper.getMainLooper());
    }

    /**
     * Out-of-range input is clamped before posting: 1.3 becomes 1.0 and -0.2 becomes 0.0.
     */
    public final void reportProgress(double progress) {
        // Clamp to the 0..1 range and deliver on the main thread
        this.handler.post(new ProgressUpdateRunnable(this, RangesKt.coerceIn(progress, 0.0d, 1.0d)));
    }
}
