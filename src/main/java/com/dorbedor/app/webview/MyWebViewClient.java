/*
 * Supplies WebView callbacks that keep every link inside the WebView and show a short toast when a
 * page fails to load; the other overrides only call the superclass.
 */
package com.dorbedor.app.webview;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

public class MyWebViewClient extends WebViewClient {

	ProgressDialog mpDialog;

	private Context context;

	public MyWebViewClient(Context context){

		this.context = context;

	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {

		// Returning false lets the WebView load the URL itself instead of passing it to another
		// app.
		return false;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
	}
	
	@Override
	public void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);

        Toast.makeText(context, "加载页面出错", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
	}

	/**
	 * Injects a script that makes images, iframes, embeds and videos full width with automatic
	 * height, gives iframes a minimum height of 300px, and sets each image's click handler to call
	 * openImage on window.imagelisener, which needs a JavaScript interface registered under that
	 * name on the WebView.
	 */
	private void addImageClickListner(WebView view) {
		// 遍历所有的img节点并添加onclick函数，同时调整图片、iframe、embed、video的宽高
		view.loadUrl("javascript:(function(){"
						+ "var objs = document.getElementsByTagName('img'); "
						+ "var arr = [] ;"
						+ "for(var i=0;i<objs.length;i++)  "
						+ "{"
						+ "arr[i] += objs[i].src;"
						+ "objs[i].style.width = \"100%\";"
						+ "objs[i].style.height = \"auto\";  "
						+ "objs[i].onclick=function()  "
						+ "    {  "
						+ "        window.imagelisener.openImage(arr);  "
						+ "    }  "
						+ "}"
						+ "var iframes = document.getElementsByTagName('iframe'); "
						+ "for(var j=0;j<iframes.length;j++) "
						+ "{ "
						+ "iframes[j].style.width = \"100%\";"
						+"iframes[j].style.minHeight = \"300px\";"
						+ "iframes[j].style.height = \"auto\";"
						+ "}"
						+ "var embeds = document.getElementsByTagName('embed'); "
						+ "for(var k=0;k<embeds.length;k++) "
						+ "{ "
						+ "embeds[k].style.width = \"100%\";"
						+ "embeds[k].style.height = \"auto\";"
						+ "}"
						+ "var videos = document.getElementsByTagName('video'); "
						+ "for(var e=0;e<videos.length;e++) "
						+ "{ "
						+ "videos[e].style.width = \"100%\";"
						+ "videos[e].style.height = \"auto\";"
						+ "}"
						+ "})()");
	}

	@Override
	public void onLoadResource(WebView view, String url) {
		super.onLoadResource(view, url);
	}
}
