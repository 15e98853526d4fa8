package unnamed;

import android.content.Context;

import java.util.HashMap;
import java.util.List;

/**
 * Base of the flake scenes (SnowView): the subclass names its background in setupBackground and fills the
 * actor layers in createFlakes, with true when the scene is built still from resources. actorLayers holds the
 * same lists as layers.
 */
public abstract class CloudScene extends LayeredBitmapView {
    public String backgroundName;
    public HashMap<Integer, List<AnimatedSprite>> actorLayers;

    public CloudScene(Context context, boolean animated, int sceneType, boolean isDay) {
        super(context, animated, sceneType, isDay);
    }

    public abstract void createFlakes(boolean still);

    public abstract void setupBackground();

    @Override
    public void initFields() {
        setupBackground();
        resourceName = backgroundName;
    }

    @Override
    public void initFromCache() {
        createFlakes(false);
    }

    @Override
    public void initFromResource() {
        createFlakes(true);
    }

    public void addActor(int zOrder, AnimatedSprite sprite) {
        if (actorLayers == null) {
            actorLayers = new HashMap<Integer, List<AnimatedSprite>>();
        }
        addLayer(zOrder, sprite);
        actorLayers.put(zOrder, layers.get(zOrder));
    }

    public int getSceneWidth() {
        return AnimationSwitcher.getScreenWidth(context);
    }

    public int getSceneHeight() {
        return AnimationSwitcher.getScreenHeight(context);
    }

    /** Animated flakes fall in from above the screen; createFlakes(true) spreads them instead. */
    public boolean getRandomStart() {
        return false;
    }
}
