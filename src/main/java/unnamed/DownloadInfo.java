/*
 * Plain record of one download's metadata; ResumableDownloadRequest reads its etag to guard a
 * resumed range request.
 */
package unnamed;

class DownloadInfo
{
  public String etag;
  public String url;
  public String mimeType;
  public String localPath;
  public String version;
  public boolean completed = false;
  public int status = 0;
  public long timestamp = 0L;

  public DownloadInfo() {
  }
}
