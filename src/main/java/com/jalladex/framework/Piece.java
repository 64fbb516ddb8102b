/*
 * Holds one puzzle piece: its image view, its size in design units, and its board and puzzle
 * positions, which the constructor converts to pixels with DisplayConfiguration's current scale.
 * It also prepares a 750 ms translation that starts offset by puzzle minus board and ends at zero
 * offset. So a view placed at the board spot slides there from the puzzle spot.
 */
package com.jalladex.framework;

import android.view.animation.Animation;
import android.widget.ImageView;

public class Piece {
	private int width;
	private int height;
	int id;
	double positionOnBoardX;
	double positionOnBoardY;
	double positionOnPazzleX;
	double positionOnPazzleY;
	public boolean isInteractive=false;
	public Animation animation;
	private ImageView imageView;
	public Piece(ImageView imageView,double positionOnBoardX, double positionOnBoardY,double positionOnPazzleX, double positionOnPazzleY,int width,int height) {
		// The scale must be set before construction; a later change of scale leaves these stored
		// pixels unchanged.
		this.positionOnBoardX=DisplayConfiguration.scaleX*positionOnBoardX;
		this.positionOnBoardY=DisplayConfiguration.scaleY*positionOnBoardY;
		this.positionOnPazzleX=DisplayConfiguration.scaleX*positionOnPazzleX;
		this.positionOnPazzleY=DisplayConfiguration.scaleY*positionOnPazzleY;
 		this.imageView=imageView;
 		// Width and height stay in design units; setSizePieceScale scales them when they are
 		// applied to the view.
 		this.width=width;
		this.height=height;
		 // The id copies the view's id at construction time.
		 id=imageView.getId();
		// For example, board x 100 and puzzle x 300 at scale 1 give a start x offset of 200.
		animation=AnimationPazzle.getTranslateAnimation((float)(this.positionOnPazzleX - this.positionOnBoardX),0, (float)(this.positionOnPazzleY - this.positionOnBoardY), 0, 750);
		
	}
	public int getWidth() {
		return width;
	}
	public int getHeight() {
		return height;
	}
	public double getPositionOnBoardX() {
		return positionOnBoardX;
	}
	public double getPositionOnBoardY() {
		return positionOnBoardY;
	}
	public double getPositionOnPazzleX() {
		return positionOnPazzleX;
	}
	public double getPositionOnPazzleY() {
		return positionOnPazzleY;
	}
	public int getId() {
		return id;
	}
	public ImageView getImageView() {
		return imageView;
	}

	 
}
