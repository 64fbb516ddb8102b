/*
 * Shows a fidget-spinner image that spins when the user swipes across the screen. The layout's
 * touch listener records where the finger went down and, on release, picks a direction from the
 * horizontal movement and calls rotateSpinner. Each spin builds a random RotateAnimation whose
 * length also drives a speed counter posted through a Handler, and the spin sound runs while the
 * animation plays. Button handlers change the spinner image, and lifecycle methods pause and
 * restore music, the banner and the sound player.
 */
package com.jalladex.activ;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.jalladex.framework.Banner;
import com.jalladex.framework.DisplayConfiguration;
import com.jalladex.framework.MediaControl;

import java.util.Random;

public class SpinnerActivity extends Activity implements OnTouchListener{
	
	protected ImageView spinner;
	private MediaPlayer spinnerSound;
	private MediaControl mediaControl;
	/**
	 * Set by createNewRotate for each spin; showSpeed reads duration to start its counter.
	 */
	private int duration = 0;
	private float degrees = 0;
	private InterstitialAd interstitialAd;
	private AdView adView;
	
	private TextView speedView;
	Runnable updateSpeed;
	
	/**
	 * Finger position at ACTION_DOWN, compared with the release position to choose the direction.
	 */
	float x,y;
	
	/**
	 * Images that nextSpinnerRandom picks from.
	 */
	int[] spinners = new int[] {R.drawable.sp_01, R.drawable.sp_02, R.drawable.sp_03, R.drawable.sp_04, R.drawable.sp_05,
			R.drawable.sp2,R.drawable.sp_06, R.drawable.sp_07, R.drawable.sp_08, R.drawable.sp_09, R.drawable.sp_10, R.drawable.sp_11,
			R.drawable.sp_12};
	
	Handler speedPost = new Handler();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				   WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.activity_spinner);
		spinner = findViewById(R.id.spinner_base);
		speedView = findViewById(R.id.speed);
		speedView.setText(String.valueOf(0));
		
		findViewById(R.id.spinner_relative_layout).setOnTouchListener(this);
		
		DisplayConfiguration.setSizeViewScale(findViewById(R.id.spinner_icon), 75,50);
		
		mediaControl = new MediaControl(this);
		// The player is paused at once so it exists before the first spin but stays silent.
		spinnerSound = mediaControl.playSound(R.raw.spinner_rotate);
		spinnerSound.pause();
		
		adView = Banner.setReklamaBanner(this, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", AdSize.SMART_BANNER, true, findViewById(R.id.spinner_reclama));
		interstitialAd = Banner.setReklamaBannerFullScreen(this, "ca-app-pub-XXXXXXXXXXXXXXXX/YYYYYYYYYY");
	}
	
	public void rotateSpinner(int side) {
		
		final Animation a = createNewRotate(side);
		// Each spin stops and frees the previous player and takes a new one, started only when the
		// animation begins.
		spinnerSound.stop();
		spinnerSound.release();
		spinnerSound = mediaControl.playSound(R.raw.spinner_rotate);
		a.setAnimationListener(new AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
				spinnerSound.start();
				showSpeed();
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				spinnerSound.stop();
				stopShowSpeed();
			}
		});
        spinner.startAnimation(a);
	}
	
	private Animation createNewRotate(int side) {
		// Turns are 4 to 18 whole circles; e.g. diff 9 with side 1 gives 3240 degrees, and a
		// duration from 2000 up to 5999 ms because 9/2 is 4 in integer division.
		int diff = getRandomFromRange(4, 15);
		degrees = 360 * diff * side;
		duration = getRandomFromRange(2000, 1000 * (diff/2));
	    // Pivots on the view's centre, so the image turns in place.
	    Animation rotate = new RotateAnimation(0f, degrees,Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
	                   0.5f);
	    rotate.setDuration(duration);
		return rotate;
	}
	
	public int getRandomFromRange(int _start, int _range) {
		// Returns a value from _start up to but not including _start + _range.
		return _start + (int)(Math.random()*_range); 
	}
	
	public void nextSpinner(View v) {
		spinner.setImageResource(R.drawable.base);
	}
	
	public void nextSpinner2(View v) {
		spinner.setImageResource(R.drawable.unnamed);
	}
	
	public void nextSpinnerRandom(View v) {
		Random r = new Random();
		int next = r.nextInt(spinners.length);
		spinner.setImageResource(spinners[next]);
	}

	public void showSpeed() {
		// Removes the previous counter so two runnables never post at once.
		if(updateSpeed != null)
			stopShowSpeed();
		
		updateSpeed = new Runnable() {
			// The counter starts at duration/20 and drops by 2 every 40 ms, so it reaches 0 as the
			// spin ends, e.g. 5000 ms gives 250, then 248, and so on.
			int durationSpeed = duration / 20;
			@Override
			public void run() {
				speedView.setText(String.valueOf(durationSpeed));
				durationSpeed -= 2;
				// Keeps reposting itself every 40 ms until stopShowSpeed removes it at the end of
				// the spin.
				speedPost.postDelayed(this, 40);
			}
		};
		speedPost.post(updateSpeed);
	}
	
	public void stopShowSpeed() {
		speedView.setText(String.valueOf(0));
		// Also resets the shown speed to 0.
		speedPost.removeCallbacks(updateSpeed);
	}
	

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		
		switch (event.getAction()) {
		
		case MotionEvent.ACTION_DOWN:
			x = event.getX();
			y = event.getY();
			break;
		case MotionEvent.ACTION_UP:
			int side;
			
			// A release left of the start gives side 1 and positive degrees; a release to the
			// right, or at the same x, gives -1.
			int _x = (int)x;
			int _ex = (int)event.getX();
			
			if((_x - _ex)>0) {
				side = 1;
			} else {
				side = -1;
			}
			
			rotateSpinner(side);
			break;

		default:
			break;
		}
		// Returning true keeps the gesture coming to this layout so the ACTION_UP arrives.
		return true;
	}
	
	@Override
	public void onPause() {
		mediaControl.pause();
		if(interstitialAd!=null)
			interstitialAd.show();
		adView.pause();
		super.onPause();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		mediaControl.startBackgroundMusic();
		adView.resume();
	}
	
	@Override
    public void onDestroy() {
		// Stops the counter's posting and frees the sound player as the activity is destroyed.
		stopShowSpeed();
		spinnerSound.release();
		super.onDestroy();
	}
}
