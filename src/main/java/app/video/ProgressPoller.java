/*
 * Polls a Transformer's export progress on a Handler and forwards it to the shared
 * ProgressReporter. It reschedules itself every 200 ms for as long as getProgress returns a
 * nonzero state.
 */
package app.video;

import android.os.Handler;

import androidx.media3.transformer.ProgressHolder;
import androidx.media3.transformer.Transformer;

public final class ProgressPoller implements Runnable {
    public final int kind;
    public final Transformer task;
    public final ProgressHolder progressState;
    public final Handler handler;

    public ProgressPoller(Transformer task, ProgressHolder progressState, Handler handler, int kind) {
        this.kind = kind;
        this.task = task;
        this.progressState = progressState;
        this.handler = handler;
    }

    // Every kind polls the same way: report progress and poll again until the task stops
    @Override
    public final void run() {
        int status = this.task.getProgress(this.progressState);
        // Only a non-negative percentage is sent, scaled to a fraction: 42 becomes 0.42.
        if (this.progressState.progress >= 0) {
            ProgressReporter.instanceHolder.getInstance().reportProgress(this.progressState.progress / 100.0d);
        }
        // A zero state ends the loop, because the runnable no longer posts itself again.
        if (status != 0) {
            this.handler.postDelayed(this, 200L);
        }
    }
}
