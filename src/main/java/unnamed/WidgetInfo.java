/*
 * Describes a downloadable widget package parsed from JSON: its name, URLs, size, version, layout,
 * and the file name derived from its URL. The layout index chooses the layout label and the
 * AppDirectories folder and prefix used to build the download path and plugin name.
 */
package unnamed;

import org.json.JSONObject;

public class WidgetInfo {
    public String url;
    public String fileName;
    public String name;
    public String previewUrl;
    public String size;
    public int layoutIndex;
    public int versionCode;
    public static final String[] layoutNames = { "(4X2)", "(4X1)", "(5X2)", "(5X1)" };

    public final void setLayoutFromCode(int previewSize) {
        // Codes map as 42 to 0, 41 to 1, 52 to 2 and 51 to 3. For example, previewSize 51 gives
        // "(5X1)". Any other code leaves index 0.
        this.layoutIndex = 0;
        switch (previewSize) {
        case 42:
            this.layoutIndex = 0;
            break;
        case 41:
            this.layoutIndex = 1;
            break;
        case 51:
            this.layoutIndex = 3;
            break;
        case 52:
            this.layoutIndex = 2;
            break;
        }
    }

    public static WidgetInfo fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        WidgetInfo info = new WidgetInfo();
        info.name = json.optString("name");
        if (info.name == null) {
            return null;
        }
        json.optString("author");
        info.previewUrl = json.optString("previewUrl");
        info.size = json.optString("size");
        json.optInt("minCode");
        info.versionCode = json.optInt("vcode");
        info.setLayoutFromCode(json.optInt("previewSize"));
        String url = json.optString("url");
        info.url = url;
        // url keeps the original value, while the file name comes from a copy with every ".zip"
        // removed. For example, "widgets/clock.zip" gives fileName "clock".
        if (url != null && !url.equals("") && url.contains(".zip")) {
            url = url.replace(".zip", "");
        }
        info.setFileNameFromUrl(url);
        return info;
    }

    public final void setFileNameFromUrl(String url) {
        String name  = url;

        try {
            // With no "/" present, lastIndexOf returns -1 and the whole string is kept. If url is
            // null, the exception is caught and fileName becomes null.
            int start = name.lastIndexOf("/");
            name = name.substring(start + 1, name.length());
        } catch (Exception e) {
        }

        this.fileName = name;
    }

    public String getUrl() { return this.url; }
    public String getFileName() { return this.fileName; }
    public String getName() { return this.name; }
    public String getPreviewUrl() { return this.previewUrl; }
    public String getSize() { return this.size; }
    public int getLayoutIndex() { return this.layoutIndex; }
    public String getLayoutName() { return layoutNames[this.layoutIndex]; }

    public String getDownloadPath() {
        // Joins externalDir, the folder for this layout and fileName plus ".zip". For layout 2 and
        // "clock", this is externalDir + folderNames[2] + "clock.zip".
        StringBuffer path = new StringBuffer(AppDirectories.externalDir);
        String folder = AppDirectories.folderNames[this.layoutIndex];
        path.append(folder).append(this.fileName).append(".zip");
        return path.toString();
    }

    public int getVersionCode() { return this.versionCode; }

    /**
     * Same layout indexing as the path: "customwidget_" plus prefixes[layoutIndex] plus fileName.
     */
    public String getPluginName() { return "customwidget_" + AppDirectories.prefixes[this.layoutIndex] + this.fileName; }
}
