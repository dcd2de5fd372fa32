/*
 * Keeps the state of one adjustSpeed call on the editor across suspension: speed, context and path
 * in fields, label for the step reached and result for the value it is resumed with.
 */
package app.video;

import android.content.Context;

import editing.VideoEditor;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class AdjustSpeedContinuation extends ContinuationImpl {
    public Object result;
    public float speed;
    public int label;
    public Context context;
    public String path;
    public final VideoEditor editor;

    public AdjustSpeedContinuation(VideoEditor editor, Continuation completion) {
        super(completion);
        this.editor = editor;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Flag the continuation as resumed before re-entering the suspend function
        this.label |= Integer.MIN_VALUE;
        // Re-enters adjustSpeed with this object, so the call reads its step and saved values from
        // these fields.
        return this.editor.adjustSpeed(null, null, 0.0f, this);
    }
}
