package com.brisabex;

// Hint system for puzzles. 3 hints are given, which orbit the point on the screen where a player touches
// to take an action with an object. This means that they are guaranteed to be adjacent to any object
// which they are intended to help with.

public class Captioner {
	
	private int hintX;
	private int hintY;

	public float screenType = 1;
	public String hint1 = "";
	public String hint2 = "";
	public String hint3 = "";
	
	public ScreenPos[] positions = new ScreenPos[3];
	
	public void setHints(String h1, String h2, String h3, int posx, int posy) {
		hintX = posx;
		hintY = posy;

		hint1 = h1; // FIRST HINT IS ALWAYS TO THE RIGHT
		// The offset grows with screenType. At screenType 1.5, 50 becomes 75, so the first hint
		// sits 75 pixels right of the touch.
		positions[0] = new ScreenPos((int)(50 * screenType) + posx, posy, false, false);
		hint2 = h2; // SECOND HINT IS ALWAYS DIRECTLY ABOVE
		// The flags set each hint's starting drift direction, used by placeHintX and placeHintY.
		positions[1] = new ScreenPos(posx, posy - (int)(50 * screenType), false, true); 
		hint3 = h3; // THIRD HINT IS ALWAYS TO THE LEFT
		positions[2] = new ScreenPos(posx - (int)(50 * screenType), posy, true, true); 
	}
	
	public void placeHintX() {

		// Move x screenPos of three hints back and forth across the screen
		
		for (ScreenPos sp : positions) {
		
			if (sp.clockwiseX) sp.x += 0.1;
			if (!sp.clockwiseX) sp.x -= 0.1;
			
			// Bounces at 55*screenType but resets to 54*screenType. Landing one unit inside the
			// band stops the next call from tripping the same bound again. At screenType 1 the
			// band is hintX±55.
			if (sp.x > hintX + (int)(55 * screenType)) { 
				sp.x = hintX + (int)(54 * screenType);
				sp.clockwiseX = false;
			}
			
			if (sp.x < hintX - (int)(55 * screenType)) { 
				sp.x = hintX - (int)(54 * screenType); 
				sp.clockwiseX = true; 
			} 
		}
	}
	
	public void placeHintY() {
		
		for (ScreenPos sp : positions) {

			if (sp.clockwiseY) sp.y += 0.1;
			if (!sp.clockwiseY) sp.y -= 0.1;

			// Same bounce as the x axis, about hintY.
			if (sp.y > hintY + (int)(55 * screenType)) { 
				sp.y = hintY + (int)(54 * screenType);
				sp.clockwiseY = false;
			}
			
			if (sp.y < hintY - (int)(55 * screenType)) {
				sp.y = hintY - (int)(54 * screenType);
				sp.clockwiseY = true; 
			} 
		}
	}

}
