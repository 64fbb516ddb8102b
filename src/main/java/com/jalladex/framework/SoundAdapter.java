/*
 * Wraps a SoundPool for short asset sounds. The constructor loads each given asset path into the
 * pool; callers then play by the pool's sound id, and pause or resume all streams together.
 */
package com.jalladex.framework;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class SoundAdapter {

    private SoundPool mSoundPool;
    private int sound;
    private List<Integer> soundList ;
    AssetManager assets;

    public SoundAdapter(String[] soundPaths, Context context)
    {
        // At most three streams can sound at the same time.
        mSoundPool = new SoundPool(3, AudioManager.STREAM_MUSIC, 0);

        this.soundList =new ArrayList<Integer>();
        this.assets = context.getAssets();
        addSoundInPlayList(soundPaths);
    }

    private void addSoundInPlayList( String[] soundFiles) {
            for (String s : soundFiles) {
                // Ids are kept in the same order as the paths, and a path that cannot be opened
                // stores -1.
                this.soundList.add(loadSound(s));
            }
    }


    public void playSound (int sound) {
        // Skips the -1 from a failed load. autoResume then restarts any streams that stopSound
        // paused.
        if (sound > 0) {
            mSoundPool.play(sound, 1.0f, 1.0f, 1, 0, 1.0f);
        }
        mSoundPool.autoResume();
    }

    private int loadSound (String filename) {
        AssetFileDescriptor afd;
        try {
            afd = assets.openFd(filename);
        } catch (IOException e) {
            e.printStackTrace();
            Log.d("FILE: ", "Couldn't load file '"+filename);
            return -1;
        }
        // SoundPool.load decodes asynchronously, so a sound played right after construction may
        // stay silent until decoding ends.
        int id = mSoundPool.load(afd, 1);
        try {
            afd.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return id;
    }

    public void stopSound () {
        mSoundPool.autoPause();
    }


}
