package app.video;

import android.content.Context;

import java.io.File;

/**
 * Picks a cache path for speed-changed output, named "speed_adjusted_video_<millis>.mp4". It only
 * names the file and never writes to it.
 */
public final class CreateSpeedAdjustedVideoFile extends h7.g_2 implements n7.p_2 {
    public final Context context;

    public CreateSpeedAdjustedVideoFile(Context context, f7.d_2 dVar) {
        super(2, dVar);
        this.context = context;
    }

    @Override
    public final f7.d_2 create(Object obj, f7.d_2 dVar) {
        return new CreateSpeedAdjustedVideoFile(this.context, dVar);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((CreateSpeedAdjustedVideoFile) create((v7.t_2) scope, (f7.d_2) continuation)).invokeSuspend(b7.k_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        g7.a_2 suspended = g7.a_2.COROUTINE_SUSPENDED;
        M7.l_2.I(obj);
        StringBuilder sb = new StringBuilder();
        sb.append("speed_adjusted_video_");
        sb.append(System.currentTimeMillis());
        sb.append(".mp4");
        File file = new File(this.context.getCacheDir(), sb.toString());
        // Calls in the same millisecond share a name, so a leftover file is removed. A failed
        // delete goes unnoticed.
        if (file.exists()) {
            file.delete();
        }
        return file;
    }
}
