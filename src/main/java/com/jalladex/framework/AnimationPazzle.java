/*
 * Builds ready-made view animations, one that moves a view between two offsets and one that scales
 * it, each running for the given duration in milliseconds.
 */
package com.jalladex.framework;

import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

public class AnimationPazzle {
	public static Animation getTranslateAnimation(float FromXDelta,float ToXDelta,float FromYDelta,float ToYDelta,int duration){
    	Animation animation=new TranslateAnimation(FromXDelta,ToXDelta,FromYDelta,ToYDelta);
        animation.setDuration(duration);
        return animation;
	}
	public static Animation getScaleAnimation(float FromXDelta,float ToXDelta,float FromYDelta,float ToYDelta,int duration){
        // The four floats act as the start and end scale factors for each axis, and the pivot is
        // fixed at 50, 50 pixels from the view's left and top edges.
        Animation anim = new ScaleAnimation(
            FromXDelta,ToXDelta,FromYDelta,ToYDelta, 50, 50);
          Log.d("Animation",  FromXDelta+"  " +ToXDelta+ " "+FromYDelta+ " "+  ToYDelta);
           anim.setDuration(duration);
           return anim;
	}
}
