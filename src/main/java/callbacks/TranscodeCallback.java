package callbacks;

import app.video.ProgressReporter;

import com.otaliastudios.transcoder.TranscoderListener;

import java.io.File;

import kotlin.ResultKt;
import kotlinx.coroutines.CancellableContinuation;

/**
 * Hands a transcode's progress to the ProgressReporter and its end to the waiting continuation.
 */
public final class TranscodeCallback implements TranscoderListener {
    public final int kind;
    public final CancellableContinuation continuation;
    public final String outputName;
    public final File file;

    public TranscodeCallback(int kind, CancellableContinuation continuation, String outputName, File file) {
        this.kind = kind;
        this.continuation = continuation;
        this.outputName = outputName;
        this.file = file;
    }

    @Override
    public final void onTranscodeProgress(double progress) {
        ProgressReporter.instanceHolder.getInstance().reportProgress(progress);
    }

    @Override
    public final void onTranscodeCompleted(int successCode) {
        this.continuation.resumeWith(this.outputName);
    }

    // CancellationCleanup has already cancelled the task and removed the file
    @Override
    public final void onTranscodeCanceled() {
    }

    @Override
    public final void onTranscodeFailed(Throwable exception) {
        this.file.delete();
        this.continuation.resumeWith(ResultKt.createFailure(exception));
    }
}
