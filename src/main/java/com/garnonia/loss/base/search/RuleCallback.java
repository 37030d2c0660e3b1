/*
 * Handles the garage rule response: a null rule shows a failure toast, otherwise it opens the rule
 * screen with the rule and the parameters given at construction.
 */
package com.garnonia.loss.base.search;

import com.garnonia.loss.R;
import com.garnonia.loss.base.bean.response.ResponseRule;
import com.garnonia.loss.base.mvpbase.BasePresenter;

public class RuleCallback extends BasePresenter<SearchContract.SearchModelContract, SearchContract.SearchViewContract>.LoadingCallBack<ResponseRule> {
    final SearchPresenter presenter;
    /**
     * Extra values supplied by the caller of loadRule, forwarded unchanged to the rule screen.
     */
    final String[] params;

    RuleCallback(final SearchPresenter presenter, final String url, final String[] params) {
        presenter.super(url);
        this.presenter = presenter;
        this.params = params;
    }

    @Override
    public void onSuccess(final ResponseRule rule) {
        if (presenter.view != null) {
            // Checked before starting the screen, so a missing rule only produces a message.
            if (rule == null) {
                presenter.view.showMessageRes(R.string.loss_toast_get_rule_failed);
                return;
            }
            RuleActivity.startRuleActivity(presenter.context, rule, params);
        }
    }

    public void handleResponse(final int errcode, final String msg, final ResponseRule rule) {
    }

    @Override
    public void onResponse(final int errcode, final String msg, final ResponseRule data) {
        handleResponse(errcode, msg, data);
    }
}
