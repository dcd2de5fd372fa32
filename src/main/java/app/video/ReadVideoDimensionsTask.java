/*
 * Reads a video's width and height from its metadata and returns them as a Pair of floats. The
 * retriever is released afterwards, whether reading succeeds or throws. invoke builds a fresh
 * instance on the given completion and runs it at once.
 */
package app.video;

import android.media.MediaMetadataRetriever;

import java.io.IOException;
import java.io.UncheckedIOException;

import kotlin.Pair;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class ReadVideoDimensionsTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MediaMetadataRetriever retriever;
    public final String path;

    public ReadVideoDimensionsTask(MediaMetadataRetriever retriever, String path, Continuation completion) {
        super(2, completion);
        this.retriever = retriever;
        this.path = path;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new ReadVideoDimensionsTask(this.retriever, this.path, completion);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((ReadVideoDimensionsTask) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        try {
            this.retriever.setDataSource(this.path);
            String widthText = this.retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            // Text such as "1920" parses to 1920.0f. Missing metadata gives 0.0f, and non-numeric
            // text throws NumberFormatException.
            float width = widthText != null ? Float.parseFloat(widthText) : 0.0f;
            String heightText = this.retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            float height = heightText != null ? Float.parseFloat(heightText) : 0.0f;
            return new Pair(width, height);
        } finally {
            try {
                this.retriever.release();
            } catch (IOException e) {
                // release declares IOException, and wrapping it unchecked lets it leave
                // invokeSuspend. If the try block also threw, this exception replaces that one.
                throw new UncheckedIOException(e);
            }
        }
    }
}
