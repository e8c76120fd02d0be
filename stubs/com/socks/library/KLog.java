// Stands in for KLog (`com.socks.library.KLog`, not served by any registry): only init, which the app
// calls. Hands on to the served utilcodex LogUtils: log switch and global tag.
package com.socks.library;

import com.blankj.utilcode.util.LogUtils;

public class KLog {

    public static void init(boolean isShowLog, String tag) {
        LogUtils.getConfig().setLogSwitch(isShowLog).setGlobalTag(tag);
    }
}
