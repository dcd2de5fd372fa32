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
 * Checks the resize arguments: the file must exist first, then the target height is checked.
 */
public final class ValidateResizeArgs extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String path;
    public final int targetHeight;

    public ValidateResizeArgs(String str, int i, Continuation dVar) {
        super(2, dVar);
        this.path = str;
        this.targetHeight = i;
    }

    @Override
    public final Continuation create(Object obj, Continuation dVar) {
        return new ValidateResizeArgs(this.path, this.targetHeight, dVar);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((ValidateResizeArgs) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        if (!new File(this.path).exists()) {
            throw new IllegalArgumentException("Input video file does not exist");
        } else if (this.targetHeight <= 0) {
            throw new IllegalArgumentException("Target height must be positive");
        } else {
            return Unit.INSTANCE;
        }
    }
}
