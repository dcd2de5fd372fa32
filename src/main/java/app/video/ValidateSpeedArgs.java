/*
 * Checks speed arguments before work starts: the input file must exist, then the multiplier must
 * be positive. A failure throws IllegalArgumentException with that rule's message, and success
 * returns Unit.
 */
package app.video;

import java.io.File;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class ValidateSpeedArgs extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String path;
    public final float speed;

    public ValidateSpeedArgs(String path, float speed, Continuation completion) {
        super(2, completion);
        this.path = path;
        this.speed = speed;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new ValidateSpeedArgs(this.path, this.speed, completion);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((ValidateSpeedArgs) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        if (!new File(this.path).exists()) {
            throw new IllegalArgumentException("Input video file does not exist");
        } else if (!(this.speed > 0.0f)) {
            throw new IllegalArgumentException("Speed multiplier must be positive");
        } else {
            return Unit.INSTANCE;
        }
    }
}
