/*
 * Subclasses supply a layout id and an init step. onCreate applies the language before
 * super.onCreate, then sets the layout and calls init, so init can already find views. Each
 * instance registers under a key built from its class name and identity hash and removes itself in
 * onDestroy. The single ProgressDialog is created on first use and reused.
 */
package com.zenlenix.base;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;

import com.zenlenix.utils.ActivityUtil;
import com.zenlenix.utils.LanguageSettings;

/**
 * Base of the generation-A screens: applies the chosen language, shows getLayoutResId() and calls
 * init(); keeps itself in ActivityUtil.activities while it lives; toasts and a progress dialog.
 */
public abstract class BaseActivity<T extends BasePresenter> extends AppCompatActivity {

    /**
     * Not assigned here; subclasses set it.
     */
    protected T presenter;
    protected BaseActivity mActivity;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, so resources read while the screen is built already use the
        // chosen language.
        LanguageSettings.getInstance().applyTo(getResources());
        super.onCreate(savedInstanceState);
        mActivity = this;
        // The key includes the identity hash, so two live instances of the same class get separate
        // entries.
        ActivityUtil.activities.put(activityKey(), this);
        setContentView(getLayoutResId());
        init();
    }

    protected abstract int getLayoutResId();

    protected abstract void init();

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void showToast(@StringRes int resId) {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
    }

    public void showProgressDialog() {
        // A finishing activity cannot host a new dialog, so the call does nothing.
        if (isFinishing()) {
            return;
        }
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            // A touch outside does not close it.
            progressDialog.setCanceledOnTouchOutside(false);
        }
        progressDialog.show();
    }

    public void hideProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissed before destruction, so the dialog is not left attached to a window that is
        // going away.
        hideProgressDialog();
        ActivityUtil.activities.remove(activityKey());
        super.onDestroy();
    }

    private String activityKey() {
        return getClass().getName() + "@" + System.identityHashCode(this);
    }
}
