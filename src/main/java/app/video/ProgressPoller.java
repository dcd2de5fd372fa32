package app.video;

import android.os.Handler;

import h2.k0_2;

public final class ProgressPoller implements Runnable {
    public final int kind;
    public final k0_2 task;
    public final M5.b_2 progressState;
    public final Handler handler;

    public ProgressPoller(k0_2 task, M5.b_2 progressState, Handler handler, int kind) {
        this.kind = kind;
        this.task = task;
        this.progressState = progressState;
        this.handler = handler;
    }

    // Every kind polls the same way: report progress and poll again until the task stops
    @Override
    public final void run() {
        int status = this.task.e(this.progressState);
        // Negative values are skipped. Other values are read as a percent, e.g. 45 reports 0.45.
        if (this.progressState.v >= 0) {
            ProgressReporter.instanceHolder.getInstance().reportProgress(((double) this.progressState.v) / 100.0d);
        }
        // Status 0 ends polling. Any other value repeats the poll every 200 ms on the same
        // handler.
        if (status != 0) {
            this.handler.postDelayed(this, 200L);
        }
    }
}
