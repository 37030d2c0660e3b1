/*
 * Shows a four-page swipeable intro and leads to LoginActivity by a skip button, a start button,
 * or a long leftward fling on the last page. initView creates the page list, the gesture detector
 * and the fling threshold. setupPages then inflates the pages, decodes their images through
 * readBitMap, and attaches the adapter and a page listener. That listener keeps currentPage and
 * the indicator, skip and start views matched to the selected page. Every touch passes through
 * dispatchTouchEvent into the gesture detector, whose fling handler reads currentPage and
 * pageViews to decide whether to leave.
 */
package com.dorbedor.app.activity.adspagers;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dorbedor.app.R;
import com.dorbedor.app.activity.base.BaseFragmentActivity;
import com.dorbedor.app.activity.login.LoginActivity;
import com.dorbedor.app.adapter.MyAdsStartAdapter;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.adsstartlayout)
public class AdsStartPagersActivity extends BaseFragmentActivity implements
		View.OnClickListener {

	@ViewInject(R.id.viewPager)
	private ViewPager viewPager;
	@ViewInject(R.id.viewGroup)
	private LinearLayout indicatorGroup;
	@ViewInject(R.id.text1)
	private ImageView indicator1;
	@ViewInject(R.id.text2)
	private ImageView indicator2;
	@ViewInject(R.id.text4)
	private ImageView indicator4;
	@ViewInject(R.id.text5)
	private ImageView indicator5;
	@ViewInject(R.id.guide_skip)
	private ImageView skipButton;
	@ViewInject(R.id.guide_start)
	private ImageView startButton;

	public GestureDetector mGestureDetector;
	/**
	 * Holds the inflated page views in display order; its size also defines the last page index
	 * that the fling handler checks.
	 */
	ArrayList<View> pageViews;
	/**
	 * Set by the page listener and read by the fling handler; starts at 0, matching the pager's
	 * first page.
	 */
	private int currentPage = 0;

	@Override
	protected void initData() {
	}

	@Override
	protected void initView() {
		super.initView();
		pageViews = new ArrayList<View>();
		// The detector must exist before any touch reaches dispatchTouchEvent, which calls it
		// without a null check.
		initGestureDetector();
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// On a 1080-pixel-wide screen this gives 360; integer division drops the remainder, so
		// 1081 also gives 360.
		flingThreshold = metrics.widthPixels / 3;
		setupPages();
	}

	@SuppressLint("InflateParams")
	private void setupPages() {
		skipButton.setOnClickListener(this);
		startButton.setOnClickListener(this);
		// The start button is shown only on the last page, so it begins hidden while page 0 is
		// showing.
		startButton.setVisibility(View.GONE);

		// Recuperar los cuatro archivos xml de esta sección
		View fragment1 = LayoutInflater.from(this).inflate(
				R.layout.adsstartlayout_fragment1, null);
		View fragment2 = LayoutInflater.from(this).inflate(
				R.layout.adsstartlayout_fragment2, null);
		View fragment4 = LayoutInflater.from(this).inflate(
				R.layout.adsstartlayout_fragment4, null);
		View fragment5 = LayoutInflater.from(this).inflate(
				R.layout.adsstartlayout_fragment5, null);

		((ImageView) fragment1.findViewById(R.id.imageView1))
				.setImageBitmap(readBitMap(this, R.drawable.app1));
		((ImageView) fragment2.findViewById(R.id.imageView2))
				.setImageBitmap(readBitMap(this, R.drawable.app2));
		((ImageView) fragment4.findViewById(R.id.imageView4))
				.setImageBitmap(readBitMap(this, R.drawable.app4));
		((ImageView) fragment5.findViewById(R.id.imageView5))
				.setImageBitmap(readBitMap(this, R.drawable.app5));

		// Insertion order sets page order: positions 0 to 3 are fragment1, fragment2, fragment4
		// and fragment5, matched by indicator1, indicator2, indicator4 and indicator5.
		pageViews.add(fragment1);
		pageViews.add(fragment2);
		pageViews.add(fragment4);
		pageViews.add(fragment5);
		// Llenar el adaptador con las vistas de las páginas
		MyAdsStartAdapter myPagerAdapter = new MyAdsStartAdapter(pageViews);
		viewPager.setAdapter(myPagerAdapter);
		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int currentItem) {
				currentPage = currentItem;
				// Pages 0 to 2 keep skip and the indicators visible and mark only their own dot as
				// selected. Position 3 instead hides skip and the whole indicator row and shows
				// start. Each branch sets every button it touches, so the state is right whichever
				// page the user came from.
				if (currentItem == 0) {
					skipButton.setVisibility(View.VISIBLE);
					indicatorGroup.setVisibility(View.VISIBLE);
					startButton.setVisibility(View.GONE);
					indicator1.setImageDrawable(getResources().getDrawable(
							R.drawable.lunbotu_select));
					indicator2.setImageDrawable(getResources().getDrawable(
							R.drawable.lunbotu_normal));
					indicator4.setImageDrawable(getResources().getDrawable(
							R.drawable.lunbotu_normal));
					indicator5.setImageDrawable(getResources().getDrawable(
							R.drawable.lunbotu_normal));
				} else if (currentItem == 1) {
					skipButton.setVisibility(View.VISIBLE);
					startButton.setVisibility(View.GONE);
					indicatorGroup.setVisibility(View.VISIBLE);
					indicator1.setImageDrawable(getResources().getDrawable(
							R.drawable.lunbotu_normal));
					indicator2.setImageDrawable(getResources().getDrawable(
							R.drawable.lunbotu_select));
					indicator4.setImageDrawable(getResources().getDrawable(
							R.drawable.lunbotu_normal));
					indicator5.setImageDrawable(getResources().getDrawable(
							R.drawable.lunbotu_normal));
				} else if (currentItem == 2) {
					skipButton.setVisibility(View.VISIBLE);
					startButton.setVisibility(View.GONE);
					indicatorGroup.setVisibility(View.VISIBLE);
					indicator1.setImageDrawable(getResources().getDrawable(
							R.drawable.lunbotu_normal));
					indicator2.setImageDrawable(getResources().getDrawable(
							R.drawable.lunbotu_normal));
					indicator4.setImageDrawable(getResources().getDrawable(
							R.drawable.lunbotu_select));
					indicator5.setImageDrawable(getResources().getDrawable(
							R.drawable.lunbotu_normal));
				} else if (currentItem == 3) {
					skipButton.setVisibility(View.GONE);
					startButton.setVisibility(View.VISIBLE);
					indicatorGroup.setVisibility(View.GONE);
				}
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
	}

	/**
	 * Decodifica un recurso como Bitmap en RGB_565 para ahorrar memoria.
	 */
	public Bitmap readBitMap(Context context, int resId) {
		BitmapFactory.Options opt = new BitmapFactory.Options();
		// RGB_565 has no alpha channel, so any transparency in these images is lost.
		opt.inPreferredConfig = Bitmap.Config.RGB_565;
		// Before Lollipop the purgeable and input-shareable flags let the system free pixel memory
		// and decode it again later; newer versions ignore them.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
			opt.inPurgeable = true;
			opt.inInputShareable = true;
		}
		// Obtención del recurso de la imagen
		InputStream is = context.getResources().openRawResource(resId);
		try {
			return BitmapFactory.decodeStream(is, null, opt);
		} finally {
			// The stream is closed whether or not decoding succeeds, and a failure to close is
			// ignored so it cannot replace the returned bitmap.
			try {
				is.close();
			} catch (IOException e) {
			}
		}
	}

	private int flingThreshold;

	/**
	 * En la última página, deslizar a la izquierda un tercio de la pantalla abre Login
	 */
	private void initGestureDetector() {
		mGestureDetector = new GestureDetector(this,
				new GestureDetector.SimpleOnGestureListener() {
					@Override
					public boolean onFling(MotionEvent motionEvent,
							MotionEvent motionEvent2, float velocityX,
							float velocityY) {
						// motionEvent is the fling's down event and motionEvent2 its last move, so
						// the difference is positive for a right-to-left swipe; velocity is not
						// checked. For example, a fling from raw x 900 to 500 covers 400 pixels
						// and passes a 360 threshold.
						if (currentPage == pageViews.size() - 1
								&& (motionEvent.getRawX() - motionEvent2
										.getRawX() >= flingThreshold)) {
							if (pageViews != null && pageViews.size() > 0) {
								pageViews.clear();
							}
							Intent mIntent = new Intent(
									AdsStartPagersActivity.this,
									LoginActivity.class);
							startActivity(mIntent);
							finish();
							// Returning true makes dispatchTouchEvent turn the event into a
							// cancel.
							return true;
						}
						return false;
					}
				});
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		mGestureDetector.onTouchEvent(event);
		return super.onTouchEvent(event);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// When the detector reports it handled the event, such as the qualifying fling, the event
		// is rewritten to ACTION_CANCEL before being passed on, so the pager drops the drag
		// instead of acting on it.
		if (mGestureDetector.onTouchEvent(ev)) {
			ev.setAction(MotionEvent.ACTION_CANCEL);
		}
		return super.dispatchTouchEvent(ev);

	}

	@Override
	public void onClick(View v) {
		// Skip and start both open login and finish this activity, so Back does not return to the
		// intro.
		switch (v.getId()) {
		case R.id.guide_skip:
		case R.id.guide_start:
			Intent mIntent = new Intent(AdsStartPagersActivity.this,LoginActivity.class);
			startActivity(mIntent);
			finish();
			break;
		}
	}
}
