package unnamed;

import android.content.Context;
import android.content.res.AssetManager;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

public class AssetRequestHandler extends BitmapDecoder {
   /**
    * Equals 22, the length of the asset URI prefix.
    */
   public static final int ASSET_PREFIX_LENGTH = "file:///android_asset/".length();
   public final AssetManager assetManager;

   public AssetRequestHandler(Context context) {
      this.assetManager = context.getAssets();
   }

   public static String getAssetPath(ImageRequest data) {
      return data.uri.toString().substring(ASSET_PREFIX_LENGTH);
   }

   @Override
   public boolean canHandle(ImageRequest data) {
      Uri uri = data.uri;
      return "file".equals(uri.getScheme()) && !uri.getPathSegments().isEmpty() && "android_asset".equals(uri.getPathSegments().get(0));
   }

   @Override
   public BitmapDecoder.DecodeResult loadImage(ImageRequest imageRequest, int expectedLength) throws IOException {
      // expectedLength is unused, and a missing asset makes open throw IOException.
      InputStream is = this.assetManager.open(getAssetPath(imageRequest));
      return new BitmapDecoder.DecodeResult(is, ImageLoader.LoadedFrom.DISK);
   }
}
