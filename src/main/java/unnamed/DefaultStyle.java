/*
 * Maps a scene code to the GL background that style 0 draws, creating a new object on each call.
 * Several codes share one scene, and any code not listed falls back to the old no-weather
 * background.
 */
package unnamed;

/** Background style 0: the GL scene for each scene code (SceneUtil.toSceneCode; 100 and 101 are night). */
public class DefaultStyle extends ConfigStore {

    @Override
    public int getType() {
        return 0;
    }

    @Override
    public TexturedQuad createScene(int curType) {
        // Codes 3 and 7 to 10 all get the same rain scene, and codes 5 and 13 to 17 the same snow
        // scene. Only the sand scene receives the code itself, which is 20 or 29.
        switch (curType) {
            case 0:
                return new FineDayBackground();
            case 100:
                return new NightBackground();
            case 1:
                return new CloudyDayBackground();
            case 101:
                return new CloudyNightBackground();
            case 2:
                return new OvercastBackground2();
            case 3:
            case 7:
            case 8:
            case 9:
            case 10:
                return new RainBackground();
            case 4:
                return new ThunderStormLayer();
            case 5:
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
                return new SnowScene3();
            case 18:
                return new FogBackground();
            case 20:
            case 29:
                return new SandStormBackground(curType);
            case 33:
                return new HazeLayer();
            default:
                return new OldNaBackground();
        }
    }
}
