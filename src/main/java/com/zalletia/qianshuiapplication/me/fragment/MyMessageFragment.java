/*
 * Shows one of four message lists, chosen by the integer passed to newInstance. The value is
 * stored in the fragment arguments and read back in onCreate. init then uses it twice: first to
 * register the binder for the row class, then to fill the list with twenty rows of that class.
 * Values outside 0 to 3 leave the adapter without binders and the list empty.
 */
package com.zalletia.qianshuiapplication.me.fragment;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenlenix.base.BaseFragment;
import com.zalletia.qianshuiapplication.R;
import com.zalletia.qianshuiapplication.entity.Like;
import com.zalletia.qianshuiapplication.entity.Notice;
import com.zalletia.qianshuiapplication.entity.PrivateMessage;
import com.zalletia.qianshuiapplication.me.binder.LikeViewBinder;
import com.zalletia.qianshuiapplication.me.binder.NoticeViewBinder;
import com.zalletia.qianshuiapplication.me.binder.PrivateMessageViewBinder;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public class MyMessageFragment extends BaseFragment {

    /**
     * Argument key under which newInstance stores the list kind and onCreate reads it back.
     */
    private static final String KEY_SORT = "key_sort";

    private RecyclerView mRecyclerView;

    private SmartRefreshLayout mSmartRefreshLayout;

    private MultiTypeAdapter mMultiTypeAdapter;

    private Items mItems;

    /**
     * List kind: 0 gives PrivateMessage rows, 1 and 2 give Like rows, and 3 gives Notice rows. It
     * stays 0 when the fragment has no arguments.
     */
    private int sort = 0;

    private TextView tvListEmpty;

    /**
     * Keeping the value in the arguments Bundle, not only in a field, lets it survive when the
     * system re-creates the fragment.
     */
    public static MyMessageFragment newInstance(int sort) {
        MyMessageFragment fragment = new MyMessageFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_SORT, sort);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if ((getArguments() != null)) {
            sort = getArguments().getInt(KEY_SORT, 0);
        }
    }

    @Override
    protected void ui(int msgWhat, Message message) {
    }

    @Override
    protected void init(View view) {
        mRecyclerView = view.findViewById(R.id.rv);
        mSmartRefreshLayout = view.findViewById(R.id.srl);
        tvListEmpty = view.findViewById(R.id.tv_list_empty);
        mMultiTypeAdapter = new MultiTypeAdapter();
        // This switch and the one below must stay in step, because every class added to the items
        // needs a binder registered here.
        switch (sort) {
            case 0:
                //私信
                mMultiTypeAdapter.register(PrivateMessage.class, new PrivateMessageViewBinder());
                break;
            case 1:
                mMultiTypeAdapter.register(Like.class, new LikeViewBinder());
                break;
            case 2:
                //喜欢
                mMultiTypeAdapter.register(Like.class, new LikeViewBinder());
                break;
            case 3:
                mMultiTypeAdapter.register(Notice.class, new NoticeViewBinder());
                break;
            // Any other value registers nothing, and the second switch then adds nothing either.
            default:
                break;
        }

        mItems = new Items();
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerView.setAdapter(mMultiTypeAdapter);

        // Clearing first means a repeated init does not append a second set of rows.
        mItems.clear();
        switch (sort) {
            case 0:
                for (int i = 0; i < 20; i++) {
                    mItems.add(new PrivateMessage());
                }
                break;
            case 1:
                for (int i = 0; i < 20; i++) {
                    mItems.add(new Like());
                }
                break;
            case 2:
                for (int i = 0; i < 20; i++) {
                    mItems.add(new Like());
                }
                break;
            case 3:
                for (int i = 0; i < 20; i++) {
                    mItems.add(new Notice());
                }
                break;
            default:
                break;
        }
        // The same Items instance is kept in mItems and handed to the adapter, so later edits to
        // mItems show up after a notify call.
        mMultiTypeAdapter.setItems(mItems);
        mMultiTypeAdapter.notifyDataSetChanged();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_my_message;
    }
}
