/*
 * Moves a 3D character model over the ground with jPCT collision checks. orientPlayer turns a
 * camera mode (1, 2 or 3) and a direction input (2 to 13) into a step vector and a facing vector.
 * movePlayer then slides the model along that step and turns it to face the facing vector. offset
 * is computed in movePlayer from the frame time and read by the next orientPlayer call, so each
 * step grows with the time of the last frame in which the player moved.
 */
package com.brisabex;

import com.threed.jpct.Logger;
import com.threed.jpct.Object3D;
import com.threed.jpct.SimpleVector;

public class Player {

	//==================================================
	//--------------INIT VARIABLES----------------------
	//==================================================
	
	public final int 		PLAYER_RADIUS = 5;								//box radius for checking collisions
	/**
	 * Step applied per movePlayer call before collision correction; orientPlayer always leaves y
	 * at 0, so movement stays on the ground plane.
	 */
	public SimpleVector 	directionVector = new SimpleVector(0,0,0);		//vector used for traveling in the 
																			//correct direction
	private SimpleVector 	movementVector = new SimpleVector(0,0,0);		//vector change from collision detection;
																			//will set for solid translation
	public SimpleVector		orientation		= new SimpleVector(0,0,0);		//vector for setting the orientation
	public Object3D 		girl;
	public int 				animation = 0;
	/**
	 * Collision ellipsoid radii: 0.4 across x and z and 6 in y, a tall narrow volume around the
	 * model.
	 */
	private SimpleVector 		ellipsoid = new SimpleVector(.4, 6, .4);				//ellipsoid for checking collisions
	/**
	 * Extra step length, from 0 to 0.2. It is added to the size of each nonzero component of the
	 * step, so the signs of the step never change.
	 */
	public float offset = 0;
	public float stepTimer = 0;
	
	//=====================================================
	//-----------------CONSTRUCTOR-------------------------
	//=====================================================
	
	public Player(Object3D thisGirl){
		girl = thisGirl;
	}
	
	//=======================================================
	//-------------------PUBLIC FUNCTIONS--------------------
	//=======================================================
	
	public void setDirection(SimpleVector newDirection){
		// Keeps the caller's vector object itself, so later set calls in orientPlayer write into
		// that same object.
		directionVector = newDirection;
	}
	public void setOrientation(SimpleVector newOrientation)
	{
		orientation = newOrientation;
	}
	public void setAnimation(int thisAnimation){
		animation = thisAnimation;
	}
	public void movePlayer(float thisTime)
	{
		// Does nothing while the step has no x or z part. offset then keeps its last value, so the
		// first step after a stop uses the old bonus.
		if((directionVector.z != 0f) || (directionVector.x != 0f)){
			// Example: thisTime 0.05 gives offset 0.15; thisTime 0.1 gives 0.3, which is clamped
			// to 0.2.
			offset = 3*thisTime;
			if(offset > .2)
				offset = 0.2f;
			// Asks jPCT for the step corrected against collisions of the ellipsoid (recursion
			// depth 1); the model is moved by the corrected vector, not the raw one.
			movementVector = girl.checkForCollisionEllipsoid(directionVector, ellipsoid, 1);
			girl.translate(movementVector);
			// Turns the model so it faces the orientation vector, with its current Y axis as the
			// up direction.
			girl.setOrientation(orientation,girl.getYAxis());
			movementVector.set(0,0,0);
		}
	}
	
