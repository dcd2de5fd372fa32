/*
 * Holds the state of one rotateVideo call on the editor across suspension: rotation angle, context
 * and path, plus the step label and the resumed result.
 */
package app.video;

import android.content.Context;

import editing.VideoEditor;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RotateVideoContinuation extends ContinuationImpl {
    public float rotation;
    public Object result;
    public int label;
    public Context context;
    public String path;
    public final VideoEditor editor;

    public RotateVideoContinuation(VideoEditor editor, Continuation completion) {
        super(completion);
        this.editor = editor;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Flag the continuation as resumed before re-entering the suspend function
        this.label |= Integer.MIN_VALUE;
        // Resuming re-enters rotateVideo with this object, so it continues from the values kept in
        // these fields.
        return this.editor.rotateVideo(null, null, 0.0f, this);
    }
}
