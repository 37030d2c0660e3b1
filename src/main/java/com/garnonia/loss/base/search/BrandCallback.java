/*
 * Receives the car-brand list response for the search presenter and, when a view is still
 * attached, hands the list to it for display.
 */
package com.garnonia.loss.base.search;

import com.garnonia.loss.base.bean.response.ResponseBrandBean;
import com.garnonia.loss.base.mvpbase.BasePresenter;

import java.util.List;

public class BrandCallback extends BasePresenter<SearchContract.SearchModelContract,
        SearchContract.SearchViewContract>.LoadingCallBack<List<ResponseBrandBean>> {
    final SearchPresenter presenter;

    /**
     * The qualified super call makes the given presenter the enclosing instance of the inherited
     * callback.
     */
    BrandCallback(final SearchPresenter presenter, final String url) {
        presenter.super(url);
        this.presenter = presenter;
    }


    @Override
    public void onSuccess(List<ResponseBrandBean> responseBrandBeans) {
        if (presenter.view != null) {
            presenter.view.showCarBrands(responseBrandBeans);
        }
    }

    @Override
    public void onResponse(final int errcode, final String msg, final String data) {
        super.onResponse(errcode, msg, data);
    }
}
