/*
 * Holds the state of one trimVideo call on the editor across suspension: start and end
 * milliseconds, context and path, plus the step label and the resumed result.
 */
package app.video;

import android.content.Context;

import editing.VideoEditor;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class TrimVideoContinuation extends ContinuationImpl {
    public long endMs;
    public Object result;
    public int label;
    public long startMs;
    public Context context;
    public String path;
    public final VideoEditor editor;

    public TrimVideoContinuation(VideoEditor editor, Continuation completion) {
        super(completion);
        this.editor = editor;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Flag the continuation as resumed before re-entering the suspend function
        this.label |= Integer.MIN_VALUE;
        // Resuming re-enters trimVideo with this object, so it continues from the values kept in
        // these fields.
        return this.editor.trimVideo(null, null, 0L, 0L, this);
    }
}
