/*
 * Combines the video track of one MP4 file with, optionally, the audio track of another into a new
 * MP4 file, copying encoded samples without re-encoding. addVideo and addAudio each open a
 * GMediaMovieReader and register its track format with the MediaMuxer before mux starts it. mux
 * writes every video sample first, then the audio samples inside the requested time window,
 * shifted so the window begins at zero. The finally block releases the muxer and readers even on
 * exception.
 */
package com.solreno.mediautils;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import com.solreno.GLog;

import java.io.IOException;
import java.nio.ByteBuffer;

public class GMediaMovieMuxer {

    private MediaMuxer mMuxer;
    private GMediaMovieReader mVideoReader, mAudioReader;

    private int mVideoTrackIndex = -1;
    private int mAudioTrackIndex = -1;

    /**
     * Audio window in microseconds, with the start inclusive and the end exclusive; the defaults
     * keep every sample.
     */
    private long mAudioMuxStartTime = 0;
    private long mAudioMuxEndTime = Long.MAX_VALUE;

    /**
     * Failure details from addVideo and addAudio accumulate here, since those methods only return
     * false.
     */
    public String videoMuxerLog = "";
    public String audioMuxerLog = "";

    public GMediaMovieMuxer(String outputFile) throws IOException {
        mMuxer = new MediaMuxer(outputFile, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
    }

    public boolean addAudio(final String audioFile, long muxStartTime, long muxEndTime) {
        mAudioReader = new GMediaMovieReader();
        if (!mAudioReader.loadMP4(audioFile, GMediaMovieReader.Type.Audio)) {
            return false;
        }

        MediaFormat mediaFormat = mAudioReader.getMediaFormat();
        if (mediaFormat == null) return false;
        try {
            mAudioTrackIndex = mMuxer.addTrack(mediaFormat);
            mAudioMuxStartTime = muxStartTime;
            mAudioMuxEndTime = muxEndTime;
        } catch (IllegalArgumentException e) {
            // Builds the failure detail from the rejected format; bit rate appears as "?" when the
            // format lacks it.
            audioMuxerLog += "[format is invalid, info:" + mediaFormat.getString(MediaFormat.KEY_MIME) + "|" + mediaFormat.getInteger(MediaFormat.KEY_SAMPLE_RATE) + "|" + mediaFormat.getInteger(MediaFormat.KEY_CHANNEL_COUNT) + "|" + (mediaFormat.containsKey(MediaFormat.KEY_BIT_RATE) ? String.valueOf(mediaFormat.getInteger(MediaFormat.KEY_BIT_RATE)) : "?") + "]";
            return false;
        } catch (IllegalStateException e) {
            audioMuxerLog += "[wrong state]";
            return false;
        }

        return true;
    }

    public boolean addAudio(final String audioFile) {
        // Keeps the whole audio track with no trimming.
        return addAudio(audioFile, 0, Long.MAX_VALUE);
    }

    public boolean addVideo(final String videoFile) {
        mVideoReader = new GMediaMovieReader();
        if (!mVideoReader.loadMP4(videoFile, GMediaMovieReader.Type.Video)) {
            return false;
        }

        MediaFormat mediaFormat = mVideoReader.getMediaFormat();
        if (mediaFormat == null) return false;
        try {
            mVideoTrackIndex = mMuxer.addTrack(mediaFormat);
        } catch (IllegalArgumentException e) {
            videoMuxerLog += "[format is invalid, info:" + mediaFormat.getInteger(MediaFormat.KEY_WIDTH) + "|" + mediaFormat.getInteger(MediaFormat.KEY_HEIGHT) + "]";
            return false;
        } catch (IllegalStateException e) {
            videoMuxerLog += "[wrong state]";
            return false;
        }
        return true;
    }

    public void mux(GMediaUtils.ProgressListener progress) {
        mMuxer.start();
        try {
            // One 4 MiB buffer is reused for every sample of both tracks.
            ByteBuffer byteBuffer = ByteBuffer.allocate(4 * 1024 * 1024);
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();

            // Video duration in microseconds, held as a double so the progress ratios below are
            // not integer division.
            double totalDuration = mVideoReader.getMediaFormat().getLong(MediaFormat.KEY_DURATION); // us

            GLog.i("mux video");
            // A non-positive result from readNextFrame ends the track.
            while ((info.size = mVideoReader.readNextFrame(byteBuffer)) > 0) {
                info.presentationTimeUs = mVideoReader.timestamp();
                info.flags = mVideoReader.flags();
                info.offset = 0;
                // The size written is the buffer's limit, which replaces the value returned by
                // readNextFrame.
                info.size = byteBuffer.limit();
                mMuxer.writeSampleData(mVideoTrackIndex, byteBuffer, info);

                if (progress != null) {
                    // Video fills the first half of progress: at 5 s of a 10 s video it reports
                    // 0.25, and the ratio is capped at 1.
                    progress.progress((float) (Math.min(mVideoReader.timestamp() / totalDuration, 1) * 0.5));
                }
            }

            if (mAudioTrackIndex >= 0) {
                GLog.i("mux audio");
                long timestamp = 0;
                long startTime = mAudioMuxStartTime;
                long endTime = mAudioMuxEndTime;
                while ((info.size = mAudioReader.readNextFrame(byteBuffer)) > 0) {
                    timestamp = mAudioReader.timestamp();
                    // With a window of 2 s to 8 s, a sample at 3 s is written at 1 s, while
                    // samples at 1.5 s or 8 s are read but skipped.
                    if (timestamp >= startTime && timestamp < endTime) {
                        info.presentationTimeUs = timestamp - startTime;
                        info.flags = mAudioReader.flags();
                        info.offset = 0;
                        info.size = byteBuffer.limit();
                        mMuxer.writeSampleData(mAudioTrackIndex, byteBuffer, info);

                        if (progress != null) {
                            // Audio progress runs from 0.5 to 0.99 and is measured against the
                            // video duration.
                            progress.progress((float) (0.5 + 0.49 * Math.min((timestamp - startTime) / totalDuration, 1)));
                        }
                    }
                }
            }


            // 1.0 is reported only after both tracks are written.
            if (progress != null) progress.progress(1.0f);

            // stop finalizes the file; the release in finally runs whether or not stop succeeds.
            mMuxer.stop();
        } finally {
            mMuxer.release();
            if (mAudioReader != null) mAudioReader.release();
            mVideoReader.release();
        }
    }
}
