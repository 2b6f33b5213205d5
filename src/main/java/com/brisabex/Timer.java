/*
 * Counts whole seconds from frame deltas while active, carrying the remainder forward. Example:
 * two updates of 0.7 raise time to 1 and leave 0.4 carried.
 */
package com.brisabex;

import com.threed.jpct.Logger;

public class Timer {

	//============================================
	//--------ONLY HOLDS TIME WITH SECONDS--------
	//============================================
	
	//variables
	public boolean active = false;
	private float deltaTime = 0.0f;
	public int time = 0;
	
	public void updateTimer(float dt)
	{
		if(active)
		{
			deltaTime += dt;
			while(deltaTime >= 1.0)
			{
				time++;
				
				Logger.log("Timer: " + time);
				
				deltaTime -= 1.0f;
			}
		}
	}
	
	public void start()
	{
		time = 0;
		active = true;
	}
	public void resume()
	{
		active = true;
	}
	public void stop()
	{
		time = 0;
		active = false;
	}
	public void resetTimer()
	{
		time = 0;
	}
}
