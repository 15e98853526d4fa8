/*
 * Finishes a skin download. On finish it checks the temp file against the expected MD5, renames it
 * to its final name and installs it as an APK. On a move failure or a download error it drops the
 * key from the pending downloads and shows a failure toast.
 */
package unnamed;

import java.io.File;
import java.io.IOException;

import net.renrira.launcher.widget.clockweather.R;

class SkinDownloadTask implements DownloadCallback2 {
	final PresetSkin downloader;
	final File tempFile;
	final String md5;
	final String key;

	SkinDownloadTask(PresetSkin downloader, File tempFile, String md5, String key) {
		this.downloader = downloader;
		this.tempFile = tempFile;
		this.md5 = md5;
		this.key = key;
	}

	@Override
	public void onStart() {
		// Nothing to do
	}

	@Override
	public void onFinish() {
		if (IoUtils.verifyMd5(tempFile, md5)) {
			String path = tempFile.toString();
			// The final name is the temp path without its "-tmp" suffix; e.g. "skin.apk-tmp"
			// becomes "skin.apk".
			File target = new File(path.substring(0, path.length() - "-tmp".length()));

			// Any old copy is removed first so the move does not collide with an existing file.
			if (target.exists()) {
				IoUtils.deleteFile(target);
			}

			try {
				IoUtils.moveFile(tempFile, target);
			} catch (IOException e) {
				PresetSkin.pendingDownloads.remove(key);
				MessageHelper.showToast(downloader.context, R.string.theme_online_clockweather_skin_downloadfailed_message);
				return;
			}

			PresetSkin.pendingDownloads.remove(key);
			AppUtils.installApk(downloader.context, target);
		}
	}

	@Override
	public void onError(int errorCode) {
		PresetSkin.pendingDownloads.remove(key);
		MessageHelper.showToast(downloader.context, R.string.theme_online_clockweather_skin_downloadfailed_message);
	}
}
