/*
 * Orders offline photos by take time, ascending, using the natural order of the value returned by
 * getTakeTime.
 */
package com.dorbedor.app.view.styckygrid;

import com.dorbedor.app.model.dao.OfflinePhotoDao;

public class TakeTimeComparator implements java.util.Comparator {

	@Override
	public int compare(Object a, Object b) {
		return compareTakeTime((OfflinePhotoDao) a, (OfflinePhotoDao) b);
		
		
	}

	public int compareTakeTime(OfflinePhotoDao a, OfflinePhotoDao b) {
		return a.getTakeTime().compareTo(b.getTakeTime());
	}

}
