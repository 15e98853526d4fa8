/*
 * Base for widget providers that keep a rendered PNG per widget id in the app's private files
 * folder. Each subclass supplies a file-name prefix, and that prefix drives both the path built
 * for an id and the filter that finds related files. getWidgetBitmapPath returns the path for an
 * existing file and deletes all other prefixed files except the newest one. onUpdate only creates
 * a fixed pool of three threads on first use; the three timestamp fields start at 0 and are not
 * changed here.
 */
package com.qihoo.weather.widget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.FilenameFilter;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.Logger2;

public abstract class WidgetBaseProvider extends AppWidgetProvider {
	/**
	 * Decides which files count as this widget's: every file whose name starts with it can be
	 * deleted during pruning.
	 */
	public abstract String getFileNamePrefix();

	public ExecutorService executor;

	public long lastUpdateTime = 0;
	public long lastSaveTime = 0;
	public long lastCleanTime = 0;

	/**
	 * Matches names that begin with the prefix: with prefix P, "P12.png" is accepted and
	 * "xP12.png" is rejected.
	 */
	public final FilenameFilter bitmapFileFilter = new FilenameFilter() {
		@Override
		public boolean accept(File dir, String filename) {
			if (TextUtils.isEmpty(filename)) {
				return false;
			} else {
				//距离0开头 包含文件前缀的文件名
				return filename.indexOf(getFileNamePrefix()) == 0;
			}
		}
	};

	public String getWidgetBitmapPath(Context context, long id) {
		// Ids of 0 or below return null without touching the disk.
		if (id <= 0) {
			return null;
		}
		String fileFolder = context.getFilesDir().getAbsolutePath() + "/";
		String widgetBitmapPath = fileFolder + getFileNamePrefix() + id + ".png";
		// A missing file returns null before any pruning, so cleanup only runs on lookups that
		// find their file.
		if (!new File(widgetBitmapPath).exists()) {
			return null;
		}
		File[] files = new File(fileFolder).listFiles(bitmapFileFilter);

		if (files != null) {
			// The first pass records the current file's index and the newest other file by
			// lastModified; the strict ">" against 0 means a file reporting time 0 is never kept
			// as newest.
			long lastModifyTime = 0;
			int fileCount = files.length;
			int currFileIdx = -1;
			int lastFileIdx = -1;
			for (int idx = 0; idx < fileCount; idx++) {
				if (files[idx].exists()) {
					Logger2.error("GNM673", "handleWidgetBitmapFile: >>> " + files[idx].getName());
					// Both sides are absolute paths built from the same folder, so the current
					// file is recognised by plain string equality.
					if (widgetBitmapPath.equals(files[idx].getAbsolutePath())) {
						currFileIdx = idx;
					} else {
						long fleLastModify = files[idx].lastModified();
						if (fleLastModify > lastModifyTime) {
							lastModifyTime = fleLastModify;
							lastFileIdx = idx;
						}
					}
				}
			}

			//保留当前文件和最近修改的另一个文件，删除其余文件
			for (int idx = 0; idx < fileCount; idx++) {
				if (files[idx].exists()) {
					if (idx != lastFileIdx&&idx!=currFileIdx) {
						files[idx].delete();
						Logger2.error("GNM673", "handleWidgetBitmapFile: " + files[idx].getName() + "---deleted!");
					}
				}
			}
		}

		return widgetBitmapPath;
	}

	@Override
	public void onDeleted(Context context, int[] appWidgetIds) {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < appWidgetIds.length; i++)
			sb.append(appWidgetIds[i]).append(", ");
		super.onDeleted(context, appWidgetIds);
	}

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
		// Does not call super; it only makes sure the shared thread pool exists.
		initExecutor(context, appWidgetManager, appWidgetIds);
	}

	public void initExecutor (Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
		// The pool is created once per provider object and reused by later calls on the same
		// object.
		if (executor == null) {
			executor = Executors.newFixedThreadPool(3);
		}
	}
}
