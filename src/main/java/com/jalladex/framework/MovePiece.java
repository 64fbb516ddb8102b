/*
 * Places puzzle pieces by margins and tests whether a dragged piece has reached its target spot.
 * checkPosition returns false and locks the piece when the drag point lands near the piece's
 * puzzle position, and returns true otherwise.
 */
package com.jalladex.framework;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

public class MovePiece {
	public static void setPosition(Piece piece,int left,int top,int right,int bottom)
	{
		
		
		ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) piece.getImageView().getLayoutParams();
		margins.setMargins(left, top, right, bottom);
		piece.getImageView().setLayoutParams(margins);
		
	}
	public static void setPosition(View view,int left,int top,int right,int bottom)
	{
		
		
		ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
		margins.setMargins(left, top, right, bottom);
		view.setLayoutParams(margins);
		
	}

	public static boolean checkPosition(Piece piece, MotionEvent event, int offset_x, int offset_y) {
		// The offsets are subtracted from the touch point. For example, touch x 230 with offset 30
		// gives 200.
		int px=(int) event.getX()-offset_x;
		int py=(int) event.getY()-offset_y;
	Log.d("checkPosition", "begin");
		// The bounds are strict on both axes. With px 200, a target x strictly between 180 and 220
		// snaps, while exactly 180 or 220 does not.
		if(piece.getPositionOnPazzleX()< px+20 && piece.getPositionOnPazzleX()> px-20  &&  piece.getPositionOnPazzleY()< py+20 && piece.getPositionOnPazzleY()> py-20)
		{
			// Inside the snap area the piece stops being interactive.
			piece.isInteractive=false;
			Log.d("checkPosition", "false");
			return false;
		}
		Log.d("checkPosition", "true");
		return true;
	}
	
 	
}
