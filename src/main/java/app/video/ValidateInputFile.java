/*
 * Checks that the input path exists before an edit. It returns Unit when the path exists and
 * throws IllegalArgumentException otherwise. invoke builds a fresh instance on the given
 * completion and runs the check at once.
 */
package app.video;

import java.io.File;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class ValidateInputFile extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String path;

    public ValidateInputFile(String path, Continuation completion) {
        super(2, completion);
        this.path = path;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new ValidateInputFile(this.path, completion);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((ValidateInputFile) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // throwOnFailure rethrows if this lambda is resumed with a failure, so the check is never
        // run on a failed result.
        ResultKt.throwOnFailure(result);
        // File.exists is also true for a directory, so only a missing path fails here.
        if (new File(this.path).exists()) {
            return Unit.INSTANCE;
        }
        throw new IllegalArgumentException("Input video file does not exist");
    }
}
