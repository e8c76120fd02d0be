/*
 * Applies a per-frame colour correction and watermark to a still picture, a live MediaPlayer
 * stream or a whole video file, rendering through one fixed GPU filter graph. Every input is
 * wrapped so that each frame's raw data first goes to the native nemo handle, which returns a
 * lookup table and an angle for the underwater enhance filter. setInput picks which source is
 * current, and setFiler then attaches it either to the head of the graph or straight to the
 * sticker drawer. The tail filter fans out to a view or a movie writer. The static methods decode
 * a file, push frames through a private factory, encode to a temporary file, then mux audio back
 * in.
 */
package com.solreno.color;

import android.graphics.Bitmap;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.text.TextUtils;

import com.ffmpeg.DecodeUtils;
import com.solreno.GDispatchQueue;
import com.solreno.GLog;
import com.solreno.GPUImageContext;
import com.solreno.GPUImageFilter;
import com.solreno.GRectF;
import com.solreno.GSize;
import com.solreno.cvutils.CVPicture;
import com.solreno.extern.GPUImageDataPreprocessing;
import com.solreno.extern.GPUImageDataPreprocessingMovie;
import com.solreno.extern.GPUImageDataPreprocessingPicture;
import com.solreno.extern.GReportUtils;
import com.solreno.mediautils.GFramebufferCache;
import com.solreno.mediautils.GMediaMovieMuxer;
import com.solreno.mediautils.GMediaMovieReader;
import com.solreno.mediautils.GMediaUtils;
import com.solreno.mediautils.GMediaVideoDecoder;
import com.solreno.mediautils.GMediaVideoEncoder;
import com.solreno.outputs.GPUImageMovieWriter;
import com.solreno.outputs.GPUImageView;
import com.solreno.sources.GPUImageMovie;
import com.solreno.sources.GPUImageMovieTextureReader;
import com.solreno.sources.GPUImageOutput;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.concurrent.Semaphore;

/**
 * Each instance owns one native nemo handle and one filter graph, so it must be released with
 * release() once, after which it cannot be reused.
 */
public class RColorFactory {
    public static final int DECODE_TYPE_H_S = 0;
    public static final int DECODE_TYPE_ONLY_H = 1;
    public static final int DECODE_TYPE_ONLY_S = 2;
    /**
     * Private and static, so it holds 0 (DECODE_TYPE_H_S) unless this class assigns it; with 0,
     * saveFilteredMovie tries hardware decoding first and falls back to software.
     */
    private static int SAVE_VIDEO_DECODE_TYPE;
    /*render resources*/
    private GFramebufferCache mFramebufferCache = new GFramebufferCache();

    /*render objects:  1. filiers,2.views*/
    private GPUImageFilter mHeadFilter = new GPUImageFilter();
    /**
     * Takes the unprocessed frame on input 0 and the enhanced frame on input 1.
     */
    private GPUImageWipeFilter mWipeFilter = new GPUImageWipeFilter();

    /**
     * Draws the watermark bitmap set by setWaterMark at its rect; every input reaches it,
     * whichever path setFiler chooses.
     */
    private GPUImageStickerDrawer mStickerDrawer = new GPUImageStickerDrawer();
    /**
     * Single exit of the graph; bindView and bindMovieWriter swap its targets.
     */
    private GPUImageFilter mTailFilter = new GPUImageFilter();

    private GPUImageView mView;

    /**
     * Only this source is attached to the graph; setInput detaches the previous one before
     * switching.
     */
    private GPUImageOutput mCurrOutput;//当前的输出可能是Movie/Picture/Reader
    /**
     * Same object as mCurrOutput, kept under its preprocessing type for refresh().
     */
    private GPUImageDataPreprocessing mCurrDataPreprocessing;
    private GPUImageMovieTextureReader mTextureReader = null;
    private GPUImageDataPreprocessingPicture mPictureInput;
    private GPUImageDataPreprocessingMovie mMovieInput;

    private GPUImageUnderwaterEnhanceFilter mUnderwaterEnhanceFilter = new GPUImageUnderwaterEnhanceFilter();


    /**
     * Native handle shared by the preprocessing listener, setStrength and the video encoders;
     * created in the constructor and destroyed in release().
     */
    private ByteBuffer mNemo;


