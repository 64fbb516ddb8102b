/*
 * Keeps one puzzle piece's ImageView together with two grid coordinate pairs, its current spot on
 * the board and its target spot in the puzzle, and copies the view's id so a piece can be matched
 * back to its view.
 */
package com.jalladex.framework;

import android.widget.ImageView;

/**
 * One puzzle piece: its view plus where it sits on the board and where it belongs in the puzzle.
 * isInteractive always starts false.
 */
public class PieceOfPazzle {
    public boolean isInteractive ;
    private ImageView imageView;
    int positionOnBoardX;
    int positionOnBoardY;
    int positionOnPazzleX;
    int positionOnPazzleY;
    int height;
    int width;
    int id;

    public PieceOfPazzle(ImageView imageView, int positionOnBoardX, int positionOnBoardY, int positionOnPazzleX, int positionOnPazzleY) {
        this.isInteractive = false;
        this.positionOnBoardX = positionOnBoardX;
        this.positionOnBoardY = positionOnBoardY;
        this.positionOnPazzleX = positionOnPazzleX;
        this.positionOnPazzleY = positionOnPazzleY;
        this.imageView=imageView;
        // The id is read once here, so the view must be non-null, and a later setId on the view is
        // not seen by getId.
        this.id =imageView.getId();
    }

    public int getPositionOnBoardX() {
        return positionOnBoardX;
    }

    public int getPositionOnBoardY() {
        return positionOnBoardY;
    }

    public int getPositionOnPazzleX() {
        return positionOnPazzleX;
    }

    public int getPositionOnPazzleY() {
        return positionOnPazzleY;
    }

    public int getId() {
        return id;
    }

    public ImageView getImageView() {
        return imageView;
    }
}
