package com.dorbedor.app.adapter;

import android.content.Context;

import com.dorbedor.app.model.AuditOptionModel;

import java.util.List;

/**
 * The audit results list of AuditOptionActivity: the tree's AuditOptionsAdapter.
 */
public class AuditOptionAdapter extends AuditOptionsAdapter {

    public AuditOptionAdapter(Context context, List<AuditOptionModel> list) {
        super(context, list);
    }
}
