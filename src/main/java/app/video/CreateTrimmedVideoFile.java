/*
 * Supplies a File in the app cache directory for a trimmed video. invoke builds a new instance on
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

public final class CreateTrimmedVideoFile extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Context context;

    public CreateTrimmedVideoFile(Context context, Continuation completion) {
        super(2, completion);
        this.context = context;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new CreateTrimmedVideoFile(this.context, completion);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((CreateTrimmedVideoFile) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        StringBuilder sb = new StringBuilder();
        sb.append("trimmed_video_");
        // Current milliseconds make the name, e.g. a clock of 123 gives trimmed_video_123.mp4, and
        // two calls in the same millisecond share one name.
        sb.append(System.currentTimeMillis());
        sb.append(".mp4");
        File file = new File(this.context.getCacheDir(), sb.toString());
        if (file.exists()) {
            // Only a leftover file is cleared; the new file is not created here, and the delete
            // result is ignored.
            file.delete();
        }
        return file;
    }
}
