/*
 * Wraps one root View and offers id-based setters and getters over its children, caching each
 * findViewById result in a SparseArray so repeated calls reuse the lookup. Click and long-click
 * events from registered ids all pass through this object to one stored listener of each kind.
 * Activity-level actions (toasts, starting activities, finishing) run against the activity that
 * App reports as topmost. That activity is captured when the controller is built and fetched again
 * only when it is null. Navigation reuses the shared mIntent and mBundle unless an explicit Intent
 * and Bundle are passed.
 */
package com.zalletia.qianshuiapplication.utlis;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zalletia.qianshuiapplication.App;

public class ViewController implements View.OnClickListener, View.OnLongClickListener {
    private View mView;
    /**
     * The topmost activity at construction time, which may differ from the one hosting mView;
     * skipActivity and toast query it again only when it is null.
     */
    private Activity activity;
    /**
     * Bound to the main looper so the delayed toast re-show runs on the UI thread whoever calls
     * toast.
     */
    private Handler mHandler;
    private OnClickListener mOnClickListener;
    private OnLongClickListener mOnLongClickListener;
    /**
     * Cache of child views keyed by resource id, filled lazily by getView and the typed getters.
     */
    private SparseArray<View> views;
    /**
     * A single Toast reused by toast(), so a new message replaces the shown one instead of
     * stacking.
     */
    private Toast toast;
    public Intent mIntent;
    public Bundle mBundle;

    public ViewController(View v) {
        mHandler = new Handler(Looper.getMainLooper());
        this.mView = v;
        this.views = new SparseArray<>();
        mIntent = new Intent();
        mBundle = new Bundle();
        activity = App.getApplication().getShowTopActivity();
    }


    public View getmView() {
        return mView;
    }

    /**
     * Loads the url into the ImageView through Glide, with the request scoped to the root view's
     * context.
     */
    public void setGlideImageLoding(int viewId,
                                    String url) {
        ImageView imageView = getView(viewId);
        Glide.with(mView.getContext()).load(url).into(imageView);
    }

    /**
     * 设置点击事件
     *
     * @param onClickListener
     * @param resIds
     */
    public void setOnClickListener
    (OnClickListener onClickListener,
     int... resIds) {
        // Only one listener is kept, so a later call replaces it for every id registered earlier
        // too. Each view gets this controller as its listener, and onClick forwards to the stored
        // one.
        this.mOnClickListener = onClickListener;
        for (int resId : resIds) {
            getView(resId).setOnClickListener(this);
        }
    }

    public void setOnLongClickListener
    (OnLongClickListener onLongClickListener,
     int... resIds) {
        // Same single-listener rule as setOnClickListener: a new call redirects long clicks from
        // all previously registered ids.
        this.mOnLongClickListener = onLongClickListener;
        for (int resId : resIds) {
            getView(resId).setOnLongClickListener(this);
        }
    }

    /**
     * Reads only the cache and never calls findViewById. It returns null for an id not yet fetched
     * through getView or a setter, and for views that are not TextViews.
     */
    public String getText(int resId) {
        View view = views.get(resId);
        String s = null;
        if (view instanceof TextView) {
            s = ((TextView) view).getText().toString();
        }
        return s;

    }

