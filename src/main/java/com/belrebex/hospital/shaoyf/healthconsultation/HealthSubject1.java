/*
 * Shows one health article taken from intent extras. The title, name, source, time and body text
 * go into TextViews. bigImagePath is appended to a fixed photos URL and loaded into the image view
 * by Universal Image Loader. The activity is pushed onto ActivityStack, and leaving it clears the
 * loader's memory and disc caches.
 */
package com.belrebex.hospital.shaoyf.healthconsultation;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.callalix.hospital.shaoyifu.R;
import com.belrebex.hospital.shaoyf.common.ActivityStack;

public class HealthSubject1 extends Activity {
	private TextView titleView, sourceView, timeView, contentView, nameView;
	private ImageView imageView;
	private ImageLoader imageLoader;
	private DisplayImageOptions displayOptions;
	private String imagePath;

	private void initViews() {
		titleView = (TextView) findViewById(R.id.tvName1);
		sourceView = (TextView) findViewById(R.id.tvComefrom);
		timeView = (TextView) findViewById(R.id.tvTime);
		imageView = (ImageView) findViewById(R.id.imvImage);
		contentView = (TextView) findViewById(R.id.tvContent);
		nameView = (TextView) findViewById(R.id.tvzixunName);

	}

	public void Back1(View view) {
		finish();
	}

	public void Home1(View view) {
		ActivityStack.getInstance().finishAll();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_healthsubject1);
		imageLoader = ImageLoader.getInstance();
		// An empty URI or a failed load both show tools1. The view is reset before loading so an
		// earlier image is not left in place. Results are cached on disc, scaled EXACTLY, decoded
		// as RGB_565 (2 bytes per pixel instead of 4) and faded in over 300 ms.
		displayOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.tools1)
				.showImageOnFail(R.drawable.tools1).resetViewBeforeLoading().cacheOnDisc()
				.imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer(300)).build();
		ActivityStack.getInstance().push(this);
		initViews();
		Intent intent = getIntent();
		titleView.setText(intent.getStringExtra("title"));
		nameView.setText(intent.getStringExtra("name"));
		sourceView.setText("来自：" + intent.getStringExtra("comefrom"));
		timeView.setText(intent.getStringExtra("time"));
		contentView.setText(intent.getStringExtra("content"));
		imagePath = intent.getStringExtra("bigImagePath");
		Log.i("info", imagePath);
		imageLoader.displayImage("https://api.hospital.example:8089/proxy/health/photos/" + imagePath, imageView,
				displayOptions);

	}

	@Override
	protected void onDestroy() {
		// ImageLoader.getInstance returns one shared loader, so this clears cached images for
		// every screen that uses it, not just this article's.
		imageLoader.clearMemoryCache();
		imageLoader.clearDiscCache();
		super.onDestroy();
	}

}
