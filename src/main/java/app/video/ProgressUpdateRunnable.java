package app.video;

public final class ProgressUpdateRunnable implements Runnable {
    public final ProgressReporter reporter;
    public final double progress;

    public ProgressUpdateRunnable(ProgressReporter progressReporter, double d) {
        this.reporter = progressReporter;
        this.progress = d;
    }

    @Override
    public final void run() {
        // The sink is read when this runs, not when it is posted. With no sink the update is
        // dropped.
        I6.h_2 progressSink = this.reporter.progressSink;
        if (progressSink != null) {
            progressSink.success(Double.valueOf(this.progress));
        }
    }
}
