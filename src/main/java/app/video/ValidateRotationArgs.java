package app.video;

import java.io.File;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Checks the rotate arguments in order: the file must exist first, then the angle is checked.
 */
public final class ValidateRotationArgs extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String path;
    public final float rotation;

    public ValidateRotationArgs(String str, float f, Continuation dVar) {
        super(2, dVar);
        this.path = str;
        this.rotation = f;
    }

    @Override
    public final Continuation create(Object obj, Continuation dVar) {
        return new ValidateRotationArgs(this.path, this.rotation, dVar);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((ValidateRotationArgs) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        if (!new File(this.path).exists()) {
            throw new IllegalArgumentException("Input video file does not exist");
        } else if (this.rotation % 90 != 0.0f) {
            throw new IllegalArgumentException("Rotation must be a multiple of 90 degrees");
        } else {
            return Unit.INSTANCE;
        }
    }
}
