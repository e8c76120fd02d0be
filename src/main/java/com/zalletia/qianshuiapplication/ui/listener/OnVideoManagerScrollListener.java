/*
 * Ties GSY video playback to RecyclerView scrolling, so list videos start when scrolling stops and
 * stop once their item leaves the screen. While scrolling, onScrolled compares the position held
 * by the shared GSYVideoManager with the visible item range and releases every player once that
 * position leaves the range, but only for playback carrying the tag checked there. When scrolling
 * comes to rest, autoPlayVideo walks the attached item views in order and starts the first fully
 * visible player that is idle or in error. If no player qualifies, it releases all players. Both
 * paths read the same global manager, so the listener keeps no state of its own.
 */
package com.zalletia.qianshuiapplication.ui.listener;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalletia.qianshuiapplication.R;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;

/**
 * 视频滚动
 */
public class OnVideoManagerScrollListener extends RecyclerView.OnScrollListener {
    /*
     * @scrollState
     * SCROLL_STATE_IDLE = 0                闲置
     * SCROLL_STATE_DRAGGING = 1            拖动
     * SCROLL_STATE_SETTLING = 2            滚动
     * */
    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView,
                                     int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // Only the idle state triggers autoplay, so a fling across many items picks a player once,
        // where it stops, rather than on every dragging or settling change.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            autoPlayVideo(recyclerView);
        }
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Both bounds stay 0 when the layout manager is neither grid nor linear, so then only a
        // video playing at position 0 counts as visible.
        int firstVisibleItem = 0, lastVisibleItem = 0;
        // GridLayoutManager extends LinearLayoutManager, so a grid would also pass the linear
        // test; both branches read positions in adapter order.
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
            if (gridLayoutManager != null) {
                firstVisibleItem = gridLayoutManager.findFirstVisibleItemPosition();
                lastVisibleItem = gridLayoutManager.findLastVisibleItemPosition();
            } else {
                throw new NullPointerException("recyclerView.getLayoutManager() no is GridLayoutManager");
            }
        } else if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            if (linearLayoutManager != null) {
                firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
            } else {
                throw new NullPointerException("recyclerView.getLayoutManager() no is LinearLayoutManager");
            }
        }
        // Only a non-negative play position is compared with the visible range.
        if (GSYVideoManager.instance().getPlayPosition() >= 0) {
//            如果不可见就释放
            int position = GSYVideoManager.instance().getPlayPosition();
//                释放所有播放器
            if (GSYVideoManager.instance().getPlayTag().equals("com.zalletia.qianshuiapplication")) {
                // The range is inclusive at both ends: with items 3 to 7 on screen, a video at
                // position 2 or 8 is released, while one at position 5 keeps playing.
                if ((position < firstVisibleItem || position > lastVisibleItem)) {
                    GSYVideoManager.releaseAllVideos();
                }
            }
        }
    }

    /**
     * 滚动停止后，找到第一个完整可见的视频控件并自动播放；没有找到则释放所有播放器
     *
     * @param view RecyclerView
     */
    private void autoPlayVideo(RecyclerView view) {
        if (view.getLayoutManager() instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) view.getLayoutManager();
            if (gridLayoutManager != null) {
                // getChildCount and getChildAt cover only the views currently attached, in layout
                // order, so the first qualifying player nearest the top wins.
                for (int i = 0; i < gridLayoutManager.getChildCount(); i++) {
                    View itemView = gridLayoutManager.getChildAt(i);
                    //跳过没有视频控件的子视图
                    if (itemView == null || itemView.findViewById(R.id.video) == null) {
                        continue;
                    } else {
                        // The view with id R.id.video is taken as a StandardGSYVideoPlayer; any
                        // other view type there fails this assignment with a cast error.
                        StandardGSYVideoPlayer videoPlayer = itemView.findViewById(R.id.video);
                        //判断视图是否可见
                        boolean visibility = videoPlayer.getVisibility() == View.VISIBLE;
                        if (!visibility) {
                            continue;
                        }
                        //传入一个矩形，来接收当前视图的大小和坐标位置
                        Rect rect = new Rect();
                        // The visible part is filled in the player's own coordinates, so a 400 px
                        // player whose lower 100 px lie off screen gives rect.bottom 300, fails
                        // the test below and the loop moves on.
                        videoPlayer.getLocalVisibleRect(rect);
                        //获取当前视图的高度
                        int height = videoPlayer.getHeight();
                        //top 坐标不大于0 且 bottom 等于当前视图的高度，即视图完整可见
                        if (rect.top <= 0 && rect.bottom == height) {
                            //未播放或处于状态 7 时让视频控件自动播放
                            if (videoPlayer.getCurrentState() == GSYVideoView.CURRENT_STATE_NORMAL ||
                                    videoPlayer.getCurrentState() == GSYVideoView.CURRENT_STATE_ERROR) {
                                // Players in any other state, such as already playing, are left as
                                // they are.
                                videoPlayer.startPlayLogic();
                            }
                            // Returning whether or not playback was started keeps later items from
                            // starting and skips the final release, so an already playing video
                            // keeps running.
                            return;
                        }
                    }
                }
            } else {
                throw new NullPointerException("recyclerView.getLayoutManager() no is LinearLayoutManager");
            }
        } else if (view.getLayoutManager() instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) view.getLayoutManager();
            if (linearLayoutManager != null) {
                // Same search as the grid branch, for linear lists.
                for (int i = 0; i < linearLayoutManager.getChildCount(); i++) {
                    View itemView = linearLayoutManager.getChildAt(i);
                    if (itemView == null || itemView.findViewById(R.id.video) == null) {
                        continue;
                    } else {
                        StandardGSYVideoPlayer videoPlayer = itemView.findViewById(R.id.video);
                        //判断视图是否可见
                        boolean visibility = videoPlayer.getVisibility() == View.VISIBLE;
                        if (!visibility) {
                            continue;
                        }
                        //传入一个矩形，来接收当前视图的大小和坐标位置
                        Rect rect = new Rect();
                        videoPlayer.getLocalVisibleRect(rect);
                        //获取当前视图的高度
                        int height = videoPlayer.getHeight();
                        //top 坐标不大于0 且 bottom 等于当前视图的高度，即视图完整可见
                        if (rect.top <= 0 && rect.bottom == height) {
                            //未播放或处于状态 7 时让视频控件自动播放
                            if (videoPlayer.getCurrentState() == GSYVideoView.CURRENT_STATE_NORMAL ||
                                    videoPlayer.getCurrentState() == GSYVideoView.CURRENT_STATE_ERROR) {
                                videoPlayer.startPlayLogic();
                            }
                            return;
                        }
                    }
                }
            } else {
                throw new NullPointerException("recyclerView.getLayoutManager() no is LinearLayoutManager");
            }
        }
        // Reached when no attached item holds a shown, fully visible player, or when the manager
        // is neither grid nor linear; it stops whatever is playing.
        GSYVideoManager.releaseAllVideos();
    }
}
