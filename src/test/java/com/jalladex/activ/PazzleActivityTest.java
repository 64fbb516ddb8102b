/*
 * Exercises the puzzle screen: launch() opens a puzzle the way a user would, by touching a
 * thumbnail on a freshly set-up menu, and finger(), drag(), snap() and solve() then feed touch
 * events to the puzzle's root layout and read the moved pieces' margins. Draggable piece n has
 * view id n+1 and is 150 px square, while id 0 never gets a touch listener. Expected coordinates
 * come from PLACE and SPOT, and a few tests call Piece, MovePiece, Balloons and XMLParser directly
 * to pin down the rules behind the screen.
 */
package com.jalladex.activ;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.android.gms.ads.AdView;
import com.jalladex.framework.Balloons;
import com.jalladex.framework.MediaPazzle;
import com.jalladex.framework.MovePiece;
import com.jalladex.framework.Piece;
import com.jalladex.framework.XMLParser;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class PazzleActivityTest extends AppTest {
	/** Where each draggable piece of a puzzle belongs, and where it waits. */
	private static final int[][] PLACE = {{250, 90}, {400, 90}, {250, 240}, {400, 240}};
	/**
	 * Rows hold left and top margins in pixels, indexed by piece number n; the PLACE spots form a
	 * 2x2 block 150 px apart, matching the piece size.
	 */
	private static final int[][] SPOT = {{40, 100}, {610, 100}, {40, 270}, {610, 270}};

	private ActivityController<PazzleActivity> controller;
	private ViewGroup root;

	/** Opens the first puzzle, or the last one, by touching its thumbnail in the menu. */
	private PazzleActivity launch(boolean last) {
		// A fresh menu each time, so the started intent carries exactly the extras a real
		// thumbnail touch gives.
		MainActivity menu = Robolectric.buildActivity(MainActivity.class, launcher()).setup().get();
		if (last)
			menu.backMenu(null);
		// Thumbnail 39 is on the last page, reached by wrapping back once from the first page.
		touch(menu.findViewById(last ? 39 : 0));
		// The puzzle is built from the intent the menu started, so its name and index extras come
		// from the menu's own code.
		controller = Robolectric.buildActivity(PazzleActivity.class, shadowOf(menu).getNextStartedActivity()).setup();
		root = controller.get().findViewById(R.id.pazzleRelative);
		return controller.get();
	}

	/** Opens a puzzle and waits until its pieces are scattered. */
	private PazzleActivity open(boolean last) {
		launch(last);
		// By 760 ms of idle time the scatter has finished; before it the pieces still sit on their
		// PLACE spots.
		idle(760);
		return controller.get();
	}

	private void finger(int action, int x, int y) {
		// Events go to the root layout rather than to a piece; the tests show the root moves the
		// grabbed piece.
		root.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	/** Grabs piece n 10 px inside its corner and moves it so that the corner comes to x, y. */
	private View drag(int n, int x, int y) {
		View piece = root.findViewById(n + 1);
		int left = margins(piece).leftMargin, top = margins(piece).topMargin;
		// Grabbing 10 px inside the corner and moving to x+10, y+10 keeps that offset, so the
		// corner lands exactly on x, y.
		finger(MotionEvent.ACTION_DOWN, left + 10, top + 10);
		finger(MotionEvent.ACTION_MOVE, x + 10, y + 10);
		return piece;
	}

	private static View.OnTouchListener listener(View view) {
		return shadowOf(view).getOnTouchListener();
	}

	private void snap(int n) {
		// The move ends 5 px right of and 5 px above the place, inside the snap distance, then the
		// finger lifts on the place itself; piece 0 moves to 255, 85.
		drag(n, PLACE[n][0] + 5, PLACE[n][1] - 5);
		finger(MotionEvent.ACTION_UP, PLACE[n][0], PLACE[n][1]);
	}

	private View solve() {
		for (int n = 0; n < 4; n++)
			snap(n);
		// The idle time lets the snap effects, and after the last piece the end-of-game views,
		// finish appearing.
		idle(900);
		// The last child added after solving is the view whose click opens the next puzzle.
		return root.getChildAt(root.getChildCount() - 1);
	}

	@Test
	public void openingShowsThePictureThenScattersItsPieces() throws Exception {
		launch(false);
		int played = effectsPlayed().size();
		// Right after launch, before the scatter, piece 1 still has its PLACE left margin of 400.
		assertEquals(PLACE[1][0], margins(root.findViewById(2)).leftMargin);
		int bg = pixel(root);
		// The background is one of two pictures, so the pixel is compared with both asset files.
		assertTrue(bg == asset("pazzles/bg/bg0.jpg") || bg == asset("pazzles/bg/bg1.jpg"));
		assertTrue(((ViewGroup) root.findViewById(R.id.banner_reklama_allcards)).getChildAt(0) instanceof AdView);
		idle(760);
		for (int n = 0; n < 4; n++) {
			View piece = root.findViewById(n + 1);
			assertEquals(SPOT[n][0], margins(piece).leftMargin);
			assertEquals(SPOT[n][1], margins(piece).topMargin);
			assertNotNull(listener(piece));
		}
		// The view with id 0 has no touch listener, so it can't be dragged.
		assertNull(listener(root.findViewById(0)));
		// The first effect after launch is number 1.
		assertEquals(1, (int) effectsPlayed().get(played));
	}

	@Test
	public void aPieceBroughtNearItsPlaceSnapsInWithStars() {
		open(false);
		int played = effectsPlayed().size();
		// Dragged first to 300, 300, far from its place, to show it follows the finger.
		View piece = drag(0, 300, 300);
		assertEquals(300, margins(piece).leftMargin);
		// 19 px off on each axis, just inside the snap distance; the move alone snaps the piece
		// without lifting the finger.
		finger(MotionEvent.ACTION_MOVE, PLACE[0][0] + 19 + 10, PLACE[0][1] - 19 + 10);
		assertEquals(PLACE[0][0], margins(piece).leftMargin);
		assertEquals(PLACE[0][1], margins(piece).topMargin);
		// A snapped piece loses its touch listener, so it can't be dragged out again.
		assertNull(listener(piece));
		assertEquals(2, (int) effectsPlayed().get(played));
		// The stars view is the last child, shown at the snapped piece's left margin.
		ImageView stars = (ImageView) root.getChildAt(root.getChildCount() - 1);
		assertEquals(View.VISIBLE, stars.getVisibility());
		assertEquals(PLACE[0][0], margins(stars).leftMargin);
	}

	@Test
	public void aPieceDroppedElsewhereFliesBackAndCanBeDraggedAgain() {
		open(false);
		View piece = drag(1, 500, 200);
		finger(MotionEvent.ACTION_UP, 510, 210);
		// The margins already read as SPOT right after the lift; the listener is checked after
		// idling 400 ms, then a second drag shows the piece still moves.
		assertEquals(SPOT[1][0], margins(piece).leftMargin);
		assertEquals(SPOT[1][1], margins(piece).topMargin);
		idle(400);
		assertNotNull(listener(piece));
		drag(1, 500, 200);
		assertEquals(500, margins(piece).leftMargin);
	}

	@Test
	public void aDraggedPieceStaysOnTheScreen() {
		open(false);
		View piece = drag(1, 790, 470);
		// A corner asked for at 790, 470 is clamped so the 150 px piece stays within 800 by 480:
		// 650 and 330.
		assertEquals(800 - 150, margins(piece).leftMargin);
		assertEquals(480 - 150, margins(piece).topMargin);
		finger(MotionEvent.ACTION_MOVE, -50, -50);
		// Negative positions clamp to 0 on both axes.
		assertEquals(0, margins(piece).leftMargin);
		assertEquals(0, margins(piece).topMargin);
	}

	@Test
	public void snapRuleHoldsJustInsideTwentyPixelsOnBothAxes() {
		// The numbers match SPOT[0], PLACE[0] and the 150 px size of piece 0 in the first puzzle.
		Piece piece = new Piece(new ImageView(RuntimeEnvironment.getApplication()), 40, 100, 250, 90, 150, 150);
		piece.isInteractive = true;
		// Exactly 20 px off on one axis is not near enough: the call returns true and the piece
		// stays interactive.
		assertTrue(MovePiece.checkPosition(piece, at(270, 90), 0, 0));
		assertTrue(MovePiece.checkPosition(piece, at(250, 70), 0, 0));
		assertTrue(piece.isInteractive);
		// Taking off the 5, 5 offset leaves 231, 109, which is 19 px off on both axes; this snaps,
		// so the call returns false and clears isInteractive.
		assertFalse(MovePiece.checkPosition(piece, at(231 + 5, 109 + 5), 5, 5));
		assertFalse(piece.isInteractive);
	}

	private static int asset(String path) throws Exception {
		// Pixel (2,2) of the decoded asset, the same spot pixel() reads from a view background.
		return BitmapFactory.decodeStream(RuntimeEnvironment.getApplication().getAssets().open(path)).getPixel(2, 2);
	}

	private static MotionEvent at(int x, int y) {
		return MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, x, y, 0);
	}

	@Test
	public void gameIsOverOnlyOnceEveryPieceIsIn() {
		open(false);
		for (int n = 0; n < 3; n++)
			snap(n);
		// Three pieces in give a baseline child count and effect count before the last snap.
		idle(900);
		int children = root.getChildCount();
		int played = effectsPlayed().size();
		snap(3);
		idle(900);
		// The last snap adds one animated view, seven balloons and one more view, nine children in
		// all.
		assertEquals(children + 1 + 7 + 1, root.getChildCount());
		assertNotNull(root.getChildAt(children).getAnimation());
		for (int i = children + 1; i < children + 8; i++) {
			ImageView balloon = (ImageView) root.getChildAt(i);
			assertNotNull(balloon.getDrawable());
			balloon.performClick();
			// A clicked balloon is hidden with GONE.
			assertEquals(View.GONE, balloon.getVisibility());
		}
		assertEquals(3, (int) effectsPlayed().get(effectsPlayed().size() - 1));
		// Only two effects follow the baseline, the last being 3, so popping the seven balloons
		// plays none.
		assertEquals(played + 2, effectsPlayed().size());
	}

	@Test
	public void balloonsUseEveryPictureOfTheirFolder() throws Exception {
		Set<Integer> colours = new HashSet<>();
		// Ten batches of balloons, sampled at the same pixel, must show exactly two distinct
		// colours.
		for (int i = 0; i < 10; i++) {
			ImageView[] balloons = Balloons.getImageViews(RuntimeEnvironment.getApplication(), "balls");
			for (int j = 0; j < balloons.length; j++)
				colours.add(((BitmapDrawable) balloons[j].getDrawable()).getBitmap().getPixel(125, 110));
		}
		assertEquals(2, colours.size());
	}

	@Test
	public void playOpensTheNextPuzzleAndClosesThisOne() {
		PazzleActivity puzzle = open(false);
		solve().performClick();
		Intent next = shadowOf(puzzle).getNextStartedActivity();
		// After m_1 (index 0) comes m_2 with index 1, and the solved puzzle finishes itself.
		assertEquals("m_2", next.getStringExtra("pazzleName"));
		assertEquals(1, next.getIntExtra("pazzleNameInt", -1));
		assertTrue(puzzle.isFinishing());
	}

	@Test
	public void afterTheLastPuzzleComesTheFirst() {
		PazzleActivity puzzle = open(true);
		solve().performClick();
		Intent next = shadowOf(puzzle).getNextStartedActivity();
		// The last puzzle, index 39, wraps to m_1 with index 0.
		assertEquals("m_1", next.getStringExtra("pazzleName"));
		assertEquals(0, next.getIntExtra("pazzleNameInt", -1));
	}

	@Test
	public void homeClosesThePuzzle() {
		PazzleActivity puzzle = open(false);
		// Child 0 of the root is the control that closes the puzzle.
		root.getChildAt(0).performClick();
		assertTrue(puzzle.isFinishing());
	}

	@Test
	public void leavingPausesTheMusicAndComingBackResumesIt() {
		open(false);
		controller.pause();
		assertFalse(music().isPlaying());
		controller.resume();
		assertTrue(music().isPlaying());
		new MediaPazzle(controller.get()).close();
	}

	@Test
	public void parserMakesPiecesOfLayersOnly() {
		Piece[] pieces = XMLParser.openXML(RuntimeEnvironment.getApplication(), "pazzles/images/m_1/", "m_1.xml");
		// m_1.xml gives five entries: entry 0 is a non-interactive layer, and entry n+1 holds
		// piece n's place and board spot.
		assertEquals(5, pieces.length);
		assertEquals(PLACE[0][0], pieces[1].getPositionOnPazzleX(), 0);
		assertEquals(PLACE[0][1], pieces[1].getPositionOnPazzleY(), 0);
		assertEquals(SPOT[0][0], pieces[1].getPositionOnBoardX(), 0);
		assertEquals(SPOT[0][1], pieces[1].getPositionOnBoardY(), 0);
		assertFalse(pieces[0].isInteractive);
		assertTrue(pieces[1].isInteractive);
		assertEquals(150, pieces[1].getWidth());
		// m_0.xml parses to an empty array rather than failing.
		assertEquals(0, XMLParser.openXML(RuntimeEnvironment.getApplication(), "pazzles/images/m_0/", "m_0.xml").length);
	}
}
