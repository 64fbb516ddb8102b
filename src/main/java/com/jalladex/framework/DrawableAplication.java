/*
 * Keeps a context and a BackgroundDrawable so that a named PNG in an asset folder can be set as a
 * view's background. For example, path "letters" and name "a" load "letters/a.png".
 */
package com.jalladex.framework;

import android.content.Context;
import android.view.View;

public class DrawableAplication {
 private Context context;
 private BackgroundDrawable backgroundDrawable;
 
public  DrawableAplication(Context context) {
	this.context=context;
	 backgroundDrawable=new BackgroundDrawable();
}

private void setLetter(View view,String path,String fileName){
	  path+="/"+fileName+".png";
	backgroundDrawable.setImage(context, view, path);
}

}
