package com.jalladex.activ;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.jalladex.framework.MediaPazzle;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;

/** What every screen's test needs: playable sounds, both settings on, and the effects played. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class AppTest {
	@Before
	public void allowSounds() {
		// Robolectric's player cannot play a source it has no media info for. Here every source is
		// a 2000 ms clip that prepares with no delay.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
		// A test may switch these settings off through static calls, so each test starts again
		// with both on.
		MediaPazzle.setPlayedBG(true);
		MediaPazzle.setPlayedAnimation(true);
	}

	static void idle(long millis) {
		// Runs the main looper's tasks that fall due within millis and moves the clock on by that
		// much.
		ShadowLooper.idleMainLooper(millis, java.util.concurrent.TimeUnit.MILLISECONDS);
	}

	/** The launcher intent that the manifest gives the app. */
	static Intent launcher() {
		return RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.jalladex.activ");
	}

	/** MediaPazzle's shared background music player. */
	static MediaPlayer music() {
		// This reads a private field by name, so renaming mPlayerBG breaks it at run time.
		return ReflectionHelpers.getStaticField(MediaPazzle.class, "mPlayerBG");
	}

	static ViewGroup.MarginLayoutParams margins(View view) {
		return (ViewGroup.MarginLayoutParams) view.getLayoutParams();
	}

	/** The colour near the top left corner of a view's background picture. */
	static int pixel(View view) {
		// Holds only while the background is a BitmapDrawable. Point 2, 2 stays clear of the edge.
		return ((BitmapDrawable) view.getBackground()).getBitmap().getPixel(2, 2);
	}

	/** A finger put down on the view and lifted at once. */
	static void touch(View view) {
		// Both events sit at 1, 1 with no move between them, so the view sees a tap.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
	}

	/** The effect numbers played through MediaPazzle's shared SoundAdapter, in order. */
	static List<Integer> effectsPlayed() {
		// These private names (sound, mSoundPool, playedSounds) are read by reflection and must
		// match the classes that hold them.
		Object adapter = ReflectionHelpers.getStaticField(MediaPazzle.class, "sound");
		SoundPool pool = ReflectionHelpers.getField(adapter, "mSoundPool");
		List<ShadowSoundPool.Playback> played = ReflectionHelpers.getField(shadowOf(pool), "playedSounds");
		List<Integer> ids = new ArrayList<>();
		for (ShadowSoundPool.Playback p : played)
			ids.add(p.soundId);
		return ids;
	}
}
