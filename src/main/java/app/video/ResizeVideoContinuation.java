/*
 * Holds the state of one resizeVideo call on the editor across suspension: target height, context
 * and path, plus the step label and the resumed result.
 */
package app.video;

import android.content.Context;

import editing.VideoEditor;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResizeVideoContinuation extends ContinuationImpl {
    public int label;
    public int targetHeight;
    public Object result;
    public Context context;
    public String path;
    public final VideoEditor editor;

    public ResizeVideoContinuation(VideoEditor editor, Continuation completion) {
        super(completion);
        this.editor = editor;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Flag the continuation as resumed before re-entering the suspend function
        this.label |= Integer.MIN_VALUE;
        // Resuming re-enters resizeVideo with this object, so it continues from the values kept in
        // these fields.
        return this.editor.resizeVideo(null, null, 0, this);
    }
}
