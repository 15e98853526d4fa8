/*
 * Adds the step to the value on each update, reversing the step once the sum leaves 0–255.
 */
package unnamed;

public class BouncingCounter extends Particle {
    @Override
    public void update(float elapsedTime) {
        int value = getValue();
        value = value + getStep();

        if (value > 255 || value < 0) {
            setStep(-getStep());
        }
        setValue(value);
    }
}
