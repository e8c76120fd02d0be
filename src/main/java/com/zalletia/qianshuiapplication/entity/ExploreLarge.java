/*
 * Groups up to three Explore entries in a list, keeping the constructor's argument order and
 * skipping nulls.
 */
package com.zalletia.qianshuiapplication.entity;

import java.util.ArrayList;
import java.util.List;

public class ExploreLarge {

    private List<Explore> explores = new ArrayList<>();

    /**
     * Example: new ExploreLarge(a, null, c) yields the list [a, c].
     */
    public ExploreLarge(Explore cache, Explore discover, Explore ourselves) {
        if (cache != null)
            explores.add(cache);
        if (discover != null)
            explores.add(discover);
        if (ourselves != null)
            explores.add(ourselves);
    }

    public List<Explore> getExplores() {
        return explores;
    }

    public void setExplores(List<Explore> explores) {
        this.explores = explores;
    }
}
