/*
 * Starts the app from its own package's launcher intent, then builds the next screen from the
 * intent that Loading started. The home runs until its progress bar is gone and three seconds have
 * passed. The test then walks the home's view tree, printing each shown non-empty text, and draws
 * the decor view into a PNG. NATIVE graphics mode makes the drawing produce real pixels.
 */
package com.callalix.hospital.shaoyifu;

import static org.robolectric.Shadows.shadowOf;

import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import testsupport.AppTest;

/**
 * Starts the app as the phone's launcher does, against the server stand-in, and runs the start to
 * the home screen; prints the home screen's visible texts and writes target/home.png.
 * Run: mvn -q test -Dtest=StartApp (not part of the test suite).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTest {

	@Test
	public void start() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		// The launcher activity comes from the manifest, so the run follows whatever entry screen
		// the app declares.
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Activity loading = open(launch);
		waitFor(() -> shadowOf(loading).peekNextStartedActivity() != null);
		// open builds the class named in the intent's component, so the started intent must name
		// one.
		Activity home = open(shadowOf(loading).getNextStartedActivity());
		long shown = System.currentTimeMillis();
		waitFor(() -> home.findViewById(R.id.progressBar).getVisibility() == View.GONE
				&& System.currentTimeMillis() - shown > 3000);
		System.out.println("== " + home.getClass().getSimpleName());
		print(home.getWindow().getDecorView());
		View screen = home.getWindow().getDecorView();
		// The bitmap takes the decor view's laid-out size, so drawing into its Canvas captures the
		// whole window.
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("target/home.png")) {
			// PNG is lossless, so the quality value 100 has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("== target/home.png");
	}

	static Activity open(Intent intent) throws Exception {
		Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	static void print(View view) {
		// Only TextViews that are shown and hold at least one character are printed, so hidden or
		// empty labels stay out.
		if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
			System.out.println(((TextView) view).getText());
		}
		// Depth first in child order, so the texts come out in tree order; for a view that is not
		// a ViewGroup the loop condition ends at once.
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			print(((ViewGroup) view).getChildAt(i));
		}
	}
}
