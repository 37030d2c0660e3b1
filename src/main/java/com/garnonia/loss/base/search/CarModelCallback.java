/*
 * Delivers the car models of a chosen car group to the view. It switches to the result list first,
 * then fills it, and sets the empty layout when the list is null or empty.
 */
package com.garnonia.loss.base.search;

import com.garnonia.loss.base.bean.response.ResponseCarModel;
import com.garnonia.loss.base.mvpbase.BasePresenter;

import java.util.List;

public class CarModelCallback extends BasePresenter<SearchContract.SearchModelContract,
        SearchContract.SearchViewContract>.LoadingCallBack<List<ResponseCarModel>> {
    final SearchPresenter presenter;

    CarModelCallback(final SearchPresenter presenter, final String url) {
        // Binds the presenter as the enclosing instance of the inherited callback.
        presenter.super(url);
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(List<ResponseCarModel> responseCarModels) {
        if (presenter.view != null) {
            presenter.view.showResultList();
            presenter.view.showCarModels(responseCarModels);
            presenter.view.setEmptyState(responseCarModels == null || responseCarModels.isEmpty());
        }
    }

    public void handleResponse(final int errcode, final String msg, final List<ResponseCarModel> carModels) {
    }

    /**
     * Routes the typed response to handleResponse instead of the inherited onResponse.
     */
    @Override
    @SuppressWarnings("unchecked")
    public void onResponse(final int errcode, final String msg, final List<ResponseCarModel> data) {
        handleResponse(errcode, msg, data);
    }
}
