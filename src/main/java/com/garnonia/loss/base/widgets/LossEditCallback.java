/*
 * Callbacks a loss-editing host implements for bean load and removal, image display by part
 * reference, multi-discount, max order number update and refresh.
 */
package com.garnonia.loss.base.widgets;

import com.garnonia.loss.base.bean.BaseLossListBean;

public interface LossEditCallback {

    void onBeanLoaded(BaseLossListBean listBean);

    void showImage(String imagePath, String imageName, String partRefOnImage);

    void onBeanRemoved(BaseLossListBean listBean);

    void applyMultiDiscount();

    void updateMaxOrderNo();

    void onRefresh();
}
