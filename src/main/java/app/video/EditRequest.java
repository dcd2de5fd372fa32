package app.video;

import java.io.File;

/**
 * Ties a pending result to its output file and its operation kind.
 */
public final class EditRequest {
    public final int kind;
    public final v7.g_2 result;
    public final File outputFile;

    public EditRequest(v7.g_2 continuation, File file, int kind) {
        this.kind = kind;
        this.result = continuation;
        this.outputFile = file;
    }
}
