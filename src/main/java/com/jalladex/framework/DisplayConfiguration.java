/*
 * Holds app-wide screen size and scale factors in static fields, and offers helpers that size and
 * place views through their layout params. The constructor that takes a Context measures the
 * display as landscape and sets one uniform scale from the 800-pixel design width. The scaled
 * helpers multiply design-unit sizes and margins by that scale, while the plain helpers use pixels
 * as given. Positions are expressed as margins, so every positioning helper needs the view's
 * layout params to be MarginLayoutParams.
 */
package com.jalladex.framework;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

public class DisplayConfiguration {
	public static float scaleX=1F;
	public static float scaleY=1F;
	public static int width=800;
	public static int height=480;
	/**
	 * This is the design resolution that the scale is measured against.
	 */
	public static int xWidth=800;
	public static int xHeight=480;
	public DisplayConfiguration() {
		
	}
	public DisplayConfiguration(Context context) {
		setDisplayMetrics(context);
	}
	public void setDisplayMetrics(Context context)
	{
	DisplayMetrics displayMetrics=context.getResources().getDisplayMetrics();
	
	
		
		// A zero width keeps the previous width and height, but the scale is still recomputed
		// below.
		if(displayMetrics.widthPixels>0){
			// The longer side always becomes width, so a portrait reading of 720 by 1280 is stored
			// as 1280 by 720.
			if(displayMetrics.widthPixels<displayMetrics.heightPixels)
			{
				width=displayMetrics.heightPixels;
				height=displayMetrics.widthPixels;
			}
			else{
			width=displayMetrics.widthPixels;
			height=displayMetrics.heightPixels;
			}
		}
		Log.d("SiZE", width +"x"+height);
		// Both axes use the width ratio, so shapes keep their aspect. For example, width 1280
		// gives 1280/800 = 1.6 for both axes, even though 720/480 would be 1.5.
		scaleY= scaleX=(float)width/DisplayConfiguration.xWidth;	
		Log.d("scale", scaleX+"x"+scaleY);

	}
	public static  void setSizeView(View view,int size){
		view.getLayoutParams().height=size;
		view.getLayoutParams().width=size;
	}
	public static  void setSizeView(View view,int width,int height){
		view.getLayoutParams().height=height;
		view.getLayoutParams().width=width;
	}
	public static  void setSizeViewScale(View view,int width,int height){
		// Results are truncated to int. For example, 250 at scale 1.6 gives 400.
		view.getLayoutParams().height=(int) (height*DisplayConfiguration.scaleY);
		view.getLayoutParams().width=(int)(width*DisplayConfiguration.scaleX);
	}
	public static void setPosition(View view,int left,int top,int right,int bottom){
		ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
		margins.setMargins(left, top, right, bottom);
		view.setLayoutParams(margins);
	}
	public static void setPositionScale(View view,int left,int top,int right,int bottom){
		ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
		margins.setMargins((int)(left*DisplayConfiguration.scaleX),(int)(top*DisplayConfiguration.scaleY), (int) (right*DisplayConfiguration.scaleX), (int) (bottom*DisplayConfiguration.scaleY));
		view.setLayoutParams(margins);
	}
	public static void setSizePieceScale(Piece piece) {
	 
		piece.getImageView().getLayoutParams().height=(int)(piece.getHeight()*DisplayConfiguration.scaleY);
		piece.getImageView().getLayoutParams().width=(int)(piece.getWidth()*DisplayConfiguration.scaleX);
	}
	 /**
	  * Piece positions are already scaled in the Piece constructor, so here they are used as
	  * pixels.
	  */
	 public static void setPosition(Piece piece,boolean pazzle){
		 if(pazzle){
		DisplayConfiguration.setPosition( piece.getImageView(), (int)(piece.getPositionOnPazzleX()), (int) (piece.getPositionOnPazzleY()), 0, 0);
	 }else{
			DisplayConfiguration.setPosition( piece.getImageView(), (int)(piece.getPositionOnBoardX()), (int) (piece.getPositionOnBoardY()), 0, 0);
		 
	 }
	 }
	
	// Moves the view to the touch point minus the offset, clamped to the screen bounds.
	public static void move(View v,MotionEvent event, int offset_x,int offset_y) {
 
		// If the view's right edge would pass the screen width, it is pinned at width minus view
		// width. Otherwise it sits at touch x minus offset, with a floor of 0. For example, width
		// 800, view 100, touch 500 and offset 20 give 480.
		int px= 	(event.getX()+v.getWidth()-offset_x < DisplayConfiguration.width)? ((event.getX()-offset_x >0)? (int)( event.getX()-offset_x):0):DisplayConfiguration.width-v.getWidth();
		int py= 	(event.getY()+v.getHeight()-offset_y < DisplayConfiguration.height)? ((event.getY()-offset_y >0)? (int)( event.getY()-offset_y):0):DisplayConfiguration.height-v.getHeight();
		// When the touch is near the right or bottom edge, a right or bottom margin equal to the
		// screen size is also set; otherwise it is 0.
		int mr=v.getWidth()+(int)(event.getX())+1>=DisplayConfiguration.width? DisplayConfiguration.width: 0;
		int mb=v.getHeight()+(int)(event.getY()) +1>= DisplayConfiguration.height? DisplayConfiguration.height:0;
		DisplayConfiguration.setPosition(v, px, py, (mr), (mb));
		Log.d("move", "true");
		
	}
}