    /**
     * setFiler(false) here does nothing, because no input is current yet; the graph itself is
     * fully wired.
     */
    public RColorFactory() {
        //set default behaviors
        mWipeFilter.setAnimationDuration(2.f);

        /*build render graphs*/
        mHeadFilter.addTarget(mUnderwaterEnhanceFilter);
        // Head feeds the wipe filter twice, directly on input 0 and through the enhance filter on
        // input 1, so the wipe can show original and corrected frames together.
        mHeadFilter.addTarget(mWipeFilter,0);
        mUnderwaterEnhanceFilter.addTarget(mWipeFilter,1);
        mWipeFilter.addTarget(mStickerDrawer);
        mStickerDrawer.addTarget(mTailFilter);
        /*setup default input*/
        setFiler(false);

        /*init nemo*/
        mNemo = RColorNemo.createNemoHandler();

    }

    /**
     * Each call drops cached framebuffers and any earlier reader, then routes the player's decoded
     * frames through a new texture reader of the given size.
     */
    public void bindMediaPlayer(MediaPlayer player,GSize size){
        mFramebufferCache.release();
        if(mTextureReader != null){
            mTextureReader.removeAllTargets();
            mTextureReader.release();
            mTextureReader = null;
        }
        mTextureReader = new GPUImageMovieTextureReader(size);
        // The player now renders into the reader's surface instead of the screen.
        player.setSurface(mTextureReader.getSurface());
        setPreprocessingListener(mTextureReader);
        // The reader becomes current but has no targets until setFiler is called.
        setInput(InputType.kTextureReader);
    }

    public void unbindMediaPlayer(MediaPlayer player){
    }

    /**
     * Replaces any previous picture input after detaching and releasing it; as with the other
     * inputs, setFiler must follow to connect it.
     */
    public void loadPicture(String path){
        if(mPictureInput != null) {
            mPictureInput.removeAllTargets();
            mPictureInput.setPreprocessingListener(null);
            mPictureInput.release();
        }

        mPictureInput = new GPUImageDataPreprocessingPicture(new CVPicture(path),false,true);
        setPreprocessingListener(mPictureInput);
        setInput(InputType.kPicture);
    }

    /**
     * Hooks every frame of the given input to the nemo analysis before it is rendered, so the
     * enhance filter always draws with tables computed from that same frame.
     */
    public void setPreprocessingListener(GPUImageDataPreprocessing output){
        output.setPreprocessingListener(new GPUImageDataPreprocessing.PreprocessingListener() {
            @Override
            public void preprocess(byte[] data, int width, int height, double timestamp) {
                float [] theta = new float[1];
                byte[] lut = new byte[768];
                // Fills lut and theta[0] from the frame's raw bytes; a one-element array is the
                // only way the native call can return the angle.
                RColorNemo.nemoRevertColor(mNemo,data,width, height,lut,theta);
                mUnderwaterEnhanceFilter.updateLUTAndTheta(lut,theta[0]);
            }
        });
    }

    /**
     * Takes effect on the next preprocessed frame; for a still picture call refresh() to see it.
     */
    public void setStrength(float strength){
        RColorNemo.nemoSetStrength(mNemo,strength);
    }

    /**
     * Re-runs the current input's last frame so parameter changes show without new data; does
     * nothing when no input is set.
     */
    public void refresh(){
        if(mCurrDataPreprocessing != null){
            mCurrDataPreprocessing.refreshLastFrame();
        }
    }

    /*view primitive*/
    public void bindView(GPUImageView view){
        mView = view;
        mTailFilter.removeAllTargets();
        mTailFilter.addTarget(mView);
    }

    /**
     * Clears mView only when it is the same view, so unbinding a stale view leaves the current one
     * bound.
     */
    public void unbindView(GPUImageView view){
        if(mTailFilter.targets().contains(view)){
            mTailFilter.removeTarget(view);
        }

        if(mView == view){
            mView = null;
        }
    }

    /*writer primitive*/
    private void bindMovieWriter(GPUImageMovieWriter writer){
        // Always builds a fresh raw-data movie input; the old one is only detached.
        if(mMovieInput != null){
            mMovieInput.removeAllTargets();
            mMovieInput.setPreprocessingListener(null);
        }

        mMovieInput = new GPUImageDataPreprocessingMovie(); //总是初始化;
        setPreprocessingListener(mMovieInput);

        // Replacing all tail targets means a bound view stops receiving frames while writing.
        mTailFilter.removeAllTargets();
        mTailFilter.addTarget(writer);

        setInput(InputType.kRawDataReader);
    }
    public void unbindWriter(GPUImageMovieWriter writer){
        if(mTailFilter.targets().contains(writer)){
            mTailFilter.removeTarget(writer);
        }
    }

