/*
 * Encodes raw audio chunks with an Android MediaCodec and writes the encoded samples into a WebM
 * file through MediaMuxer. start opens the muxer, creates the encoder from the format's MIME type
 * and configures it for encoding, returning false at the first failure. offerAudioData relies on a
 * successful start. Each call queues at most one input buffer and drains output into the muxer,
 * and with flush set it queues end of stream and keeps draining until that arrives. The muxer
 * track is added and started only when the encoder reports its output format, and release stops
 * and frees both objects.
 */
package com.solreno.mediautils;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import com.solreno.GLog;
import com.solreno.extern.GReportUtils;

import java.io.IOException;
import java.nio.ByteBuffer;

public class GMediaAudioEncoder {

    private MediaCodec mEncoder;
    private MediaMuxer mMuxer;
    private MediaCodec.BufferInfo mBufferInfo = new MediaCodec.BufferInfo();
    /**
     * Stays -1 until INFO_OUTPUT_FORMAT_CHANGED adds the track; writeSampleData uses whatever
     * value it holds.
     */
    private int mTrackIndex = -1;
    /**
     * Wait of 10 ms for each dequeue call.
     */
    private static final long kTimeoutUs = 10000L;

    public boolean start(String outputFile, MediaFormat mediaFormat) {
        try {
            mMuxer = new MediaMuxer(outputFile, MediaMuxer.OutputFormat.MUXER_OUTPUT_WEBM);
        } catch (IOException e) {
            GReportUtils.alert("Bad Audio Encode Output Path! [" + outputFile + "]");
            return false;
        }

        try {
            mEncoder = MediaCodec.createEncoderByType(mediaFormat.getString(MediaFormat.KEY_MIME));
        } catch (IllegalArgumentException e) {
            GReportUtils.alert("Bad Audio Encode Type! [type:video/avc]");
            return false;
        } catch (IOException e) {
            GReportUtils.alert("Unknown Audio Encode Error!");
            return false;
        }

        try {
            mEncoder.configure(mediaFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            mEncoder.start();
        } catch (IllegalArgumentException e) {
            GReportUtils.alert("Audio Decode Configure Error! [IllegalArgument]");
            return false;
        } catch (Exception e) {
            GReportUtils.alert("Unknown Audio Decode Configure Error! [format:" + mediaFormat.toString() + "]");
            return false;
        }
        return true;
    }

    public void release() {
        GLog.i("release encoder objects");

        // The muxer is stopped before the encoder. If no track was ever started, stop throws
        // IllegalStateException, which is logged and ignored so that cleanup continues.
        if (mMuxer != null) {
            try {
                mMuxer.stop();
            } catch (IllegalStateException e) {
                GLog.w("audio encoder: muxer was not started");
            }
            mMuxer.release();
            mMuxer = null;
        }

        if (mEncoder != null) {
            mEncoder.stop();
            mEncoder.release();
            mEncoder = null;
        }
    }

    public void offerAudioData(byte[] data, long timestamp, boolean flush) {
        // The buffer arrays are fetched on every call, and the output array is refreshed inside
        // the loop when the codec reports a change.
        ByteBuffer[] encoderInputBuffers = mEncoder.getInputBuffers();
        ByteBuffer[] encoderOutputBuffers = mEncoder.getOutputBuffers();

        GLog.v("audio encoder: data: " + (data != null ? data.length : 0));
        boolean addFinish = false;

        // keep draining output until no more is available (or EOS when flushing)
        while (true) {
            // addFinish limits each call to one enqueue, so later turns of the loop only drain
            // output; with neither data nor flush, the loop only drains.
            if (!addFinish && (flush || data != null)) {
                int inputBufIndex = mEncoder.dequeueInputBuffer(kTimeoutUs);
                // If no input buffer is free within the timeout, addFinish stays false and a later
                // turn tries again.
                if (inputBufIndex != -1) {
                    addFinish = true;
                    if (flush) {
                        // The end-of-stream marker carries no bytes, and when flush is set the
                        // data argument is not queued.
                        mEncoder.queueInputBuffer(inputBufIndex, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                    } else {
                        ByteBuffer inputBuffer = encoderInputBuffers[inputBufIndex];
                        inputBuffer.clear();
                        // put throws BufferOverflowException if data is larger than the remaining
                        // capacity of the input buffer.
                        inputBuffer.put(data);
                        mEncoder.queueInputBuffer(inputBufIndex, 0, data.length, timestamp, 0);
                    }
                }
            }

            int encoderStatus = mEncoder.dequeueOutputBuffer(mBufferInfo, kTimeoutUs);
            // Without flush, having no ready output ends the call; with flush, the loop keeps
            // polling until the end-of-stream buffer appears.
            if (encoderStatus == MediaCodec.INFO_TRY_AGAIN_LATER) {
                GLog.i("audio encoder: try again later!");
                if (!flush) {
                    break;
                }
                GLog.v("audio encoder: no output available, spinning to await EOS");
            } else if (encoderStatus == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                MediaFormat format = mEncoder.getOutputFormat();
                GLog.i("audio encoder: output format changed " + format);
                // The muxer can start only after its track is added, so samples can be written
                // only after this status.
                mTrackIndex = mMuxer.addTrack(format);
                mMuxer.start();
            } else if (encoderStatus == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                encoderOutputBuffers = mEncoder.getOutputBuffers();
                GLog.i("audio encoder: buffers changed!");
            } else if (encoderStatus < 0) {
                GLog.w("audio encoder: unexpected result from encoder.dequeueOutputBuffer: " + encoderStatus);
            } else {
                ByteBuffer encoderOutputBuffer = encoderOutputBuffers[encoderStatus];
                if (encoderOutputBuffer == null) {
                    throw new RuntimeException("audio encoder: encoderOutputBuffer " + encoderStatus + " was null");
                }

                // Codec config data and the end-of-stream buffer are not written. Their size is
                // zeroed so the write below is skipped, but their flags are still checked
                // afterwards.
                if ((mBufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0 || (mBufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                    GLog.i("audio encoder: ignoring BUFFER_FLAG_CODEC_CONFIG or BUFFER_FLAG_END_OF_STREAM");
                    // just ignore
                    mBufferInfo.size = 0;
                }

                if (mBufferInfo.size != 0) {
                    // Restricts the buffer to the valid slice: offset 0 and size 512 give position
                    // 0 and limit 512.
                    encoderOutputBuffer.position(mBufferInfo.offset);
                    encoderOutputBuffer.limit(mBufferInfo.offset + mBufferInfo.size);
                    mMuxer.writeSampleData(mTrackIndex, encoderOutputBuffer, mBufferInfo);
                }

                // The buffer goes back to the codec only after the muxer has consumed it.
                mEncoder.releaseOutputBuffer(encoderStatus, false);

                // End of stream ends the loop whether or not flush was requested.
                if ((mBufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                    // reached EOS
                    if (flush) {
                        GLog.i("audio encoder: reached end of stream");
                    } else {
                        GLog.e("audio encoder: reached end of stream unexpectedly");
                    }
                    break;
                }
            }
        }
    }
}
