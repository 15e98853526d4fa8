package unnamed;

/** A download entry: the request of a resumable download, with a label for what is downloaded. */
public abstract class BaseEntry extends ResumableDownloadRequest {

    public BaseEntry() {
        super();
    }

    public abstract String getLabel();
}