    /**
     * The previous source is detached first so two inputs never feed the graph at once; each case
     * turns video smoothing off in nemo.
     */
    private void setInput(InputType type){
        if(mCurrOutput != null){
            mCurrOutput.removeAllTargets();
        }

        switch (type){
            case kPicture:
                RColorNemo.nemoSetVideoSmooth(mNemo,false);
                mCurrOutput = mPictureInput;
                mCurrDataPreprocessing = mPictureInput;
                break;
            case kRawDataReader:
                RColorNemo.nemoSetVideoSmooth(mNemo,false);
                mCurrOutput = mMovieInput;
                mCurrDataPreprocessing = mMovieInput;
                break;
            case kTextureReader:
                RColorNemo.nemoSetVideoSmooth(mNemo,false);
                mCurrOutput = mTextureReader;
                mCurrDataPreprocessing = mTextureReader;
                break;
            default:
                break;
        }

    }

    /**
     * true routes the current input through head, enhance and wipe; false skips straight to the
     * sticker drawer, so only the watermark is applied.
     */
    public void setFiler(boolean isModified){
        if(mCurrOutput != null) {
            mCurrOutput.removeAllTargets();
            // removeAllTargets above keeps the two routes exclusive.
            if (isModified) mCurrOutput.addTarget(mHeadFilter);
            else mCurrOutput.addTarget(mStickerDrawer);
        }
    }

    /**
     * true restarts the wipe from position 0 and animates it over the duration of 2 set in the
     * constructor; false jumps to position 1 without animation.
     */
    public void animateWipeEffect(boolean animate){
        if(animate) {
            mWipeFilter.setStartPosition(0);
            mWipeFilter.animate(true);
        }else{
            mWipeFilter.setStartPosition(1.f);
            mWipeFilter.animate(false);
        }
    }

    /**
     * Frees native and GPU resources; the nemo handle is destroyed here, so no frame may be
     * preprocessed afterwards.
     */
    public void release(){
        mFramebufferCache.release();
        mStickerDrawer.release();
        RColorNemo.destroyNemo(mNemo);
        mUnderwaterEnhanceFilter.release();
        if(mTextureReader != null) {
            mTextureReader.removeAllTargets();
            mTextureReader.setPreprocessingListener(null);
            mTextureReader.release();
            mTextureReader = null;
        }
        if(mPictureInput != null){
            mPictureInput.removeAllTargets();
            mPictureInput.setPreprocessingListener(null);
            mPictureInput.release();
        }
    }

    /**
     * Copies the rect so later changes by the caller do not move the watermark.
     */
    private void setWaterMark(Bitmap bitmap, GRectF rect){
        mStickerDrawer.setSticker(bitmap);
        mStickerDrawer.rect = new GRectF(rect);
    }

