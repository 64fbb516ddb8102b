/*
 * Loads an image from the assets and sets it as a view's background, taken either from a given
 * path or from a random file in an asset folder. Each call makes a fresh loader, so the recycle
 * inside getBitmap only touches that loader's own earlier bitmap. Any exception thrown while
 * loading or setting the image is caught and ignored.
 */
package com.jalladex.framework;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.util.Log;
import android.view.View;

import java.io.IOException;

public class BackgroundDrawable {
	Bitmap bitmap=null;
	public BackgroundDrawable(){
	
		
	}
	public void setBg(Context context,View view,String path){
		try {
			 bitmap=new AssetsFileLoader(context).getBitmap(path);
			BitmapDrawable bg=new BitmapDrawable(context.getResources(),bitmap	);
			// setBackground exists only from API 16 (Jelly Bean), so older devices go through
			// setBackgroundDrawable.
			if(Build.VERSION.SDK_INT<Build.VERSION_CODES.JELLY_BEAN)
			view.setBackgroundDrawable(bg);
			else view.setBackground(bg);
		} catch (Exception e) {
			
		}
		 }
	public void setImage(Context context,View view,String path){
		try {
			 bitmap=new AssetsFileLoader(context).getBitmap(path);
			BitmapDrawable bg=new BitmapDrawable(context.getResources(),bitmap	);
			// This sets the background exactly as setBg does, not an image source.
			if(Build.VERSION.SDK_INT<Build.VERSION_CODES.JELLY_BEAN)
			view.setBackgroundDrawable(bg);
			else view.setBackground(bg);
		} catch (Exception e) {
			
		}
		 
	}
	
	public void setRandomBackground(Context c,View view,String folder){
		String path=folder;
		// This is the fallback name when listing the folder throws. For example, folder "bgs" then
		// yields "bgs/bg0.jpg".
		String file="/bg0.jpg";
	AssetsFileLoader loader=new AssetsFileLoader(c);	
        try {
			file= "/"+loader.getRandomFile(folder);
		} catch (IOException e) {
			e.printStackTrace();
			Log.d("Files", "- no files");
		}
        path+=file;
        setBg(c, view, path);
	}
}
