/*
 * Builds a night-sky scene from layered bitmap sprites: stars scattered over the top 60 percent of
 * the screen, twinkling sprite pairs at fixed screen fractions, and two meteors. initFromCache
 * runs buildScene(false), which adds the meteors, and initFromResource runs buildScene(true),
 * which leaves them out. Scales come from the seawater config in DisplayConfig. buildScene reads
 * screenWidth and screenHeight before placing anything, because every placement helper depends on
 * them.
 */
package unnamed;

import android.content.Context;

import java.util.HashMap;

public class SceneBuilder extends LayeredBitmapView {
    public float screenWidth;
    public float screenHeight;

    public SceneBuilder(Context context, boolean async) {
        super(context, async);
    }

    @Override
    public void initFromCache() {
        buildScene(false);
    }

    @Override
    public void initFromResource() {
        buildScene(true);
    }

    @Override
    public void initFields() {
        resourceName = "bg_fine_night";
    }

    public final void buildScene(boolean isRecommended) {
        // Each key must hold a Float, otherwise the cast or unboxing throws.
        HashMap<String, Object> config = DisplayConfig.getInstance(context).getSeawaterConfig();
        float starScale = (Float) config.get("StarScale");
        float starOpScale = (Float) config.get("FickerStarLargeScale");
        float starScale1 = (Float) config.get("FickerStarNormalScale");
        float starScale2 = (Float) config.get("FickerStarSmallScale");
        float starMeteorScale = (Float) config.get("meteorscale");
        float scale = (Float) config.get("MoonScale");
        screenWidth = AnimationSwitcher.getScreenWidth(context);
        screenHeight = AnimationSwitcher.getScreenHeight(context);
        // 19 stars in all, each at starScale: 8 of type 0 on layer 1, 5 of type 1 on layer 2, and
        // 3 each of types 2 and 3 on layer 3.
        for (int i = 0; i < 8; i++) {
            RotatingFadeIcon star = createStar(0, starScale);
            addLayer(1, star);
        }
        for (int i = 0; i < 5; i++) {
            RotatingFadeIcon star = createStar(1, starScale);
            addLayer(2, star);
        }
        for (int i = 0; i < 3; i++) {
            RotatingFadeIcon star = createStar(2, starScale);
            addLayer(3, star);
        }

        for (int i = 0; i < 3; i++) {
            RotatingFadeIcon star = createStar(3, starScale);
            addLayer(3, star);
        }

        // Positions are fractions of the screen, so on 1080 by 1920, 0.13 and 0.24 place the
        // sprite at 140.4, 460.8.
        addSprite(starScale2, 0.13f, 0.24f, true);
        addSprite(starOpScale, 0.3f, 0.28f, false);
        addSprite(starScale1, 0.4f, 0.49f, true);
        addSprite(starScale2, 0.2f, 0.52f, true);
        addSprite(starScale2, 0.7f, 0.3f, true);

        if (!isRecommended) {
            // Start delays are 1000 or 2000 plus a multiple of 100 from nextRandom(10). The second
            // meteor is created with enabled false.
            MeteorSprite meteor = createMeteor(145, 1200, true, starMeteorScale, 1000 + AnimationSwitcher.nextRandom(10) * 100);
            addLayer(5, meteor);
            MeteorSprite meteor2 = createMeteor(140, 1200, false, starMeteorScale, 2000 + AnimationSwitcher.nextRandom(10) * 100);
            addLayer(5, meteor2);
        }
    }

    public final MeteorSprite createMeteor(int rotation, int speed, boolean enabled, float scale, long preDelay) {
        MeteorSprite sprite = new MeteorSprite(context, 0, 1, scale, rotation);

        // x is half the screen width minus a random offset bounded by half the screen plus half
        // the bitmap width. y is a random value bounded by a tenth of the screen height, shifted
        // up by the bitmap height.
        sprite.setPosition(screenWidth / 2 - AnimationSwitcher.nextRandom((int) (screenWidth / 2 + sprite.getBitmap().getWidth() / 2)), AnimationSwitcher.nextRandom((int) (screenHeight / 10)) - sprite.getBitmap().getHeight());

        // Direction is 180 minus the rotation, so 145 gives 35 and 140 gives 40.
        sprite.setDirection(180 - rotation);
        sprite.setStartDelay(preDelay);
        sprite.setSpeed(speed);
        sprite.setEnabled(enabled);
        return sprite;
    }

    public final void addSprite(float scale, float scaleX, float scaleY, boolean useStaticSize) {
        RotatingFadeIcon rotatingFadeIcon = new RotatingFadeIcon(context, 4, scale);
        rotatingFadeIcon.setSpeed(120);
        float screenX = screenWidth * scaleX;
        float screenY = screenHeight * scaleY;
        float width = rotatingFadeIcon.getBitmap().getWidth();
        float height = rotatingFadeIcon.getBitmap().getHeight();
        rotatingFadeIcon.setPosition(screenX, screenY);
        // The pivot is the bitmap center, so the type 4 icon spins in place at speed 120 after its
        // random delay.
        rotatingFadeIcon.setPivot(screenX + width / 2, screenY + height / 2);
        rotatingFadeIcon.setStartDelay(randomDelayMs());
        rotatingFadeIcon.setUseStaticSize(useStaticSize);
        addLayer(4, rotatingFadeIcon);

        // A second icon, of type 2, sits inside the first one, offset by 5/12 of its width and
        // height, on the same layer 4.
        rotatingFadeIcon = new RotatingFadeIcon(context, 2, scale);
        rotatingFadeIcon.setPosition(screenX + width * 5.0f / 12.0f, screenY + height * 5.0f / 12f);
        addLayer(4, rotatingFadeIcon);
    }

    public final RotatingFadeIcon createStar(int type, float scale) {
        // The point lies within the full width and the top 60 percent of the height.
        int[] position = AnimationSwitcher.randomPoint((int) screenWidth, (int) (screenHeight * 0.6f));
        RotatingFadeIcon rotatingFadeIcon = new RotatingFadeIcon(context, type, scale);
        rotatingFadeIcon.setPosition(position[0], position[1]);
        return rotatingFadeIcon;
    }

    public final long randomDelayMs() {
        // The delay is 2000 plus a multiple of 100 from nextRandom(20).
        return 2000 + AnimationSwitcher.nextRandom(20) * 100;
    }
}
