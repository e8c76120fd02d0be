/*
 * Shows a centered dialog with a three-column grid of text labels, followed by a tile for adding a
 * new label, plus a text-entry mode for typing a custom label. Callers configure it with chained
 * setTitle, setData and setOnItemClickListener calls before the view is created, because initView
 * reads those fields only once. String items use LabelViewBinder with the caller's listener. The
 * Integer item 0 is the add tile; clicking it calls showView, which swaps the grid for the input
 * field. tvOk calls hideView to switch back and inserts any non-empty entry at the front of the
 * grid.
 */
package com.zalletia.qianshuiapplication.widget.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.utils.KeyboardUtils;
import com.zalletia.qianshuiapplication.R;
import com.zalletia.qianshuiapplication.widget.binder.LabelViewBinder;
import com.zalletia.qianshuiapplication.widget.binder.NewLabelViewBinder;
import com.zalletia.qianshuiapplication.widget.decoration.GridItemDecoration;

import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public class LabelDialogFragment extends DialogFragment {

    private RecyclerView mRecyclerView;
    private Items mItems;
    private TextView tvTitle;
    private MultiTypeAdapter mMultiTypeAdapter;
    private GridItemDecoration mGridItemDecoration;
    private EditText etEnter;
    private TextView tvOk;
    /**
     * Default name inserted into both title format strings when setTitle is not called.
     */
    private String titleName = "水流";
    /**
     * Copied into mItems in initView. If it is null, the grid holds only the add tile.
     */
    private List<String> mLabelList;
    private View.OnClickListener mOnClickListener;

    public LabelDialogFragment setTitle(String title) {
        this.titleName = title;
        return this;
    }

    public LabelDialogFragment setData(List<String> labelList) {
        mLabelList = labelList;
        return this;
    }


    /**
     * Passed to the String binder when initView registers it. Setting the listener after the view
     * is created does not reach that binder.
     */
    public LabelDialogFragment setOnItemClickListener(View.OnClickListener onClickListener) {
        this.mOnClickListener = onClickListener;
        return this;
    }

    public static LabelDialogFragment newInstance() {
        LabelDialogFragment fragment = new LabelDialogFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.gravity = Gravity.CENTER;
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
        attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        attributes.windowAnimations = R.style.dialogAnim;
        window.setAttributes(attributes);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_label_dialog, container, false);
        initView(view);
        return view;
    }


    private void initView(View view) {
        mRecyclerView = view.findViewById(R.id.rv);
        etEnter = view.findViewById(R.id.et_enter);
        tvOk = view.findViewById(R.id.tv_ok);
        tvTitle = view.findViewById(R.id.tv_title);
        mMultiTypeAdapter = new MultiTypeAdapter();
        // The adapter picks a binder by item class: String items are labels, and Integer items are
        // the add tile.
        mMultiTypeAdapter.register(String.class, new LabelViewBinder(mOnClickListener));
        mMultiTypeAdapter.register(Integer.class, new NewLabelViewBinder(v -> showView()));
        mItems = new Items();
        mRecyclerView.setHasFixedSize(true);
        // The column count of 3 matches the GridLayoutManager span count below.
        mGridItemDecoration = new GridItemDecoration(getContext(), 3, 8, true);
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        mRecyclerView.addItemDecoration(mGridItemDecoration);
        mRecyclerView.setAdapter(mMultiTypeAdapter);
        tvTitle.setText(String.format(getString(R.string.label_dialog_title_sel_type), titleName));
        mItems.clear();
        if (mLabelList != null) {
            mItems.addAll(mLabelList);
        }
        // The add tile goes last. With labels "a" and "b", the items are "a", "b", 0.
        mItems.add(0);
        mMultiTypeAdapter.setItems(mItems);
        mMultiTypeAdapter.notifyDataSetChanged();
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Returns to the grid whether or not any text was entered.
                hideView();
                if (!TextUtils.isEmpty(etEnter.getText().toString())) {
                    // New labels go to index 0, so the add tile stays last. Entering "c" gives
                    // "c", "a", "b", 0. Only mItems changes, not the caller's list.
                    mItems.add(0, etEnter.getText().toString());
                    mMultiTypeAdapter.setItems(mItems);
                    mMultiTypeAdapter.notifyDataSetChanged();
                    etEnter.setText(null);
                }
                KeyboardUtils.hideSoftInput(view.getContext(), etEnter);
            }
        });

    }

    /**
     * Switches to entry mode: shows the input and OK button, hides the grid, and changes the title
     * to the entry wording.
     */
    private void showView() {
        etEnter.setVisibility(View.VISIBLE);
        tvOk.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.GONE);
        tvTitle.setText(String.format(getString(R.string.label_dialog_title_enter_type), titleName));
    }

    /**
     * Reverses showView and restores the selection title.
     */
    private void hideView() {
        etEnter.setVisibility(View.GONE);
        tvOk.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.VISIBLE);
        tvTitle.setText(String.format(getString(R.string.label_dialog_title_sel_type), titleName));
    }
}
