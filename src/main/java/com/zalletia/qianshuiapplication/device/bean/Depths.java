/*
 * Has the same shape as DepthLogData, a depths list with a getter and setter, but it holds
 * ScubaData items from the activity package.
 */
package com.zalletia.qianshuiapplication.device.bean;

import com.zalletia.qianshuiapplication.device.activity.ScubaData;

import java.util.List;

public class Depths {

    private List<ScubaData> depths;

    public List<ScubaData> getDepths() {
        return depths;
    }

    public void setDepths(List<ScubaData> depths) {
        this.depths = depths;
    }


}
