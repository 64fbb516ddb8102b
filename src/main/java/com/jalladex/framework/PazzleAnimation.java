/*
 * Builds one combined entrance animation for a view. A 2-second fade-in, a sideways sway, growth
 * from nothing about the view's centre and a rise from below all start together. A final shift to
 * the left begins after DURATION. fillAfter keeps the set's end state once it finishes.
 */
package com.jalladex.framework;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

public class PazzleAnimation {
	public static final int DURATION=10000;
	public static final int ALPHA_DURATION=500;
	public static Animation createAnimation(){
		AnimationSet animationSet = new AnimationSet(false);
		Animation animation=new AlphaAnimation(0, 1);
		animation.setDuration(2000);
		animationSet.addAnimation(animation);
		// The view sways between -10% and +10% of the parent width. At 2 s per pass with 4 reverse
		// repeats, it makes five passes over 10 s.
		animation=new TranslateAnimation(Animation.RELATIVE_TO_PARENT, -0.1f, Animation.RELATIVE_TO_PARENT, 0.1f, Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0f);
		
		
		animation.setDuration(2000);
		animation.setRepeatMode(Animation.REVERSE);
		animation.setRepeatCount(4);
		animationSet.addAnimation(animation);
		
		animation=new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
		
		// The scaling lasts 9.5 s.
		animation.setDuration(DURATION-500);
		animationSet.addAnimation(animation);
		// The view rises from 80% of the parent height below its spot to the spot over 10.5 s.
		animation=new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0.8f, Animation.RELATIVE_TO_PARENT, 0f);
		
		animation.setDuration(DURATION+500);
		animationSet.addAnimation(animation);
		animation=new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, -0.1f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
		
		animation.setDuration(2000);
		// This last shift starts at DURATION, 10 s, and runs for 2 s.
		animation.setStartOffset(DURATION);
		
		
		animationSet.addAnimation(animation);
		
		animationSet.setFillAfter(true);
		
		return animationSet;
	
	}
	public static Animation moveAnimation(){
		
		return null;
	}
}
