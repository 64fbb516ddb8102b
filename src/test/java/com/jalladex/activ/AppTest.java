package com.jalladex.activ;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.SoundPool;

import com.jalladex.framework.MediaPazzle;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;

/** What every screen's test needs: playable sounds, both settings on, and the effects played. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	@Before
	public void allowSounds() {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
		MediaPazzle.setPlayedBG(true);
		MediaPazzle.setPlayedAnimation(true);
	}

	static void idle(long millis) {
		ShadowLooper.idleMainLooper(millis, java.util.concurrent.TimeUnit.MILLISECONDS);
	}

	/** The launcher intent that the manifest gives the app. */
	static Intent launcher() {
		return RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.jalladex.activ");
	}

	/** The effect numbers played through MediaPazzle's shared SoundAdapter, in order. */
	static List<Integer> effectsPlayed() {
		Object adapter = ReflectionHelpers.getStaticField(MediaPazzle.class, "sound");
		SoundPool pool = ReflectionHelpers.getField(adapter, "mSoundPool");
		List<ShadowSoundPool.Playback> played = ReflectionHelpers.getField(shadowOf(pool), "playedSounds");
		List<Integer> ids = new ArrayList<>();
		for (ShadowSoundPool.Playback p : played)
			ids.add(p.soundId);
		return ids;
	}
}
