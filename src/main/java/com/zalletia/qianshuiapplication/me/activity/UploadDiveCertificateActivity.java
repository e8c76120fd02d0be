/*
 * Collects a diving certificate's grade, number and two images, then submits them. Tapping either
 * card asks for camera and storage permissions and opens the gallery. The picked image goes to a
 * crop screen, and the cropped file is compressed, shown in its card and stored in imageMap under
 * its key. Submit uploads both stored files; each onUploadSucc records the returned URL in
 * imageUrlMap, and once both URLs are present the text fields and URLs are sent together. On
 * success the front-cover URL goes back to the caller as the "data" extra.
 */
package com.zalletia.qianshuiapplication.me.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Guideline;

import com.zenlenix.base.BaseActivity;
import com.zenlenix.luban.Luban;
import com.zenlenix.luban.OnCompressListener;
import com.zenlenix.model.BaseData;
import com.bumptech.glide.Glide;
import com.zalletia.qianshuiapplication.R;
import com.zalletia.qianshuiapplication.presenter.UploadDivingInfoPresenter;
import com.zalletia.qianshuiapplication.utlis.ChooseImage;
import com.zalletia.qianshuiapplication.utlis.ImageTool;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 上传潜水证
 */
public class UploadDiveCertificateActivity extends BaseActivity implements UploadDivingInfoPresenter.IUploadDivingInfoView {
    /**
     * Request code and key for the front-cover image. The code routes the gallery result, and the
     * key names the file in imageMap and the URL in imageUrlMap. The key is also passed to the
     * upload, so it comes back in onUploadSucc as param.
     */
    private static final int FRONT_COVER_CODE = 1;
    private static final String FRONT_COVER_KEY = "coverImage";

    /**
     * Same pairing for the second image. Both codes must differ from each other and from
     * UCrop.REQUEST_CROP, because onActivityResult tells the three results apart by code alone.
     */
    private static final int MESSAGE_IMAGE_CODE = 2;
    private static final String MESSAGE_IMAGE_KEY = "infoImage";

    private File cacheFile;
    private UploadDivingInfoPresenter mUploadDivingInfoPresenter;
    /**
     * 图片File集合
     */
    private Map<String, File> imageMap = new HashMap<>();
    /**
     * 图片urls集合
     */
    private Map<String, String> imageUrlMap = new HashMap<>();

    //用于标记修改的是哪个文件FRONT_COVER_CODE or MESSAGE_IMAGE_CODE
    private int markFile = 0;

