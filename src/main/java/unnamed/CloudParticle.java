package unnamed;

/**
 * A cloud that drifts right over range pixels and then starts again where it began; it fades in over the
 * first step pixels of its way and out over the last step pixels.
 */
public class CloudParticle extends Particle {
    public float travelled;

    @Override
    public void move(float distance) {
        travelled += distance;
        setX(getX() + distance);
        if (range > 0 && travelled > range) {
            setX(getX() - travelled);
            travelled = 0;
        }
        float edge = Math.min(travelled, range - travelled);
        setAlpha(step <= 0 ? 255 : (int) (255 * Math.max(0, Math.min(1, edge / step))));
    }
}
