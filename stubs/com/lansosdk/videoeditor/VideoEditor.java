// Plain stand-in for the LanSoSDK video-editing engine: cut and rotate without re-encoding, by
// copying the samples (MediaExtractor to MediaMuxer). A cut starts at the key frame at or before
// the start time; a rotation is written as the file's orientation.
package com.lansosdk.videoeditor;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.util.Log;

import java.io.File;
import java.nio.ByteBuffer;

public class VideoEditor {
    private onVideoEditorProgressListener mListener;

    public void setOnProgessListener(onVideoEditorProgressListener listener) {
        mListener = listener;
    }

    /** Keeps startS..endS (seconds); returns the new file's path, or null on failure. */
    public String executeCutVideoExact(String srcPath, float startS, float endS) {
        return copy(srcPath, (long) (startS * 1e6), (long) (endS * 1e6), 0);
    }

    /** Turns the video clockwise by the angle (a multiple of 90); returns the new path or null. */
    public String executeRotateAngle(String srcPath, float angle) {
        return copy(srcPath, 0, Long.MAX_VALUE, (int) angle);
    }

    private String copy(String srcPath, long fromUs, long toUs, int angle) {
        String outPath = new File(LanSoEditor.outputFolder(), "edit_" + System.nanoTime() + ".mp4").getPath();
        MediaExtractor extractor = new MediaExtractor();
        MediaMuxer muxer = null;
        try {
            extractor.setDataSource(srcPath);
            muxer = new MediaMuxer(outPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            int[] tracks = new int[extractor.getTrackCount()];
            int rotation = 0;
            long durationUs = 1;
            for (int i = 0; i < tracks.length; i++) {
                MediaFormat format = extractor.getTrackFormat(i);
                String mime = format.getString(MediaFormat.KEY_MIME);
                tracks[i] = -1;
                if (mime != null && (mime.startsWith("video/") || mime.startsWith("audio/"))) {
                    extractor.selectTrack(i);
                    tracks[i] = muxer.addTrack(format);
                    if (mime.startsWith("video/") && format.containsKey("rotation-degrees")) {
                        rotation = format.getInteger("rotation-degrees");
                    }
                    if (format.containsKey(MediaFormat.KEY_DURATION)) {
                        durationUs = Math.max(durationUs, format.getLong(MediaFormat.KEY_DURATION));
                    }
                }
            }
            muxer.setOrientationHint(((rotation + angle) % 360 + 360) % 360);
            muxer.start();
            extractor.seekTo(fromUs, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
            long baseUs = Math.max(0, extractor.getSampleTime());
            long endUs = Math.min(toUs, durationUs);
            ByteBuffer buffer = ByteBuffer.allocate(4 << 20);
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            int lastPercent = -1;
            while ((info.size = extractor.readSampleData(buffer, 0)) >= 0) {
                long timeUs = extractor.getSampleTime();
                if (timeUs >= baseUs && timeUs <= toUs) {
                    info.offset = 0;
                    info.presentationTimeUs = timeUs - baseUs;
                    info.flags = (extractor.getSampleFlags() & MediaExtractor.SAMPLE_FLAG_SYNC) != 0 ? MediaCodec.BUFFER_FLAG_KEY_FRAME : 0;
                    muxer.writeSampleData(tracks[extractor.getSampleTrackIndex()], buffer, info);
                    int percent = (int) Math.min(99, 100 * (timeUs - baseUs) / Math.max(1, endUs - baseUs));
                    if (percent > lastPercent && mListener != null) {
                        mListener.onProgress(this, lastPercent = percent);
                    }
                }
                extractor.advance();
            }
            muxer.stop();
        } catch (Exception e) {
            Log.e("VideoEditor", "cannot edit " + srcPath, e);
            outPath = null;
        } finally {
            extractor.release();
            if (muxer != null) {
                try {
                    muxer.release();
                } catch (Exception ignored) {
                }
            }
        }
        if (outPath != null && mListener != null) {
            mListener.onProgress(this, 100);
        }
        return outPath;
    }
}
