/*
 * Comparator that puts photos whose image URL begins with "http" before all others. Within each
 * group it returns 0, so a stable sort keeps their existing order.
 */
package com.dorbedor.app.view.pinyinsort;

import com.dorbedor.app.model.PhotoModel;

public class HttpFirstComparator implements java.util.Comparator {

	@Override
	public int compare(Object a, Object b) {
		return compareImageUrls((PhotoModel) a, (PhotoModel) b);
		
		
	}

	public int compareImageUrls(PhotoModel a, PhotoModel b) {
		// "https" URLs also match this prefix.
		boolean aStartWithHttp = a.getImageUrl().startsWith("http");
		boolean bStartWithHttp = b.getImageUrl().startsWith("http");
		
		if(aStartWithHttp && !bStartWithHttp) {
			return -1;
		} else if(!aStartWithHttp && bStartWithHttp){
			return 1;
		}
		return 0;
		
	}

}
