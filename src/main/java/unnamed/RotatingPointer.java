/*
 * Swings a particle back and forth along an arc. Each update steps angle by the inherited speed
 * and rotates the origin about a point offset by radius. It then copies the mapped point into posX
 * and posY and reverses direction at the ends of the angle range.
 */
package unnamed;

import android.graphics.Matrix;

public class RotatingPointer extends Particle
{
    public int angle;

    public float points[];

    public float offset[];

    public float radius;

    public Matrix matrix;

    public float origin[];

    public RotatingPointer()
    {
        angle = -45;
        radius = 10F;
        matrix = new Matrix();
        origin = new float[2];
        points = new float[2];
        float af[] = new float[2];
        af[0] = 0.0F;
        af[1] = 0.0F;
        offset = af;
    }

    public void update(float distance)
    {
        // The int cast truncates toward zero: from 10 with speed 1.5 the angle becomes 11, and a
        // speed smaller than 1 in size leaves it unchanged.
        angle = (int)((float)angle + speed);
        matrix.reset();
        // With a zero offset the first rotation and translation just place the point at the
        // origin. The postRotate then turns it about (originX - radius, originY - radius), so at
        // angle 0 the point sits on the origin.
        matrix.preRotate(-angle);
        matrix.postTranslate(origin[0], origin[1]);
        matrix.postRotate(angle, origin[0] - radius, origin[1] - radius);
        matrix.mapPoints(points, offset);
        posX = points[0];
        posY = points[1];
        // Direction flips only after angle has left -45..165, so it can overshoot the range by one
        // step before turning back.
        if(angle > 165 || angle < -45)
            speed = -speed;
    }

    public void setOrigin(float x, float y)
    {
        super.setOrigin(x, y);
        origin[0] = x;
        origin[1] = y;
        points[0] = x;
        points[1] = y;
    }
}
