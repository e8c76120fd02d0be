/*
 * Extends SmoothScrollview to report each scroll offset and a scroll state (idle, touch scrolling
 * or fling) to one OnScrollListener. Touch events set and clear a touched flag, and
 * onScrollChanged uses that flag to choose touch scrolling or fling. After the finger lifts, a
 * main-thread Handler polls scrollY every 80 ms and reports idle once two samples match. The
 * listener hears of a state only when it differs from the current one.
 */
package com.zalletia.qianshuiapplication.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.zenlenix.widget.SmoothScrollview;

public class VideoSmoothScrollview extends SmoothScrollview {

    public interface OnScrollListener {

        int SCROLL_STATE_IDLE = 0;
        int SCROLL_STATE_TOUCH_SCROLL = 1;
        int SCROLL_STATE_FLING = 2;

        void onScrollStateChanged(VideoSmoothScrollview scrollView, int scrollState);

        void onScroll(VideoSmoothScrollview scrollView, boolean isTouched, int l, int t, int oldl, int oldt);
    }

    private static final boolean DEBUG = false;

    private static final int MSG_SCROLL = 1;

    private static final int CHECK_SCROLL_STOP_DELAY_MILLIS = 80;

    private boolean mIsTouched = false;
    private int mScrollState = OnScrollListener.SCROLL_STATE_IDLE;

    private OnScrollListener mOnScrollListener;

    /**
     * Polls the scroll position. A stop is declared only when the view is not touched and scrollY
     * equals the previous sample; otherwise the sample is stored and another check is scheduled.
     * Example: a fling ends at y = 500; one check stores 500, and the next, 80 ms later, sees 500
     * again and sets idle.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        private int mLastY = Integer.MIN_VALUE;

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_SCROLL:
                    int y = getScrollY();
                    log("handleMessage, lastY = " + mLastY + ", y = " + y);
                    if (!mIsTouched && mLastY == y) {
                        // Resetting to MIN_VALUE means the first sample of the next cycle never
                        // matches, so idle always takes two checks 80 ms apart.
                        mLastY = Integer.MIN_VALUE;
                        setScrollState(OnScrollListener.SCROLL_STATE_IDLE);
                    } else {
                        mLastY = y;
                        restartCheckStopTiming();
                    }
                    return true;
                default:
                    return false;
            }
        }
    });

    private void restartCheckStopTiming() {
        // Dropping any pending check keeps at most one MSG_SCROLL queued. Each new scroll or lift
        // pushes the stop check 80 ms later.
        mHandler.removeMessages(MSG_SCROLL);
        mHandler.sendEmptyMessageDelayed(MSG_SCROLL, CHECK_SCROLL_STOP_DELAY_MILLIS);
    }

    public VideoSmoothScrollview(Context context) {
        super(context, null);
    }

    public VideoSmoothScrollview(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public VideoSmoothScrollview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        mOnScrollListener = onScrollListener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Lift and cancel are caught here as well as in onTouchEvent, so the flag clears even when
        // a child consumes the gesture.
        handleUpEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The down event is caught in onInterceptTouchEvent, which runs before children get the
        // event, so touches that start on a child also mark the view as touched.
        handleDownEvent(ev);
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        handleUpEvent(ev);
        return super.onTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        log(String.format("onScrollChanged, isTouched = %s, l: %d --> %d, t: %d --> %d",
                mIsTouched, oldl, l, oldt, t));

        // A scroll while touched is a touch scroll. A scroll with no finger down counts as a fling
        // and pushes the idle check back.
        if (mIsTouched) {
            setScrollState(OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
        } else {
            setScrollState(OnScrollListener.SCROLL_STATE_FLING);
            restartCheckStopTiming();
        }

        if (mOnScrollListener != null) {
            mOnScrollListener.onScroll(this, mIsTouched, l, t, oldl, oldt);
        }

    }

    private void handleDownEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {

            log("handleEvent, action = " + event.getAction());

            mIsTouched = true;
        }
    }

    private void handleUpEvent(MotionEvent event) {
        final int action = event.getAction();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {

            log("handleEvent, action = " + event.getAction());

            mIsTouched = false;
            restartCheckStopTiming();
        }
    }

    private void setScrollState(int scrollState) {
        // Repeated calls with the same state, as during a long fling, reach the listener only
        // once.
        if (mScrollState == scrollState) {
            return;
        }

        log(String.format("---- onScrollStateChanged, state: %d --> %d", mScrollState, scrollState));

        mScrollState = scrollState;

        if (mOnScrollListener != null) {
            mOnScrollListener.onScrollStateChanged(this, scrollState);
        }
    }

    private void log(String msg) {
    }

}
