/*
 * Edits the color of a batch of images, one ViewPager page per path received in the intent. Each
 * page keeps a color level between 0 and 120 that starts at 84. The level lives both in
 * mColorProgress and in the page's ColorImageFragment, and the seek bar and the two step buttons
 * change it for the current page. Saving works through the pages one at a time. onSaveImage takes
 * the head of imageList, renders it at level/100, writes it to the gallery, drops that entry and
 * calls itself until the list is empty. It then shows a completion dialog with the saved paths and
 * the originals. Cropping through UCrop replaces the current page's path in both path lists.
 */
package com.zalletia.qianshuiapplication.edit.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import com.zenlenix.base.BaseActivity;
import com.zenlenix.utils.FileUtils;
import com.zenlenix.utils.LanguageSettings;
import com.zalletia.qianshuiapplication.App;
import com.zalletia.qianshuiapplication.R;
import com.zalletia.qianshuiapplication.edit.ColorImageFragment;
import com.zalletia.qianshuiapplication.ui.ColorViewPagerAdapter;
import com.zalletia.qianshuiapplication.utlis.ChooseImage;
import com.zalletia.qianshuiapplication.utlis.ImageRevertColorUtil;
import com.zalletia.qianshuiapplication.utlis.ImageTool;
import com.zalletia.qianshuiapplication.utlis.SeekBarChangeListener;
import com.zalletia.qianshuiapplication.widget.dialog.SaveCompleteFragment;
import com.zalletia.qianshuiapplication.widget.dialog.SaveProgressFragment;
import com.zalletia.qianshuiapplication.widget.view.PhotoCropView;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ColorReproductionActivity extends BaseActivity {
    private static final String KEY_PATH ="keyImagePath";
    private Toolbar toolbar;
    private TextView toolbarTitle;
    private TextView toolbarSave;
    private ViewPager mViewPager;
    private AppCompatTextView tvAdjust;
    private AppCompatTextView tvEdit;
    private AppCompatTextView tvDelWatermark;
    private ImageView mImageView;
    private AppCompatTextView tvReduction;
    private AppCompatTextView tvEdit1;
    private AppCompatTextView tvWhirling;
    private TextView tvOkEdit;
    private TextView tvCancelEdit;
    private ConstraintLayout clEdit;
    private SeekBar seekBar;
    private TextView tvOkAdjust;
    private TextView tvCancelAdjust;
    private ConstraintLayout clAdjust;
    private LinearLayout llInit;
    private LinearLayout llEnd;

    /**
     * Working list of paths, kept index-aligned with mColorProgress. onSaveImage removes entries
     * from the front, so this list is empty after a full save.
     */
    private List<String> imageList; //传递过来的图片地址
    /**
     * Color level for each page, in the range 0 to 120. The save step divides it by 100, so the
     * default 84 becomes 0.84 and the maximum 120 becomes 1.2.
     */
    private List<Integer> mColorProgress;
    /**
     * Filled in save order, with one entry for each image that finished, and handed to the
     * completion dialog.
     */
    private List<String> mSaveImageList = new ArrayList<>(); //保存成功的图片
    /**
     * Copy of the page paths that saving never shrinks. Only a crop changes it, so it still lists
     * every page once imageList has been drained.
     */
    private List<String> mOriginalImageList = new ArrayList<>(); //原图
    /**
     * Created only if not already set, so a repeated init call reuses the same instance.
     */
    private ImageRevertColorUtil colorUtil;
    private ColorViewPagerAdapter pagerAdapter;
    /**
     * 保存提示的框
     */
    private SaveProgressFragment mSaveProgressFragment;
    /**
     * 保存成功的提示框
     */
    private SaveCompleteFragment mSaveCompleteFragment;
    private ImageView imageView3;
    private ImageView imageView4;
    private Button ivSwitch;
    private PhotoCropView photoCropView;

    /**
     * The cast assumes the caller passes an ArrayList. A different List type would fail here with
     * a ClassCastException.
     */
    public static Intent intentFor(Context context, List<String> imagePaths){
        Intent intent = new Intent(context,ColorReproductionActivity.class);
        intent.putStringArrayListExtra(KEY_PATH, (ArrayList<String>) imagePaths);
        return intent;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void init() {
        mViewPager = findViewById(R.id.viewPager);

        toolbar = findViewById(R.id.toolbar);
        toolbarTitle = findViewById(R.id.toolbar_title);
        tvReduction = findViewById(R.id.tv_reduction);
        tvEdit = findViewById(R.id.tv_edit);
        tvDelWatermark = findViewById(R.id.tv_del_watermark);
        toolbarSave = findViewById(R.id.toolbar_save);
        llInit = findViewById(R.id.ll_init);
        llEnd = findViewById(R.id.ll_end);
        tvAdjust = findViewById(R.id.tv_adjust);
        tvEdit1 = findViewById(R.id.tv_edit1);
        clEdit = findViewById(R.id.cl_edit);
        tvCancelEdit = findViewById(R.id.tv_cancel_edit);
        tvWhirling = findViewById(R.id.tv_whirling);
        tvOkEdit = findViewById(R.id.tv_ok_edit);
        clAdjust = findViewById(R.id.cl_adjust);
        tvCancelAdjust = findViewById(R.id.tv_cancel_adjust);
        tvOkAdjust = findViewById(R.id.tv_ok_adjust);
        seekBar = findViewById(R.id.seekBar);
        ivSwitch = findViewById(R.id.iv_switch);
        imageView3 = findViewById(R.id.image_view3);
        imageView4 = findViewById(R.id.image_view4);

        if (colorUtil==null){
            colorUtil = new ImageRevertColorUtil();
        }
        if (LanguageSettings.getInstance().getCurrentLanguage().equals("zh")){
            toolbarTitle.setText("");
        }else {
            toolbarTitle.setText("");
        }
        if (LanguageSettings.getInstance().getCurrentLanguage().equals("zh")){
            toolbarSave.setText("保存");
        }else {
            toolbarSave.setText("Save");
        }
        //返回
        toolbar.setNavigationOnClickListener((View view)->
            ColorReproductionActivity.this.finish()
        );
        //保存
        toolbarSave.setOnClickListener((View v)-> onSaveImage());
        // 去水印
        tvDelWatermark.setOnClickListener((View v)-> startActivity(new Intent(v.getContext(), DelWatermarkActivity.class)));
        //编辑结束
        tvCancelEdit.setOnClickListener((View v)-> showDefaultUi());
        //编辑开始
        tvOkEdit.setOnClickListener((View v)-> showEditUi());
        //调色显示
        tvReduction.setOnClickListener((View v) -> showAdjustUi());

        tvEdit.setVisibility(View.INVISIBLE);
        //编辑
        tvEdit.setOnClickListener((View v) -> {
            // After a save has emptied imageList, the crop source falls back to
            // mOriginalImageList. Both lists are indexed by the current page.
            if (imageList.isEmpty()){
                String imagePath = mOriginalImageList.get(mViewPager.getCurrentItem());
                ChooseImage.initUCrop(Uri.fromFile(new File(imagePath)),mActivity);
            }else {
                String imagePath = imageList.get(mViewPager.getCurrentItem());
                ChooseImage.initUCrop(Uri.fromFile(new File(imagePath)),mActivity);
            }
        });
        //调色
        tvAdjust.setOnClickListener((View v) -> showAdjustUi());
        //返回
        tvEdit1.setOnClickListener((View v) -> showDefaultUi());
        //调色完成
        tvOkAdjust.setOnClickListener((View v) -> showDefaultUi());
        //调色取消
        tvCancelAdjust.setOnClickListener((View v) -> showDefaultUi());


        if (getIntent()!=null){
            // The three lists and the adapter are filled in one loop. This keeps index i in
            // imageList, mColorProgress, mOriginalImageList and the fragments all pointing at the
            // same image.
            imageList = getIntent().getStringArrayListExtra(KEY_PATH);
            mColorProgress = new ArrayList<>();
            pagerAdapter = new ColorViewPagerAdapter(getSupportFragmentManager());
            for (int i = 0; i < imageList.size(); i++) {
                mColorProgress.add(84);
                pagerAdapter.addFragment(ColorImageFragment.newInstantiate(imageList.get(i)));
                    mOriginalImageList.add(imageList.get(i));
            }
            // The offscreen limit is set to the page count, so no page's view is torn down when it
            // scrolls away. Level changes and before/after toggles can then reach any page's
            // fragment.
            mViewPager.setOffscreenPageLimit(pagerAdapter.getCount());
            mViewPager.setAdapter(pagerAdapter);
        }

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Moves the bar to the newly shown page's level. setProgress also fires the bar's
                // listener below, which writes the same value back into mColorProgress and the
                // fragment.
                seekBar.setProgress(pagerAdapter.getFragment(position).getColorProgress());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        ivSwitch.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        // Press and release on the switch button call the current fragment's
                        // onActionDown and onActionUp. Returning false lets the button's own touch
                        // handling still run.
                        pagerAdapter.getFragment(mViewPager.getCurrentItem()).onActionDown();
                        break;
                    case MotionEvent.ACTION_UP:
                        pagerAdapter.getFragment(mViewPager.getCurrentItem()).onActionUp();
                        break;
                }
                return false;
            }

        });

        // The maximum of 120 and start value of 84 match the default each page gets in the loop
        // above and the bounds the step buttons enforce.
        seekBar.setMax(120);
        seekBar.setProgress(84);
        seekBar.setOnSeekBarChangeListener(new SeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The listener does not check fromUser, so programmatic setProgress calls also
                // update the level list and the fragment.
                mColorProgress.set(mViewPager.getCurrentItem(), progress);
                pagerAdapter.getFragment(mViewPager.getCurrentItem()).setColorProgress(progress);
            }
        });
        imageView3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int colorProgress =pagerAdapter.getFragment(mViewPager.getCurrentItem()).getColorProgress();
                // Steps the level down by one, stopping at 0. From 84 one tap gives 83, written to
                // the bar, the list and the fragment.
                if (colorProgress>0){
                    colorProgress--;
                    seekBar.setProgress(colorProgress);
                    mColorProgress.set(mViewPager.getCurrentItem(), colorProgress);
                    pagerAdapter.getFragment(mViewPager.getCurrentItem()).setColorProgress(colorProgress);
                }
            }
        });
        imageView4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int colorProgress =pagerAdapter.getFragment(mViewPager.getCurrentItem()).getColorProgress();
                // Steps the level up by one, stopping at the bar's maximum of 120. At 120 the tap
                // does nothing.
                if (colorProgress<120){
                    colorProgress++;
                    seekBar.setProgress(colorProgress);
                    mColorProgress.set(mViewPager.getCurrentItem(), colorProgress);
                    pagerAdapter.getFragment(mViewPager.getCurrentItem()).setColorProgress(colorProgress);
                }
            }
        });
    }


    /**
     * 保存图片
     */
    private void onSaveImage() {
        // Each call handles only the head image. The progress text shows how many remain: with 3
        // images it reads 3, then 2, then 1 on the later calls.
        if (imageList != null && imageList.size() >= 1) {
            if (LanguageSettings.getInstance().getCurrentLanguage().equals("zh")) {
                setSaveProgress("正在保存..." + imageList.size() + "张");
            } else {
                setSaveProgress("Save..." + imageList.size() + "Picture");
            }
            // Renders the head image at its level divided by 100. The gallery write and a
            // one-second pause run on the disk IO executor.
            colorUtil.revertImage(imageList.get(0), (float) mColorProgress.get(0) / 100, bitmap ->
                    App.getAppExecutors().diskIO().execute(()->{
                        String absolutePath = FileUtils.saveImageToGallery(mActivity, bitmap);//输出图片路径
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        // The list updates and the next recursive call are posted back to the main
                        // thread. All changes to imageList and mColorProgress therefore stay on
                        // one thread, and the next image starts only after this one is stored.
                        App.getAppExecutors().mainThread().execute(()->{
                            imageList.remove(0);
                            mColorProgress.remove(0);
                            mSaveImageList.add(absolutePath);
                            onSaveImage();
                        });
                    })
            );
        } else {
            // Reached when no images are left, so the progress dialog is closed before the result
            // is shown.
            if (mSaveProgressFragment != null) {
                mSaveProgressFragment.dismiss();
            }

            mSaveCompleteFragment = SaveCompleteFragment.newInstance(0);
            // Closing the completion dialog also closes this screen.
            mSaveCompleteFragment.setOnDismissClickListener((View v)-> ColorReproductionActivity.this.finish());
            mSaveCompleteFragment.setDataList(mSaveImageList,mOriginalImageList)
                    .show(getSupportFragmentManager(),mSaveCompleteFragment.getTag());
        }
    }

    /**
     * The progress dialog is created and shown only on the first call. Later calls reuse it and
     * just replace its text.
     */
    private void setSaveProgress(String content) {
        if (mSaveProgressFragment == null) {
            mSaveProgressFragment = SaveProgressFragment.newInstance().setProgress(content);
            mSaveProgressFragment.show(getSupportFragmentManager(), "保存成功");
        }
        mSaveProgressFragment.setProgress(content);
    }

    /**
     * showDefaultUi, showEditUi and showAdjustUi each set all five areas explicitly, so whichever
     * was called last fully decides what is visible.
     */
    private void showDefaultUi(){
        llInit.setVisibility(View.VISIBLE);
        llEnd.setVisibility(View.GONE);
        clAdjust.setVisibility(View.GONE);
        toolbarSave.setVisibility(View.VISIBLE);
        clEdit.setVisibility(View.GONE);
    }

    @Deprecated
    private void showEditUi(){
        llInit.setVisibility(View.GONE);
        llEnd.setVisibility(View.VISIBLE);
        clAdjust.setVisibility(View.GONE);
        toolbarSave.setVisibility(View.VISIBLE);
        clEdit.setVisibility(View.GONE);
    }

    private void showAdjustUi(){
        llInit.setVisibility(View.GONE);
        llEnd.setVisibility(View.GONE);
        clAdjust.setVisibility(View.VISIBLE);
        // The save action is hidden while the adjust panel is open, and showDefaultUi restores it.
        toolbarSave.setVisibility(View.GONE);
        clEdit.setVisibility(View.GONE);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that are not OK, including a cancelled crop, are ignored, and the page keeps its
        // current image.
        if (resultCode!= Activity.RESULT_OK)return;
        switch (requestCode){
            case 5001:
                // Request 5001 passes the URI stored in ImageTool.imageUriFromCamera straight into
                // a new crop.
                ChooseImage.initUCrop(ImageTool.imageUriFromCamera,mActivity);
                break;
            case UCrop.RESULT_ERROR:
                break;
            case UCrop.REQUEST_CROP:
                Uri resultUri = UCrop.getOutput(data);
                String absolutePath = ImageTool.getAbsolutePath(mActivity,resultUri);
                // The cropped file replaces the current page's path in both lists, so later saves
                // and crops start from the cropped image. The fragment shows it at once.
                imageList.set(mViewPager.getCurrentItem(),absolutePath);
                mOriginalImageList.set(mViewPager.getCurrentItem(),absolutePath);
                pagerAdapter.getFragment(mViewPager.getCurrentItem()).showCropImage(absolutePath);
                break;
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_color_reproduction;
    }
}
