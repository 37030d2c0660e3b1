/*
 * Delivers car-group search results to the presenter's view. It shows the list and switches the
 * empty layout on when the list is null or empty.
 */
package com.garnonia.loss.base.search;

import com.garnonia.loss.base.bean.response.ResponseCarGroup;
import com.garnonia.loss.base.mvpbase.BasePresenter;

import java.util.List;

public class CarGroupCallback extends BasePresenter<SearchContract.SearchModelContract,
        SearchContract.SearchViewContract>.LoadingCallBack<List<ResponseCarGroup>> {
    final SearchPresenter presenter;

    /**
     * Binds the presenter as the enclosing instance of the inherited callback.
     */
    CarGroupCallback(final SearchPresenter presenter, final String url) {
        presenter.super(url);
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(List<ResponseCarGroup> responseCarGroups) {
        if (presenter.view != null) {
            presenter.view.showCarGroups(responseCarGroups);
            presenter.view.setEmptyState(responseCarGroups == null || responseCarGroups.isEmpty());

        }
    }

    public void handleResponse(final int errcode, final String msg, final List<ResponseCarGroup> garages) {
    }

    /**
     * Routes the typed response to handleResponse instead of the inherited onResponse.
     */
    @Override
    @SuppressWarnings("unchecked")
    public void onResponse(final int errcode, final String msg, final List<ResponseCarGroup> data) {
        handleResponse(errcode, msg, data);
    }
}
