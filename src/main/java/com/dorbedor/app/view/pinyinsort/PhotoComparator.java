/*
 * Comparator that puts photos whose image URL starts with "http" before all others; photos in the
 * same group compare equal, so a stable sort keeps their order.
 */
package com.dorbedor.app.view.pinyinsort;

import com.dorbedor.app.model.PhotoModel;

import java.util.Comparator;

/**
 * 比较器 自定义：网络图片排在本地图片之前
 * 
 */
public class PhotoComparator implements Comparator<PhotoModel>
{
	@Override
	public int compare(PhotoModel lhs, PhotoModel rhs)
	{

		boolean lhsHttp = lhs.getImageUrl().startsWith("http");
		boolean rhsHttp = rhs.getImageUrl().startsWith("http");
		if (lhsHttp && !rhsHttp)
		{
			return -1;
		} else if (!lhsHttp && rhsHttp)
		{
			return 1;
		} else
		{
			return 0;
		}
	}
}