    private Toolbar toolbar;
    private TextView toolbarTitle;
    private TextView toolbarSave;
    private Guideline guideline;
    private TextView tv1;
    private EditText etGrade;
    private Guideline guideline1;
    private TextView tv2;
    private EditText etNumber;
    private CardView cvAddFrontCover;
    private TextView tvImageFrontCover;
    private ImageView ivImageFrontCover;
    private CardView cvAddMessageImage;
    private TextView tvImageMessageImage;
    private ImageView ivImageMessageImage;


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_upload_dive_certificate;
    }

    /**
     * Views are bound before the listeners are wired, because the listeners use the fields that
     * initView fills. The presenter reports back through this activity's view callbacks.
     */
    @Override
    protected void init() {
        initView();

        mUploadDivingInfoPresenter = new UploadDivingInfoPresenter(this);
        toolbar.setNavigationOnClickListener(view -> finish());
        cvAddFrontCover.setOnClickListener(view -> {
            openCamera(FRONT_COVER_CODE);
        });
        cvAddMessageImage.setOnClickListener(view -> openCamera(MESSAGE_IMAGE_CODE));
        toolbarSave.setOnClickListener(view -> onSubmit());
    }

    public void initView(){
        toolbar=findViewById(R.id.toolbar);
        toolbarTitle=findViewById(R.id.toolbar_title);
        toolbarSave=findViewById(R.id.toolbar_save);
        guideline=findViewById(R.id.guideline);
        tv1=findViewById(R.id.tv1);
        etGrade=findViewById(R.id.et_grade);
        guideline1=findViewById(R.id.guideline1);
        tv2=findViewById(R.id.tv2);
        etNumber=findViewById(R.id.et_number);
        cvAddFrontCover=findViewById(R.id.cv_add_front_cover);
        tvImageFrontCover=findViewById(R.id.tv_image_front_cover);
        ivImageFrontCover=findViewById(R.id.iv_image_front_cover);
        cvAddMessageImage=findViewById(R.id.cv_add_message_image);
        tvImageMessageImage=findViewById(R.id.tv_image_message_image);
        ivImageMessageImage=findViewById(R.id.iv_image_message_image);
    }

    /**
     * 申请权限后从相册选择图片
     *
     * @param requestCode requestCode
     */
    private void openCamera(int requestCode) {
        // The gallery opens only when the permissions are granted; otherwise a toast is shown and
        // nothing else happens. requestCode is passed through so onActivityResult knows which card
        // was tapped.
        RxPermissions.getInstance(mActivity)
                .request(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(granted -> {
                    if (granted) {
                        Intent intent = new Intent(Intent.ACTION_PICK, null);
                        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                        startActivityForResult(intent, requestCode);
                    } else showToast(R.string.text_permissions_msg);
                });
    }

    /**
     * 按钮提交
     */
    private void onSubmit() {
        // Both images must be cropped and compressed before submitting. Each missing image stops
        // the submit with its own toast, and the front cover is checked first.
        if (!imageMap.containsKey(FRONT_COVER_KEY)){
            showToast(R.string.act_upload_dive_certificate_text6);
            return;
        }
        if (!imageMap.containsKey(MESSAGE_IMAGE_KEY)){
            showToast(R.string.act_upload_dive_certificate_text7);
            return;
        }
        // URLs from an earlier attempt are cleared here, so the two-entry check in onUploadSucc
        // waits for both new uploads.
        imageUrlMap.clear();
        showProgressDialog();
        // Both uploads start one after the other. The key in the second argument tells
        // onUploadSucc which image each result belongs to.
        mUploadDivingInfoPresenter.uploadImage(imageMap.get(FRONT_COVER_KEY), FRONT_COVER_KEY, 1);
        mUploadDivingInfoPresenter.uploadImage(imageMap.get(MESSAGE_IMAGE_KEY), MESSAGE_IMAGE_KEY, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results fall through without any change.
        if (resultCode == RESULT_OK) {
            try {
                // A gallery pick starts cropping and records which card it is for. The crop result
                // does not carry that, so markFile later decides where the compressed file goes.
                switch (requestCode) {
                    case FRONT_COVER_CODE:
                        ChooseImage.initUCrop(data.getData(), this, 6, 4);
                        markFile = FRONT_COVER_CODE;
                        break;
                    case MESSAGE_IMAGE_CODE:
                        ChooseImage.initUCrop(data.getData(), this, 6, 4);
                        markFile = MESSAGE_IMAGE_CODE;
                        break;
                    // Crop result: the output Uri is resolved to a file path, and the file is
                    // compressed. Any exception in these branches is only logged, and the result
                    // is dropped.
                    case UCrop.REQUEST_CROP:
                        //裁剪返回
                        Uri resultUri = UCrop.getOutput(data);
                        String filePath = ImageTool.getAbsolutePath(mActivity, resultUri);
                        File croppedFile = new File(filePath);
                        compressAndUploadFile(croppedFile);
                        break;
                }
            } catch (Exception e) {
                Log.e("TAG-->Error", e.toString());
            }
        }
        //裁剪失败
        if (resultCode == UCrop.RESULT_ERROR) {
            // UCrop reports a failed crop with its own result code, which is not RESULT_OK, so it
            // is handled outside the switch.
            showToast("crop occur error");
        }
    }

    private void compressAndUploadFile(File file) {
        // Compresses with Luban and hands the result to the card chosen by markFile. A later pick
        // for the same card overwrites that card's entry in imageMap.
        Luban.compress(this, file)
                .setMaxSize(200)                // 限制最大 200KB
                .setMaxHeight(1080)             // 限制最大高度为1080
                .setMaxWidth(720)               // 限制最大宽度为720
                .putGear(4)                     // 自定义压缩档位
                .launch(new OnCompressListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(File file) {
                        // Any markFile value other than FRONT_COVER_CODE, including the initial 0,
                        // goes to the second image.
                        if (markFile == FRONT_COVER_CODE) {
                            loadImage(ivImageFrontCover, tvImageFrontCover, file);
                            imageMap.put(FRONT_COVER_KEY, file);
                        } else {
                            loadImage(ivImageMessageImage, tvImageMessageImage, file);
                            imageMap.put(MESSAGE_IMAGE_KEY, file);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the card keeps its earlier state and imageMap is not changed,
                        // so submit still needs a successful compress.
                        Log.e("TAG-->Error", e.toString());
                        showToast("compress occur error");
                    }
                });
    }

    private void loadImage(ImageView imageView, TextView tip, File file) {
        //屏蔽虚线框加载图片
        Glide.with(this).load(file).into(imageView);
        tip.setVisibility(View.GONE);
    }


    @Override
    public void onFail(String msg) {
        // A failure from either upload or from the final submit closes the progress dialog. URLs
        // already stored stay until the next submit clears them.
        hideProgressDialog();
        showToast(msg);
    }

    @Override
    public void onUploadSucc(String url, String param) {
        //上传成功，上传content
        imageUrlMap.put(param, url);
        // The second distinct key triggers the submit. For example, the front cover arrives first
        // and gives size 1, so nothing happens; the info image then gives size 2, and the grade,
        // number and both URLs are sent. A repeated result for the same key overwrites its entry
        // and does not reach 2.
        if (imageUrlMap.size() >= 2) {
            mUploadDivingInfoPresenter.uploadDivingInfo(etGrade.getText().toString(), etNumber.getText().toString(), imageUrlMap.get(FRONT_COVER_KEY), imageUrlMap.get(MESSAGE_IMAGE_KEY));
        }
    }

    @Override
    public void onUploadDivingInfoSucceed(BaseData baseData) {
        hideProgressDialog();
        showToast(baseData.getMessage());
        // The caller receives only the front-cover URL, under "data".
        Intent intent = new Intent();
        intent.putExtra("data",imageUrlMap.get(FRONT_COVER_KEY));
        setResult(RESULT_OK, intent);
        finish();
    }

}
