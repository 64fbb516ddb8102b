/*
 * Tests the spinner screen, reached through the menu's spinner button so the intent is the one the
 * app sends. A create listener records each MediaPlayer, so the newest one is taken as the rotate
 * sound; swipes reach the spinner area as a down and an up at height 300. The spin's end angle and
 * duration are read from the animation on spinner.spinner, and the picture shown from its
 * drawable's resource id.
 */
package com.jalladex.activ;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.jalladex.framework.MediaControl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

public class SpinnerActivityTest extends AppTest {
	/**
	 * Filled in creation order by the listener registered in open().
	 */
	private final List<MediaPlayer> players = new ArrayList<>();
	private ActivityController<SpinnerActivity> controller;
	private SpinnerActivity spinner;
	private View area;

	/** Opens the spinner with the menu's spinner button. */
	@Before
	public void open() {
		MainActivity menu = Robolectric.buildActivity(MainActivity.class, launcher()).setup().get();
		menu.findViewById(R.id.button_spinner_s).performClick();
		// Registered after the menu is set up and before the spinner is built, so the list holds
		// only players created from here on.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
		controller = Robolectric.buildActivity(SpinnerActivity.class, shadowOf(menu).getNextStartedActivity()).setup();
		spinner = controller.get();
		area = spinner.findViewById(R.id.spinner_relative_layout);
	}

	private void swipe(int fromX, int toX) {
		// Only down and up are sent, so the direction comes from comparing fromX with toX.
		area.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fromX, 300, 0));
		area.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, toX, 300, 0));
	}

	private MediaPlayer rotateSound() {
		// Each spin makes a new player, so the newest one is the current rotate sound.
		return players.get(players.size() - 1);
	}

	private float degrees() {
		// mToDegrees is RotateAnimation's end angle, read by reflection because it has no public
		// getter.
		return ReflectionHelpers.getField(spinner.spinner.getAnimation(), "mToDegrees");
	}

	private int shown() {
		return shadowOf(spinner.spinner.getDrawable()).getCreatedFromResId();
	}

	@Test
	public void opensInPortraitWithTheSpinnerAndAStillSpeed() {
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, spinner.getRequestedOrientation());
		assertEquals(R.drawable.base, shown());
		assertEquals("0", ((TextView) spinner.findViewById(R.id.speed)).getText().toString());
		assertTrue(((ViewGroup) spinner.findViewById(R.id.spinner_reclama)).getChildAt(0) instanceof AdView);
		assertEquals(R.raw.spinner_rotate, shadowOf(rotateSound()).getSourceResId());
		// The rotate sound is loaded and left paused until the first swipe.
		assertEquals(ShadowMediaPlayer.State.PAUSED, shadowOf(rotateSound()).getState());
	}

	@Test
	public void aSwipeSpinsWithSoundAndCountsTheSpeedDownToZero() {
		List<Integer> speeds = new ArrayList<>();
		((TextView) spinner.findViewById(R.id.speed)).addTextChangedListener(new TextWatcher() {
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			public void onTextChanged(CharSequence s, int start, int before, int count) {}
			public void afterTextChanged(Editable s) {
				// Records every value the speed text takes, in order.
				speeds.add(Integer.valueOf(s.toString()));
			}
		});
		swipe(300, 100);
		MediaPlayer sound = rotateSound();
		assertTrue(sound.isPlaying());
		// 50 ms of idle time is enough for the speed to change more than once.
		idle(50);
		assertTrue(speeds.size() > 1);
		swipe(300, 100);
		// A second swipe replaces the rotate sound with a new player and ends the old one.
		assertNotEquals(sound, rotateSound());
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(sound).getState());
		sound = rotateSound();
		Animation spin = spinner.spinner.getAnimation();
		speeds.clear();
		// 12 s covers any spin: the durations checked below stay under 2000 plus 1000 per two
		// turns, at most 11000 ms for 18 turns.
		idle(12000);
		assertFalse(sound.isPlaying());
		// The second recorded value is the duration divided by 20; a 5000 ms spin gives 250.
		assertEquals(spin.getDuration() / 20, (long) speeds.get(1));
		assertEquals(0, (int) speeds.get(speeds.size() - 1));
		assertTrue(speeds.stream().allMatch(speed -> speed >= 0));
	}

	@Test
	public void aSwipeFromRightToLeftTurnsOneWayAndAnyOtherTheOther() {
		swipe(300, 100);
		// Right to left gives positive degrees; left to right and a swipe with no horizontal
		// movement give negative.
		assertTrue(degrees() > 0);
		swipe(100, 300);
		assertTrue(degrees() < 0);
		swipe(200, 200);
		assertTrue(degrees() < 0);
	}

	@Test
	public void aSpinIsFourToEighteenTurnsOverItsDuration() {
		// 200 random spins to cover the range.
		for (int i = 0; i < 200; i++) {
			spinner.rotateSpinner(1);
			int turns = (int) degrees() / 360;
			long duration = spinner.spinner.getAnimation().getDuration();
			assertEquals(0, degrees() % 360, 0);
			assertTrue(turns >= 4 && turns <= 18);
			// Each end angle is a whole number of turns from 4 to 18; 9 turns allow a duration
			// from 2000 up to under 2000 + 1000 * 4 = 6000 ms.
			assertTrue(duration >= 2000 && duration < 2000 + 1000 * (turns / 2));
		}
	}

	@Test
	public void theButtonsChooseTheSpinner() {
		spinner.nextSpinner2(null);
		assertEquals(R.drawable.unnamed, shown());
		spinner.nextSpinner(null);
		assertEquals(R.drawable.base, shown());
		spinner.nextSpinnerRandom(null);
		// The random choice must be one of the ids in spinner.spinners.
		assertTrue(Arrays.stream(spinner.spinners).anyMatch(id -> id == shown()));
	}

	@Test
	public void leavingPausesTheMusicAndComingBackResumesIt() {
		// MediaControl's background player, separate from MediaPazzle's, plays bg_music here.
		MediaPlayer music = ReflectionHelpers.getStaticField(MediaControl.class, "mPlayerBG");
		assertEquals(R.raw.bg_music, shadowOf(music).getSourceResId());
		assertTrue(music.isPlaying());
		controller.pause();
		assertFalse(music.isPlaying());
		controller.resume();
		assertTrue(music.isPlaying());
		// Back finishes the screen.
		spinner.onBackPressed();
		assertTrue(spinner.isFinishing());
	}
}
