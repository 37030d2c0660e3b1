/*
 * Sets up a ViewPager whose adapter creates a new MulitPointTouchImageView for each page the pager
 * requests and removes it when the pager drops that page.
 */
package com.dorbedor.app.activity.img;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.dorbedor.app.R;
import com.dorbedor.app.activity.base.BaseActivity;
import com.dorbedor.app.view.MulitPointTouchImageView;

/**
 * Pages through the image urls in the "images" bundle, starting at "postion".
 */
public class ImageBrowserActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_browser);
		Bundle bundle = getIntent().getBundleExtra("images");
		// A missing bundle or array gives an empty array, so the pager shows no pages instead of
		// failing.
		final String[] images = bundle == null || bundle.getSerializable("images") == null
				? new String[0] : (String[]) bundle.getSerializable("images");
		ViewPager pager = (ViewPager) findViewById(R.id.imagePager);
		pager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return images.length;
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				// The page object is the view itself, since instantiateItem returns it.
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				MulitPointTouchImageView imageView = new MulitPointTouchImageView(ImageBrowserActivity.this, null);
				imageView.setImgUrl(images[position]);
				container.addView(imageView);
				return imageView;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				// Removes the dropped page; swiping back to it later creates a fresh view.
				container.removeView((View) object);
			}
		});
		// ViewPager clamps an index outside the page range to the nearest page; with no extra, the
		// first page opens.
		pager.setCurrentItem(getIntent().getIntExtra("postion", 0));
	}
}
