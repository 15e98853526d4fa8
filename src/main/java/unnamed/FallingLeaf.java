package unnamed;

/**
 * A small sprite that sinks slowly while swaying from side to side, and starts again above the top edge once
 * it has left the bottom.
 */
public class FallingLeaf extends Particle {
    public float swayPhase = (float) (Math.random() * Math.PI * 2);

    @Override
    public void move(float distance) {
        swayPhase += distance / 20f;
        setX(getX() + (float) Math.sin(swayPhase) * distance / 2);
        setY(getY() + distance);
        if (getY() > screenHeight) {
            setY(-getHeight());
        }
    }
}
