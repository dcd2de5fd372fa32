/*
 * Links a Transformer export to a waiting coroutine. As the export's listener, it resumes the
 * stored continuation with the output path when the export completes, or with the export's
 * exception when it fails.
 */
package app.video;

import androidx.media3.transformer.Composition;
import androidx.media3.transformer.ExportException;
import androidx.media3.transformer.ExportResult;
import androidx.media3.transformer.Transformer;

import java.io.File;

import kotlin.ResultKt;
import kotlinx.coroutines.CancellableContinuation;

public final class EditRequest implements Transformer.Listener {
    public final int kind;
    public final CancellableContinuation result;
    public final File outputFile;

    public EditRequest(CancellableContinuation continuation, File file, int kind) {
        this.kind = kind;
        this.result = continuation;
        this.outputFile = file;
    }

    // The result is the output file's path
    @Override
    public final void onCompleted(Composition composition, ExportResult exportResult) {
        // The caller receives the absolute path as a String, not the File itself.
        this.result.resumeWith(this.outputFile.getAbsolutePath());
    }

    // A failed export leaves no output behind
    @Override
    public final void onError(Composition composition, ExportResult exportResult, ExportException exportException) {
        this.outputFile.delete();
        // createFailure wraps the ExportException, so resumeWith makes the suspended caller throw
        // it; the delete runs first.
        this.result.resumeWith(ResultKt.createFailure(exportException));
    }
}
