/*
 * Checks trim bounds and the input file before work starts. It throws IllegalArgumentException at
 * the first failed rule and returns Unit when all rules hold. The time rules run before the file
 * check, so bad bounds are reported even when the file is missing.
 */
package app.video;

import java.io.File;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class ValidateTrimArgs extends SuspendLambda implements Function2<Object, Object, Object> {
    public final long startMs;
    public final long endMs;
    public final String path;

    public ValidateTrimArgs(long startMs, long endMs, String path, Continuation completion) {
        super(2, completion);
        this.startMs = startMs;
        this.endMs = endMs;
        this.path = path;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new ValidateTrimArgs(this.startMs, this.endMs, this.path, completion);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((ValidateTrimArgs) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        // A start of -1 fails here, before the end is looked at.
        if (this.startMs < 0) {
            throw new IllegalArgumentException("Start time must be non-negative");
        } else if (this.endMs <= this.startMs) {
            throw new IllegalArgumentException("End time must be greater than start time");
        } else if (!new File(this.path).exists()) {
            throw new IllegalArgumentException("Input video file does not exist");
        } else {
            return Unit.INSTANCE;
        }
    }
}
