package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The GL background scenes' layer set-up and sprite motion, without a GL context (nothing is drawn). */
@RunWith(RobolectricTestRunner.class)
public class GlSceneTest {

    @Test
    public void rainSceneSetsUpDropsForItsKindOfRain() {
        RainScene light = new RainScene(8);
        RainScene heavy = new RainScene(10);
        assertEquals(8, light.getAngle());
        assertEquals(4, light.children.size());
        assertTrue(heavy.particles.size() > light.particles.size());
        for (Particle p : heavy.particles) {
            assertTrue(p.getLayerIndex() < heavy.children.size());
        }
        // A drop falls down the screen (tilted by at most 10 degrees) by the distance it is given.
        Particle drop = heavy.particles.get(0);
        drop.setPosition(100, 100);
        drop.update(50);
        assertEquals(150f, drop.getY(), 50 * (1 - Math.cos(Math.toRadians(10))) + 0.01f);
    }

    @Test
    public void driftingCloudWrapsAtTheRightEdge() {
        DriftingCloud cloud = new DriftingCloud();
        cloud.setSize(200, 100, false);
        cloud.setPosition(cloud.areaWidth - 10, 0);
        cloud.update(20);
        // 10 px past the edge: it comes back in from the left, its whole width off screen.
        assertEquals(10f - 200f, cloud.getX(), 0.01f);
    }

    @Test
    public void defaultStyleSnowMovesAlongItsNearlyLevelAngle() {
        for (Particle flake : new SnowScene3().particles) {
            assertTrue(String.valueOf(flake.getAngle()), Math.abs(flake.getAngle()) <= 15);
        }
    }

    @Test
    public void thunderLayerSetsUpTwoCloudsAndTheLightning() {
        ThunderStormLayer layer = new ThunderStormLayer();
        assertEquals(3, layer.children.size());
        assertEquals(3, layer.sprites.size());
        assertTrue(layer.sprites.contains(layer.lightning));
    }

    /** The home screen's GL background: the scene of the current background style for the weather's scene code. */
    @Test
    public void glBackgroundShowsTheSceneOfTheWeatherByDayOrNight() {
        BackgroundStyleManager.getInstance().setStyle(new DefaultStyle());
        BgSceneRenderer renderer = new BgSceneRenderer(RuntimeEnvironment.getApplication(), null);
        renderer.showWeather(SceneUtil.toSceneCode(0, true));
        assertTrue(renderer.getScene() instanceof FineDayBackground);
        TexturedQuad day = renderer.getScene();
        renderer.showWeather(SceneUtil.toSceneCode(0, true));
        assertSame("same weather: the scene stays", day, renderer.getScene());
        renderer.showWeather(SceneUtil.toSceneCode(41, false));
        assertEquals("bg_fine_night", renderer.getBgName());
        renderer.showWeather(SceneUtil.toSceneCode(22, false));
        assertTrue(renderer.getScene() instanceof RainBackground);

        // the change-background button's animated style: its own rain scene, set up for the code's rain
        BackgroundStyleManager.getInstance().setStyle(new AnimatedStyle());
        renderer.showWeather(SceneUtil.toSceneCode(36, true));
        assertEquals(7, ((RainScene) renderer.getScene()).getAngle());
        BackgroundStyleManager.getInstance().setStyle(new DefaultStyle());
    }
}
