package com.dorbedor.app.adapter;

import android.content.Context;

import com.dorbedor.app.model.CollectCompanyModel;

import java.util.List;

/**
 * Grid of collected companies' icons: the tree's CollectCompanyAdapter.
 */
public class MyCreditCollectAdapter extends CollectCompanyAdapter {

    public MyCreditCollectAdapter(Context context, List<CollectCompanyModel> companyList) {
        super(context, companyList);
    }
}
