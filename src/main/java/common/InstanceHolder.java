package common;

import app.video.ProgressReporter;

/**
 * Hands out the one ProgressReporter, made on first use.
 */
public final class InstanceHolder {
    public final int kind;

    public InstanceHolder(int kind) {
        this.kind = kind;
    }

    public final ProgressReporter getInstance() {
        ProgressReporter reporter = ProgressReporter.instance;
        if (reporter == null) {
            synchronized (this) {
                reporter = ProgressReporter.instance;
                if (reporter == null) {
                    reporter = new ProgressReporter();
                    ProgressReporter.instance = reporter;
                }
            }
        }
        return reporter;
    }
}
