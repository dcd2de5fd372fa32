/*
 * Holds the state of one exportVideo call on the editor while it is suspended: label for the step,
 * result for the resumed value, and the output name, file, context and path needed afterwards.
 */
package app.video;

import android.content.Context;

import java.io.File;

import editing.VideoEditor;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ExportVideoContinuation extends ContinuationImpl {
    public Object result;
    public String outputName;
    public int label;
    public File file;
    public Context context;
    public String path;
    public final VideoEditor editor;

    public ExportVideoContinuation(VideoEditor editor, Continuation completion) {
        super(completion);
        this.editor = editor;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Flag the continuation as resumed before re-entering the suspend function
        this.label |= Integer.MIN_VALUE;
        // Re-enters exportVideo with this object, so the call continues from the step and values
        // kept in these fields.
        return this.editor.exportVideo(null, null, null, this);
    }
}
