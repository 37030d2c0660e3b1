/*
 * Orders offline photos by take time, ascending, using the natural ordering of the take-time
 * value.
 */
package com.dorbedor.app.view.styckygrid;

import com.dorbedor.app.model.dao.OfflinePhotoDao;

import java.util.Comparator;

public class YMComparator implements Comparator<OfflinePhotoDao> {
    @Override
    public int compare(OfflinePhotoDao lhs, OfflinePhotoDao rhs) {
        return lhs.getTakeTime().compareTo(rhs.getTakeTime());
    }
}
