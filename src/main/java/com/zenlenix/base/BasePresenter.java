package com.zenlenix.base;

/**
 * Base of the presenters: holds the view that receives the results.
 */
public class BasePresenter<V extends IBaseView> {

    protected V iView;

    public BasePresenter(V iView) {
        this.iView = iView;
    }
}
