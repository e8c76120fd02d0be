// Small replacement for XPopup, which no registry serves: only the members this app calls.
package com.lxj.xpopup;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.widget.EditText;

import com.lxj.xpopup.interfaces.OnInputConfirmListener;

/** Builds the popups as plain dialogs, which the caller shows. */
public class XPopup {
    public static class Builder {
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        /** A dialog with title, content (if any) and a text field; OK hands the text to the listener. */
        public AlertDialog asInputConfirm(CharSequence title, CharSequence content, OnInputConfirmListener listener) {
            EditText input = new EditText(context);
            input.setSingleLine(true);
            AlertDialog.Builder builder = new AlertDialog.Builder(context)
                    .setTitle(title)
                    .setView(input)
                    .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                        if (listener != null) listener.onConfirm(input.getText().toString());
                    })
                    .setNegativeButton(android.R.string.cancel, null);
            if (!TextUtils.isEmpty(content)) builder.setMessage(content);
            return builder.create();
        }
    }
}
