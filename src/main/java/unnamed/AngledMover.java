/*
 * Moves a particle along its angle in degrees, sine to x and cosine to y, then wraps it at the
 * screen edges; angle 90 with dtime 2 adds 2 to x.
 */
package unnamed;

public class AngledMover extends Particle
{
	@Override
	public void move(float dtime)
	{
		float xSpeed = (float)(dtime * Math.sin(getAngle() * 3.141592653589793 / 180));
		float ySpeed = (float)(dtime * Math.cos(getAngle() * 3.141592653589793 / 180));
		setX(getX() + xSpeed);
		setY(getY() + ySpeed);
		
		// wrap around the screen edges
		if(getY() > screenHeight)
		{
			setY(getY() - screenHeight - getHeight());
		}
		
		if(getX() < -getWidth())
		{
			setX(screenWidth);
		}
		if(getX() > screenWidth + getWidth())
		{
			setX(0);
		}
	}
}
