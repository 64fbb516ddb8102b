/*
 * Reads files bundled in the app's assets: it lists a folder, picks a random name from it, and
 * decodes an asset into a bitmap. The loader keeps the last bitmap it decoded and recycles it on
 * the next getBitmap call. So a bitmap this loader returned earlier becomes unusable once the same
 * loader decodes another.
 */
package com.jalladex.framework;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

public class AssetsFileLoader {
	Context context;
	Drawable drawable;
	Bitmap bitmap;
	AssetManager manager;
	public AssetsFileLoader(Context context) {
		this.context=context;
		manager=context.getAssets();
	}
	public String[] getNameFiles(String path) throws IOException{
		return manager.list(path);
	}
	public String getRandomFile(String folder) throws IOException{
		String [] files=getNameFiles(folder);
		// An empty folder gives a length of 0, and nextInt(0) throws IllegalArgumentException.
		int i=new Random().nextInt(files.length);
		return files[i];
	}
	public  Bitmap getBitmap(String path) throws IOException{
		if(bitmap!=null){
			bitmap.recycle();	
		}
		InputStream stream=context.getAssets().open(path);
		bitmap=BitmapFactory.decodeStream(stream);
		stream.close();
		 return bitmap;
	}
	public Drawable getDrawableFromPath(String which) {
	    // Reads a filesystem path, not an asset, so asset names such as those from getNameFiles do
	    // not fit here.
	    return BitmapDrawable.createFromPath(which);

	}
}
