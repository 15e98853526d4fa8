/*
 * Serves the ThemeView's widget theme to ThemeProvider callers. Each method first checks that a
 * widget theme exists. It returns null, or an empty version string, when there is no theme or
 * loading fails. Document and bitmap failures are logged, while version failures are not.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.RemoteException;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import net.renrira.launcher.widget.clockweather.components.ThemeView;

import org.w3c.dom.Document;

public class ThemeDocumentProvider implements ThemeProvider {

    final ThemeView themeView;

    public ThemeDocumentProvider(ThemeView themeView) {
        this.themeView = themeView;
    }

    @Override
    public Document getThemeDocument() {
        Document doc = null;
        // The theme bytes are parsed into an XML DOM; any exception, including one from malformed
        // XML, is logged and null is returned.
        if (ThemeView.getWidgetTheme(themeView) != null) {
            try {
                DocumentBuilderFactory dbFactory = DocumentBuilderFactory
                        .newInstance();
                DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
                doc = dBuilder.parse(new ByteArrayInputStream(ThemeView
                        .getWidgetTheme(themeView).getThemeData()));
            } catch (Exception e) {
                Log.e("WeatherWidget.IntegrateCurrentWeatherView", "load xml error", e);
            }
        }
        return doc;
    }

    @Override
    public Bitmap getThemeBitmap(String key) {
        Bitmap bitmap = null;
        if (ThemeView.getWidgetTheme(themeView) != null) {
            try {
                // getThemeBitmap and getThemeInfo can throw RemoteException, which is Android's
                // exception for failed remote calls.
                bitmap = ThemeView.getWidgetTheme(themeView).getThemeBitmap(key);
            } catch (RemoteException e) {
                Log.e("WeatherWidget.IntegrateCurrentWeatherView", "load Bitmap error", e);
            }
        }
        return bitmap;
    }

    @Override
    public String getThemeVersion() {
        Map<String, String> themeInfo = null;
        if (ThemeView.getWidgetTheme(themeView) != null) {
            try {
                themeInfo = ThemeView.getWidgetTheme(themeView).getThemeInfo();
            } catch (RemoteException e) {
                // ignore
            }
        }
        // Joins two info entries: for example, packageName "a.b" and versionCode "7" give "a.b-7";
        // a missing entry appears as the text null.
        return themeInfo != null ? themeInfo.get("packageName") + "-" + themeInfo.get("versionCode")
                : "";
    }

}
