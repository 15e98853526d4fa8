/*
 * Moves a particle one step along its heading in degrees and wraps it around the bottom, left and
 * right screen edges.
 */
package unnamed;

public class HeadingSprite extends Particle {
    
	public int direction;
  
	@Override
	public void move(float stepDelta) {
		// Converts degrees to radians. Heading 0 moves along +x and 90 along +y, so heading 90
		// with stepDelta 5 gives dx about 0 and dy 5.
		double angle = (double)getDirection() * Math.PI / 180;
		double dx = Math.cos(angle);
		double dy = Math.sin(angle);

		// dx,dy are vector components proportional to direction
		dx *= stepDelta;
		dy *= stepDelta;

		setX(getX() + (float) dx);
		setY(getY() + (float) dy);
    
    // Only the bottom edge wraps vertically. Past screenHeight plus its height, the sprite is
    // moved up by that same amount.
    if (getY() > screenHeight + getHeight()) {
    	setY(getY() - screenHeight - getHeight());
    }
    
    if (getX() < 0 - getWidth()) {
    	setX((float) screenWidth);
    }
    
    if (getX() > screenWidth + getWidth()) {
    	setX(0);
    }
	}
  
	public void setDirection(int direction) {
		this.direction = direction;
	}
  
	public int getDirection() {
		return this.direction;
	}

}
