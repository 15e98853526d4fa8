/*
 * Each update adds getStep() to the current alpha and clamps the result at a floor of 0;
 * interpolatedTime is not used.
 */
package unnamed;

public class ScrollClamp extends Particle {

    @Override
    public void update(float interpolatedTime) {
        int newAlpha = getAlpha() + getStep();

        if (newAlpha < 0) {
            newAlpha = 0;
        }

        setAlpha(newAlpha);
    }
}
