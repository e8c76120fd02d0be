/*
 * Builds the edit home screen: two cards open CameraRollActivity in mode 0 or 1, and six sample
 * cards each turn a bundled drawable into a gallery file and open ColorReproductionActivity on it.
 * A sample card first requests storage read and write permission, then loads its drawable as a
 * Bitmap with Glide, saves it through FileUtils and passes the saved path in a one-item list. If
 * permission is refused, only a toast is shown and nothing is loaded.
 */
package com.zalletia.qianshuiapplication.edit;

import android.Manifest;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.zenlenix.base.BaseFragment;
import com.zenlenix.utils.FileUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.zalletia.qianshuiapplication.App;
import com.zalletia.qianshuiapplication.R;
import com.zalletia.qianshuiapplication.edit.activity.CameraRollActivity;
import com.zalletia.qianshuiapplication.edit.activity.ColorReproductionActivity;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class EditFragment extends BaseFragment {


    private CardView cvImage;//图片修复
    private CardView cvVideo;//视频修复
    /**
     * Sample cards; slot i is paired with imageIds[i], so this array and imageIds must keep the
     * same length, currently 6.
     */
    private CardView[] cvs=new CardView[6];
    private LinearLayout mLinearLayout;

    /**
     * Drawables for the sample cards, in card order cv1 to cv6.
     */
    static final int[] imageIds = new int[]{R.drawable.image_666,
            R.drawable.image_667,
            R.drawable.image_668,
            R.drawable.image_669,
            R.drawable.image_670,
            R.drawable.image_671 ,};

    public static EditFragment newInstance() {
        EditFragment fragment = new EditFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_edit;
    }

    @Override
    protected void ui(int what, Message msg) {

    }

    @Override
    protected void init(View view) {
        cvImage = view.findViewById(R.id.cv_image);
        cvVideo = view.findViewById(R.id.cv_video);
        cvs[0]=view.findViewById(R.id.cv1);
        cvs[1]=view.findViewById(R.id.cv2);
        cvs[2]=view.findViewById(R.id.cv3);
        cvs[3]=view.findViewById(R.id.cv4);
        cvs[4]=view.findViewById(R.id.cv5);
        cvs[5]=view.findViewById(R.id.cv6);

        mLinearLayout = view.findViewById(R.id.linearLayout);
        // Mode 0 comes from the image card and 1 from the video card; how the mode is used is up
        // to CameraRollActivity.
        cvImage.setOnClickListener(v -> startActivity(CameraRollActivity.intentFor(mActivity, 0)));
        cvVideo.setOnClickListener(v -> startActivity(CameraRollActivity.intentFor(mActivity, 1)));
        for (int i=0;i<cvs.length;i++){
            // Copy of the loop index, needed because the lambda may only capture an effectively
            // final variable; e.g. the third card gets i1 = 2 and loads image_668.
            int i1 = i;
            cvs[i].setOnClickListener(v -> {
                RxPermissions.getInstance(mActivity)
                        .request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(new Action1<Boolean>() {
                            @Override
                            public void call(Boolean aBoolean) {
                                if (aBoolean) {
                                    // Loads with the application context, so the Glide request
                                    // follows the application lifecycle rather than this
                                    // fragment's, hence the isAdded check in the callback.
                                    Glide.with(App.getContext()).asBitmap().load(imageIds[i1]).into(new SimpleTarget<Bitmap>() {
                                        @Override
                                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                            // The user may have left the screen while it loaded.
                                            if (!isAdded()) return;
                                            List<String> images = new ArrayList<>();
                                            // The drawable is written to the gallery first so the
                                            // next screen receives a file path rather than a
                                            // resource id.
                                            images.add(FileUtils.saveImageToGallery(mActivity, resource));
                                            startActivity(ColorReproductionActivity.intentFor(mActivity,images));

                                        }
                                    });

                                } else {
                                    showToast("请检查是否允许SD卡读写权限");
                                }
                            }
                        });

            });
        }



    }
}
