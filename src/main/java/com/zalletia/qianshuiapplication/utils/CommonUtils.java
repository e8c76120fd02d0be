/*
 * Collects static helpers for the dive app. They store the dive mode setting as JSON in the
 * preferences file named by Constants.SP_DEVICE_NAME, convert depth and temperature between stored
 * metric values and the unit picked in those preferences, format durations and choose battery
 * icons. Others load video frames with Glide and publish recorded videos to the media store. The
 * unit helpers read the "KeyDepth" or "KeyTemperature" preference on every call, so a changed
 * choice applies from the next call. Video publishing branches on SDK level: from Android Q a
 * MediaStore row is written, before that the file is copied and a media scan requested.
 */
package com.zalletia.qianshuiapplication.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LanguageUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.VideoDecoder;
import com.bumptech.glide.request.RequestOptions;
import com.zalletia.qianshuiapplication.R;
import com.zalletia.qianshuiapplication.bean.DiveModeSetting;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.Random;

public class CommonUtils {

    /**
     * 保存DiveModeSetting
     */
    public static void saveModeSetting(DiveModeSetting diveModeSetting) {
        // Serialised with Gson under KEY_DIVE_MODE_SETTING, the same key getModeSetting reads
        // back.
        SPUtils.getInstance(Constants.SP_DEVICE_NAME).put(KEY_DIVE_MODE_SETTING, GsonUtils.toJson(diveModeSetting));
    }

    /**
     * 获取DiveModeSetting
     */
    public static DiveModeSetting getModeSetting() {
        String modeSettingJson = SPUtils.getInstance(Constants.SP_DEVICE_NAME).getString(KEY_DIVE_MODE_SETTING);
        DiveModeSetting diveModeSetting = GsonUtils.fromJson(modeSettingJson, DiveModeSetting.class);
        // When parsing yields null, as when nothing has been saved yet, a default DiveModeSetting
        // is built, so a first run gets an object rather than null.
        if (diveModeSetting == null) {
            diveModeSetting = new DiveModeSetting();
        }
        return diveModeSetting;
    }

    /**
     * @return 当前语言
     */
    public static String getCurrentLanguage() {
        String language;
        // An in-app language choice wins and is returned as is; only the system language is
        // checked against LANGUAGE_MAP, and a code not among its keys falls back to "en", so a
        // system language of "fr" gives "en".
        if (LanguageUtils.isAppliedLanguage()) {
            language = LanguageUtils.getAppliedLanguage().getLanguage();
            LogUtils.iTag("222", "isAppliedLanguage--" + language);
        } else {
            language = LanguageUtils.getSystemLanguage().getLanguage();
            if (!Constants.LANGUAGE_MAP.containsKey(language)) {
                language = "en";
            }
            LogUtils.iTag("222", "getSystemLanguage--" + language);
        }
        // The default locale's country overrides both branches: with country TW the result is
        // "zh-TW" even when the language picked above was "en".
        Locale locale = Locale.getDefault();
        String country = locale.getCountry();
        if (country.equalsIgnoreCase("TW")) {//台湾繁体
            return "zh-TW";
        }
        return language;
    }

    /**
     * 获取随机的日志编号
     */
    public static int getRandomLogNumber() {
        // Both bounds are inclusive, so the number always has six digits.
        return getRandomNumber(100000, 999999);
    }

    /**
     * 取得一个从区间Min到Max的随机数
     *
     * @param Min 如5
     * @param Max 如10
     * @return 如随机的取得5,6,7,8,9,10中的一个数
     */
    public static int getRandomNumber(int Min, int Max) {
        // nextInt gives 0 to Max-Min, then Min is added; for 5 and 10 that is nextInt(6) + 5. Max
        // must be at least Min, because nextInt rejects a bound of zero or less.
        return (new Random()).nextInt(Max - Min + 1) + Min;
    }

