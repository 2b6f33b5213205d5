/*
 * Holds a screen point in floats, together with one clockwise flag for the x axis and one for the
 * y axis. The constructor takes int coordinates and widens them to float.
 */
package com.brisabex;

public class ScreenPos {

	//===========================================
	//-----------------VARIABLES-----------------
	//===========================================
	
	public float x = 0;
	public float y = 0;
	public boolean clockwiseX = false;
	public boolean clockwiseY = false;
	
	//===========================================
	//-----------------CONSTRUCTOR---------------
	//===========================================
	
	public ScreenPos(int thisX, int thisY, boolean cwx, boolean cwy){
		this.x = thisX;
		this.y = thisY;
		this.clockwiseX = cwx;
		this.clockwiseY = cwy;
	}
}
