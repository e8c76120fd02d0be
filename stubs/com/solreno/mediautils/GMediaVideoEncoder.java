// Plain stand-in for the GPU/MediaCodec video pipeline, a renderer: no H.264 encoding here. The frames it is handed are
// counted, not encoded; on release the source movie (named in the format) is copied to the
// target path, so the save flow goes on with the source's own video track, uncorrected.
package com.solreno.mediautils;

import android.media.MediaFormat;

import com.solreno.GLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class GMediaVideoEncoder {
    private String mTargetPath;
    private String mSourcePath;
    private int mFrames;

    public boolean start(String path, MediaFormat format) {
        mSourcePath = format.getString(GMediaUtils.KEY_SOURCE_PATH);
        mTargetPath = path;
        return path != null && mSourcePath != null && new File(mSourcePath).canRead();
    }

    public void encodeFrame(byte[] rgba, int width, int height, double timestampMs) {
        mFrames++;
    }

    public void release() {
        if (mTargetPath == null) {
            return;
        }
        try (InputStream in = new FileInputStream(mSourcePath); OutputStream out = new FileOutputStream(mTargetPath)) {
            byte[] buffer = new byte[1 << 16];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            GLog.e("encoder: " + e);
        }
        GLog.i("encoder: " + mFrames + " frames handed in, source copied to " + mTargetPath);
        mTargetPath = null;
    }
}
