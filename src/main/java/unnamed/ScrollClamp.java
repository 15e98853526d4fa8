package unnamed;

public class ScrollClamp extends Particle {

    @Override
    public void update(float interpolatedTime) {
        // Moves the position by the step on each update. It is clamped at 0 from below and has no
        // upper limit.
        int rx = getAlpha() + getStep();

        if (rx < 0) {
            rx = 0;
        }

        setAlpha(rx);
    }
}
