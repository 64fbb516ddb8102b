/*
 * Drives the menu screen through Robolectric: each test builds MainActivity from the launcher
 * intent, then calls its paging methods, clicks its icons or touches thumbnails, and checks layout
 * margins, started intents, the shared music player and the effect list kept by the sound pool.
 * Thumbnails are found by view ids equal to their puzzle index, so a page holds ids 8p to 8p+7,
 * and the wrapping test shows five pages, ids 0 to 39. Tests that count effects read the list size
 * first and compare only its growth.
 */
package com.jalladex.activ;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.RelativeLayout;

import com.jalladex.framework.MediaPazzle;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class MainActivityTest extends AppTest {
	/**
	 * Expected colour at pixel (2,2) of the icon backgrounds: music on shows GREEN, sound on shows
	 * BLUE, and either one switched off shows GREY.
	 */
	private static final int GREEN = 0xff2e7d32, BLUE = 0xff1565c0, GREY = 0xff616161;

	/**
	 * Kept so lifecycle tests can pause and resume the same activity that start() built.
	 */
	private ActivityController<MainActivity> controller;

	/**
	 * setup() runs create, start, resume and visible together, so callers see the thumbnails
	 * already in their grid places.
	 */
	private MainActivity start() {
		controller = Robolectric.buildActivity(MainActivity.class, launcher()).setup();
		return controller.get();
	}

	private static RelativeLayout root(MainActivity menu) {
		return menu.findViewById(R.id.mainRelative);
	}

	@Test
	public void launcherStartsTheMenuScreen() {
		MainActivity menu = start();
		assertEquals(MainActivity.class.getName(), launcher().getComponent().getClassName());
		RelativeLayout root = root(menu);
		// indexOfChild returns -1 when the view is not a direct child, so >= 0 checks that the
		// paging buttons sit in the root itself.
		assertTrue(root.indexOfChild(menu.findViewById(R.id.nextButton)) >= 0);
		assertTrue(root.indexOfChild(menu.findViewById(R.id.backButton)) >= 0);
		assertNotNull(menu.findViewById(R.id.imageMusic).getBackground());
		assertNotNull(menu.findViewById(R.id.imageSound).getBackground());
	}

	@Test
	public void introSlidesTheThumbnailsToTheirPlacesPlaysEffectOneAndMusic() {
		// Only create() here, so the intro's first state can be read before start and resume move
		// the thumbnails.
		controller = Robolectric.buildActivity(MainActivity.class, launcher()).create();
		MainActivity menu = controller.get();
		int played = effectsPlayed().size();
		assertNotNull(root(menu).getBackground());
		// Before the slide, thumbnail 0 waits at left margin 340; after it, the grid formula below
		// puts it at 110.
		assertEquals(340, margins(menu.findViewById(0)).leftMargin);
		assertTrue(music().isPlaying());
		// No effect is played on create alone; effect 1 appears only after the later lifecycle
		// steps.
		assertEquals(played, effectsPlayed().size());
		controller.start().resume().visible();
		for (int i = 0; i < 8; i++) {
			View thumb = menu.findViewById(i);
			// Four thumbnails per row, 150 px apart across and 170 px down: thumbnail 5 has i%4 =
			// 1 and i/4 = 1, so left 260 and top 260.
			assertEquals(110 + 150 * (i % 4), margins(thumb).leftMargin);
			assertEquals(90 + 170 * (i / 4), margins(thumb).topMargin);
		}
		assertEquals(played + 1, effectsPlayed().size());
		assertEquals(1, (int) effectsPlayed().get(played));
		assertEquals(GREEN, pixel(menu.findViewById(R.id.imageMusic)));
		assertEquals(BLUE, pixel(menu.findViewById(R.id.imageSound)));
	}

	@Test
	public void pagingShowsTheNextPageAndKeepsTheControls() {
		MainActivity menu = start();
		menu.nextMenu(null);
		RelativeLayout root = root(menu);
		// Twelve children equals eight thumbnails plus the four controls checked below, so the old
		// page's thumbnails must be replaced, not added to.
		assertEquals(12, root.getChildCount());
		for (int id : new int[] {R.id.nextButton, R.id.backButton, R.id.imageMusic, R.id.imageSound})
			assertEquals(root, menu.findViewById(id).getParent());
		assertTrue(menu.findViewById(R.id.button_spinner_s).isShown());
		View ninth = menu.findViewById(8);
		// Thumbnail 8 is first on page two and takes the same top-left slot, 110 by 90, that
		// thumbnail 0 has on page one.
		assertEquals(110, margins(ninth).leftMargin);
		assertEquals(90, margins(ninth).topMargin);
	}

	@Test
	public void pagingWrapsBothWays() {
		MainActivity menu = start();
		// Going back from the first page wraps to the last page, whose ids run 32 to 39.
		menu.backMenu(null);
		assertNotNull(menu.findViewById(32));
		assertNotNull(menu.findViewById(39));
		menu.nextMenu(null);
		assertNotNull(menu.findViewById(0));
		// Five steps forward from page one come back to page one, and the missing id 8 shows only
		// one page's thumbnails exist at a time.
		for (int i = 0; i < 5; i++)
			menu.nextMenu(null);
		assertNotNull(menu.findViewById(7));
		assertEquals(null, menu.findViewById(8));
	}

	@Test
	public void musicButtonFlipsTheSettingTheIconAndTheMusic() {
		MainActivity menu = start();
		View icon = menu.findViewById(R.id.imageMusic);
		icon.performClick();
		assertFalse(MediaPazzle.isPlayedBG());
		assertEquals(GREY, pixel(icon));
		// The other icon keeps its colour, so each toggle changes only its own setting.
		assertEquals(BLUE, pixel(menu.findViewById(R.id.imageSound)));
		assertFalse(music().isPlaying());
		icon.performClick();
		assertEquals(GREEN, pixel(icon));
		assertTrue(music().isPlaying());
	}

	@Test
	public void soundButtonFlipsTheSettingAndTheIconAndSilencesEffects() {
		MainActivity menu = start();
		View icon = menu.findViewById(R.id.imageSound);
		icon.performClick();
		assertFalse(MediaPazzle.isPlayedAnimation());
		assertEquals(GREY, pixel(icon));
		assertEquals(GREEN, pixel(menu.findViewById(R.id.imageMusic)));
		int played = effectsPlayed().size();
		// A second menu start would play the intro effect; with sound off the count must stay at
		// the value read before it.
		start();
		assertEquals(played, effectsPlayed().size());
		icon.performClick();
		assertEquals(BLUE, pixel(icon));
	}

	@Test
	public void touchingAThumbnailOpensItsPuzzleOnEveryPage() {
		MainActivity menu = start();
		touch(menu.findViewById(2));
		Intent puzzle = shadowOf(menu).getNextStartedActivity();
		assertEquals(PazzleActivity.class.getName(), puzzle.getComponent().getClassName());
		// The name is one-based while the int extra keeps the zero-based index: 2 gives m_3, and
		// 32 gives m_33 below.
		assertEquals("m_3", puzzle.getStringExtra("pazzleName"));
		assertEquals(2, puzzle.getIntExtra("pazzleNameInt", -1));
		menu.backMenu(null);
		touch(menu.findViewById(32));
		puzzle = shadowOf(menu).getNextStartedActivity();
		assertEquals("m_33", puzzle.getStringExtra("pazzleName"));
		assertEquals(32, puzzle.getIntExtra("pazzleNameInt", -1));
	}

	@Test
	public void likeOpensTheStoreSearchPage() {
		MainActivity menu = start();
		menu.selectLike(null);
		Intent like = shadowOf(menu).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, like.getAction());
		assertEquals(Uri.parse("https://play.google.com/store/search?q=examplestudio"), like.getData());
	}

	@Test
	public void spinnerButtonTurnsAndOpensTheSpinner() {
		MainActivity menu = start();
		View button = menu.findViewById(R.id.button_spinner_s);
		// The spinner button carries an endless rotation from the start, checked before any click.
		assertTrue(button.getAnimation() instanceof RotateAnimation);
		assertEquals(Animation.INFINITE, button.getAnimation().getRepeatCount());
		button.performClick();
		assertEquals(SpinnerActivity.class.getName(),
				shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void leavingPausesTheMusicAndComingBackStartsItUnlessSwitchedOff() {
		start();
		// The music player is shared, so pausing this activity must stop it and resuming must
		// start it again.
		controller.pause();
		assertFalse(music().isPlaying());
		controller.resume();
		assertTrue(music().isPlaying());
		// With music switched off, the pause still stops the player and the resume must not
		// restart it.
		MediaPazzle.setPlayedBG(false);
		controller.pause().resume();
		assertFalse(music().isPlaying());
	}
}
