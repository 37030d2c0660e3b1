/*
 * Notifies an implementer when an AreaModel.AreaListEntity is selected or deselected, passing that
 * entry.
 */
package com.dorbedor.app.callback;

import com.dorbedor.app.model.AreaModel;

public interface AreaSelectListener {
    void onAreaSelected(AreaModel.AreaListEntity entity);

    void onAreaDeselected(AreaModel.AreaListEntity entity);
}
