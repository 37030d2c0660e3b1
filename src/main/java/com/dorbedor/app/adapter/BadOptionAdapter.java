package com.dorbedor.app.adapter;

import android.content.Context;

import com.dorbedor.app.model.BadOptionModel;

import java.util.List;
import java.util.Map;

/**
 * The bad-record options of EvaluateActivity: the tree's BadOptionsAdapter; selectedKeys is its
 * map of checked keys.
 */
public class BadOptionAdapter extends BadOptionsAdapter {

    public Map<String, String> selectedKeys;

    public BadOptionAdapter(Context context, List<BadOptionModel> list) {
        super(context, list);
        selectedKeys = keyMap;
    }
}
