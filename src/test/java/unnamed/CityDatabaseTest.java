/*
 * Opens CityDatabase over a fresh copy of the bundled city list for each test and checks its two
 * lookups. searchCities finds cities by Chinese name or by a pinyin prefix. findCity works from a
 * province and a city name: it accepts a suffixed or empty province and returns null when there is
 * no city name.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.qihoo.weather.bean.City;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.List;

/** The bundled city list (raw 0x7f0d0000) copied and queried as CityDatabase does it. */
@RunWith(RobolectricTestRunner.class)
public class CityDatabaseTest {

    private CityDatabase db;

    @Before
    public void freshCopy() {
        // Removes the copy an earlier test made, so the constructor below starts again from the
        // bundled list.
        new File(Environment.getDataDirectory(), "data/com.qihoo.weather/databases/cities.db").delete();
        db = new CityDatabase(RuntimeEnvironment.getApplication());
    }

    @Test
    public void findsCityByName() {
        List<City> found = db.searchCities("广州", null);
        assertEquals(1, found.size());
        assertEquals("广州", found.get(0).getCityName());
        assertEquals("101280101", found.get(0).getCityCode());
    }

    @Test
    public void pinyinMatchesOnlyFromTheStartOfASyllableList() {
        assertEquals("101010100", db.searchCities("bj", null).get(0).getCityCode());
        assertEquals("广州", db.searchCities("guangzhou", null).get(0).getCityName());
        // Dropping the first letter finds nothing, so matching is anchored at the start.
        assertTrue(db.searchCities("uangzhou", null).isEmpty());
    }

    @Test
    public void findCityReducesTheProvinceAndPrefersTheCity() {
        City city = db.findCity("广东省", "深圳市", null);
        assertEquals("101280601", city.getCityCode());
        assertNull(db.findCity(null, "", null));
    }

    @Test
    public void findCityWithoutAProvinceMatchesTheCityName() {
        assertEquals("101280601", db.findCity("", "深圳市", null).getCityCode());
    }
}
