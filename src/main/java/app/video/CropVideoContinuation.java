package app.video;

import android.content.Context;

import java.io.File;

import editing.VideoEditor;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * State for cropVideo. The fields keep path, context, aspect ratio and output file across
 * suspension, result takes the resumed value and label holds the step.
 */
public final class CropVideoContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public Context context;
    public String path;
    public String aspectRatio;
    public File file;
    public final VideoEditor editor;

    public CropVideoContinuation(VideoEditor editor, Continuation completion) {
        super(completion);
        this.editor = editor;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Flag the continuation as resumed before re-entering the suspend function
        this.label |= Integer.MIN_VALUE;
        return this.editor.cropVideo(null, null, null, this);
    }
}
