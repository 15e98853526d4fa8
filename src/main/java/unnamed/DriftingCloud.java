/*
 * Moves a particle along its angle and wraps it around its area, so it drifts across without end.
 */
package unnamed;

/**
 * 云层动画
 */
public class DriftingCloud extends Particle {

    @Override
    public void move(float deltaT) {
        if (angle == 0) {
            driftHorizontal(deltaT);
        } else {
            // Angle is in degrees, with positive values pointing up, hence the negated sine. A
            // particle that leaves one edge while heading that way re-enters from the opposite
            // edge: with areaWidth 1000 and width 200, x 1005 becomes -195.
            float distance = (float) (deltaT * Math.cos(angle * Math.PI / 180));
            float deltaY = (float) (-deltaT * Math.sin(angle * Math.PI / 180));
            setX(getX() + distance);
            if (getX() > areaWidth && Math.abs(angle) <= 90) {
                setX(getX() - areaWidth - getWidth());
            }
            if (getX() < -getWidth() && Math.abs(angle) > 90) {
                setX(getX() + areaWidth + getWidth());
            }
            setY(getY() + deltaY);
            if (getY() > areaHeight && angle < 0.0f) {
                setY(getY() - areaHeight - getHeight());
            }
            if (getY() < -getHeight() && angle > 0.0f) {
                setY(getY() + areaHeight + getHeight());
            }
        }
    }

    /**
     * 水平位移
     *
     * @param deltaT
     */
    public final void driftHorizontal(float deltaT) {
        setX(getX() + deltaT);
        if (getX() > areaWidth) {
            setX(getX() - areaWidth - getWidth());
        }
    }

}
