/*
 * Checks resize arguments before work starts: the input file must exist, then the target height
 * must be positive. A missing file is reported first. Success returns Unit; a failure throws
 * IllegalArgumentException with a message naming the rule that failed.
 */
package app.video;

import java.io.File;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class ValidateResizeArgs extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String path;
    public final int targetHeight;

    public ValidateResizeArgs(String path, int targetHeight, Continuation completion) {
        super(2, completion);
        this.path = path;
        this.targetHeight = targetHeight;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new ValidateResizeArgs(this.path, this.targetHeight, completion);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((ValidateResizeArgs) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        if (!new File(this.path).exists()) {
            throw new IllegalArgumentException("Input video file does not exist");
        } else if (this.targetHeight <= 0) {
            throw new IllegalArgumentException("Target height must be positive");
        } else {
            return Unit.INSTANCE;
        }
    }
}