    /**
     * Decodes with the platform decoder on the calling thread, feeds each frame through a private
     * factory with filtering on and encodes to targetPath; returns 0 on success or -1 when the
     * encoder cannot start. Progress runs from 0.01 to 1.0.
     */
    private static int encodeVideoHardware(String moviePath,
                                    float strengthNemo, String targetPath,
                                    final VideoWaterMarkCalculator markCalculator,
                                    final GMediaUtils.ProgressListener listener) {
        final RColorFactory factory = new RColorFactory();

        // Also sets the head filter rotation as a side effect, so it must run before frames are
        // processed.
        final String rotation = getRotation(moviePath, factory);

        final GMediaMovieReader reader = new GMediaMovieReader();
        reader.loadMP4(moviePath, GMediaMovieReader.Type.Video);

        GMediaVideoDecoder decoder = new GMediaVideoDecoder(reader);
        // 1024 is used only if the synchronous query does not overwrite it; the query runs on the
        // video processing queue.
        final int[] textureSize = {1024};
        GDispatchQueue.runSynchronouslyOnVideoProcessingQueue(new Runnable() {
            @Override
            public void run() {
                textureSize[0] = GPUImageContext.maximumTextureSizeForThisDevice();
            }
        });
        // Caps decoded frames at the largest square texture the device supports.
        decoder.setMaxFrameSize(new GSize(textureSize[0], textureSize[0]));

        final GSize inputSize = decoder.getSize();
        if (listener != null) {
            listener.progress(0.01F);
        }

        GSize outputSize = new GSize();
        // Width and height are swapped for 90 or 270 degree video and each rounded up to a
        // multiple of 16, e.g. 1920x1080 at 90 degrees gives 1088x1920.
        if (TextUtils.equals("90", rotation) || TextUtils.equals("270", rotation)) {
            outputSize.width = (inputSize.height + 15) / 16 * 16;
            outputSize.height = (inputSize.width + 15) / 16 * 16;
        } else {
            outputSize.width = (inputSize.width + 15) / 16 * 16;
            outputSize.height = (inputSize.height + 15) / 16 * 16;
        }

        // markCalculator must not be null; a null result or a null bitmap at index 0 means no
        // watermark, otherwise index 1 must hold the GRectF.
        Object result[] = markCalculator.calc(outputSize.width, outputSize.height);
        Bitmap waterMark = result == null ? null : (Bitmap) result[0];
        if (waterMark != null) {
            factory.setWaterMark(waterMark, (GRectF) result[1]);
        }
        if (listener != null) {
            listener.progress(0.02F);
        }


        GLog.i("start video encoder");
        // Maps the format builder's 0 to 1 progress into 0.02 to 0.12.
        MediaFormat format = GMediaUtils.generateVideoTrackFormat(
                moviePath,
                outputSize, false,
                new GMediaUtils.ProgressListener() {
                    @Override
                    public void progress(float percent) {
                        if (listener != null) {
                            listener.progress(0.02F + 0.1F * percent);
                        }
                    }
                }
        );

        GMediaVideoEncoder encoder = new GMediaVideoEncoder();

        // On failure only decoder and factory are released before returning -1.
        if (!encoder.start(targetPath, format)) {
            GReportUtils.showAlert("video encode error!");
            decoder.release();
            factory.release();
            return -1;
        }

        if (listener != null) {
            listener.progress(0.13F);
        }

        //关键点0: 创建用于录制MP4的Target，后面所有的output都会在这个movieWriter上生效。//
        GPUImageMovieWriter movieWriter = new GPUImageMovieWriter(encoder);
        // Must come before setFiler(true), because binding makes the new movie input current and
        // setFiler attaches whatever is current.
        factory.bindMovieWriter(movieWriter);

        factory.setFiler(true);//打开滤镜;


        movieWriter.startRecording();

        if (listener != null) {
            listener.progress(0.14F);
        }
        decoder.start();

        final Semaphore semaphore = new Semaphore(0);

        ////////////////////////////////////////////////////////
        //关键点1:重置nemo
        RColorNemo.nemoResetVideoSmooth(factory.mNemo);

        // Applied after the smoothing reset so the first frame already uses this strength.
        factory.setStrength(strengthNemo);


        ////////////////////////////////////////////////////////
        double duration = decoder.getDuration();
        if (listener != null) {
            listener.progress(0.15F);
        }


        // Array so onDecodedData can keep the largest timestamp seen across calls.
        Double[] lastTimestampMs = {0.0};

        // Blocks until decoding ends; each frame is fully handed to the processing queue before
        // the next is decoded.
        while (decoder.decodeNextFrame(-1)) {
            onDecodedData(duration, decoder.timestampMs(), lastTimestampMs, decoder.getSize().width, decoder.getSize().height, decoder.getDecodeFrame(), listener, factory, semaphore);
        }
        // Finishes the writer before releasing the encoder; the decoder is released here too.
        recycleResource(decoder, encoder, movieWriter, listener);
        factory.release();
        return 0;
    }

