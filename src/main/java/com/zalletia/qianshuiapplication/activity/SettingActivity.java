/*
 * Builds the settings screen, which shows the app version and the current language, opens the
 * language, unit, policy and about screens, and signs the user out. onCreate inflates the view
 * binding before init() runs, because every listener and label in init() reads it. The policy and
 * about rows both open WebViewActivity with type 0 or 1, which that activity maps to a page.
 * Sign-out goes through a dialog that must be confirmed before the session is cleared and the
 * login screen replaces this task.
 */
package com.zalletia.qianshuiapplication.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.blankj.utilcode.util.AppUtils;
import com.zalletia.qianshuiapplication.R;
import com.zalletia.qianshuiapplication.base.BaseActivity;
import com.zalletia.qianshuiapplication.databinding.ActivitySettingBinding;
import com.zalletia.qianshuiapplication.user.LoginActivity;
import com.zalletia.qianshuiapplication.utils.CommonUtils;
import com.zalletia.qianshuiapplication.utils.UserUtils;

public class SettingActivity extends BaseActivity {

    private Context mContext;
    private ActivitySettingBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // The binding must be inflated before init(), since every view reference there goes
        // through it.
        binding = ActivitySettingBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        init();
    }

    protected void init() {
        binding.toolbar.setNavigationOnClickListener((v) -> finish());
        binding.tvSystemVersionValue.setText(AppUtils.getAppVersionName());

        binding.clLanguage.setOnClickListener(v -> startActivity(new Intent(v.getContext(), LanguageActivity.class)));

        binding.clUnitStandard.setOnClickListener(v -> startActivity(new Intent(v.getContext(), UnitStandardActivity.class)));
        // Type 0 makes WebViewActivity load the privacy and agreement page with that title.
        binding.clButtonProtocol.setOnClickListener(v -> {
            startActivity(WebViewActivity.intentFor(v.getContext(), 0));
        });
        // Type 1 selects the about page in WebViewActivity.
        binding.clAbout.setOnClickListener(v -> {
            v.getContext().startActivity(WebViewActivity.intentFor(v.getContext(), 1));
        });
        binding.clOut.setOnClickListener(v -> {
            showDialog();
        });

        // Only the six listed language codes change the label, so any other code leaves tvLanguage
        // with its layout text.
        String lang = CommonUtils.getCurrentLanguage();
        switch (lang) {
            case "zh":
                binding.tvLanguage.setText("中文简体");
                break;
            case "zh-TW":
                binding.tvLanguage.setText("中文繁體");
                break;
            case "en":
                binding.tvLanguage.setText("English");
                break;
            case "ja":
                binding.tvLanguage.setText("日本語");
                break;
            case "ko":
                binding.tvLanguage.setText("한국어");
                break;
            case "es":
                binding.tvLanguage.setText("Español");
                break;
        }
    }

    private void showDialog() {
        // The dialog cannot be dismissed by back or an outside tap, so the user must choose
        // confirm or cancel.
        new AlertDialog.Builder(this)
                .setTitle(R.string.act_setting_sign_out)
                .setMessage(R.string.act_setting_sign_out_content)
                .setPositiveButton(R.string.public_determine, (dialog, which) -> {

                    // The session is cleared before navigating, so the login screen opens with no
                    // user signed in.
                    UserUtils.logout();

                    Intent intent = new Intent(this, LoginActivity.class);
                    // NEW_TASK with CLEAR_TASK removes every activity in the current task, so back
                    // from the login screen cannot return to settings or other signed-in screens.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    finish();
                })
                .setNegativeButton(R.string.cancel, (dialog, which) -> dialog.dismiss())
                .setCancelable(false)
                .show();
    }
}
