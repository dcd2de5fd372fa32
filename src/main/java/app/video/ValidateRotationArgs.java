/*
 * Checks rotation arguments before work starts: the input file must exist, then the angle must be
 * a whole multiple of 90 degrees. The first rule that fails throws IllegalArgumentException, and
 * success returns Unit.
 */
package app.video;

import java.io.File;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class ValidateRotationArgs extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String path;
    public final float rotation;

    public ValidateRotationArgs(String path, float rotation, Continuation completion) {
        super(2, completion);
        this.path = path;
        this.rotation = rotation;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new ValidateRotationArgs(this.path, this.rotation, completion);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((ValidateRotationArgs) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        if (!new File(this.path).exists()) {
            throw new IllegalArgumentException("Input video file does not exist");
        } else if (this.rotation % 90 != 0.0f) {
            throw new IllegalArgumentException("Rotation must be a multiple of 90 degrees");
        } else {
            return Unit.INSTANCE;
        }
    }
}