    /**
     * Takes a depth in meters as text and returns it in the display unit; a stored value of "m/ft"
     * or an empty value means meters, any other stored value means feet.
     */
    public static String formatDepth(String depthMeters, boolean showUnit) {
        String depthMode = SPUtils.getInstance(Constants.SP_DEVICE_NAME).getString("KeyDepth", "m/ft");
        String depthModeUnit;
        if (StringUtils.isEmpty(depthMode)) {
            depthModeUnit = "m";
        } else if (depthMode.equals("m/ft")) {
            depthModeUnit = "m";
        } else {
            depthModeUnit = "ft";
        }
        // Only the feet branch parses the input, so a non-numeric string passes through unchanged
        // in meter mode but throws NumberFormatException in feet mode. Example: "10" becomes
        // 32.808399 and is printed "32.8".
        if (depthModeUnit == "ft") {
            //英尺
            double meters = Double.parseDouble(depthMeters);
            double feet = meters * 3.2808399;
            // The ".0" pattern keeps one decimal and forces no leading zero, so 0.1 m prints as
            // ".3". The separator is a dot in every locale, so the text parses back as a number.
            DecimalFormat df = new DecimalFormat(".0", DecimalFormatSymbols.getInstance(Locale.US));
            depthMeters = df.format(feet);
        }
        // With showUnit the unit follows after a space, as in "32.8 ft" or "10 m".
        if (showUnit) {
            return depthMeters + " " + depthModeUnit;
        }
        return depthMeters;
    }

    /**
     * Same scheme as formatDepth for temperature: "°C/°F" or an empty value means Celsius,
     * anything else Fahrenheit.
     */
    public static String formatTemp(String tempCelsius, boolean showUnit) {
        String tempMode = SPUtils.getInstance(Constants.SP_DEVICE_NAME).getString("KeyTemperature", "°C/°F");
        String tempModeUnit;
        if (StringUtils.isEmpty(tempMode)) {
            tempModeUnit = "°C";
        } else if (tempMode.equals("°C/°F")) {
            tempModeUnit = "°C";
        } else {
            tempModeUnit = "°F";
        }
        // Example: "25" becomes 25 * 1.8 + 32 = 77.0, printed "77.0", or "77.0 °F" with showUnit.
        if (tempModeUnit == "°F") {
            //华氏度
            double celsius = Double.parseDouble(tempCelsius);
            double faTemp = celsius * 1.8 + 32;
            DecimalFormat df = new DecimalFormat(".0", DecimalFormatSymbols.getInstance(Locale.US));
            tempCelsius = df.format(faTemp);
        }
        if (showUnit) {
            return tempCelsius + " " + tempModeUnit;
        }
        return tempCelsius;
    }

    /**
     * Repeats the preference-to-unit mapping of formatTemp; the two must stay in step, or labels
     * and converted values would disagree.
     */
    public static String getTempUnit() {
        String tempMode = SPUtils.getInstance(Constants.SP_DEVICE_NAME).getString("KeyTemperature", "°C/°F");
        String tempModeUnit;
        if (StringUtils.isEmpty(tempMode)) {
            tempModeUnit = "°C";
        } else if (tempMode.equals("°C/°F")) {
            tempModeUnit = "°C";
        } else {
            tempModeUnit = "°F";
        }
        return tempModeUnit;
    }

    /**
     * Same mapping as formatDepth, returning only the unit label.
     */
    public static String getModeDepthUnit() {
        String depthMode = SPUtils.getInstance(Constants.SP_DEVICE_NAME).getString("KeyDepth", "m/ft");
        String depthModeUnit;
        if (StringUtils.isEmpty(depthMode)) {
            depthModeUnit = "m";
        } else if (depthMode.equals("m/ft")) {
            depthModeUnit = "m";
        } else {
            depthModeUnit = "ft";
        }
        return depthModeUnit;
    }

    /**
     * True when the depth preference resolves to "m" under that same mapping.
     */
    public static boolean depthUnitIsMeter() {
        String depthMode = SPUtils.getInstance(Constants.SP_DEVICE_NAME).getString("KeyDepth", "m/ft");
        String depthModeUnit;
        if (StringUtils.isEmpty(depthMode)) {
            depthModeUnit = "m";
        } else if (depthMode.equals("m/ft")) {
            depthModeUnit = "m";
        } else {
            depthModeUnit = "ft";
        }
        if (depthModeUnit.equals("m"))
            return true;
        else
            return false;
    }

