/*
 * Background style 1 builds a new scene object for every call to createScene, choosing the class
 * by scene code. Any code that is not listed gets NoneBackground.
 */
package unnamed;

/** Background style 1: the animated GL scene set for each scene code (100 and 101 are night). */
public class AnimatedStyle extends ConfigStore {

    @Override
    public int getType() {
        return 1;
    }

    @Override
    public TexturedQuad createScene(int curType) {
        switch (curType) {
            case 0:
                return new BackgroundLayer();
            case 100:
                return new ParticleBackground();
            case 1:
                return new CloudRenderer();
            case 101:
                return new CloudyNightBackground();
            case 2:
                return new OvercastBackground();
            case 3:
            case 7:
            case 8:
            case 9:
            case 10:
                // Codes 3 and 7 to 10 share one class, and the code is passed in so each scene can
                // tell them apart.
                return new RainScene(curType);
            case 4:
                return new ThunderStormLayer();
            case 5:
                return new SnowScene();
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
                return new SnowScene2();
            case 18:
                return new FogBackground2();
            case 20:
            case 29:
                // As with rain, codes 20 and 29 share SandStormScene and pass their code in.
                return new SandStormScene(curType);
            case 33:
                return new HazeLayer();
            // Unlisted codes, such as 6 or 19, fall through to here.
            default:
                return new NoneBackground();
        }
    }
}
