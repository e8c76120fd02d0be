/*
 * Groups up to three Explore entries in a list, keeping the constructor's argument order and
 * skipping nulls.
 */
package com.zalletia.qianshuiapplication.entity;

import java.util.ArrayList;
import java.util.List;

public class ExploreSmall {

    private List<Explore> explores = new ArrayList<>();

    /**
     * Example: new ExploreSmall(null, b, c) yields the list [b, c].
     */
    public ExploreSmall(Explore about, Explore question, Explore setting) {
        if (about != null)
            explores.add(about);
        if (question != null)
            explores.add(question);
        if (setting != null)
            explores.add(setting);
    }

    public List<Explore> getExplores() {
        return explores;
    }

    public void setExplores(List<Explore> explores) {
        this.explores = explores;
    }
}
