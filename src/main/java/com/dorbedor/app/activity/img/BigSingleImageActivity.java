/*
 * Picks a Glide source from the iconUrl extra: local and web urls load as given, and anything else
 * is fetched from the server's read-by-key url with the session cookie.
 */
package com.dorbedor.app.activity.img;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.dorbedor.app.R;
import com.dorbedor.app.activity.base.BaseActivity;
import com.dorbedor.app.utils.AppConfig;
import com.dorbedor.app.utils.ServerConfig;

import java.net.URLEncoder;

/**
 * One image full screen: "iconUrl" is a file:// path, an http url or a file key of the server;
 * "imageName", when given, is the title. A tap closes the screen.
 */
public class BigSingleImageActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Setting the layout also runs BaseActivity's xUtils injection; setTitleText then wires
		// the back views.
		setContentView(R.layout.activity_big_single_image);
		String imageName = getIntent().getStringExtra("imageName");
		// An empty or missing name falls back to the default big-image title.
		setTitleText(TextUtils.isEmpty(imageName) ? getString(R.string.big_image_title) : imageName);
		String iconUrl = getIntent().getStringExtra("iconUrl");
		ImageView imageView = (ImageView) findViewById(R.id.bigImage);
		if (iconUrl == null) {
			// A missing extra becomes an empty key and takes the server branch.
			iconUrl = "";
		}
		// The "http" prefix also matches https urls.
		if (iconUrl.startsWith("file://") || iconUrl.startsWith("http")) {
			Glide.with(this).load(iconUrl).into(imageView);
		} else {
			// The key is URL-encoded and appended to readFileByKeyUrl; the Cookie header carries
			// AppConfig.cookie as text.
			GlideUrl glideUrl = new GlideUrl(ServerConfig.readFileByKeyUrl + URLEncoder.encode(iconUrl),
					new LazyHeaders.Builder().addHeader("Cookie", String.valueOf(AppConfig.cookie)).build());
			Glide.with(this).load(glideUrl).into(imageView);
		}
		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
