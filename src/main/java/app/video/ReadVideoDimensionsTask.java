package app.video;

import android.media.MediaMetadataRetriever;

/**
 * Reads width and height from a file's metadata and returns them as floats, width first and height
 * second.
 */
public final class ReadVideoDimensionsTask extends h7.g_2 implements n7.p_2 {
    public final MediaMetadataRetriever retriever;
    public final String path;

    public ReadVideoDimensionsTask(MediaMetadataRetriever mediaMetadataRetriever, String str, f7.d_2 dVar) {
        super(2, dVar);
        this.retriever = mediaMetadataRetriever;
        this.path = str;
    }

    @Override
    public final f7.d_2 create(Object obj, f7.d_2 dVar) {
        return new ReadVideoDimensionsTask(this.retriever, this.path, dVar);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((ReadVideoDimensionsTask) create((v7.t_2) scope, (f7.d_2) continuation)).invokeSuspend(b7.k_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        MediaMetadataRetriever mediaMetadataRetriever = this.retriever;
        g7.a_2 suspended = g7.a_2.COROUTINE_SUSPENDED;
        M7.l_2.I(obj);
        // release runs in finally, even when setDataSource throws, so this retriever serves one
        // read only.
        try {
            mediaMetadataRetriever.setDataSource(this.path);
            // 18 and 19 are METADATA_KEY_VIDEO_WIDTH and METADATA_KEY_VIDEO_HEIGHT
            String extractMetadata = mediaMetadataRetriever.extractMetadata(18);
            // A missing key yields 0.0. A non-numeric value throws NumberFormatException, which
            // still propagates after release. "1920" parses to 1920.0.
            float parseFloat = extractMetadata != null ? Float.parseFloat(extractMetadata) : 0.0f;
            String extractMetadata2 = mediaMetadataRetriever.extractMetadata(19);
            float parseFloat2 = extractMetadata2 != null ? Float.parseFloat(extractMetadata2) : 0.0f;
            return new b7.e_2(new Float(parseFloat), new Float(parseFloat2));
        } finally {
            mediaMetadataRetriever.release();
        }
    }
}