    /**
     * Same pipeline as encodeVideoHardware but driven by DecodeUtils callbacks; outputSize
     * receives the aligned size, and the result is retCode[0] as it stands when decode returns: 0,
     * -1 for an encoder start failure or -6 for a failed decode.
     */
    private static int encodeVideoSoftware(String moviePath,
                                    float strengthNemo, final String targetPath, final GSize outputSize,
                                    final VideoWaterMarkCalculator markCalculator,
                                    final GMediaUtils.ProgressListener listener) {
        // Array so the anonymous callback can set the result code.
        final int[] retCode = {0};
        final RColorFactory factory = new RColorFactory();

        final Semaphore semaphore = new Semaphore(0);
        DecodeUtils.INSTANCE.decode(moviePath, new DecodeUtils.ProgressCallback() {
            private double durationMS = 0;
            private Double[] lastTimestampMS = {0.0};
            private GPUImageMovieWriter movieWriter = null;
            private GMediaVideoEncoder videoEncoder = null;

            // Sets up rotation, aligned size, watermark, encoder and writer before any frame
            // arrives; the order matches encodeVideoHardware.
            @Override
            public boolean onStart(int width, int height, double duration) {
                // The callback reports seconds; onDecodedData compares milliseconds.
                durationMS = duration * 1000;

                final String rotation = getRotation(moviePath, factory);

                final GSize inputSize = new GSize(width, height);
                if (listener != null) {
                    listener.progress(0.01F);
                }

                GSize alignedSize = new GSize();
                if (TextUtils.equals("90", rotation) || TextUtils.equals("270", rotation)) {
                    alignedSize.width = (inputSize.height + 15) / 16 * 16;
                    alignedSize.height = (inputSize.width + 15) / 16 * 16;
                } else {
                    alignedSize.width = (inputSize.width + 15) / 16 * 16;
                    alignedSize.height = (inputSize.height + 15) / 16 * 16;
                }

                // report the aligned size to the caller
                outputSize.width = alignedSize.width;
                outputSize.height = alignedSize.height;


                Object result[] = markCalculator.calc(alignedSize.width, alignedSize.height);
                Bitmap waterMark = result == null ? null : (Bitmap) result[0];
                if (waterMark != null) {
                    factory.setWaterMark(waterMark, (GRectF) result[1]);
                }
                if (listener != null) {
                    listener.progress(0.02F);
                }


                GLog.i("start video encoder");
                MediaFormat format = GMediaUtils.generateVideoTrackFormat(
                        moviePath,
                        alignedSize, false,
                        new GMediaUtils.ProgressListener() {
                            @Override
                            public void progress(float percent) {
                                if (listener != null) {
                                    listener.progress(0.02F + 0.1F * percent);
                                }
                            }
                        }
                );

                videoEncoder = new GMediaVideoEncoder();

                if (!videoEncoder.start(targetPath, format)) {
                    GReportUtils.showAlert("video encode error!");
                    // Returning false here reports the encoder start failure.
                    retCode[0] = -1;
                    // retCode is set before returning so onFinish keeps -1 instead of replacing it
                    // with -6.
                    return false;
                }

                if (listener != null) {
                    listener.progress(0.13F);
                }

                //关键点0: 创建用于录制MP4的Target，后面所有的output都会在这个movieWriter上生效。//
                movieWriter = new GPUImageMovieWriter(videoEncoder);
                factory.bindMovieWriter(movieWriter);

                factory.setFiler(true);//打开滤镜;

                movieWriter.startRecording();

                if (listener != null) {
                    listener.progress(0.14F);
                }

                ////////////////////////////////////////////////////////
                //关键点1:重置nemo
                RColorNemo.nemoResetVideoSmooth(factory.mNemo);

                factory.setStrength(strengthNemo);


                ////////////////////////////////////////////////////////
                if (listener != null) {
                    listener.progress(0.15F);
                }

                return true;
            }

            @Override
            public void onProgress(int width, int height, int frameIndex, double timestampS, byte[] data) {
                GLog.i("onProgress,width:" + width + ",height:" + height + ",frameIndex:" + frameIndex + ",timeStampS:" + timestampS);
                // Converts seconds to milliseconds to match durationMS.
                onDecodedData(durationMS, timestampS * 1000, lastTimestampMS, width, height, data, listener, factory, semaphore);
            }

            @Override
            public void onFinish(boolean isSuccess) {
                GLog.i("onFinish,isSuccess=" + isSuccess);
                // Only a failure without an earlier code becomes -6, e.g. a start failure stays
                // -1.
                if (!isSuccess && retCode[0] == 0) retCode[0] = -6;
                // No decoder object exists on this path, so null is passed.
                recycleResource(null, videoEncoder, movieWriter, listener);
                factory.release();
            }
        });
        // Holds whatever the callbacks have set by the time decode returns.
        return retCode[0];
    }

    /**
     * Shared per-frame step of both encoders: reports progress, pushes the raw frame into the
     * factory's movie input and waits for the processing queue.
     */
    private static void onDecodedData(double duration, double timestampMs, Double[] lastTimestampMsArray, int width, int height, byte[] data, GMediaUtils.ProgressListener listener,
                               RColorFactory factory,
                               final Semaphore semaphore) {
        // Keeping the maximum stops progress moving backward when frames arrive out of timestamp
        // order.
        lastTimestampMsArray[0] = Math.max(timestampMs, lastTimestampMsArray[0]);
        if (listener != null) {
            // Maps 0 to 1 of the duration into 0.15 to 0.99, e.g. halfway gives 0.57, which
            // saveFilteredMovie then maps to 0.01 + 0.5 * 0.57 = 0.295.
            listener.progress((float) (Math.min(lastTimestampMsArray[0] / duration, 1.0) * 0.84F + 0.15F));
        }

        //关键点2: 处理数据
        factory.mMovieInput.processMovieFrame(data, width, height, timestampMs);
        // The posted task releases the semaphore only once the queue reaches it, so this thread
        // waits for the queue before decoding the next frame.
        GDispatchQueue.runAsynchronouslyOnVideoProcessingQueue(new Runnable() {
            @Override
            public void run() {
                semaphore.release();
            }
        });
        try {
            semaphore.acquire();
        } catch (InterruptedException e) {
            e.getStackTrace();
        }
    }

