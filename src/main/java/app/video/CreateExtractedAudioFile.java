/*
 * Supplies a File in the app cache directory for extracted audio. invoke builds a new instance on
 * the given completion and runs invokeSuspend at once, which names the file and clears any old
 * file of that name.
 */
package app.video;

import android.content.Context;

import java.io.File;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class CreateExtractedAudioFile extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Context context;

    public CreateExtractedAudioFile(Context context, Continuation completion) {
        super(2, completion);
        this.context = context;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new CreateExtractedAudioFile(this.context, completion);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((CreateExtractedAudioFile) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        StringBuilder sb = new StringBuilder();
        sb.append("extracted_audio_");
        // The name takes the current milliseconds, e.g. a clock of 123 gives
        // extracted_audio_123.aac, and two calls in the same millisecond share one name.
        sb.append(System.currentTimeMillis());
        sb.append(".aac");
        File file = new File(this.context.getCacheDir(), sb.toString());
        if (file.exists()) {
            // Only a leftover file is cleared; nothing is written here, and the delete result is
            // ignored.
            file.delete();
        }
        return file;
    }
}
