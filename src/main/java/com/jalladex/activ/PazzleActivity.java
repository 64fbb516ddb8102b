/*
 * Runs one jigsaw round, loading its pieces from an XML asset folder named by the "pazzleName"
 * extra and adding each piece's ImageView to the root layout. After a 750 ms timer the pieces are
 * moved to their board spots, start their animations and get this activity as touch listener. A
 * press on a piece goes through onTouch, which records the piece index and grab offset in shared
 * fields and returns false. The root's listener then handles the drag and the drop, snapping the
 * piece into place when MovePiece.checkPosition returns false. Each snap plays stars and then
 * checks onGameOver, whose play button opens the next puzzle.
 */
package com.jalladex.activ;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.jalladex.framework.AnimationPazzle;
import com.jalladex.framework.BackgroundDrawable;
import com.jalladex.framework.Balloons;
import com.jalladex.framework.Banner;
import com.jalladex.framework.DisplayConfiguration;
import com.jalladex.framework.MediaPazzle;
import com.jalladex.framework.MovePiece;
import com.jalladex.framework.Piece;
import com.jalladex.framework.XMLParser;

import java.io.IOException;

public class PazzleActivity extends Activity implements OnTouchListener{

	/**
	 * With the pazzleName extra this gives both the folder and the file, e.g. "cat" is read as
	 * "cat.xml" from "pazzles/images/cat/".
	 */
	private String pathToXML = "pazzles/images/";
	private String bgName = "start_bg.jpg";
	private Piece[] pazzles;
	/**
	 * Touch point inside the piece at ACTION_DOWN, subtracted while dragging so the piece does not
	 * jump its corner to the finger.
	 */
	private int offset_x = 0, offset_y = 0;
	/**
	 * Set by the piece listener and read by the root listener; touchFlag opens a drag and id is
	 * the dragged piece's index in pazzles, -1 when none.
	 */
	private boolean touchFlag =false;
	private int id = -1;
	private Animation animatedStars;
	private ImageView imageStars;
	private MediaPazzle mediaControl;
	private BackgroundDrawable bgDrawable;
	private CountDownTimer timer;
	private RelativeLayout root;
	private ImageView[] iViews = null;
	private String fileXML;
	private DisplayConfiguration display;
	private AdView adView;
	private int idFileXML;
	private String nextFileXML;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				   WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		setContentView(R.layout.activity_pazzle);
		
		// next() sets both extras for the following puzzle; pazzleNameInt is the index into
		// MainActivity.menuItems.
		fileXML = getIntent().getExtras().getString("pazzleName");
		idFileXML = getIntent().getExtras().getInt("pazzleNameInt");
		
		bgDrawable = new BackgroundDrawable();
		mediaControl = new MediaPazzle(this);
		
		root = findViewById(R.id.pazzleRelative);
		bgDrawable.setRandomBackground(this, root, "pazzles/bg");
		
		imageStars = new ImageView(this);
		
		
		root.addView(imageStars);
		
		bgDrawable.setBg(this, imageStars, "interface/stars.png");
		
		DisplayConfiguration.setSizeViewScale(imageStars, 200, 200);
		
		// Kept hidden until a piece snaps into place.
		imageStars.setVisibility(View.GONE);

		animatedStars = AnimationUtils.loadAnimation(this, R.anim.scale_abc);
		
		pazzles = XMLParser.openXML(this, pathToXML+fileXML+"/", fileXML+".xml");
		
		setupPazzles();

		
		startAnimationPazzle(pazzles);
		
