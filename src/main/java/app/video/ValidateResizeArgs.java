package app.video;

import java.io.File;

/**
 * Checks the resize arguments: the file must exist first, then the target height is checked.
 */
public final class ValidateResizeArgs extends h7.g_2 implements n7.p_2 {
    public final String path;
    public final int targetHeight;

    public ValidateResizeArgs(String str, int i, f7.d_2 dVar) {
        super(2, dVar);
        this.path = str;
        this.targetHeight = i;
    }

    @Override
    public final f7.d_2 create(Object obj, f7.d_2 dVar) {
        return new ValidateResizeArgs(this.path, this.targetHeight, dVar);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((ValidateResizeArgs) create((v7.t_2) scope, (f7.d_2) continuation)).invokeSuspend(b7.k_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        g7.a_2 suspended = g7.a_2.COROUTINE_SUSPENDED;
        M7.l_2.I(obj);
        if (!new File(this.path).exists()) {
            throw new IllegalArgumentException("Input video file does not exist");
        } else if (this.targetHeight <= 0) {
            throw new IllegalArgumentException("Target height must be positive");
        } else {
            return b7.k_2.a;
        }
    }
}
