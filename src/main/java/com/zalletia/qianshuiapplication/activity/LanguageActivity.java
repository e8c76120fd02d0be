/*
 * Lets the user pick one of six app languages from a list and applies the choice when save is
 * tapped. init builds the Language rows, marks the one matching the current language as selected,
 * and shows them through a MultiTypeAdapter. Row taps come back through onUIClick, which only
 * records the chosen code in mLanguage. shiftLanguage then stores a zh or en value in
 * LanguageSettings and switches the app locale through LanguageUtils.
 */
package com.zalletia.qianshuiapplication.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.LanguageUtils;
import com.zalletia.qianshuiapplication.R;
import com.zalletia.qianshuiapplication.base.BaseActivity;
import com.zalletia.qianshuiapplication.bean.Language;
import com.zalletia.qianshuiapplication.binder.LanguageViewBinder;
import com.zalletia.qianshuiapplication.listener.OnUIClickListener;
import com.zalletia.qianshuiapplication.utils.CommonUtils;
import com.zenlenix.utils.LanguageSettings;

import java.util.Locale;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public class LanguageActivity extends BaseActivity implements OnUIClickListener<Language> {
    private Toolbar mToolbar;
    private RecyclerView mRecyclerView;
    private TextView toolbarSave, toolbarTitle;
    private MultiTypeAdapter mMultiTypeAdapter;
    private Items mItems;
    /**
     * Language code of the last tapped row. It stays null until a row is tapped, and while it is
     * null save does nothing.
     */
    private String mLanguage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language);
        init();
    }

    protected void init() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mRecyclerView = (RecyclerView) this.findViewById(R.id.rv);
        toolbarSave = (TextView) findViewById(R.id.toolbar_save);
        toolbarTitle = (TextView) findViewById(R.id.toolbar_title);

        mToolbar.setNavigationOnClickListener(v -> finish());
        mMultiTypeAdapter = new MultiTypeAdapter();
        // 注册绑定类型
        mMultiTypeAdapter.register(Language.class, new LanguageViewBinder(this));
        mItems = new Items();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(mMultiTypeAdapter);
        mItems.clear();
        var language1 = new Language("中文简体", null, "zh");
        // Simplified Chinese is matched with equals and Traditional Chinese with
        // contains("zh-TW"), so a current value of "zh-TW" selects only the Traditional row.
        language1.setSelected(CommonUtils.getCurrentLanguage().equals("zh"));
        mItems.add(language1);
        var language1_1 = new Language("中文繁體", null, "zh-TW");
        language1_1.setSelected(CommonUtils.getCurrentLanguage().contains("zh-TW"));
        mItems.add(language1_1);
        var language2 = new Language("English", null, "en");
        language2.setSelected(CommonUtils.getCurrentLanguage().equals("en"));
        mItems.add(language2);
        var language2_1 = new Language("한국어", null, "ko");
        language2_1.setSelected(CommonUtils.getCurrentLanguage().equals("ko"));
        mItems.add(language2_1);
        var language3 = new Language("日本語", null, "ja");
        language3.setSelected(CommonUtils.getCurrentLanguage().equals("ja"));
        mItems.add(language3);
        var language4 = new Language("Español", null, "es");
        language4.setSelected(CommonUtils.getCurrentLanguage().equals("es"));
        mItems.add(language4);
        mMultiTypeAdapter.setItems(mItems);
        mMultiTypeAdapter.notifyDataSetChanged();

        toolbarSave.setOnClickListener(view -> {
            shiftLanguage(mLanguage);
        });
    }

    @Override
    public void onUIClick(View view, Language item, int position) {
        // The choice is only remembered here; nothing changes until save is tapped.
        mLanguage = item.language;
    }

    private void shiftLanguage(String language) {
        // 未选择语言时不做切换
        if (language == null) {
            return;
        }
        // The generation-A screens read the language kept by LanguageSettings (zh or en).
        LanguageSettings.getInstance().updateString(this, language.startsWith("zh") ? "zh" : "en");
        // The case strings must match the codes given to the Language rows in init; a code with no
        // matching case changes only the LanguageSettings value. The true argument asks
        // LanguageUtils to relaunch the app with the new locale.
        switch (language) {
            case "en":
                //切换成英文
                LanguageUtils.applyLanguage(Locale.ENGLISH, true);
                break;
            case "zh-TW":
                //切换成中文繁體
                LanguageUtils.applyLanguage(Locale.TAIWAN, true);
                break;
            case "zh":
                //切换成中文简体
                LanguageUtils.applyLanguage(Locale.SIMPLIFIED_CHINESE, true);
                break;
            case "ja":
                //切换成指定区域
                LanguageUtils.applyLanguage(Locale.JAPANESE, true);
                break;
            case "ko":
                //切换成指定区域
                LanguageUtils.applyLanguage(Locale.KOREAN, true);
                break;
            case "es":
                //切换成指定区域
                LanguageUtils.applyLanguage(new Locale("es"), true);
                break;
        }
    }
}
