/*
 * Defines the contract for image decoders: a subclass says whether it handles an ImageRequest,
 * then loads it into a DecodeResult holding either a decoded Bitmap or a raw InputStream. Static
 * helpers build BitmapFactory options from the request and turn a bounds-only result into an
 * inSampleSize, switching the same options object back to a full decode. The retry hooks answer no
 * retry by default.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.NetworkInfo;

import java.io.IOException;
import java.io.InputStream;

/**
 * Media decoding class.
 * 
 */
public abstract class BitmapDecoder {

	public abstract boolean canHandle(final ImageRequest request);

	
	public abstract DecodeResult loadImage(final ImageRequest data, final int networkPolicy) throws IOException;

	/**
	 * True only when options exist and ask for a bounds-only decode; null options count as a full
	 * decode.
	 */
	public static boolean isBoundsOnly(final BitmapFactory.Options options) {
		return null != options && options.inJustDecodeBounds;
	}

	/**
	 * Create the decode options for {@link BitmapFactory} based on the
	 * given request data.
	 * 
	 * @param data
	 *            Image request.
	 * @return The decode options, or null if none are needed.
	 */
	public static BitmapFactory.Options createDecodeOptions(final ImageRequest data) {
		final boolean justBounds = data.shouldDecodeBounds();
		final boolean hasConfig = null != data.preferredConfig;

		BitmapFactory.Options options = null;

		// Options are created only when something differs from BitmapFactory's defaults; with no
		// bounds pass and no preferred config the method returns null, which BitmapFactory treats
		// as a default decode.
		if (justBounds || hasConfig) {
			options = new BitmapFactory.Options();
			options.inJustDecodeBounds = justBounds;
			if ((hasConfig)) {
				options.inPreferredConfig = data.preferredConfig;
			}
		}

		return options;
	}

	/**
	 * 根据需要显示的宽高计算合适的 SampleSize，并写入 options。
	 * 
	 * @param reqWidth
	 *            需要显示的宽
	 * @param reqHeight
	 *            需要显示的高
	 * @param options
	 *            从中读取图片的原始宽高，并写入采样大小
	 * @param data
	 *            决定采样比例取较大值还是较小值
	 */
	public static void calculateSampleSize(int reqWidth, int reqHeight, BitmapFactory.Options options, final ImageRequest data) {
		// outWidth and outHeight are the source dimensions BitmapFactory fills in, normally after
		// a decode made with inJustDecodeBounds set.
		int originalWidth = options.outWidth;
		int originalHeight = options.outHeight;
		computeSampleSize(reqWidth, reqHeight, originalWidth, originalHeight, options, data);
	}

	/**
	 * 根据bitmap的原始宽高和需要显示的控件宽高求得采样时所需要的value
	 * 
	 * @param reqWidth
	 *            宽
	 * @param reqHeight
	 *            高
	 * @param width
	 *            bitmap的宽
	 * @param height
	 *            bitmap的高
	 * @param options
	 *            写入采样大小
	 * @param data
	 *            决定采样比例取较大值还是较小值
	 */
	public static void computeSampleSize(int reqWidth, int reqHeight, int width, int height, BitmapFactory.Options options, final ImageRequest data) {
		int inSampleSize = 1;
		// The sample stays 1 when the image already fits both requested sides; a requested side of
		// zero means that side is unconstrained, so only the other ratio is used.
		if (height > reqHeight || width > reqWidth) {

			if (reqHeight == 0)
				inSampleSize = (int) Math.floor((float) width / (float) reqWidth);
			else if (reqWidth == 0)
				inSampleSize = (int) Math.floor((float) height / (float) reqHeight);
			else {
				final int heightRatio = (int) Math.floor((float) height / (float) reqHeight);
				final int widthRatio = (int) Math.floor((float) width / (float) reqWidth);
				// Example: a 2000x1000 image for a 500x500 target gives widthRatio 4 and
				// heightRatio 2; useMaxSample picks 4 (500x250, inside both sides), otherwise 2
				// (1000x500, covering both sides).
				inSampleSize = data.useMaxSample ? Math.max(heightRatio, widthRatio) : Math.min(heightRatio, widthRatio);
			}
		}

		// 根据sample设置
		options.inSampleSize = inSampleSize;
		// Clears the bounds-only flag so the same options object can go straight into the real
		// decode.
		options.inJustDecodeBounds = false;
	}

	/**
	 * Outcome of loadImage: exactly one of bitmap or stream is set, together with where the image
	 * came from and its EXIF rotation.
	 */
	public static final class DecodeResult {

		public final Bitmap bitmap;
		public final InputStream stream;
		public final ImageLoader.LoadedFrom loadedFrom;
		public final int exifRotation;

		/**
		 * Bitmap-only result; EXIF rotation is fixed at 0, and the stream-only constructor below
		 * does the same.
		 */
		public DecodeResult(Bitmap bitmap, ImageLoader.LoadedFrom loadedFrom) {

			this(ImageUtils.checkNotNull(bitmap, "bitmap == null"), null, loadedFrom, 0);
		}

		public Bitmap getBitmap() {
			return bitmap;
		}

		public int getExifRotation() {
			return exifRotation;
		}

		public ImageLoader.LoadedFrom getLoadedFrom() {
			return loadedFrom;
		}

		public InputStream getStream() {
			return stream;
		}

		public DecodeResult(InputStream stream, ImageLoader.LoadedFrom loadedFrom) {
			this(null, ImageUtils.checkNotNull(stream, "stream == null"), loadedFrom, 0);
		}

		public DecodeResult(Bitmap bitmap, InputStream stream, ImageLoader.LoadedFrom loadedFrom, int exifRotation) {
			// Setting both or neither of bitmap and stream fails with AssertionError; loadedFrom
			// goes through ImageUtils.checkNotNull only after that test passes.
			boolean rightBitmap = bitmap != null;
			boolean rightStream = stream != null;
			// bitmap 和 stream 必须恰好有一个
			if (rightBitmap ^ rightStream) {
				this.bitmap = bitmap;
				this.stream = stream;
				ImageUtils.checkNotNull(loadedFrom, "loadedFrom == null");
				this.loadedFrom = loadedFrom;
				this.exifRotation = exifRotation;
			} else {
				throw new AssertionError();
			}
		}
	}

	/**
	 * 是否当出现失败的情况下需要重试
	 * 
	 * @return
	 */
	public boolean supportsRetry() {
		// Base decoders never retry; subclasses can override this together with shouldRetry and
		// getRetryCount.
		return false;
	}

	/**
	 * 根据当前的Airplane状态和网络状态是否需要重新下载inputStream
	 * 
	 * @param airplaneMode
	 *            airplane状态
	 * @param info
	 *            网络状态信息
	 * @return 是否需要
	 */
	public boolean shouldRetry(boolean airplaneMode, NetworkInfo info) {
		return false;
	}

	/**
	 * 面对重新下载所需重试的次数
	 * 
	 * @return 重试次数
	 */
	public int getRetryCount() {
		return 0;
	}
}
