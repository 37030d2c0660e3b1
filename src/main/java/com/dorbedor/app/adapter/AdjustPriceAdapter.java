package com.dorbedor.app.adapter;

import android.content.Context;

import com.dorbedor.app.model.offers.CtAdjustPriceDetail;

import java.util.List;

/**
 * Read-only rows of distance price bands: the tree's OfferDistanceAdapter.
 */
public class AdjustPriceAdapter extends OfferDistanceAdapter {

    public AdjustPriceAdapter(Context context, List<CtAdjustPriceDetail> details) {
        super(context, details);
    }
}
