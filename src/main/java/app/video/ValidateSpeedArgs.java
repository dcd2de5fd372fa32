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
 * Checks the speed arguments: the file must exist first, then the multiplier is checked.
 */
public final class ValidateSpeedArgs extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String path;
    public final float speed;

    public ValidateSpeedArgs(String str, float f, Continuation dVar) {
        super(2, dVar);
        this.path = str;
        this.speed = f;
    }

    @Override
    public final Continuation create(Object obj, Continuation dVar) {
        return new ValidateSpeedArgs(this.path, this.speed, dVar);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((ValidateSpeedArgs) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        if (!new File(this.path).exists()) {
            throw new IllegalArgumentException("Input video file does not exist");
        } else if (!(this.speed > 0.0f)) {
            throw new IllegalArgumentException("Speed multiplier must be positive");
        } else {
            return Unit.INSTANCE;
        }
    }
}
