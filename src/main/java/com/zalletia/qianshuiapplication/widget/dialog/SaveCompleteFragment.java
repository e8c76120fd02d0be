/*
 * Shows a completion dialog after a save, in one of two modes picked by the sort argument. With
 * sort 0 it pages through saved images in a ViewPager, one SaveCompleteFragment1 per entry of the
 * parallel mArtworkPaths and mPaths lists; with any other value it plays the first entry of
 * mArtworkPaths in a video player. Callers create it with newInstance, pass the lists with
 * setDataList and then call show, and the lists survive recreation through the saved state. The
 * share icons read the shared fields sort, type and imagePath to decide whether to send an image
 * or a comparison bitmap through the WeChat SDK, or a file through a Share2 system share. Closing
 * by the OK button or the back key first notifies the dismiss listener.
 */
package com.zalletia.qianshuiapplication.widget.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.zenlenix.utils.LanguageSettings;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zalletia.qianshuiapplication.App;
import com.zalletia.qianshuiapplication.R;
import com.zalletia.qianshuiapplication.edit.SaveCompleteFragment1;
import com.zalletia.qianshuiapplication.ui.adapter.ViewPagerAdapter;
import com.zalletia.qianshuiapplication.utlis.IShareUtil;
import com.zalletia.qianshuiapplication.widget.video.UIListGSYVideoPlayer;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;

