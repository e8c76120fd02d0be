/*
 * A centered popup whose layout holds a spinner offering two dive modes, with labels read from
 * string resources. Choosing an entry only shows a short toast with that entry's label. The
 * spinner is looked up in onCreate because the popup library inflates the layout named by
 * getImplLayoutId before that callback, so the lookup cannot move into the constructor.
 */
package com.zalletia.qianshuiapplication.components;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.chivorn.smartmaterialspinner.SmartMaterialSpinner;
import com.lxj.xpopup.core.CenterPopupView;
import com.zalletia.qianshuiapplication.R;

import java.util.ArrayList;
import java.util.List;

public class DiveModePop extends CenterPopupView {

    private SmartMaterialSpinner sp_mode;

    /**
     * Spinner positions index this list: position 0 is the scuba label and position 1 the free
     * dive label.
     */
    private List<String> modeList;
    private Context mContext;

    public DiveModePop(@NonNull Context context) {
        super(context);

        mContext = context;

    }

    @Override
    protected void onCreate() {
        super.onCreate();

        // Needs the inflated layout, so it must run after super.onCreate.
        initSpinner();
    }

    private void initSpinner() {

        sp_mode = findViewById(R.id.sp_mode);
        modeList = new ArrayList<>();
        modeList.add(getResources().getString(R.string.scuba_dive));
        modeList.add(getResources().getString(R.string.free_dive));

        sp_mode.setItem(modeList);
        //扩展点击监听
        sp_mode.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The selected position is used directly as an index into modeList, which matches
                // the order passed to setItem.
                Toast.makeText(mContext, modeList.get(position), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_dive_mode;
    }
}
