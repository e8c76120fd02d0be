/*
 * Collects a feedback message, a contact method and a contact account, then posts them to the
 * proposal endpoint. One RequestBean lives for the whole screen. init seeds "type" with 1, the
 * contact picker overwrites it with the chosen list index, and submit adds content and account
 * before posting. A success code shows the server message and closes the screen; any other code,
 * null data or a network failure only shows a toast.
 */
package com.zalletia.qianshuiapplication.me.activity;

import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;

import com.zenlenix.base.BaseActivity;
import com.zenlenix.enums.ApiCodeEnum;
import com.zenlenix.enums.ApiHttpEnum;
import com.zenlenix.model.BaseData;
import com.zenlenix.model.RequestBean;
import com.zenlenix.utils.okhttp.CallBackUtil;
import com.zenlenix.utils.okhttp.OkhttpUtil;
import com.zalletia.qianshuiapplication.R;
import com.zalletia.qianshuiapplication.widget.dialog.ListDialog;

import okhttp3.Call;

/**
 * 意见反馈
 */
public class FeedbackActivity extends BaseActivity {
    private Toolbar toolbar;
    private TextView toolbarTitle;
    private EditText etEnter;
    private TextView tvNumber;
    private EditText etName;
    private TextView tvSubmit;
    /**
     * Request parameters built up across picker and submit clicks; the same bean is reused on
     * every submit.
     */
    private RequestBean bean;
    private String[] strings;

    @Override
    protected void init() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbarTitle = (TextView) findViewById(R.id.toolbar_title);
        etEnter = (EditText) findViewById(R.id.et_enter);
        tvNumber = (TextView) findViewById(R.id.tv_number);
        etName = (EditText) findViewById(R.id.et_name);
        tvSubmit = (TextView) findViewById(R.id.tv_submit);

        toolbar.setNavigationOnClickListener(view -> finish());

        bean = new RequestBean();
        bean.addParams("type", 1);

        if (strings == null) {
            // Contact options whose list index is sent as "type", so reordering them changes the
            // value sent for a given choice.
            strings = new String[]{"WhatsApp", getString(R.string.text_we_chat), getString(R.string.text_mobile_phone), getString(R.string.text_mailbox), "Line", "QQ", "Kakao"};
        }
        // The dialog is built once in init and shown again on every tap of the contact field.
        ListDialog dialog = ListDialog.newInstance().setData(strings)
                .setOnItemClickListener((adapterView, view, i, l) -> {
                    // Shows the chosen method as the field's hint and records its index as the
                    // type.
                    tvNumber.setHint(strings[i]);
                    bean.addParams("type", i);
                });
        tvNumber.setOnClickListener(view -> {
            FragmentManager fragmentManager = getSupportFragmentManager();
            dialog.show(fragmentManager, "选择联系方式");
        });

        tvSubmit.setOnClickListener(view -> {
            // Checks run in order, feedback text first and then account, and the first empty field
            // stops the submit with its own toast.
            if (TextUtils.isEmpty(etEnter.getText().toString())) {
                showToast(R.string.act_feedback_feedback_text);
                return;
            }

            if (TextUtils.isEmpty(etName.getText().toString())) {
                showToast(R.string.act_feedback_name_text);
                return;
            }

            bean.addParams("content", etEnter.getText().toString());
            bean.addParams("account", etName.getText().toString());
            // Posts the bean's params to the fixed host joined with the sendProposal path.
            OkhttpUtil.okHttpPost("https://m.feedback-host.example/api" + ApiHttpEnum.sendProposal.getUrl(), bean.getParams(), new CallBackUtil.CallBackData() {
                @Override
                public void onFailure(Call call, Exception e) {
                    showToast(ApiCodeEnum.failed.getMessage() + ":" + e.getMessage());
                }

                @Override
                public void onResponse(BaseData baseData) {
                    if (baseData != null) {
                        // Only the success code closes the screen. A missing message on failure
                        // falls back to the generic failure text.
                        if (baseData.getCode() == ApiCodeEnum.success.getCode().intValue()) {
                            showToast(baseData.getMessage());
                            finish();
                        } else {
                            showToast(baseData.getMessage() != null ? baseData.getMessage() : ApiCodeEnum.failed.getMessage());
                        }
                    } else {
                        showToast(ApiCodeEnum.failed.getMessage());

                    }
                }
            });
        });
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_feedback;
    }
}
