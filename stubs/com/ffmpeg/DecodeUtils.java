// Plain stand-in for the FFmpeg software decoder (a native library): the frames come from
// MediaMetadataRetriever, through the pipeline stand-in's GMediaVideoDecoder, as RGBA bytes.
// decode runs synchronously, on the caller's thread.
package com.ffmpeg;

import com.solreno.GSize;
import com.solreno.mediautils.GMediaMovieReader;
import com.solreno.mediautils.GMediaVideoDecoder;

public class DecodeUtils {
    public static final DecodeUtils INSTANCE = new DecodeUtils();

    public interface ProgressCallback {
        /** Returns false to stop before any frame. duration is in seconds. */
        boolean onStart(int width, int height, double duration);

        void onProgress(int width, int height, int frameIndex, double timestampS, byte[] data);

        void onFinish(boolean isSuccess);
    }

    public void decode(String path, ProgressCallback callback) {
        GMediaMovieReader reader = new GMediaMovieReader();
        boolean ok = reader.loadMP4(path, GMediaMovieReader.Type.Video);
        if (ok) {
            GMediaVideoDecoder decoder = new GMediaVideoDecoder(reader);
            GSize size = decoder.getSize();
            ok = size.width > 0 && callback.onStart(size.width, size.height, decoder.getDuration() / 1000);
            for (int index = 0; ok && decoder.decodeNextFrame(-1); index++) {
                size = decoder.getSize();
                callback.onProgress(size.width, size.height, index, decoder.timestampMs() / 1000, decoder.getDecodeFrame());
            }
            decoder.release();
        }
        reader.release();
        callback.onFinish(ok);
    }
}
