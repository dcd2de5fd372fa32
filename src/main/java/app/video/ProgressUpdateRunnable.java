/*
 * Delivers one clamped progress value to the reporter's event sink when the main-thread Handler
 * runs it.
 */
package app.video;

import io.flutter.plugin.common.EventChannel;

public final class ProgressUpdateRunnable implements Runnable {
    public final ProgressReporter reporter;
    public final double progress;

    public ProgressUpdateRunnable(ProgressReporter progressReporter, double progress) {
        this.reporter = progressReporter;
        this.progress = progress;
    }

    @Override
    public final void run() {
        // The sink is read at run time, so a value posted while no sink is set is dropped rather
        // than kept.
        EventChannel.EventSink progressSink = this.reporter.progressSink;
        if (progressSink != null) {
            progressSink.success(this.progress);
        }
    }
}
