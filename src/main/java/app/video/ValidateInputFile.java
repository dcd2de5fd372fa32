package app.video;

import java.io.File;

/**
 * Returns normally when the path exists and throws IllegalArgumentException otherwise. A directory
 * at the path also passes.
 */
public final class ValidateInputFile extends h7.g_2 implements n7.p_2 {
    public final String path;

    public ValidateInputFile(String str, f7.d_2 dVar) {
        super(2, dVar);
        this.path = str;
    }

    @Override
    public final f7.d_2 create(Object obj, f7.d_2 dVar) {
        return new ValidateInputFile(this.path, dVar);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((ValidateInputFile) create((v7.t_2) scope, (f7.d_2) continuation)).invokeSuspend(b7.k_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        g7.a_2 suspended = g7.a_2.COROUTINE_SUSPENDED;
        M7.l_2.I(obj);
        if (new File(this.path).exists()) {
            return b7.k_2.a;
        }
        throw new IllegalArgumentException("Input video file does not exist");
    }
}
