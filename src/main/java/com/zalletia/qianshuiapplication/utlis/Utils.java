/*
 * Static helpers for the camera and display screens: UTF-8 URL percent-encoding and decoding,
 * picking a battery icon from a percentage, formatting elapsed milliseconds as clock strings,
 * building the default MoreData rows, and hex MD5 digests. Both capture-finish methods follow one
 * path. They resolve the storage directory through CommonUtils, write the captured bytes to a
 * timestamp-named file there, show a toast, broadcast a media scan for the file, and record its
 * path on the ScubaDiving object through ScubaDivingUtil. Storage and write failures are only
 * logged, so callers get no sign that saving failed.
 */
package com.zalletia.qianshuiapplication.utlis;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import com.otaliastudios.cameraview.PictureResult;
import com.otaliastudios.cameraview.VideoResult;
import com.zalletia.qianshuiapplication.R;
import com.zalletia.qianshuiapplication.entity.MoreData;
import com.zalletia.qianshuiapplication.utils.CommonUtils;
import com.zalletia.yinpin.utils.ToastUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

public class Utils {

    /**
     * Reverses percent-encoding, so "a%20b" and "a+b" both become "a b". Null or empty input is
     * returned as is. A malformed escape such as a trailing "%" throws IllegalArgumentException,
     * which this catch does not cover.
     */
    public static String toUtf8(String str ){
        if(TextUtils.isEmpty(str))
            return str;
        try {
            return URLDecoder.decode(str,"utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return str;
    }

    /**
     * Percent-encodes the UTF-8 bytes for URL use, so "a b" becomes "a+b"; null or empty input is
     * returned unchanged.
     */
    public static String encoderUTF8(String str ){
        if(TextUtils.isEmpty(str))
            return str;
        try {
            return URLEncoder.encode(str,"utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return str;
    }

    /**
     * Maps a percentage onto ten icons in 10-point bands with an inclusive upper bound: 35 falls
     * in (30,40] and shows battery40. Zero and negative values get battery10, while values above
     * 100 match no branch and leave the current image in place.
     */
    public static void setBattery(final ImageView imageView , int battery ){
        if(battery<=10){
            imageView.setImageResource(R.mipmap.battery10);
        }
        if(battery<=20 && battery>10){
            imageView.setImageResource(R.mipmap.battery20);
        }
        if(battery<=30 && battery>20){
            imageView.setImageResource(R.mipmap.battery30);
        }
        if(battery<=40 && battery>30){
            imageView.setImageResource(R.mipmap.battery40);
        }
        if(battery<=50 && battery>40){
            imageView.setImageResource(R.mipmap.battery50);
        }
        if(battery<=60 && battery>50){
            imageView.setImageResource(R.mipmap.battery60);
        }
        if(battery<=70 && battery>60){
            imageView.setImageResource(R.mipmap.battery70);
        }
        if(battery<=80 && battery>70){
            imageView.setImageResource(R.mipmap.battery80);
        }
        if(battery<=90 && battery>80){
            imageView.setImageResource(R.mipmap.battery90);
        }
        if(battery<=100 && battery>90){
            imageView.setImageResource(R.mipmap.battery100);
        }
    }

    public static String getSDPath() {
        return CommonUtils.getSDPath();
    }

    /**
     * Saves the still bytes held by the PictureResult as <timestamp>.jpg in the storage directory,
     * creating the directory when it is missing. A null storage path is raised as
     * FileNotFoundException so it takes the same logged exit as write errors.
     */
    public static void takePictureFinish(Context con ,PictureResult  result) {
        try {
            String filePath = System.currentTimeMillis() + ".jpg";
            String sdPath = getSDPath();
            if (sdPath == null)
                throw new FileNotFoundException("External storage is not mounted");
            File file = new File(sdPath);
            if (!file.isDirectory())
            {
                file.mkdirs();
            }
            byte[] data = result.getData();
            filePath = sdPath + File.separator + filePath;
            FileOutputStream out = new FileOutputStream(filePath);
            try {
                out.write(data);
                out.flush();
            } finally {
                // Closing in finally releases the file handle even when the write fails; the
                // exception still reaches the outer catch.
                out.close();
            }
            ToastUtil.show(con,con.getResources().getString(R.string.succeed));
            Uri uri = Uri.fromFile(new File(filePath));
            // The scan broadcast asks the media store to index the new file so gallery apps can
            // list it.
            con.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
            // getScubaDiving may return null, in which case a fresh record is made so the path is
            // still set before the record goes to commitScubaDiving.
            ScubaDiving scubaDiving = ScubaDivingUtil.getScubaDiving();
            if(scubaDiving == null)
                scubaDiving = new ScubaDiving();
            scubaDiving.setImagePaht(filePath);
            ScubaDivingUtil.commitScubaDiving(scubaDiving);
        } catch (FileNotFoundException e) {
            Log.e("appdev--", "File Note Found", e);
        } catch (IOException e) {
            Log.e("appdev--", "IO Exception", e);
        }
    }

    /**
     * Copies the recorded video into the storage directory as <timestamp>.mp4 by reading the whole
     * source file into memory and writing it out. Unlike the picture path, the record is committed
     * before the scan broadcast.
     */
    public static void takeVideoFinish(Context con ,VideoResult  result) {
        try {
            String filePath = System.currentTimeMillis() + ".mp4";
            String sdPath = getSDPath();
            if (sdPath == null)
                throw new FileNotFoundException("External storage is not mounted");
            File file = new File(sdPath);
            if (!file.isDirectory())
            {
                file.mkdirs();
            }
            byte[] data = File2byte(result.getFile().getAbsolutePath());
            // A null from File2byte means the recording could not be read; raising IOException
            // sends it to the logged exit before write is reached.
            if (data == null)
                throw new IOException("Recorded video could not be read");
            filePath = sdPath + File.separator + filePath;
            FileOutputStream out = new FileOutputStream(filePath);
            try {
                out.write(data);
                out.flush();
            } finally {
                out.close();
            }
            ToastUtil.show(con,con.getResources().getString(R.string.succeed2));
            ScubaDiving scubaDiving = ScubaDivingUtil.getScubaDiving();
            if(scubaDiving == null)
                scubaDiving = new ScubaDiving();
            scubaDiving.setVideoPath(filePath);
            ScubaDivingUtil.commitScubaDiving(scubaDiving);
            Uri uri = Uri.fromFile(new File(filePath));
            con.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
        } catch (FileNotFoundException e) {
            Log.e("appdev--", "File Note Found", e);
        } catch (IOException e) {
            Log.e("appdev--", "IO Exception", e);
        }
    }

    public static byte[] File2byte(String filePath) {
        return CommonUtils.File2byte(filePath);
    }

    /**
     * Formats elapsed time as HH:MM:SS with zero padding, and hours are not wrapped at 24. For
     * 3,723,000 ms, timet is 3723, minutes 62, house 1 and sec 3, giving "01:02:03". Sub-second
     * remainders are dropped by the integer division.
     */
    public static String stampToDate(long timeMillis) {
        long timet = timeMillis/1000;
        long minutes = timet / 60;
        long house = minutes / 60;
        long sec = timet - minutes * 60;
        String sh="";
        String sm="";
        String ss = "";
        if(house < 10)
            sh="0";
        if(minutes % 60 < 10)
            sm="0";
        if(sec <10)
            ss = "0";
        return sh + house+":"+sm+(minutes % 60)+":"+ss+sec;
    }

    /**
     * Formats elapsed time as MM:SS with no hours field, so minutes keep growing past 59:
     * 3,723,000 ms yields "62:03" and 5,000 ms yields "00:05".
     */
    public static String stampToDate2(long timeMillis) {
        long timet = timeMillis/1000;
        long minutes = timet / 60;
        long sec = timet - minutes * 60;
        String sm="";
        String ss = "";
        if(minutes < 10)
            sm="0";
        if(sec <10)
            ss = "0";
        return  sm+minutes+":"+ss+sec;
    }

    /**
     * Returns a non-null list untouched. Only a null argument builds the five default rows, in
     * fixed order and each with its own edit icon. The first row is the only one with opt set to
     * true, and the third and fourth rows set no progressCount.
     */
    public static List<MoreData> initMoreDataList(List<MoreData> moreDatas){
        if(moreDatas != null)
            return moreDatas;
        moreDatas = new ArrayList<>();

        {
            MoreData md = new MoreData();
            md.setOpt(true);
            md.setValue("关");
            md.setMode("关");
            md.setProgress(0);
            md.setResourceId(R.mipmap.edit1);
            md.setProgressCount(100);
            moreDatas.add(md);
        }
        {
            MoreData md = new MoreData();
            md.setOpt(false);
            md.setValue("0");
            md.setMode("自动");
            md.setProgress(50f);
            md.setResourceId(R.mipmap.edit2);
            md.setProgressCount(4);
            moreDatas.add(md);
        }
        {
            MoreData md = new MoreData();
            md.setOpt(false);
            md.setValue("-");
            md.setMode("自动");
            md.setProgress(50f);
            md.setResourceId(R.mipmap.edit3);
            moreDatas.add(md);
        }
        {
            MoreData md = new MoreData();
            md.setOpt(false);
            md.setValue("-");
            md.setMode("自动");
            md.setProgress(50f);
            md.setResourceId(R.mipmap.edit4);
            moreDatas.add(md);
        }
        {
            MoreData md = new MoreData();
            md.setOpt(false);
            md.setValue("-");
            md.setProgress(66f);
            md.setMode("自动");
            md.setProgressCount(33);
            md.setResourceId(R.mipmap.edit5);
            moreDatas.add(md);
        }
        return moreDatas;
    }

    /**
     * Hashes the UTF-8 bytes of source with MD5 into a 32-character lowercase hex string. If
     * hashing fails, including when source is null, the exception is printed and the loop runs
     * over the zero-length array, so the result is empty.
     */
    public static String encodeToMD5(String source) {
        byte[] secretBytes = new byte[0];
        try {
            secretBytes = MessageDigest.getInstance("MD5").digest(
                    source.getBytes("UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 每个字节转为两位16进制数字，不足两位前面补0
        StringBuilder md5code = new StringBuilder(secretBytes.length * 2);
        for (int i = 0; i < secretBytes.length; i++) {
            int value = secretBytes[i] & 0xff;
            if (value < 16) {
                md5code.append("0");
            }
            md5code.append(Integer.toHexString(value));
        }
        return md5code.toString();
    }
}