import gdut.bsx.share2.Share2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SaveCompleteFragment extends DialogFragment {

    /**
     * Argument key for the display mode: 0 selects the image pager, and any other value selects
     * the video player.
     */
    private static final String ARGS_SORT = "args_sort";
    /**
     * Saved-state keys for the two path lists, so the dialog can rebuild its content after the
     * system recreates it.
     */
    private static final String STATE_ARTWORK_PATHS = "state_artwork_paths";
    private static final String STATE_PATHS = "state_paths";

    /**
     * Set in onAttach only when the host context is an Activity; every share handler returns early
     * while it is null.
     */
    public Activity mActivity;
    /**
     * Called with a null view just before dismissing, from the OK button or the back key.
     */
    private View.OnClickListener mOnDismissClickListener;
    private LinearLayout ll;
    //分享按钮
    private ImageView[] ivShares;
    //取消
    private TextView tvCancel;
    //查看对比图
    private TextView tvContrast;
    //还原后
    private TextView tvReductionAfter;
    private UIListGSYVideoPlayer mVideoPlayer;
    private TextView tvTitle;
    private TextView tvText;
    private LinearLayout llImage;
    private ViewPager mViewPager;
    private ViewPagerAdapter pagerAdapter;
    /**
     * Path of the image page currently shown in image mode. It is set to the first entry when the
     * pager is built and updated on each page selection, and the image share actions read it.
     */
    private String imagePath;
    /**
     * Mode from the arguments: 0 for images, anything else for video. It stays 0 when no arguments
     * were set.
     */
    private int sort = 0;
    /**
     * Which image variant the share buttons send: 1, the default, sends the file at imagePath, and
     * 0 sends the current page's comparison chart. The two tab labels switch it.
     */
    private int type = 1;

    /**
     * 要保存的数据
     */
    private List<String> mArtworkPaths, mPaths;

    /**
     * Shows the dialog without the DialogFragment show path. An added instance is only made
     * visible; otherwise a remove followed by an add under the current tag puts it into the
     * manager. commitAllowingStateLoss lets this run even after the host saved its state, at the
     * risk that the change is not kept if the host is restored.
     */
    public void show(FragmentManager manager) {
        if (isAdded())
            manager.beginTransaction().show(this).commitAllowingStateLoss();
        else {
            manager.beginTransaction().remove(this).commitAllowingStateLoss();
            manager.beginTransaction().add(this, getTag()).commitAllowingStateLoss();
        }
    }

    public SaveCompleteFragment setOnDismissClickListener(View.OnClickListener onDismissClickListener) {
        this.mOnDismissClickListener = onDismissClickListener;
        return this;
    }

    /**
     * The two lists are parallel: entry i of artworkPaths is paired with entry i of paths, so in
     * image mode paths must be at least as long. Call this before the view is created, because
     * initView reads both lists.
     */
    public SaveCompleteFragment setDataList(List<String> artworkPaths, List<String> paths) {
        this.mArtworkPaths = artworkPaths;
        this.mPaths = paths;
        return this;
    }

    /**
     * Only the mode travels in the arguments; the path lists arrive through setDataList.
     */
    public static SaveCompleteFragment newInstance(int sort) {
        SaveCompleteFragment saveCompleteFragment = new SaveCompleteFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(ARGS_SORT, sort);
        saveCompleteFragment.setArguments(bundle);
        return saveCompleteFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            sort = getArguments().getInt(ARGS_SORT);
        }
        // After recreation the framework builds a fresh instance whose lists are still null, so
        // they come back from the saved state. An instance that already got lists from setDataList
        // keeps them.
        if (savedInstanceState != null && mArtworkPaths == null) {
            mArtworkPaths = savedInstanceState.getStringArrayList(STATE_ARTWORK_PATHS);
            mPaths = savedInstanceState.getStringArrayList(STATE_PATHS);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mArtworkPaths != null) {
            // Bundle only accepts ArrayList here, so each list is copied into one.
            outState.putStringArrayList(STATE_ARTWORK_PATHS, new ArrayList<>(mArtworkPaths));
        }
        if (mPaths != null) {
            outState.putStringArrayList(STATE_PATHS, new ArrayList<>(mPaths));
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Centres the dialog at full width and content height. The transparent ColorDrawable
        // replaces the default window background.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.gravity = Gravity.CENTER;
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
        attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attributes);
        window.setBackgroundDrawable(new ColorDrawable(0));
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            this.mActivity = (Activity) context;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_save_complete, container, false);
        initView(view);
        return view;
    }


    /**
     * Ids of the five share icons. By index, 0 closes the dialog, 1 and 2 send to the WeChat chat
     * and timeline scenes, and 3 and 4 open the system share sheet.
     */
    private int[] vShareIds = {R.id.iv_share1, R.id.iv_share2, R.id.iv_share3, R.id.iv_share4, R.id.iv_share5};

    private void initView(View view) {

        mVideoPlayer = view.findViewById(R.id.video_player);
        mViewPager = view.findViewById(R.id.viewPager);
        tvTitle = view.findViewById(R.id.tv_title);
        tvText = view.findViewById(R.id.tv_text);
        llImage = view.findViewById(R.id.ll_image);
        tvContrast = view.findViewById(R.id.tv_contrast);
        tvReductionAfter = view.findViewById(R.id.tv_reduction_after);
        ll = view.findViewById(R.id.ll);
        tvCancel = view.findViewById(R.id.tv_cancel);
        ivShares = new ImageView[vShareIds.length];
        for (int i = 0; i < vShareIds.length; i++) {
            ivShares[i] = view.findViewById(vShareIds[i]);
        }
        mVideoPlayer.getBackButton().setVisibility(View.GONE);

        // Labels are chosen by the current language code; any value other than "zh" gets the
        // English text.
        if (LanguageSettings.getInstance().getCurrentLanguage().equals("zh")) {
            tvTitle.setText("视频保存成功");
            tvContrast.setText("对比图");
            tvReductionAfter.setText("还原后");
            tvCancel.setText("确定");
        } else {
            tvTitle.setText("Saved");
            tvContrast.setText("Compare");
            tvReductionAfter.setText("After");
            tvCancel.setText("OK");
        }

        // The two labels act as tabs: the chosen one turns black, the other takes the main_tab
        // color, and type records the choice for the share buttons. The sort check matters because
        // pagerAdapter is only created in image mode and stays null in video mode.
        tvContrast.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                type = 0;
                tvContrast.setTextColor(ContextCompat.getColor(view.getContext(), android.R.color.black));
                tvReductionAfter.setTextColor(ContextCompat.getColor(view.getContext(), R.color.main_tab));
                if (sort == 0) {
                    // Every page is switched, not only the visible one, so swiping shows the same
                    // variant.
                    for (int i = 0; i < pagerAdapter.getCount(); i++) {
                        if (pagerAdapter.getItem(i) instanceof SaveCompleteFragment1) {
                            ((SaveCompleteFragment1) pagerAdapter.getItem(i)).showOriginalImageUrl();
                        }
                    }
                }
            }
        });
        // Mirror of the comparison tab: sets type back to 1 and switches every page back to the
        // result image.
        tvReductionAfter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                type = 1;
                tvReductionAfter.setTextColor(ContextCompat.getColor(view.getContext(), android.R.color.black));
                tvContrast.setTextColor(ContextCompat.getColor(view.getContext(), R.color.main_tab));
                if (sort == 0) {
                    for (int i = 0; i < pagerAdapter.getCount(); i++) {
                        if (pagerAdapter.getItem(i) instanceof SaveCompleteFragment1) {
                            ((SaveCompleteFragment1) pagerAdapter.getItem(i)).showImageUrl();
                        }
                    }
                }
            }
        });
        // The first icon only closes the dialog and, unlike OK, does not notify the dismiss
        // listener.
        ivShares[0].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // Chat share. In image mode, type 1 decodes and sends the file at imagePath, while type 0
        // sends the comparison bitmap of the page at the pager's current position; a page of
        // another class sends nothing. In video mode the first artwork path goes to a Share2
        // system share aimed at a fixed WeChat component.
        ivShares[1].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mActivity == null) return;
                if (sort == 0) {
                    if (type == 1) {
                        shareImage(SendMessageToWX.Req.WXSceneSession);
                    } else {
                        if (pagerAdapter.getItem(mViewPager.getCurrentItem()) instanceof SaveCompleteFragment1) {
                            //对比图
                            shareImage(SendMessageToWX.Req.WXSceneSession, ((SaveCompleteFragment1) pagerAdapter.getItem(mViewPager.getCurrentItem())).getComparisonChart());
                        }
                    }
                } else {
                    Share2.Builder builder = new Share2.Builder(mActivity);
                    builder.setShareToComponent("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
                    builder.setContentType("video/*");
                    builder.setShareFileUri(Uri.fromFile(new File(mArtworkPaths.get(0))));
                    builder.build().shareBySystem();
                }
            }
        });
        // Same branching as the chat button, but for the timeline scene and its component.
        ivShares[2].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mActivity == null) return;
                if (sort == 0) {
                    if (type == 1) {
                        shareImage(SendMessageToWX.Req.WXSceneTimeline);
                    } else {
                        if (pagerAdapter.getItem(mViewPager.getCurrentItem()) instanceof SaveCompleteFragment1) {
                            //对比图
                            shareImage(SendMessageToWX.Req.WXSceneTimeline, ((SaveCompleteFragment1) pagerAdapter.getItem(mViewPager.getCurrentItem())).getComparisonChart());
                        }
                    }
                } else {
                    Share2.Builder builder = new Share2.Builder(mActivity);
                    builder.setShareToComponent("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI");
                    builder.setContentType("video/*");
                    builder.setShareFileUri(Uri.fromFile(new File(mArtworkPaths.get(0))));
                    builder.build().shareBySystem();
                }
            }
        });
        // Opens the general system share with no target component: the current image file in image
        // mode, or the first artwork path as video otherwise. The fifth icon below runs the same
        // logic.
        ivShares[3].setOnClickListener(v -> {
            if (mActivity == null) return;
            Share2.Builder builder = new Share2.Builder(mActivity);
            if (sort == 0) {
                builder.setContentType("image/*");
                builder.setShareFileUri(Uri.fromFile(new File(imagePath)));
            } else {
                builder.setContentType("video/*");
                builder.setShareFileUri(Uri.fromFile(new File(mArtworkPaths.get(0))));
            }
            builder.build().shareBySystem();
        });
        ivShares[4].setOnClickListener(v -> {
            if (mActivity == null) return;
            Share2.Builder builder = new Share2.Builder(mActivity);
            if (sort == 0) {
                builder.setContentType("image/*");
                builder.setShareFileUri(Uri.fromFile(new File(imagePath)));
            } else {
                builder.setContentType("video/*");
                builder.setShareFileUri(Uri.fromFile(new File(mArtworkPaths.get(0))));
            }
            builder.build().shareBySystem();
        });
        // OK notifies the dismiss listener with a null view before closing, so the listener must
        // not rely on its argument.
        tvCancel.setOnClickListener(v -> {
            if (mOnDismissClickListener != null) {
                mOnDismissClickListener.onClick(null);
            }
            dismiss();
        });
        // Image mode hides the video parts and builds one page per saved image.
        if (sort == 0) {
            tvTitle.setVisibility(View.GONE);
            mVideoPlayer.setVisibility(View.GONE);
            tvText.setVisibility(View.GONE);
            ll.setVisibility(View.GONE);
            llImage.setVisibility(View.VISIBLE);
            mViewPager.setVisibility(View.VISIBLE);
            List<Fragment> fragments = new ArrayList<>();
            // With an empty list imagePath stays null and the pager has no pages.
            if (!mArtworkPaths.isEmpty()) {
                imagePath = mArtworkPaths.get(0);
            }
            for (int i = 0; i < mArtworkPaths.size(); i++) {
                // mPaths.get(i) needs mPaths to hold at least as many entries as mArtworkPaths.
                fragments.add(new SaveCompleteFragment1(mArtworkPaths.get(i), mPaths.get(i)));
            }
            pagerAdapter = new ViewPagerAdapter(getChildFragmentManager(), fragments);
            // Keeps every page created at once, instead of only the neighbours of the current one.
            mViewPager.setOffscreenPageLimit(fragments.size());
            mViewPager.setAdapter(pagerAdapter);
            mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {

                }

                @Override
                public void onPageSelected(int i) {
                    // Tracks the selected page so the image shares send what is on screen. The
                    // index matches mArtworkPaths because pages were added in list order.
                    imagePath = mArtworkPaths.get(i);
                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }
            });
        } else {
            // Video mode shows only the title and the player, and only the first path is played.
            tvTitle.setVisibility(View.VISIBLE);
            mVideoPlayer.setVisibility(View.VISIBLE);
            tvText.setVisibility(View.GONE);
            ll.setVisibility(View.GONE);
            llImage.setVisibility(View.GONE);
            mViewPager.setVisibility(View.GONE);
            if (!mArtworkPaths.isEmpty()) {
                // The cover is a separate ImageView filled by loadCover and handed to the player
                // as its thumbnail.
                ImageView imageView = new ImageView(mActivity);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                loadCover(imageView, mArtworkPaths.get(0));
                mVideoPlayer.setThumbImageView(imageView);
                mVideoPlayer.setUp(mArtworkPaths.get(0), false, "");
            }
        }
        // Back and outside touches cannot cancel the dialog. The key listener below takes over the
        // back key so that it closes the same way as OK, with the listener notified.
        if (getDialog() != null) {
            getDialog().setCancelable(false);
            getDialog().setCanceledOnTouchOutside(false);
            getDialog().setOnKeyListener((dialog, keyCode, event) -> {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (mOnDismissClickListener != null) {
                        mOnDismissClickListener.onClick(null);
                    }
                    dismiss();
                } else if (keyCode == KeyEvent.KEYCODE_MENU) {
                    // Menu presses are consumed; other keys return false and keep default
                    // handling.
                    return true;
                }
                return false;
            });
        }
    }

    /**
     * Loads with the application context, so the request follows the application's lifecycle
     * rather than this fragment's. The frame option asks Glide for a frame at a fixed time offset
     * into the video instead of the first frame.
     */
    private void loadCover(ImageView imageView, String url) {
        Glide.with(App.getContext()).setDefaultRequestOptions(new RequestOptions()
                .frame(4000000)).load(url).into(imageView);
    }

    /**
     * 分享图像到微信
     *
     * @param scene 微信好友：SendMessageToWX.Req.WXSceneSession
     *              微信朋友圈：SendMessageToWX.Req.WXSceneTimeline
     */
    private void shareImage(int scene) {
        // Decodes the whole file at imagePath into memory. After recycle, only the 45 by 45 scaled
        // copy remains, as the message thumbnail.
        Bitmap image = BitmapFactory.decodeFile(imagePath);
        WXImageObject wxImageObject = new WXImageObject(image);
        WXMediaMessage wxMediaMessage = new WXMediaMessage();
        wxMediaMessage.mediaObject = wxImageObject;
        //设置缩略图
        Bitmap thumbBmp = Bitmap.createScaledBitmap(image, 45, 45, true);
        image.recycle();
        wxMediaMessage.thumbData = IShareUtil.getInstance().bmpToByteArray(thumbBmp, true); // 设置缩略图
        //构建 req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Each request gets a transaction id that IShareUtil builds with the "img" label, and it
        // is sent to the scene passed in.
        req.transaction = IShareUtil.getInstance().buildTransaction("img");
        req.message = wxMediaMessage;
        req.scene = scene;//WXSceneSession  微信好友 WXSceneTimeline//微信朋友圈
        //调用 api 接口，发送数据到微信
        IShareUtil.getInstance().getWxApi().sendReq(req);
    }
    /**
     * Same as the one-argument version but sends the given bitmap. It recycles that bitmap, so the
     * caller must not use it afterwards.
     */
    private void shareImage(int scene, Bitmap bitmap) {
        WXImageObject wxImageObject = new WXImageObject(bitmap);
        WXMediaMessage wxMediaMessage = new WXMediaMessage();
        wxMediaMessage.mediaObject = wxImageObject;
        //设置缩略图
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, 45, 45, true);
        bitmap.recycle();
        wxMediaMessage.thumbData = IShareUtil.getInstance().bmpToByteArray(thumbBmp, true); // 设置缩略图
        //构建 req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = IShareUtil.getInstance().buildTransaction("img");
        req.message = wxMediaMessage;
        req.scene = scene;//WXSceneSession  微信好友 WXSceneTimeline//微信朋友圈
        //调用 api 接口，发送数据到微信
        IShareUtil.getInstance().getWxApi().sendReq(req);
    }
}
