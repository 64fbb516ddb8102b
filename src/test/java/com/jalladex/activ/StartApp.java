package com.jalladex.activ;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The app's host here: starts the launcher activity on the 800x480 landscape device that
 * robolectric.properties gives, lets the menu's intro play and renders the window to
 * target/screen.png. Run with mvn -q test -Dtest=StartApp
 */
public class StartApp extends AppTest {
	@Test
	public void start() throws Exception {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class, launcher()).setup().get();
		// 2000 ms lets the menu's intro finish before the window is drawn.
		idle(2000);
		View window = activity.getWindow().getDecorView();
		// The bitmap takes the decor view's size from the configured device.
		Bitmap screen = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
		window.draw(new Canvas(screen));
		// The path is relative to the working directory. The stream throws if target does not
		// exist.
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			screen.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
