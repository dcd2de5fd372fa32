package app.video;

import androidx.media3.transformer.Transformer;

import java.io.File;
import java.util.concurrent.Future;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class CancellationCleanup implements Function1<Throwable, Unit> {
    public final int kind;
    public final Object task;
    public final File outputFile;

    public CancellationCleanup(Object task, File file, int kind) {
        this.kind = kind;
        this.task = task;
        this.outputFile = file;
    }

    // Stop the running task and remove its partial output
    @Override
    public final Unit invoke(Throwable cause) {
        // Kinds 0 to 6 must carry a Transformer task and all other kinds a Future. A mismatch throws
        // ClassCastException.
        switch (this.kind) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
                ((Transformer) this.task).cancel();
                break;
            default:
                ((Future) this.task).cancel(true);
                break;
        }
        // Runs whatever the cause, and the delete result is ignored.
        this.outputFile.delete();
        return Unit.INSTANCE;
    }
}
