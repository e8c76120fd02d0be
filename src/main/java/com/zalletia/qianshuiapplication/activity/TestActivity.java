/*
 * Provides a test screen for two checks: an 8-character alphanumeric regex tested against a fixed
 * string, and image water processing. The second check runs through the system picker.
 * onActivityResult turns the returned document URI into a MediaStore file path, decodes that file,
 * and shows the original. It then copies the raw pixels into a byte array, passes them to
 * WaterImageUtils, and shows the processed pixels in a second bitmap of the same size and config.
 */
package com.zalletia.qianshuiapplication.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.view.View;

import com.blankj.utilcode.util.LogUtils;
import com.zalletia.qianshuiapplication.base.BaseActivity;
import com.zalletia.qianshuiapplication.databinding.ActivityTestBinding;
import com.zalletia.qianshuiapplication.utils.WaterImageUtils;

import java.nio.ByteBuffer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TestActivity extends BaseActivity {
    private ActivityTestBinding binding;
    /**
     * Request code that lets onActivityResult tell the picker result apart from other results.
     */
    private static final int REQUEST_PICK_IMAGE = 101;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityTestBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        binding.testTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_GET_CONTENT with an image MIME type opens the system picker, and its
                // result comes back through onActivityResult with this request code.
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                startActivityForResult(intent, REQUEST_PICK_IMAGE);
            }
        });

        binding.testTv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                test("kkkk2312我就登录简单来说kkkkkkkk@44444累死了33333333");

            }
        });

    }

    private void test(String content) {
        // Case-insensitive class of digits and letters, exactly eight in a row.
        String regex = "[0-9a-z]{8}";
        Pattern p = Pattern.compile(regex, Pattern.CASE_INSENSITIVE);
        Matcher m = p.matcher(content);
        // matches() is true only when the whole input is exactly eight such characters, so the
        // long test string cannot satisfy it; find() instead looks for a run of eight anywhere.
        LogUtils.iTag("111", m.matches());
        LogUtils.iTag("111", m.find());

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful pick with data is handled here; every other result goes to the
        // superclass.
        if (requestCode == REQUEST_PICK_IMAGE && resultCode == RESULT_OK && data != null) {
            LogUtils.iTag("111", requestCode);
            LogUtils.iTag("111", resultCode);
            LogUtils.iTag("111", data.getData());
            // URIs that are not document URIs are ignored, so nothing is shown for them.
            if (DocumentsContract.isDocumentUri(this, data.getData())) {
                String docId = DocumentsContract.getDocumentId(data.getData());
                // An image docId has the form "type:id", so "image:42" gives the selection "_id=42".
                String[] idParts = docId.split(":");
                if (idParts.length < 2 || !"image".equals(idParts[0])) {
                    return;
                }
                String selection = "_id=" + idParts[1];
                // getImagePath returns null when the query finds no row, and the null check on the
                // decoded bitmap below then ends processing.
                String imagePath = getImagePath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, selection);
                LogUtils.iTag("111", imagePath);

                Bitmap sourceImage = BitmapFactory.decodeFile(imagePath);
                if (sourceImage == null) {
                    return;
                }
                binding.imgO.setImageBitmap(sourceImage);
                int width = sourceImage.getWidth();
                int height = sourceImage.getHeight();

                // 将 Bitmap 转换为 byte 数组
                ByteBuffer buffer = ByteBuffer.allocate(sourceImage.getRowBytes() * sourceImage.getHeight());
                sourceImage.copyPixelsToBuffer(buffer);
                byte[] pixelData = buffer.array();

                // 调用 WaterImageUtils 处理像素数据
                WaterImageUtils waterImageUtils = new WaterImageUtils();
                // The returned array must hold at least as many bytes as the input, because it is
                // copied straight back into a bitmap of the same width, height and config.
                byte[] processedData = waterImageUtils.doProcessByPhoto(pixelData, width, height, 1.0f);

                // 将处理后的数据转换回 Bitmap
                Bitmap processedImage = Bitmap.createBitmap(width, height, sourceImage.getConfig());
                processedImage.copyPixelsFromBuffer(ByteBuffer.wrap(processedData));
                binding.imgN.setImageBitmap(processedImage);


            }


        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @SuppressLint("Range")
    private String getImagePath(Uri uri, String selection) {
        String path = null;
        Cursor cursor = getContentResolver().query(uri, null, selection, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
            }
            // The cursor is closed whenever it was opened, whether or not a row was found.
            cursor.close();
        }

        return path;
    }
}
