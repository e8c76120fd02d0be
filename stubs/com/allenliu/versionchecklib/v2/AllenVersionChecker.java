// Small replacement for CheckVersionLib v2, which no registry serves: only the members this app calls.
package com.allenliu.versionchecklib.v2;

import com.allenliu.versionchecklib.v2.builder.DownloadBuilder;
import com.allenliu.versionchecklib.v2.builder.UIData;

public class AllenVersionChecker {
    private static final AllenVersionChecker INSTANCE = new AllenVersionChecker();

    public static AllenVersionChecker getInstance() {
        return INSTANCE;
    }

    /** A download of data's url, asked for with a dialog; run it with executeMission. */
    public DownloadBuilder downloadOnly(UIData data) {
        return new DownloadBuilder(data);
    }
}