    /**
     * Reads the container's rotation tag and sets the head filter's input rotation to match; any
     * read error leaves "0".
     */
    private static String getRotation(String moviePath, RColorFactory factory) {
        //分辨率旋转的反向操作;
        String rotationS = "0";
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(moviePath);
            rotationS = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
        } catch (Exception e) {
            e.getStackTrace();
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
                e.getStackTrace();
            }
        }

        // extractMetadata may return null for a missing tag; then no comparison matches and no
        // rotation is used, and null is returned.
        if (TextUtils.equals(rotationS, "90")) {
            factory.mHeadFilter.setInputRotation(GPUImageContext.GPUImageRotationMode.kGPUImageRotateRight, 0);
        } else if (TextUtils.equals(rotationS, "180")) {
            factory.mHeadFilter.setInputRotation(GPUImageContext.GPUImageRotationMode.kGPUImageRotate180, 0);
        } else if (TextUtils.equals(rotationS, "270")) {
            factory.mHeadFilter.setInputRotation(GPUImageContext.GPUImageRotationMode.kGPUImageRotateLeft, 0);
        } else {
            factory.mHeadFilter.setInputRotation(GPUImageContext.GPUImageRotationMode.kGPUImageNoRotation, 0);
        }
        return rotationS;
    }

    /**
     * Any of decoder, encoder and writer may be null; listener goes to 0.99 before cleanup and 1.0
     * after.
     */
    private static void recycleResource(GMediaVideoDecoder decoder, GMediaVideoEncoder encoder, GPUImageMovieWriter movieWriter, GMediaUtils.ProgressListener listener) {
        if (listener != null) {
            listener.progress(0.99F);
        }

        GLog.i("finish writing video frames");
        //关键点7:重要,一定要结束流;
        if (movieWriter != null) {
            // The stream has to be finished before the encoder below is released.
            movieWriter.finishRecording();
            movieWriter.cancelRecording();
        }
        if (encoder != null) {
            encoder.release();
        }
        if (decoder != null) {
            decoder.release();
        }

        GLog.i("release handler of video encoder");
        //关键点8:创建结束,这时候音频没有生成,这里创建进度100%;
        if (listener != null) {
            listener.progress(1.0F);
        }
    }

    private static void decodeByFFMPEG(double duration, String moviePath, Semaphore semaphore, GMediaUtils.ProgressListener listener,
                                RColorFactory factory) {
        GLog.i("decodeByFFMPEG,duration=" + duration);
    }

    /**
     * Encodes the filtered video to tmpPath, then muxes it with the source audio into targetPath;
     * returns 0, an encoder code, -4 for an unusable video or muxer path.
     */
    public static int saveFilteredMovie(String moviePath, String targetPath, float strength, String tmpPath, String aacFilePath, VideoWaterMarkCalculator markCalculator, GMediaUtils.ProgressListener listener) {
        try {
            // Created first, so a bad target path fails with -4 before any encoding work.
            GMediaMovieMuxer muxer = new GMediaMovieMuxer(targetPath);
            if (listener != null) {
                listener.progress(0.01F);
            }

            // -7 stays only if neither branch runs. Hardware throwing gives -5, software throwing
            // or failing to decode gives -6, and an encoder start failure gives -1.
            int retEncodeVideo = -7;
            // Encoding reports 0 to 1, mapped into 0.01 to 0.51 of the overall progress.
            final GMediaUtils.ProgressListener encodeProgressListener = new GMediaUtils.ProgressListener() {
                @Override
                public void progress(float percent) {
                    if (listener != null) {
                        listener.progress(0.01F + 0.5F * percent);
                    }
                }
            };
            // With type 0 both blocks run, so software only runs when hardware did not return 0.
            if (SAVE_VIDEO_DECODE_TYPE == DECODE_TYPE_H_S || SAVE_VIDEO_DECODE_TYPE == DECODE_TYPE_ONLY_H) {
                try {
                    GLog.d("开始硬件解码");
                    retEncodeVideo = encodeVideoHardware(moviePath,
                            strength, tmpPath, markCalculator,
                            encodeProgressListener);
                    if (retEncodeVideo == 0) {
                        ReportUtils.INSTANCE.trackCustomEvent(ReportUtils.get_saveFilteredMovie_Hardware_success(),null);
                    } else {
                        ReportUtils.INSTANCE.trackCustomEvent(ReportUtils.get_saveFilteredMovie_Hardware_fail(),null);
                    }
                    GLog.d("硬件解码结束，retEncodeVideo=" + retEncodeVideo);
                } catch (Exception e) {
                    e.getStackTrace();
                    retEncodeVideo = -5;
                    GLog.d("硬件解码结束，retEncodeVideo=-5");
                }
            }
            if (SAVE_VIDEO_DECODE_TYPE == DECODE_TYPE_H_S || SAVE_VIDEO_DECODE_TYPE == DECODE_TYPE_ONLY_S) {
                if(retEncodeVideo != 0) {
                    try {
                        GLog.d("开始软件解码");
                        retEncodeVideo = encodeVideoSoftware(moviePath,
                                strength, tmpPath, new GSize(),markCalculator,
                                encodeProgressListener);
                        GLog.d("软件解码结束,retEncodeVideo=" + retEncodeVideo);
                    } catch (Exception e) {
                        retEncodeVideo = -6;
                        e.getStackTrace();
                        GLog.d("软件解码结束，retEncodeVideo=-6");
                    }
                }
            }

            // A failed encode returns its code without muxing.
            if (retEncodeVideo != 0) {
                return retEncodeVideo;
            }
            //////////////混合音视频;//////////////
            if (muxer.addVideo(tmpPath)) {
                if (listener != null) {
                    listener.progress(0.53F);
                }
            } else {
                GReportUtils.showAlert("Invalid Video Format");
                return -4;
            }
            // A missing or failed audio track only shows an alert; muxing goes on with video
            // alone.
            if (!muxer.addAudio(moviePath)) {
                GReportUtils.showAlert(muxer.audioMuxerLog);
            }
            if (listener != null) {
                listener.progress(0.54F);
            }
            // Muxing fills 0.55 to 0.99.
            muxer.mux(new GMediaUtils.ProgressListener() {
                @Override
                public void progress(float percent) {
                    if (listener != null) {
                        listener.progress(0.55F + 0.44F * percent);
                    }
                }
            });

            if (listener != null) {
                listener.progress(1.0F);
            }
            return 0;
        } catch (IOException e) {
            GReportUtils.showAlert("Invalid Muxer Path:" + targetPath);
            return -4;
        }
    }


    /**
     * Re-encodes the range fromSec to toSec without filtering, scaled to at most 1280x720 pixels
     * in area, then muxes the matching audio; returns 0, -1 if the file cannot be loaded, -2 if
     * the encoder fails, -4 for unusable video or -3 for a bad muxer path.
     */
    public static int cutMovie(String moviePath, double fromSec, double toSec,
                        String muxerPath, String tmpPath, String musicPath, GMediaUtils.ProgressListener listener) {
        GLog.i("cut movie from " + fromSec + " to " + toSec);

        // Seconds to microseconds, the unit setRange and addAudio take.
        long fromUS = (long) (fromSec * 1000000);
        long toUS = (long) (toSec * 1000000);
        //////////////生成视频;//////////////
        GMediaMovieReader reader = new GMediaMovieReader();
        if (!reader.loadMP4(moviePath, GMediaMovieReader.Type.Video)) {
            return -1;
        }
        GMediaVideoDecoder decoder = new GMediaVideoDecoder(reader);
        GSize videoSize = new GSize(1280, 720);
        GSize inputSize = decoder.getSize();
        GSize outputSize = new GSize(inputSize);

        // Scales both sides by the same factor so the area matches 1280x720, e.g. 1600x1200 scales
        // by about 0.693 to 1108x831.
        if (inputSize.width * inputSize.height > videoSize.width * videoSize.height) {
            double scale = Math.sqrt(videoSize.width * videoSize.height * 1.0 / (inputSize.width * inputSize.height));
            outputSize.width = (int) (inputSize.width * scale);
            outputSize.height = (int) (inputSize.height * scale);
        }
        // Rounds down to a multiple of 16, so 1108x831 becomes 1104x816.
        outputSize.width -= outputSize.width % 16;
        outputSize.height -= outputSize.height % 16;
        if (listener != null) {
            listener.progress(0.01F);
        }

        decoder.setMaxFrameSize(outputSize);
        decoder.setRange(fromUS, toUS);
        MediaFormat format = GMediaUtils.generateVideoTrackFormat(
                moviePath,
                outputSize,
                true,
                new GMediaUtils.ProgressListener() {
                    @Override
                    public void progress(float percent) {
                        if (listener != null) {
                            listener.progress(0.02F + 0.1F * percent);
                        }
                    }
                }
        );

        GMediaVideoEncoder encoder = new GMediaVideoEncoder();
        if (!encoder.start(tmpPath, format)) {
            GReportUtils.showAlert("video encode error!");
            decoder.release();
            return -2;
        }

        if (listener != null) {
            listener.progress(0.13F);
        }

        //关键点0: 创建用于录制MP4的Target，后面所有的output都会在这个movieWriter上生效。//
        GPUImageMovie movie = new GPUImageMovie();
        // The movie source feeds the writer directly, so no filter or watermark is applied.
        GPUImageMovieWriter movieWriter = new GPUImageMovieWriter(encoder);
        movie.addTarget(movieWriter);
        movieWriter.startRecording();
        if (listener != null) {
            listener.progress(0.14F);
        }

        decoder.start();
        final Semaphore semaphore = new Semaphore(0);
        if (listener != null) {
            listener.progress(0.15F);
        }

        double duration = decoder.getDuration();
        double maxTimestamp = 0;
        int frameIndex = 0;
        // Progress here covers 0.16 to 0.48.
        while (decoder.decodeNextFrame(-1)) {
            double timestamp = decoder.timestampMs();
            maxTimestamp = Math.max(maxTimestamp, timestamp);
            if (listener != null) {
                listener.progress((float) (Math.min(maxTimestamp / duration, 1.0) * 0.32F + 0.16F));
            }
            //correct timestamp by start time
            timestamp -= fromUS / 1000.0;
            // Timestamps are shifted so the cut starts at 0; frames before fromUS clamp to 0.
            timestamp = Math.max(0, timestamp);

            // keep at most 30 frames per second
            double inSec = timestamp / 1000F;
            // A frame is kept only if inSec * 30 reaches the count kept so far, e.g. at 20 ms
            // spacing frames at 0, 40 and 80 ms are kept and 20 and 60 ms are dropped.
            if (inSec * 30F + 1 < (frameIndex + 1)) {
                continue;
            }
            frameIndex++;

            //关键点2: 处理数据
            movie.processMovieFrame(decoder.getDecodeFrame(), decoder.getSize().width, decoder.getSize().height, timestamp);
            // Same wait as in onDecodedData, so each frame reaches the queue before the next is
            // decoded.
            GDispatchQueue.runAsynchronouslyOnVideoProcessingQueue(new Runnable() {
                @Override
                public void run() {
                    semaphore.release();
                }
            });
            try {
                semaphore.acquire();
            } catch (InterruptedException e) {
                e.getStackTrace();
            }
        }


        if (listener != null) {
            listener.progress(0.49F);
        }

        GLog.i("finish writing video frames");
        //关键点7:重要,一定要结束流;
        movieWriter.finishRecording();
        // Writer, encoder and decoder are released before muxing reads tmpPath.
        movieWriter.cancelRecording();
        encoder.release();
        decoder.release();

        if (listener != null) {
            listener.progress(0.50F);
        }
        //////////////混合音视频;//////////////
        try {
            GMediaMovieMuxer muxer = new GMediaMovieMuxer(muxerPath);
            if (muxer.addVideo(tmpPath)) {
                if (listener != null) {
                    listener.progress(0.51F);
                }
            } else {
                GReportUtils.showAlert("Invalid Video Format");
                return -4;
            }
            // Audio is trimmed to the same microsecond range as the video.
            if (!muxer.addAudio(moviePath, fromUS, toUS)) {
                GReportUtils.showAlert(muxer.audioMuxerLog);
            }
            if (listener != null) {
                listener.progress(0.52F);
            }
            muxer.mux(new GMediaUtils.ProgressListener() {
                @Override
                public void progress(float percent) {
                    if (listener != null) {
                        listener.progress(0.53F + 0.46F * percent);
                    }
                }
            });

            if (listener != null) {
                listener.progress(1.0F);
            }
        } catch (IOException e) {
            GReportUtils.showAlert("Invalid Muxer Path:" + muxerPath);
            // -3 here, while saveFilteredMovie uses -4 for the same failure.
            return -3;
        }
        return 0;
    }

    /**
     * Chosen by setInput to pick which source becomes current.
     */
    private enum InputType {
        kRawDataReader,
        kTextureReader,
        kPicture
    }

    /**
     * calc gets the aligned output size and returns either null or an array with the watermark
     * Bitmap at index 0 and its GRectF at index 1.
     */
    public interface VideoWaterMarkCalculator {
        Object[] calc(int w, int h);
    }
}
