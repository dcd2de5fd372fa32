/*
 * Holds the state of one extractAudio call on the editor across suspension, keeping context, input
 * path and output path beside the step label and the resumed result.
 */
package app.video;

import android.content.Context;

import editing.VideoEditor;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ExtractAudioContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public String outputPath;
    public Context context;
    public String path;
    public final VideoEditor editor;

    public ExtractAudioContinuation(VideoEditor editor, Continuation completion) {
        super(completion);
        this.editor = editor;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Flag the continuation as resumed before re-entering the suspend function
        this.label |= Integer.MIN_VALUE;
        // Re-entry passes this object, so extractAudio reads its saved fields and label.
        return this.editor.extractAudio(null, null, this);
    }
}
