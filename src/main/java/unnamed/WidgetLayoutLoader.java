/*
 * Reads widget theme files with an XML pull parser. loadLayout turns the widget_layout.xml in a
 * city's folder into a WidgetRenderer2. It takes the style from the widget tag and the items and
 * functions from text, image and function tags. The other two methods open a theme zip: one takes
 * only the size from its layout, and one decodes its preview image. Each returns null when reading
 * or parsing fails.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.qihoo.weather.widget.engine.model.WidgetFunction;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class WidgetLayoutLoader {
    public static WidgetRenderer2 loadLayout(int cityCount) {
        // cityCount indexes AppDirectories.folderNames, so it must lie within that array; the
        // folder name is joined directly between filesDir and the file name with no separator
        // added.
        try (InputStream in_s = new FileInputStream(AppDirectories.filesDir + AppDirectories.folderNames[cityCount] + "widget_layout.xml")) {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            XmlPullParser parser = factory.newPullParser();
            parser.setInput(in_s, "UTF-8");

            WidgetRenderer2 renderer = new WidgetRenderer2();
            ArrayList<WidgetItem> items = new ArrayList<>();
            ArrayList<WidgetFunction> functions = new ArrayList<>();
            int eventType=parser.getEventType();
            while(eventType!=XmlPullParser.END_DOCUMENT){
                String nodeName=parser.getName();
                // START_DOCUMENT carries no name and is skipped; only START_TAG events are
                // handled, and tags other than widget, text, image and function are ignored.
                if(eventType!=XmlPullParser.START_DOCUMENT){
                    switch(eventType){
                        case XmlPullParser.START_TAG:
                            // A later widget tag replaces the style set by an earlier one, while
                            // items and functions accumulate in document order.
                            if("widget".equalsIgnoreCase(nodeName)){
                                WidgetSize printSize = new WidgetSize();
                                printSize.parseFromXml(parser);
                                renderer.setStyle(printSize);
                            } else if ("text".equalsIgnoreCase(nodeName)) {
                                WidgetTextItem textItem = new WidgetTextItem();
                                textItem.parseAttributes(parser,cityCount);
                                items.add(textItem);
                            }else if ("image".equalsIgnoreCase(nodeName)) {
                                WidgetElement i = new WidgetElement();
                                i.parseAttributes(parser,cityCount);
                                items.add(i);
                            }else if ("function".equalsIgnoreCase(nodeName)) {
                                WidgetFunction func = new WidgetFunction();
                                func.parseFromXml(parser);
                                functions.add(func);
                            }
                            break;
                    }
                }
                eventType = parser.next();
            }
            in_s.close();
            // Items and functions are handed over only after the whole document is read; an IO or
            // parse error returns null instead of a partly filled renderer.
            renderer.setData(items, functions);
            return renderer;
        } catch (IOException ex) {
            ex.printStackTrace();
        } catch (XmlPullParserException ex) {
            ex.printStackTrace();
        }
        return null;
    }

    //读取主题zip包中的主题Size信息
    public static WidgetSize loadLayoutFromZip(String filename) {
        WidgetSize widgetSize = null;
        try (ZipFile zipFile = new ZipFile(filename)) {
            //主题zip包中的widget_layout.xml
            ZipEntry zipEntry = zipFile.getEntry("widget_layout.xml");
            InputStream in_s = zipFile.getInputStream(zipEntry);
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            XmlPullParser parser = factory.newPullParser();
            parser.setInput(in_s, "UTF-8");
            boolean sizeInit = false;
            int eventType = parser.getEventType();
            // Parsing stops at the first widget tag, so the rest of the file is never read.
            while (eventType != XmlPullParser.END_DOCUMENT && !sizeInit) {
                String nodeName = parser.getName();
                if (eventType != XmlPullParser.START_DOCUMENT) {
                    switch (eventType) {
                        case XmlPullParser.START_TAG:
                            if ("widget".equalsIgnoreCase(nodeName)) {
                                widgetSize = new WidgetSize();
                                widgetSize.parseFromXml(parser);
                                sizeInit = true;
                            }
                            break;
                    }
                }
                eventType = parser.next();
            }
            in_s.close();
            zipFile.close();

        } catch (XmlPullParserException ex) {
            ex.printStackTrace();
        } catch (IOException ex) {
            ex.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Null when no widget tag was found, or when any step failed, since the last handler
        // catches every exception.
        return widgetSize;
    }

    //获取zip包中的主题缩略图
    public static Bitmap loadPreviewFromZip(String fileName) {
        Bitmap bitmap = null;
        try (ZipFile zipFile = new ZipFile(fileName)) {
            //获取主题包的缩略图
            ZipEntry zipEntry = zipFile.getEntry("preview.jpg");
            // A theme without preview.jpg returns null, and decodeStream also yields null for data
            // it cannot decode.
            if (zipEntry != null) {
                InputStream in_s = zipFile.getInputStream(zipEntry);
                bitmap = BitmapFactory.decodeStream(in_s);
                in_s.close();
                zipFile.close();
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        catch (Exception ex){
            ex.printStackTrace();
        }
        return bitmap;
    }
}
