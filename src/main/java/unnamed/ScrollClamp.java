package unnamed;

public class ScrollClamp extends Sprite {

    @Override
    public void update(float interpolatedTime) {
        // Moves the position by the step on each update. It is clamped at 0 from below and has no
        // upper limit.
        int rx = getPosition() + getStep();

        if (rx < 0) {
            rx = 0;
        }

        setPosition(rx);
    }
}
