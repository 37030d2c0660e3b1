/*
 * Delivers garage search results to the view, filling the list and showing the empty layout when
 * the result is null or empty; nothing happens once the view is gone.
 */
package com.garnonia.loss.base.search;

import com.garnonia.loss.base.bean.response.ResponseGarage;
import com.garnonia.loss.base.mvpbase.BasePresenter;

import java.util.List;

public class GarageCallback extends BasePresenter<SearchContract.SearchModelContract,
        SearchContract.SearchViewContract>.LoadingCallBack<List<ResponseGarage>> {
    final SearchPresenter presenter;

    /**
     * Binds the presenter as the enclosing instance of the inherited callback.
     */
    GarageCallback(final SearchPresenter presenter, final String url) {
        presenter.super(url);
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(List<ResponseGarage> responseGarages) {
        if (presenter.view != null) {
            presenter.view.showGarages(responseGarages);
            presenter.view.setEmptyState(responseGarages == null || responseGarages.isEmpty());
        }
    }

    public void handleResponse(final int errcode, final String msg, final List<ResponseGarage> garages) {
    }

    /**
     * Routes the typed response to handleResponse instead of the inherited onResponse.
     */
    @Override
    @SuppressWarnings("unchecked")
    public void onResponse(final int errcode, final String msg, final List<ResponseGarage> data) {
        handleResponse(errcode, msg, data);
    }
}