		try {
			iViews = Balloons.getImageViews(this, "balls");
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		adView = Banner.setReklamaBanner(this, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", AdSize.BANNER, true, findViewById(R.id.banner_reklama_allcards));
		
		
		// A piece's onTouch returns false, so the DOWN passes to this root layout; because this
		// listener returns true, the rest of the gesture comes here too.
		root.setOnTouchListener(new OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				Log.d("Event", "Event on touch root " + id);
				// touchFlag is only true after a DOWN on an interactive piece, so touches on empty
				// background do nothing.
				if(touchFlag) {
					switch (event.getAction()) {
						case MotionEvent.ACTION_MOVE:
								if(pazzles[id].isInteractive)
									if(id >= 0 && id < pazzles.length) {
										
										// When checkPosition returns false the piece is snapped:
										// its listener is removed so it can no longer be grabbed,
										// and it is fixed at its puzzle position.
										if(!MovePiece.checkPosition(pazzles[id], event, offset_x, offset_y)) {
											
											pazzles[id].getImageView().setOnTouchListener(null);
											
											MovePiece.setPosition(pazzles[id], (int)pazzles[id].getPositionOnPazzleX(), (int)pazzles[id].getPositionOnPazzleY(), 0, 0);
											startShowStars(pazzles[id], event);
										} else {
											// Otherwise the piece keeps following the finger, less
											// the grab offset.
											DisplayConfiguration.move(pazzles[id].getImageView(), event, offset_x, offset_y);
										}
									}
							break;
						case MotionEvent.ACTION_UP:
										
									if(pazzles[id].isInteractive) {
										DisplayConfiguration.setPosition(pazzles[id], false);
										
										ImageView image = pazzles[id].getImageView();
										// The piece is placed back at its board spot first, then
										// slides there from where it was dropped; e.g. finger at x
										// 300, offset 20, board x 100 starts the slide at +180 px
										// and ends at 0 over 350 ms.
										image.startAnimation(AnimationPazzle.getTranslateAnimation((float)(event.getX() - pazzles[id].getPositionOnBoardX()-offset_x), 
												0f, 
												(float)(event.getY() - pazzles[id].getPositionOnBoardY()-offset_y), 
												0f, 
												350));
										
										// Touch is removed while the return animation runs and
										// restored in setOnTouchListener when it ends, so a piece cannot
										// be grabbed mid-flight.
										pazzles[id].getImageView().setOnTouchListener(null);
										pazzles[id].getImageView().getAnimation().setAnimationListener(new AnimationListener() {
											// Copies the index now, because id is reset to -1
											// below before the animation ends.
											int _id = id;
											
											@Override
											public void onAnimationStart(Animation animation) {									
											}
											
											@Override
											public void onAnimationRepeat(Animation animation) {}
											
											@Override
											public void onAnimationEnd(Animation animation) {
												setOnTouchListener(_id);	
											}
										});
									}
									
									// Ends the drag whatever happened, so the next gesture needs a
									// fresh DOWN on a piece.
									touchFlag = false;
									id = -1;
									
									break;
						default:
							break;						
					
					}
				}
				return true;
			}
		});
		
	}
	
	/**
	 * Hands the piece back to onTouch once its return slide is over.
	 */
	private void setOnTouchListener(int id) {
		pazzles[id].getImageView().setOnTouchListener(this);

	}
	
	private void setupPazzles() {		
		
		for(int i = 0; i < pazzles.length; i++) {
			// The view id is the array index, which getId reads back to find the touched piece.
			pazzles[i].getImageView().setId(i);
			
			root.addView(pazzles[i].getImageView());
			
			DisplayConfiguration.setSizePieceScale(pazzles[i]);
			
			// Initial placement; the timer later places every piece again with setPosition(piece,
			// false).
			DisplayConfiguration.setPosition(pazzles[i], true);
			
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Keeps the previously touched index so the piece is only lifted when a different one is
		// grabbed.
		int _id = id;
		
		id = getId(v);
		if(event.getAction() == MotionEvent.ACTION_DOWN && id >= 0 && id < pazzles.length) {
			// Only pieces whose isInteractive is true can be dragged; snapped pieces lose their
			// listener, so they never reach here.
			touchFlag = pazzles[id].isInteractive;
			// Offsets come from the event's coordinates inside the piece view.
			offset_x =  (int)event.getX();
			offset_y =  (int)event.getY();
			if(_id != id)
				setViewUP(v);
		}
		// Returning false leaves the event unconsumed, so the root layout's listener handles this
		// DOWN and the moves that follow.
		return false;
	}
	
	private int getId(View v) {
		try {
			return Integer.valueOf(v.getId());			
		} catch (NumberFormatException ex) {
			return -1;
		}
	}
	
	/**
	 * Removing and re-adding makes the view the last child, so it draws above the other pieces.
	 */
	private void setViewUP(View view) {
		root.removeView(view);
		root.addView(view);
	}
	
	private void startAnimationPazzle(Piece[] pazzles) {
		showTimer(750, pazzles);
	}
	
	private void showTimer(int count, Piece[] pazzles) {
		// Cancels any pending timer so only one delayed start can run.
		if(timer != null)
			timer.cancel();
		// The 750 ms count is shorter than the 1000 ms tick, so only onFinish matters.
		timer = new CountDownTimer(count , 1000) {
			
			@Override
			public void onTick(long millisUntilFinished) {
				
			}
			
			@Override
			public void onFinish() {
				// Moves every piece from its start place to its board spot before animations and
				// touch are turned on.
				setPositionReal();
				for(int i = 0; i < PazzleActivity.this.pazzles.length; i++) {
					
					PazzleActivity.this.pazzles[i].getImageView().startAnimation(PazzleActivity.this.pazzles[i].animation);
				}
				setOnTouchListener();
				mediaControl.playEffect();
	        }
		} .start();
	}
	
	private void setOnTouchListener() {
		for(int i = 1; i < pazzles.length; i++) {
			
			pazzles[i].getImageView().startAnimation(pazzles[i].animation);	
			pazzles[i].getImageView().setOnTouchListener(this);
		}		
	}
	
	private void setPositionReal() {
		for(int i = 0; i < pazzles.length; i++) {	
			DisplayConfiguration.setPosition(pazzles[i], false);
		}
	}
	
	protected void onGameOver() {
		boolean anyInteractive = false;
		// The game ends when no piece has isInteractive true, meaning every draggable piece has been
		// snapped.
		for(Piece p : pazzles) {
			Log.d("GAME!!!", "Check " + p.isInteractive);
			if(p.isInteractive) {
				anyInteractive=true;
			}
		}
		if(!anyInteractive) {
			gameOver();
			Log.d("GAME!!!", "GAME OVER");
		}
	}
	
	private void startShowStars(Piece p, MotionEvent event) {
		// Brings the stars in front of the pieces and centres nothing: they are placed at the
		// snapped piece's puzzle position.
		setViewUP(imageStars);
		
		imageStars.setVisibility(View.VISIBLE);
		
		DisplayConfiguration.setPosition(imageStars, (int)p.getPositionOnPazzleX(), (int)p.getPositionOnPazzleY(), 0, 0);
		
		imageStars.startAnimation(animatedStars);
		imageStars.getAnimation().setAnimationListener(new AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
				
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				imageStars.setVisibility(View.GONE);
				// Each finished star animation checks whether the round is complete.
				onGameOver();
				
			}
		});
		
		mediaControl.playBeep(2);
		
	}

	public void home(View v) {
		finish();
	}
	
	private void gameOver() {
		// Builds the end screen on top of the board: a backdrop, the balloons and a play button
		// that moves on to the next puzzle.
		ImageView play = new ImageView(this);
		ImageView bg_play = new ImageView(this);
		
		root.addView(bg_play);
		
		bgDrawable.setBg(this, bg_play, "interface/play_bg.png");
		
		DisplayConfiguration.setSizeViewScale(bg_play, 435,437);
		
		// Replaces animatedStars with the sun animation, so any later startShowStars call would
		// play this one instead.
		animatedStars = AnimationUtils.loadAnimation(this, R.anim.sun);
		
		// Backdrop and button use scaled sizes and positions so they fit the screen.
		DisplayConfiguration.setPositionScale(bg_play, 180,9,0,0);
		
		bg_play.startAnimation(animatedStars);
		
		Balloons.setupBalls(root, iViews);

		
		root.addView(play);
		
		bgDrawable.setBg(this, play, "interface/play.png");
		
		DisplayConfiguration.setSizeViewScale(play, 53,52);
		
		DisplayConfiguration.setPositionScale(play, 370, 201, 0, 0);
		
		mediaControl.playBeep(3);
		
		play.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				next();
			}
		});
	}
	
	/**
	 * Starts a new instance of this activity for the next menu entry and finishes this one; past
	 * the last entry it wraps to 0, e.g. with 3 items index 2 becomes 3 and wraps to 0.
	 */
	private void next() {
		Intent intent = new Intent(this, PazzleActivity.class);
		idFileXML++;
		if(idFileXML < MainActivity.menuItems.length) {
			intent.putExtra("pazzleName", MainActivity.menuItems[idFileXML]);
			intent.putExtra("pazzleNameInt", idFileXML);
		} else {
			intent.putExtra("pazzleName", MainActivity.menuItems[0]);
			intent.putExtra("pazzleNameInt", 0);
		}
		
		startActivity(intent);
		finish();		
	}
	
	
	/* 
	 * 
	 * 
	 * 			Pause and Resume
	 */
	
	@Override
	public void onPause() {
		// Pauses music and the banner while hidden; onResume restarts both.
		mediaControl.pause();
		if(adView != null)
			adView.pause();
		super.onPause();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		if(adView != null)
			adView.resume();
		mediaControl.startBackgroundMusic();
	}
}