    /**
     * Reverse of formatDepth for whole numbers: a depth entered in the display unit is turned into
     * meters, so 100 ft gives 30.48, while in meter mode the value is only widened to float.
     */
    public static float getModeSettingDepthMeter(int depthInDisplayUnit) {
        String depthMode = SPUtils.getInstance(Constants.SP_DEVICE_NAME).getString("KeyDepth", "m/ft");
        String depthModeUnit;
        if (StringUtils.isEmpty(depthMode)) {
            depthModeUnit = "m";
        } else if (depthMode.equals("m/ft")) {
            depthModeUnit = "m";
        } else {
            depthModeUnit = "ft";
        }
        float depthMeter = depthInDisplayUnit;
        if (depthModeUnit == "ft") {//英尺
            depthMeter = depthInDisplayUnit * 0.3048F;
        }
        return depthMeter;
    }

    /**
     * @param imageView view
     * @param batteryLevel 电量
     */
    public static void setBattery(ImageView imageView, int batteryLevel) {
        // Each band spans ten percent with an inclusive upper end, so 55 shows battery60; anything
        // at or below 10, negatives included, shows battery10, and a value above 100 matches no
        // band and leaves the current image in place.
        if (batteryLevel <= 10) {
            imageView.setImageResource(R.mipmap.battery10);
        }
        if (batteryLevel <= 20 && batteryLevel > 10) {
            imageView.setImageResource(R.mipmap.battery20);
        }
        if (batteryLevel <= 30 && batteryLevel > 20) {
            imageView.setImageResource(R.mipmap.battery30);
        }
        if (batteryLevel <= 40 && batteryLevel > 30) {
            imageView.setImageResource(R.mipmap.battery40);
        }
        if (batteryLevel <= 50 && batteryLevel > 40) {
            imageView.setImageResource(R.mipmap.battery50);
        }

        if (batteryLevel <= 60 && batteryLevel > 50) {
            imageView.setImageResource(R.mipmap.battery60);
        }
        if (batteryLevel <= 70 && batteryLevel > 60) {
            imageView.setImageResource(R.mipmap.battery70);
        }
        if (batteryLevel <= 80 && batteryLevel > 70) {
            imageView.setImageResource(R.mipmap.battery80);
        }
        if (batteryLevel <= 90 && batteryLevel > 80) {
            imageView.setImageResource(R.mipmap.battery90);
        }

        if (batteryLevel <= 100 && batteryLevel > 90) {
            imageView.setImageResource(R.mipmap.battery100);
        }
    }

    /**
     * 将毫秒数换算成x分x秒,3分00秒
     *
     * @param time 传入时间为毫秒
     */
    public static String stampToDate2(long time) {
        // Minutes are not wrapped at 60, so 3,725,000 ms (3725 s) gives 62 minutes and 5 seconds,
        // printed "62:05"; integer division drops any leftover milliseconds.
        long second = time / 1000;
        long minute = second / 60;//转换成分钟
        second = second - 60 * minute;//算出分钟剩的秒数
        String s = minute + "";
        if (minute < 10) {//区分显示  如果小于10，前位补0
            s = 0 + s;
        }
        String s1 = second + "";
        if (second < 10) {
            s1 = 0 + s1;
        }

        s = s + ":" + s1;

        return s;
    }

    /**
     * 将毫秒数换算成x时x分x秒,12:00:00
     */
    public static String stampToDate(long time) {
        // Example: 3,725,000 ms is 3725 s, 62 min and 1 h; the remainders give 2 min and 5 s, so
        // the result is "01:02:05". Hours are not capped, so 100 hours prints "100:00:00".
        long second = time / 1000;
        long minute = second / 60;//转换成分钟
        long hour = minute / 60;//转换成小时
        second = second - 60 * minute;//算出分钟剩的秒数
        minute = minute - 60 * hour;//算出小时剩的分钟数

        String h = hour + "";
        if (hour < 10) {//区分显示  如果小于10，前位补0
            h = 0 + h;
        }

        String m = minute + "";
        if (minute < 10) {//区分显示  如果小于10，前位补0
            m = 0 + m;
        }
        String s = second + "";
        if (second < 10) {
            s = 0 + s;
        }

        return h + ":" + m + ":" + s;
    }

