/*
 * Plays the game's audio. A static looping background track and a static SoundAdapter built over
 * the three asset sound paths are shared across instances, and each is created only once.
 * Construction also starts or pauses the background track at once, according to the static flag.
 * Effect calls are skipped when the effect flag is off.
 */
package com.jalladex.framework;

import android.content.Context;
import android.media.MediaPlayer;

import com.jalladex.activ.R;

public class MediaPazzle {

	private static boolean isPlayedBG=true;
	private static boolean isPlayedAnimation=true;
	private static SoundAdapter sound;
	  private static MediaPlayer mPlayerBG;
  private MediaPlayer mPlayer;
  private MediaPlayer	mediaPlayer;
 	 
  String[] files=new String [] {
		  "sounds/elements_break.mp3","sounds/boom.mp3","sounds/aplause.mp3"
		  };
	private Context context;
	  public static boolean isPlayedBG() {
			return isPlayedBG;
		}
		public static void setPlayedBG(boolean isPlayedBG) {
			MediaPazzle.isPlayedBG = isPlayedBG;
		}
	public static boolean isPlayedAnimation() {
		return isPlayedAnimation;
	}
	public static void setPlayedAnimation(boolean isPlayedAnimation) {
		MediaPazzle.isPlayedAnimation = isPlayedAnimation;
	}
	public MediaPazzle(Context con) {
		context=con;
		startBackgroundMedia();
		if(sound==null)
		sound=new SoundAdapter(files, con);
	}
	public void startBackgroundMusic()
	  {
			if(isPlayedBG)
				mPlayerBG.start();
			else
				mPlayerBG.pause();
	  }
	public void pauseBackgroundMedia()
	  {
		  if(mPlayerBG!=null)
			  mPlayerBG.pause();
	  }
	private void startBackgroundMedia()
	  {
		  if(mPlayerBG==null){
			 
			  mPlayerBG=MediaPlayer.create(context, R.raw.bg_music);
			  mPlayerBG.setVolume(0.1f, 0.1f);
			  mPlayerBG.setLooping(true);
		  }
		  // This runs on every construction, so a new instance resumes the shared track whenever
		  // music is enabled.
		  startBackgroundMusic();
	  }
		public void playEffect(){
			
			// With effects off, this calls stopSound on the adapter instead of playing.
			if(isPlayedAnimation)
				sound.playSound(1);
			else
				sound.stopSound();
			
		}
	public void controlBackgroundMusic(boolean is){
		isPlayedBG=is;
		startBackgroundMusic();
	}
	public void controlPlayEffect(boolean is){
		isPlayedAnimation=is;
		// Enabling effects therefore plays sound 1 right away.
		playEffect();
	}
 
	public void pause() {
		 pauseBackgroundMedia();
		 if(mPlayer!=null)
		 mPlayer.pause();
		
	}
	/**
	 * mPlayer is never assigned in this class, so close has nothing to release unless it is set.
	 */
	public void close() {
		  
		  if(mPlayer!=null)
		  mPlayer.release();

	}
	public void playBeep(int i) {
		// The same effect flag also gates playBeep, which passes its argument straight to the
		// adapter.
		if(isPlayedAnimation)
		sound.playSound(i);
	}

	

}
