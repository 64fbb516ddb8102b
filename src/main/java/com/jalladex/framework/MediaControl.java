/*
 * Plays app audio: one looping background track shared by all instances through a static player,
 * plus short effects from raw resources on a per-instance player. The first constructor creates
 * the background player at low volume, and a static flag decides whether startBackgroundMusic
 * starts or pauses it. playSoundsList chains effects by starting the next sound from the previous
 * one's completion callback.
 */
package com.jalladex.framework;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;

import com.jalladex.activ.R;

import java.util.ArrayList;

public class MediaControl {

	/**
	 * These flags are static, so the on/off choices are shared by every instance.
	 */
	private static boolean isPlayedBG=true;
	private static boolean isPlayedAnimation=true;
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
			MediaControl.isPlayedBG = isPlayedBG;
		}
	public static boolean isPlayedAnimation() {
		return isPlayedAnimation;
	}
	public static void setPlayedAnimation(boolean isPlayedAnimation) {
		MediaControl.isPlayedAnimation = isPlayedAnimation;
	}
	public MediaControl(Context con) {
		 context=con;
		startBackgroundMedia();
		mPlayer=new MediaPlayer();
		mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		
	}

		public MediaPlayer playSound(int resid){
			mPlayer=MediaPlayer.create(context, resid);
			mPlayer.start();
			return mPlayer;
		}
		public MediaPlayer playSoundWithStopBefore(int resid){
			// release stops the current effect and frees its player before a new one is made.
			mPlayer.release();
			mPlayer=MediaPlayer.create(context, resid);
			mPlayer.start();
			return mPlayer;
		}
		public   void playSoundsList(final ArrayList<Integer> sounds){
			// A null head ends the chain. The list is consumed in place, so the caller's list
			// shrinks as sounds play.
			if(sounds.size()==0||sounds.get(0)==null){
				return;
			}
			MediaPlayer player= playSoundWithStopBefore(sounds.get(0));
			// The played id is removed before the callback is set, so each completion continues
			// with the next one. For example, [a, b] plays a, then b, then stops on the empty
			// list.
			sounds.remove(0);
			player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				
				@Override
				public void onCompletion(MediaPlayer arg0) {
					playSoundsList(sounds);
					
				}
			});
			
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
			  // Only the first instance creates the track; later constructors reuse it in whatever
			  // state it is in.
			  if(mPlayerBG==null){
				 
				  // MediaPlayer.create returns an already prepared player, so start can be called
				  // on it directly.
				  mPlayerBG=MediaPlayer.create(context, R.raw.bg_music);
				  mPlayerBG.setVolume(0.1f, 0.1f);
				  mPlayerBG.setLooping(true);
			  }
			   
		  }
		  
		public void controlBackgroundMusic(boolean is){
			isPlayedBG=is;
			startBackgroundMusic();
		}
		/**
		 * This only stores the flag read by isPlayedAnimation(); it does not affect a sound
		 * already playing.
		 */
		public void controlPlayEffect(boolean is){
			isPlayedAnimation=is;
			
		}
	 
	public void pause() {
		 pauseBackgroundMedia();
		 if(mPlayer!=null)
		 mPlayer.pause();
		
	}
	public void close() {
		  
		  // Only the per-instance effect player is released; the static background player stays
		  // alive for other instances.
		  mPlayer.release();

	}

	

}
