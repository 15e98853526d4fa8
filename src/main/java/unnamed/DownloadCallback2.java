package unnamed;

/** What a download's owner hears: started, finished, or failed with an error number (see DownloadThread). */
public interface DownloadCallback2 {

    void onStart();

    void onFinish();

    void onError(int errorNo);
}
