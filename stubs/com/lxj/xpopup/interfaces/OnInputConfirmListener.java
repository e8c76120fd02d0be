// Small replacement for XPopup, which no registry serves: only the members this app calls.
package com.lxj.xpopup.interfaces;

public interface OnInputConfirmListener {
    void onConfirm(String text);
}