    public static ToastUtils initToast() {
        // Returns a builder set to red text; the caller still has to show the toast.
        return ToastUtils.make().setTextColor(ColorUtils.getColor(R.color.red));
    }

    /**
     * 按新的宽高缩放图片
     * <p>
     * bitmap 原bitmap
     * newWidth 新的宽度
     * newHeight 新的高度
     */

    public static Bitmap scaleBitmap(Bitmap bitmap, int newWidth, int newHeight) {
        if (bitmap == null) return null;

        int w;
        int h;
        h = bitmap.getHeight();
        w = bitmap.getWidth();

        // Each axis is scaled on its own, so the result takes exactly the requested size: 200x100
        // scaled to 100x100 uses factors 0.5 and 1.0 and changes the aspect ratio.
        float scaleWidth = ((float) newWidth) / w;
        float scaleHeight = ((float) newHeight) / h;
        // 取得想要缩放的matrix参数
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        // 得到新的图片
        return Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, true);
    }

    public static void loadVideoScreenshot(final Context context, String uri, ImageView imageView, long frameTimeMicros) {
        // The time is in microseconds into the video, and OPTION_CLOSEST asks for the frame
        // nearest that time rather than the nearest sync frame.
        RequestOptions requestOptions = RequestOptions.frameOf(frameTimeMicros);
        requestOptions.set(VideoDecoder.FRAME_OPTION, MediaMetadataRetriever.OPTION_CLOSEST);
        requestOptions.transform(new BitmapTransformation() {
            @Override
            protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
                // The decoded frame is returned unchanged; this transformation only logs its size.
                LogUtils.iTag("222","--使用glide方式--", "高度为"+toTransform.getHeight()+"寛度为"+toTransform.getWidth());
                return toTransform;
            }

            @Override
            public void updateDiskCacheKey(MessageDigest messageDigest) {
                try {
                    // Gives the transformation a fixed disk-cache identity built from the package
                    // name.
                    messageDigest.update((context.getPackageName() + "RotateTransform").getBytes("utf-8"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        Glide.with(context).load(uri).apply(requestOptions).into(imageView);
    }

    public static String getModeTimeUnit(){
        return "min";
    }


    private static final String VIDEO_BASE_URI = "content://media/external/video/media";

    public static void insertVideo(String path, Context context) {

    }

    /**
     * Moves a finished video into the shared video collection: before Android Q it copies through
     * saveVideoOld, from Q on it streams the file into a new MediaStore row and then deletes the
     * source.
     */
    public static void insertVideoIntoMediaStore(Context context, final File video) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            saveVideoOld(context, video);
            return;
        }
        // 判断sd卡是否存在
        boolean SDCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        Uri external;
        // External video content is used when storage is mounted, internal content otherwise.
        if (SDCardExist) {
            external = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        } else {
            external = MediaStore.Video.Media.INTERNAL_CONTENT_URI;
        }
        LogUtils.iTag("111", external);
        ContentValues values = new ContentValues();
        //保存的位置
        values.put(MediaStore.Video.Media.RELATIVE_PATH, Environment.DIRECTORY_MOVIES + "/" + Utils.getApp().getPackageName());
        //设置文件名称
        values.put(MediaStore.Video.Media.DISPLAY_NAME, video.getName());
        //update info status
        values.put(MediaStore.Video.Media.IS_PENDING, 1);
        OutputStream outputStream = null;
        // The row is inserted as pending, so other apps do not see it until IS_PENDING is set back
        // to 0 after the bytes are written.
        Uri insertUri = Utils.getApp().getContentResolver().insert(external, values);
        try {
            outputStream = Utils.getApp().getContentResolver().openOutputStream(insertUri);
            // The whole file is read into one byte array, so memory use grows with the video size.
            byte[] buffer = FileIOUtils.readFile2BytesByChannel(video);
            outputStream.write(buffer);
            values.clear();
            values.put(MediaStore.Video.Media.IS_PENDING, 0);
            Utils.getApp().getContentResolver().update(insertUri, values, null, null);
            if (video.exists()) {
                //noinspection ResultOfMethodCallIgnored
                video.delete();
            }
        } catch (Exception e) {
            // Any failure removes the inserted row, so no pending entry without content is left
            // behind, and the source file is kept.
            Utils.getApp().getContentResolver().delete(insertUri, null, null);
            e.printStackTrace();
        } finally {
            try {
                // The source file is deleted only after the write succeeded.
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Registers the file where it already is: the row points at its absolute path through DATA,
     * and the broadcast asks the media scanner to read it.
     */
    public static void saveVideo(Context context, File videoFile) {
        ContentResolver mediaContentResolver = context.getContentResolver();
        long now = System.currentTimeMillis();
        ContentValues videoValues = getVideoContentValues(context, videoFile, now);
        mediaContentResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, videoValues);
        Uri uri = Uri.fromFile(videoFile);
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
    }

    /**
     * Title and display name both take the file name, the MIME type is always video/mp4, and all
     * three date columns get the same timestamp.
     */
    public static ContentValues getVideoContentValues(Context context, File videoFile, long timestamp) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Video.Media.TITLE, videoFile.getName());
        values.put(MediaStore.Video.Media.DISPLAY_NAME, videoFile.getName());
        values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
        values.put(MediaStore.Video.Media.DATE_TAKEN, timestamp);
        values.put(MediaStore.Video.Media.DATE_MODIFIED, timestamp);
        values.put(MediaStore.Video.Media.DATE_ADDED, timestamp);
        values.put(MediaStore.Video.Media.DATA, videoFile.getAbsolutePath());
        values.put(MediaStore.Video.Media.SIZE, videoFile.length());
        return values;
    }


    /**
     * Android Q以下版本，直接保存，并且通知媒体库更新
     *
     * @param context 上下文
     * @param file    保存的视频文件
     */
    public static void saveVideoOld(Context context, File file) {
        // The copy is named from the current time in milliseconds plus ".mp4", not from the source
        // file's name.
        String videoFileName = System.currentTimeMillis() + ".mp4";
        String sdPath = getSDPath();
        // Returns without copying when external storage is not mounted.
        if (sdPath == null) {
            return;
        }
        File appDir = new File(sdPath);
        if (!appDir.isDirectory()) {
            appDir.mkdirs();
        }
        String newVideoFilePath = sdPath + File.separator + videoFileName;
        // The copy lands in the external storage root and the source file stays in place, unlike
        // the Q path, which deletes it.
        FileUtils.copy(file.getAbsolutePath(), newVideoFilePath);
        Uri uri = Uri.fromFile(new File(newVideoFilePath));
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));//通知媒体库更新，相册中就能找到保存的视频
    }

    public static String getSDPath() {
        File sdDir = null;
        boolean sdCardExist = Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);
        if (sdCardExist) {
            sdDir = Environment.getExternalStorageDirectory();//获取跟目录
        }
        // Null when external storage is not mounted, which callers must check for.
        return sdDir == null ? null : sdDir.toString();
    }


    /**
     * Reads the file into memory in 1 KB chunks; returns null if the file is missing or a read
     * fails, and once opened the stream is closed either way.
     */
    public static byte[] File2byte(String filePath) {
        byte[] buffer = null;
        try {
            File file = new File(filePath);
            FileInputStream fis = new FileInputStream(file);
            try {
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                byte[] b = new byte[1024];
                int n;
                while ((n = fis.read(b)) != -1) {
                    bos.write(b, 0, n);
                }
                bos.close();
                buffer = bos.toByteArray();
            } finally {
                fis.close();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return buffer;
    }


    /**
     * Preference key for the JSON form of DiveModeSetting.
     */
    public static final String KEY_DIVE_MODE_SETTING = "DiveModeSetting";
}