    /**
     * Generic lookup behind every setter. The cast to T is unchecked, so a wrong target type fails
     * with ClassCastException at the caller's assignment. A missing id caches null, so the lookup
     * is retried on the next call.
     */
    public <T extends View> T getView
            (int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = mView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    public void setClickable
            (int viewId,
             boolean bl) {
        View view = getView(viewId);
        view.setClickable(bl);
    }

    public TextView setText
            (int viewId,
             String text) {
        TextView view = getView(viewId);
        view.setText(text);
        return view;
    }

    public TextView setText
            (int viewId,
             int text) {
        TextView view = getView(viewId);
        view.setText(mView.getContext().getString(text));
        return view;
    }

    public TextView setTextColor
            (int viewId,
             int textColor) {
        TextView view = getView(viewId);
        view.setTextColor(textColor);
        return view;
    }

    public View setBackgroundColor
            (int viewId,
             int backgroundColor) {
        View view = getView(viewId);
        view.setBackgroundColor(backgroundColor);
        return view;
    }


    public RatingBar setRating
            (int viewId,
             float rating,
             int numStars) {
        RatingBar view = getView(viewId);
        // The star count is set before the rating so the rating is applied against the new range.
        view.setNumStars(numStars);
        view.setRating(rating);
        return view;
    }

    public RatingBar setRating
            (int viewId,
             float rating) {
        RatingBar view = getView(viewId);
        view.setRating(rating);
        return view;
    }

    public ImageView setImageDrawable
            (int viewId,
             Drawable drawable) {
        ImageView view = getView(viewId);
        view.setImageDrawable(drawable);
        return view;
    }

    public ImageView setImageDrawable
            (int viewId,
             int resId) {
        ImageView view = getView(viewId);
        view.setImageResource(resId);
        return view;
    }

    public ImageView setImageBitmap
            (int viewId,
             Bitmap bitmap) {
        ImageView view = getView(viewId);
        view.setImageBitmap(bitmap);
        return view;
    }

    public View setBackgroundResource
            (int viewId,
             int resId) {
        View view = getView(viewId);
        view.setBackgroundResource(resId);
        return view;
    }

    public View setVisible
            (int viewId,
             boolean visible) {
        View view = getView(viewId);
        view.setVisibility(visible ?
                View.VISIBLE : View.GONE);
        return view;
    }

    /**
     * Only the three View constants are applied; any other value leaves the current visibility
     * untouched.
     */
    public View setVisibility(int resId, int visibility) {
        View view = getView(resId);
        switch (visibility) {
            case View.VISIBLE:
                view.setVisibility(View.VISIBLE);
                break;
            case View.INVISIBLE:
                view.setVisibility(View.INVISIBLE);
                break;
            case View.GONE:
                view.setVisibility(View.GONE);
                break;
        }
        return view;
    }

    public ImageView setImageResource
            (int viewId,
             int resId) {
        ImageView view = getView(viewId);
        view.setImageResource(resId);
        return view;
    }

    public ProgressBar setProgress
            (int viewId,
             int progress) {
        ProgressBar view = getView(viewId);
        view.setProgress(progress);
        return view;
    }

    public View setTag
            (int viewId,
             Object tag) {
        View view = getView(viewId);
        view.setTag(tag);
        return view;
    }


    public View setTag
            (int viewId,
             int key,
             Object tag) {
        View view = getView(viewId);
        view.setTag(key, tag);
        return view;
    }


    public View setChecked
            (int viewId,
             boolean checked) {
        View view = getView(viewId);

        // Views that are neither CompoundButton nor CheckedTextView are returned unchanged.
        if (view instanceof CompoundButton) {
            ((CompoundButton) view).setChecked(checked);
        } else if (view instanceof CheckedTextView) {
            ((CheckedTextView) view).setChecked(checked);
        }
        return view;
    }


    /**
     * The id should name a RecyclerView: the adapter is set only in that case, but the return
     * value is cast to RecyclerView either way.
     */
    public View setRecyclerViewAdapter(int viewId,
                                       RecyclerView.Adapter adapter) {
        View view = getView(viewId);
        if (view instanceof RecyclerView) {
            ((RecyclerView) view).setAdapter(adapter);
        }
        return (RecyclerView) view;
    }

    public View setListViewAdapter(int viewId,
                                   BaseAdapter adapter) {
        View view = getView(viewId);
        if (view instanceof ListView) {
            ((ListView) view).setAdapter(adapter);
        }
        return (ListView) view;
    }

    public RecyclerView setRecyclerViewLayoutManager
            (int viewId,
             RecyclerView.LayoutManager layoutManager) {
        View view = getView(viewId);
        if (view instanceof RecyclerView) {
            ((RecyclerView) view).setLayoutManager(layoutManager);
        }
        return (RecyclerView) view;
    }


    public View scrollTo
            (int viewId,
             int x,
             int y) {
        View view = getView(viewId);
        view.scrollTo(x, y);
        return view;
    }

    /**
     * Typed variant of getView that casts the cached entry, so an id cached earlier as another
     * view type throws ClassCastException here.
     */
    public TextView getTextView
            (int viewId) {
        TextView view = (TextView) views.get(viewId);
        if (view == null) {
            view = mView.
                    findViewById(viewId);
            views.put(viewId, view);
        }
        return view;
    }

    public EditText getEditText
            (int viewId) {
        EditText view = (EditText) views.get(viewId);
        if (view == null) {
            view = mView.findViewById(
                    viewId);
            views.put(viewId, view);
        }
        return view;
    }

    public ImageView getImageView
            (int viewId) {
        ImageView view = (ImageView) views.get(viewId);
        if (view == null) {
            view = mView.findViewById(
                    viewId);
            views.put(
                    viewId, view);
        }
        return view;
    }

    @Override
    public void onClick(View v) {
        // A null listener turns registered clicks into no-ops.
        if (mOnClickListener != null) {
            mOnClickListener.OnClickListener(v);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        if (mOnLongClickListener != null) {
            mOnLongClickListener.OnLongClickListener(v);
        }
        // Returning true consumes the long press even with no listener, so the view's normal click
        // does not also fire after it.
        return true;
    }


    /**
     * The first call creates and shows the toast with the top activity. Later calls update its
     * text, cancel it, and post show() 200 ms later on the main thread. The Toast stays tied to
     * the activity used on that first call.
     */
    public void toast(String msg) {
        if (toast == null) {
            if (activity == null) {
                activity = App.getApplication().getShowTopActivity();
            }

            toast = Toast.makeText(
                    activity,
                    msg,
                    Toast.LENGTH_SHORT);
            toast.show();
        } else {
            toast.setText(msg);
            toast.cancel();
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    toast.show();
                }
            }, 200);
        }
    }

    /**
     * A requestCode of -1 starts the activity plainly; any other value uses
     * startActivityForResult, so the result returns to the captured activity. The Bundle is merged
     * into the Intent's extras, so with the shared mIntent, extras from earlier navigations are
     * still present.
     */
    public void skipActivity(Class clazz, int requestCode, Intent intent, Bundle b) {
        if (activity == null) {
            activity = App.getApplication().getShowTopActivity();
        }

        intent.setClass(activity, clazz);
        if (b != null) {
            intent.putExtras(b);
        }
        if (-1 != requestCode) {
            activity.startActivityForResult(intent, requestCode);
        } else
            activity.startActivity(intent);
    }

    public void skipActivity(Class clazz, int requestCode) {
        skipActivity(clazz, requestCode, mIntent, mBundle);
    }

    /**
     * Uses the shared mIntent and mBundle, so set data through putExtras or mIntent before
     * calling.
     */
    public void skipActivity(Class clazz) {
        skipActivity(clazz, -1, mIntent, mBundle);
    }

    /**
     * Launches first and then finishes the captured activity; skipActivity has already refilled
     * activity if it was null.
     */
    protected void skipActivityFinish(Class clazz) {
        skipActivity(clazz);
        activity.finish();
    }

    protected void skipActivityFinish(Class clazz, int requestCode) {
        skipActivity(clazz, requestCode);
        activity.finish();
    }

    /**
     * Unlike skipActivity, this does not fetch activity again, so it needs one captured at
     * construction or by an earlier call.
     */
    public void finish(int resultCode) {
        activity.setResult(resultCode);
        activity.finish();
    }

    /**
     * Replaces the shared bundle used by the overloads that take no explicit Intent and Bundle;
     * passing null means those overloads add no extras.
     */
    public void putExtras(Bundle bundle) {
        mBundle = bundle;
    }


}
