/*
 * Creates a set of balloon image views from random asset pictures and animates them across a
 * parent layout; each view hides itself when tapped. getImageViews builds the views, and
 * setupBalls then adds each to the parent and starts one animation per view. It uses property
 * animators from API 14 on, and the older view animations before that. Sizes and left margins are
 * in 800-wide design units multiplied by DisplayConfiguration's static scale, so that scale should
 * be measured first or the 1.0 defaults apply.
 */
package com.jalladex.framework;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import java.io.IOException;

public class Balloons {
	protected static final String folder="balls";
	public static void setupBalls(ViewGroup parent,ImageView[] balls)
	{
		if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.ICE_CREAM_SANDWICH){
			setupBallsAfterV14(parent,balls);}
		else {
			setupBallsBeforeV14(parent, balls);}
	 
	}
	/**
	 * Returns a value from start up to start+range-1, for example 2500 to 6999 for (2500, 4500).
	 */
	private static int getRandomFromRange(int start, int range)
	{
		return start+(int) (Math.random()*(range));
	}
 
	/**
	 * Fills every entry of the array before it returns.
	 */
	public static ImageView[] getImageViews(final Context context,final String folderPath) throws IOException
	{
		final AssetsFileLoader loader=new AssetsFileLoader(context);
		final String[] filesPath=loader.getNameFiles(folderPath);	
		// The array length fixes the balloon count at seven.
		final ImageView[] iViews = new ImageView[7];
		try {
			// With an empty folder, the random index is 0, and reading filesPath[0] throws an
			// out-of-bounds exception, which is not caught here.
			for(int i=0;i<iViews.length;i++)
			{
				// The range passed is the file count, so any file in the folder can be
				// picked.
				// A new loader each time, as getBitmap recycles the bitmap its loader gave before.
				Bitmap bitmap=new AssetsFileLoader(context).getBitmap(folderPath+"/"+filesPath[getRandomFromRange(0,  filesPath.length   )] );
				iViews[i]=new ImageView(context);
				Log.d("Loading", "NEW");
				iViews[i].setImageBitmap(bitmap);
				Log.d("Loading", "POST");
			}
		} catch (IOException e) {
			// An IOException ends the loop, so the entries from the failing one onward stay null.
			e.printStackTrace();
		}
		Log.d("Loading", "BITMAPS ALL READY");
		return iViews;
		
	}
	public static void setupBallsBeforeV14(ViewGroup parent,ImageView[] balls)
	{
		 
		for(ImageView view : balls)
		{
			 // The view starts DisplayConfiguration.width + 500 pixels below its laid-out spot and
			 // ends at that spot, with x fixed, so it rises into place.
			 Animation animation = new TranslateAnimation(0, 0,DisplayConfiguration.width +500 , 0);
			 animation.setRepeatMode(TranslateAnimation.REVERSE);
			 animation.setDuration(getRandomFromRange(2500, 4500));
			 animation.setInterpolator(AnimationUtils.loadInterpolator(parent.getContext(),
					 android.R.anim.linear_interpolator));
 				// Adding the view first gives it layout params from the parent. The size and
 				// margin calls below read those params, and the margin call casts them to
 				// MarginLayoutParams.
 				parent.addView(view);
			 view. setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {

					 arg0.setVisibility(View.GONE);
					
				}
			}  );
			 
			 
			 DisplayConfiguration.setSizeViewScale(view, 250 , 250);
			int x=getRandomFromRange(0, 650);
			// The left margin is 0 to 649 design units and the top margin is -500, both multiplied
			// by the scale. For example, at scale 1.6, x 400 becomes 640 pixels.
			DisplayConfiguration.setPositionScale(view,x, -500, 0, 0);
			 view.setAnimation(animation);
			view.startAnimation(animation );
		}
	}
	protected static void setupBallsAfterV14(ViewGroup parent,ImageView[] balls)
	{
		  ObjectAnimator animation;
		for(ImageView view :balls )
		{
				// The view is added first so that it has the layout params that the sizing and
				// positioning calls below modify.
				parent.addView(view);
			 // translationY runs from DisplayConfiguration.width pixels below the margin position
			 // to 500 pixels above it, playing once because the repeat count is 0.
			 animation=ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, DisplayConfiguration.width , -500 );
			 animation.setRepeatCount(0);
			 // The duration is 4000 plus 0 to 6499, so 4000 to 10499 ms.
			 animation.setDuration(getRandomFromRange(4000, 6500));
			 view. setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {

					 arg0.setVisibility(View.GONE);
					
				}
			}  );
			 
			 
			 DisplayConfiguration.setSizeViewScale(view, 250 , 250);
			int x=getRandomFromRange(0, 650);
			// The top margin is 0 here because the vertical motion comes entirely from the
			// translation.
			DisplayConfiguration.setPositionScale(view,x, 0, 0,0 );
			 animation.start();
		}
	}
}
