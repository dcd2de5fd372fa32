package app.video;

import java.io.File;

/**
 * Checks the trim arguments. The range checks run before the file check, so a bad range on a
 * missing file reports the range.
 */
public final class ValidateTrimArgs extends h7.g_2 implements n7.p_2 {
    public final long startMs;
    public final long endMs;
    public final String path;

    public ValidateTrimArgs(long j, long j2, String str, f7.d_2 dVar) {
        super(2, dVar);
        this.startMs = j;
        this.endMs = j2;
        this.path = str;
    }

    @Override
    public final f7.d_2 create(Object obj, f7.d_2 dVar) {
        return new ValidateTrimArgs(this.startMs, this.endMs, this.path, dVar);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((ValidateTrimArgs) create((v7.t_2) scope, (f7.d_2) continuation)).invokeSuspend(b7.k_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        g7.a_2 suspended = g7.a_2.COROUTINE_SUSPENDED;
        M7.l_2.I(obj);
        if (this.startMs < 0) {
            throw new IllegalArgumentException("Start time must be non-negative");
        } else if (this.endMs <= this.startMs) {
            throw new IllegalArgumentException("End time must be greater than start time");
        } else if (!new File(this.path).exists()) {
            throw new IllegalArgumentException("Input video file does not exist");
        } else {
            return b7.k_2.a;
        }
    }
}
