/*
 * Response wrapper whose only content is a list of PhotoBigTagModel children. There is no setter,
 * so the list comes from means outside these methods and may be null when absent.
 */
package com.dorbedor.app.model.response;

import com.dorbedor.app.model.PhotoBigTagModel;

import java.util.List;

public class DinghePhotoResponseModel {

    private List<PhotoBigTagModel> children;

    public List<PhotoBigTagModel> getChildren() {
        return children;
    }
}
