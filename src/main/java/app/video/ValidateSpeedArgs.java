package app.video;

import java.io.File;

/**
 * Checks the speed arguments: the file must exist first, then the multiplier is checked.
 */
public final class ValidateSpeedArgs extends h7.g_2 implements n7.p_2 {
    public final String path;
    public final float speed;

    public ValidateSpeedArgs(String str, float f, f7.d_2 dVar) {
        super(2, dVar);
        this.path = str;
        this.speed = f;
    }

    @Override
    public final f7.d_2 create(Object obj, f7.d_2 dVar) {
        return new ValidateSpeedArgs(this.path, this.speed, dVar);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((ValidateSpeedArgs) create((v7.t_2) scope, (f7.d_2) continuation)).invokeSuspend(b7.k_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        g7.a_2 suspended = g7.a_2.COROUTINE_SUSPENDED;
        M7.l_2.I(obj);
        if (!new File(this.path).exists()) {
            throw new IllegalArgumentException("Input video file does not exist");
        } else if (!(this.speed > 0.0f)) {
            throw new IllegalArgumentException("Speed multiplier must be positive");
        } else {
            return b7.k_2.a;
        }
    }
}
