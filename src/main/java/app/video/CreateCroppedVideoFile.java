package app.video;

import android.content.Context;

import java.io.File;

/**
 * Picks a cache path for cropped output, named "cropped_video_<millis>.mp4". It only names the
 * file and never writes to it.
 */
public final class CreateCroppedVideoFile extends h7.g_2 implements n7.p_2 {
    public final Context context;

    public CreateCroppedVideoFile(Context context, f7.d_2 dVar) {
        super(2, dVar);
        this.context = context;
    }

    @Override
    public final f7.d_2 create(Object obj, f7.d_2 dVar) {
        return new CreateCroppedVideoFile(this.context, dVar);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((CreateCroppedVideoFile) create((v7.t_2) scope, (f7.d_2) continuation)).invokeSuspend(b7.k_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        g7.a_2 suspended = g7.a_2.COROUTINE_SUSPENDED;
        M7.l_2.I(obj);
        StringBuilder sb = new StringBuilder();
        sb.append("cropped_video_");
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
