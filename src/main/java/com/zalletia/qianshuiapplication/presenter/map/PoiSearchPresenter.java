/*
 * Runs an asynchronous AMap keyword search for points of interest in one city, one page at a time,
 * and reports the outcome to the view. queryPoi builds the query and starts the search. The
 * listener later sends a result with POIs to onPoiSearched, turns a null or empty result into an
 * onFail message, and forwards single-item lookups to onPoiItemSearched.
 */
package com.zalletia.qianshuiapplication.presenter.map;

import android.content.Context;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.zenlenix.base.BasePresenter;
import com.zenlenix.base.IBaseView;

/**
 * poi地址检索的 presenter
 */
public class PoiSearchPresenter  extends BasePresenter<PoiSearchPresenter.IPoiSearchView> {

    public PoiSearchPresenter(IPoiSearchView iPoiSearchView) {
        super(iPoiSearchView);
    }

    /**
     * mCurrentPage goes straight to setPageNum, so each call fetches a single page of at most ten
     * items; to page through results, call again with the next page number.
     */
    public void queryPoi(Context context,int mCurrentPage,String keyType,String city) {
        // 参数1：搜索关键字 ；参数2：poi分类；参数3：搜索城市
        PoiSearch.Query query = new PoiSearch.Query(keyType, "", city);
        query.setPageSize(10);// 设置每页最多返回多少条poiitem
        query.setPageNum(mCurrentPage);// 设置查询的页码

        PoiSearch poiSearch = new PoiSearch(context, query);
        poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiSearched(PoiResult poiResult, int i) {
                // A null result and a result with no POIs both end in the same onFail text, so the
                // view cannot tell them apart; the int argument reaches the view only on success.
                if (poiResult != null) {
                    if (poiResult.getPois() != null && !poiResult.getPois().isEmpty()) {
                        iView.onPoiSearched(poiResult, i);
                    }
                    else {
                        iView.onFail("找不到地址");
                    }
                }
                else {
                    iView.onFail("找不到地址");
                }
            }
            @Override
            public void onPoiItemSearched(PoiItem poiItem, int i) {
                if (iView != null){
                    iView.onPoiItemSearched(poiItem, i);
                }
            }
        });
        poiSearch.searchPOIAsyn();

    }

    public interface IPoiSearchView extends IBaseView {
        void onPoiSearched(PoiResult poiResult, int i);
        void onPoiItemSearched(PoiItem poiItem, int i);
    }
}
