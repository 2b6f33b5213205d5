/*
 * Plays sounds by name through a SoundPool on the music stream, allowing up to 20 streams at once.
 * loadSound reads name.ogg from the assets and maps the name to a sample ID; a failed load maps
 * the name to -1. The play methods look up that ID and keep the stream ID that comes back, so the
 * pause and resume calls can act on that stream. The walk sound must be loaded under "walk" before
 * loadWalkSound is called. clearMap releases the pool and leaves it null, so it must be the last
 * call.
 */
package com.brisabex;

import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.media.SoundPool;

import com.threed.jpct.Logger;

import java.io.IOException;
import java.util.HashMap;

public class SoundMgr {

	//=======================================
	//--------------VARIABLES----------------
	//=======================================
	
	public int currentSound = 0;
	public int loopingSound = 0;
	public int eraseSound = 0;
	public SoundPool soundPool;
	public HashMap<String, Integer> soundMap;
	public AssetManager assetMgr;
	
	//=======================================
	//--------------CONSTRUCTOR--------------
	//=======================================
	
	public SoundMgr(AssetManager am){
		
		//Initialize sound pool;
		soundPool = new SoundPool(20, AudioManager.STREAM_MUSIC, 0);
		
		//Initialize sound map
		soundMap = new HashMap<String, Integer>(50);
		assetMgr = am;
	}
	
	//=======================================
	//------------PUBLIC FUNCTIONS-----------
	//=======================================
	
	
	public void loadSound(String name)
	{
		// A name that is already mapped, even to -1, is not loaded again.
		if(!soundMap.containsKey(name))
		{
			try{
				AssetFileDescriptor afd = assetMgr.openFd(name + ".ogg");
				int soundID = soundPool.load(afd,1);
				afd.close();
				soundMap.put(name,new Integer(soundID));
			} catch(IOException e) {
				Logger.log("ERROR LOADING SOUND" + e.getMessage());
				// -1 marks a failed load, so the play and unload methods skip this name.
				soundMap.put(name, new Integer(-1));
			}
		}
	}
	
	public void playSound(String name)
	{
		// currentSound holds a sample ID first. The play call below then replaces it with a stream
		// ID, and stopSound pauses that stream.
		currentSound = soundMap.get(name).intValue();
		if(currentSound != -1){
			try{
		        Logger.log("Playing: " + currentSound);
		        currentSound = soundPool.play(currentSound, 1, 1, 0, 0, 1);
			} catch(Exception e) {
				Logger.log("Sound Playing Error: " + e.getMessage());
			}
		}
		else
		{
			Logger.log("ERROR PLAYING SOUND");
		}
			
	}
	
	public void playLoopSound(String name)
	{
		// 0 means no loop stream exists yet. After that, stopLoopSound only pauses the stream, so
		// later calls resume the same stream whatever name is passed.
		if(loopingSound == 0)
		{
			currentSound = soundMap.get(name).intValue();
			Logger.log("Playing Loop Sound: " + currentSound);
			// A loop count of -1 repeats the sound until it is paused or stopped.
			loopingSound = soundPool.play(currentSound, 1, 1, 0, -1, 1);
		}
		else{
			Logger.log("Resuming Looping sound: " + loopingSound);
			soundPool.resume(loopingSound);
		}
	}
	
	public void stopLoopSound()
	{
		soundPool.pause(loopingSound);
	}
	public void stopSound()
	{
		try{
			soundPool.pause(currentSound);
		} catch (Exception e)
		{
			Logger.log("Error stopping sound");
		}
    }
	public void loadWalkSound(){
		currentSound = soundMap.get("walk").intValue();
		if(currentSound != -1){
			try{
				Logger.log("Playing Loop Sound: " + currentSound);
				// Starts the walk loop and pauses it at once. startWalk and stopWalk can then
				// resume and pause it without any delay to start it again.
				loopingSound = soundPool.play(currentSound, 1, 1, 0, -1, 1);
				soundPool.pause(loopingSound);
			} catch(Exception e) {
				Logger.log("Sound Playing Error: " + e.getMessage());
			}
		}
		else{
			Logger.log("Sound Not Found");
		}
	}
	public void startWalk(){
		soundPool.resume(loopingSound);
	}
	public void stopWalk()
	{
		soundPool.pause(loopingSound);
	}
	
	public void unloadSound(String name)
	{
		eraseSound = soundMap.get(name).intValue();
		if(eraseSound != -1)
		{
			try{
				Logger.log("Erasing Sound: " + eraseSound);
				soundPool.unload(eraseSound);
			} catch(Exception e) {
				Logger.log("Sound Erasing Error: " + e.getMessage());
			}
		}
		else
		{
			Logger.log("ERROR ERASING SOUND");
		}
	}
	
	public void clearMap()
	{
		soundPool.release();
		soundPool = null;
		
		
		soundMap.clear();
	}
}
