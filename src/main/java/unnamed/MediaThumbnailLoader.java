package unnamed;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.IOException;

public class MediaThumbnailLoader extends BaseImageLoader {
    public static final String[] ORIENTATION_PROJECTION = {
            MediaStore.Images.ImageColumns.ORIENTATION
    };

    /**
     * Maps MediaStore thumbnail kinds to their largest size; FULL uses -1 for no limit.
     */
    public enum ThumbnailSize {
        MICRO(MediaStore.Images.Thumbnails.MICRO_KIND, 96, 96),
        MINI(MediaStore.Images.Thumbnails.MINI_KIND, 512, 384),
        FULL(MediaStore.Images.Thumbnails.FULL_SCREEN_KIND, -1, -1),;

        public final int sizeCode;
        public final int maxWidth;
        public final int maxHeight;

        ThumbnailSize(int sizeCode, int maxWidth, int maxHeight) {
            this.sizeCode = sizeCode;
            this.maxWidth = maxWidth;
            this.maxHeight = maxHeight;
        }
    }

    public MediaThumbnailLoader(Context context) {
        super(context);
    }
    @Override
    public boolean canHandle(ImageRequest request) {
        Uri uri = request.uri;
        return "content".equals(uri.getScheme()) && "media".equals(uri.getAuthority());
    }
    @Override
    public BitmapDecoder.DecodeResult load(ImageRequest request, int networkPolicy) throws IOException {
        final ContentResolver cr = context.getContentResolver();
        int orientation = queryOrientation(cr, request.uri);
        String mimeType = cr.getType(request.uri);
        // A null MIME type is treated as an image.
        final boolean isVideo = mimeType != null && mimeType.startsWith("video/");
        // Without a target size, the full stream is always returned.
        if (request.hasTargetSize()) {
            ThumbnailSize size = chooseSize(request.targetWidth, request.targetHeight);
            // Images larger than MINI are decoded from the original stream. Videos instead fall to
            // the MINI thumbnail kind below.
            if (!isVideo && size == ThumbnailSize.FULL) {
                return new BitmapDecoder.DecodeResult(null, openStream(request), ImageLoader.LoadedFrom.DISK, orientation);
            }
            long id = ContentUris.parseId(request.uri);
            BitmapFactory.Options options = BitmapDecoder.createDecodeOptions(request);
            Bitmap bitmap = null;
            options.inJustDecodeBounds = true;
            // For FULL the limits passed are -1, -1.
            BitmapDecoder.computeSampleSize(request.targetWidth, request.targetHeight, size.maxWidth, size.maxHeight, options, request);
            if (isVideo) {
                bitmap = MediaStore.Video.Thumbnails.getThumbnail(cr, id, size == ThumbnailSize.FULL ? MediaStore.Video.Thumbnails.MINI_KIND : size.sizeCode, options);
            } else {
                bitmap = MediaStore.Images.Thumbnails.getThumbnail(cr, id, size.sizeCode, options);
            }
            // A null thumbnail falls through to the stream at the end.
            if (bitmap != null) {
                return new BitmapDecoder.DecodeResult(bitmap, null, ImageLoader.LoadedFrom.DISK, orientation);
            }
        }
        return new BitmapDecoder.DecodeResult(null, openStream(request), ImageLoader.LoadedFrom.DISK, orientation);
    }
    /**
     * 80x80 gives MICRO; 200x96 gives MINI; 600x300 gives FULL because the width exceeds 512;
     * 400x400 gives FULL because the height exceeds 384.
     */
    public static ThumbnailSize chooseSize(int width, int height) {
        if (width <= ThumbnailSize.MICRO.maxWidth && height <= ThumbnailSize.MICRO.maxHeight) {
            return ThumbnailSize.MICRO;
        }
         if (width <= ThumbnailSize.MINI.maxWidth && height <= ThumbnailSize.MINI.maxHeight) {
            return ThumbnailSize.MINI;
        }
        return ThumbnailSize.FULL;
    }
    /**
     * Returns 0 when the cursor is null or empty or the query throws a RuntimeException; the
     * cursor is closed in every case.
     */
    public static int queryOrientation(ContentResolver cr, Uri uri) {
        Cursor mediaCursor = null;
        int orientation = 0;
        try {
            mediaCursor = cr.query(uri, ORIENTATION_PROJECTION, null, null, null);
            if (mediaCursor != null && mediaCursor.moveToFirst()) {
                orientation = mediaCursor.getInt(0);
            }
        } catch (RuntimeException e) {
        } finally {
            if (mediaCursor != null) {
                mediaCursor.close();
            }
        }
        return orientation;
    }
}