	/**
	 * Each camera mode maps the same inputs to different world directions. Inputs outside 2 to 13
	 * and cameras other than 1 to 3 leave both vectors as they were. In every case the orientation
	 * is the step's direction reversed and scaled: an axis step of 0.3 gives 12, and a diagonal
	 * step of (0.2, 0.1) gives (10, 5) with the signs flipped.
	 */
	public void orientPlayer(int thisCamera, int directionInput)
	{
		//=====================================
		//FIRST PERSON VIEW
		//=====================================
		
		if(thisCamera == 1)
		{
			//SOUTH
			if(directionInput == 2)
			{
				// Example with offset 0.2: the step becomes (0.4, 0, -0.3) and the facing becomes
				// (-10, 0, 5).
				directionVector.set(.2f + offset,0,-.1f - offset);
				orientation.set(-10,0,5);
			}
			else if(directionInput == 3)
			{
				directionVector.set(.1f + offset,0,-.2f - offset);
				orientation.set(-5,0,10);
			}
			else if(directionInput == 4)
			{
				directionVector.set(0,0,-.3f - offset);
				orientation.set(0,0,12);
			}
			else if(directionInput == 5)
			{
				directionVector.set(-.1f - offset,0,-.2f - offset);
				orientation.set(5,0,10);
			}
			else if(directionInput == 6)
			{
				directionVector.set(-.2f - offset,0,-.1f - offset);
				orientation.set(10,0,5);
			}
			else if(directionInput == 7)
			{
				directionVector.set(.3f + offset,0,0);
				orientation.set(-12,0,0);
			}
			else if(directionInput == 8)
			{
				directionVector.set(-.3f - offset,0,0);
				orientation.set(12,0,0);
			}
			else if(directionInput == 9)
			{
				directionVector.set(.2f + offset,0,.1f + offset);
				orientation.set(-10,0,-5);
			}
			else if(directionInput == 10)
			{
				directionVector.set(.1f + offset,0,.2f + offset);
				orientation.set(-5,0,-10);
			}
			else if(directionInput == 11)
			{
				directionVector.set(0,0,.3f + offset);
				orientation.set(0,0,-12);
			}
			else if(directionInput == 12)
			{
				directionVector.set(-.1f - offset,0,.2f + offset);
				orientation.set(5,0,-10);
			}
			else if(directionInput == 13)
			{
				directionVector.set(-.2f - offset,0,.1f + offset);
				orientation.set(10,0,-5);
			}
		}
		
		//=====================================
		//FRONT VIEW
		//=====================================
		
		else if(thisCamera == 2)
		{
			//S
			if(directionInput == 2)
			{
				directionVector.set(-.3f - offset,0,0);
				orientation.set(12,0,0);
				// Only inputs 2 and 3 in front view write a log line.
				Logger.log("SE (S)");
			}
			//E
			else if(directionInput == 3)
			{
				directionVector.set(-.2f - offset,0,.1f + offset);
				orientation.set(10,0,-5);
				Logger.log("SE (E)");
			}
			//SE
			else if(directionInput == 4)
			{
				directionVector.set(-.1f - offset,0,.2f + offset);
				orientation.set(5,0,-10);
			}
			else if(directionInput == 5)
			{
				directionVector.set(0,0,.3f + offset);
				orientation.set(0,0,-12);
			}
			else if(directionInput == 6)
			{
				directionVector.set(.1f + offset,0,.2f + offset);
				orientation.set(-5,0,-10);
			}
			else if(directionInput == 7)
			{
				directionVector.set(-.2f - offset,0,-.1f - offset);
				orientation.set(10,0,5);
			}
			else if(directionInput == 8)
			{
				directionVector.set(.2f + offset,0,.1f + offset);
				orientation.set(-10,0,-5);
			}
			else if(directionInput == 9)
			{
				directionVector.set(-.1f - offset,0,-.2f - offset);
				orientation.set(5,0,10);
			}
			else if(directionInput == 10)
			{
				directionVector.set(0,0,-.3f - offset);
				orientation.set(0,0,12);
			}
			else if(directionInput == 11)
			{
				directionVector.set(.1f + offset,0,-.2f - offset);
				orientation.set(-5,0,10);
			}
			else if(directionInput == 12)
			{
				directionVector.set(.2f + offset,0,-.1f - offset);
				orientation.set(-10,0,5);
			}
			else if(directionInput == 13)
			{
				directionVector.set(.3f + offset,0,0);
				orientation.set(-12,0,0);
			}
		}
		//=====================================
		//BACK VIEW
		//=====================================
		
		else if(thisCamera == 3)
		{
			//SE
			if(directionInput == 2)
			{
				directionVector.set(.2f + offset,0,.1f + offset);
				orientation.set(-10,0,-5);
			}
			//E
			else if(directionInput == 3)
			{
				directionVector.set(.1f + offset,0,.2f + offset);
				orientation.set(-5,0,-10);
			}
			else if(directionInput == 4)
			{
				directionVector.set(.3f + offset,0,0);
				orientation.set(-12,0,0);
			}
			else if(directionInput == 5)
			{
				directionVector.set(.2f + offset,0,-.1f - offset);
				orientation.set(-10,0,5);
			}
			else if(directionInput == 6)
			{
				directionVector.set(.1f + offset,0,-.2f - offset);
				orientation.set(-5,0,10);
			}
			else if(directionInput == 7)
			{
				directionVector.set(0,0,.3f + offset);
				orientation.set(0,0,-12);
			}
			else if(directionInput == 8)
			{
				directionVector.set(0,0,-.3f - offset);
				orientation.set(0,0,12);
			}
			else if(directionInput == 9)
			{
				directionVector.set(-.2f - offset,0,.1f + offset);
				orientation.set(10,0,-5);
			}
			else if(directionInput == 10)
			{
				directionVector.set(-.1f - offset,0,.2f + offset);
				orientation.set(5,0,-10);
			}
			else if(directionInput == 11)
			{
				directionVector.set(-.3f - offset,0,0);
				orientation.set(12,0,0);
			}
			else if(directionInput == 12)
			{
				directionVector.set(-.2f - offset,0,-.1f - offset);
				orientation.set(10,0,5);
			}
			else if(directionInput == 13)
			{
				directionVector.set(-.1f - offset,0,-.2f - offset);
				orientation.set(5,0,10);
			}
		}
	}
}
