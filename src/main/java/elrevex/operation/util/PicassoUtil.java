package elrevex.operation.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.widget.ImageView;

import com.squareup.picasso.LruCache;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;
import com.lanvitia.app.smb.phone.elrevex.R;

import elrevex.application.CustomApplication;

public class PicassoUtil {
    /**
     * Single corners are the bits 1, 2, 4 and 8, and the side values are their ORs: CORNER_LEFT =
     * 1 | 4 = 5, CORNER_RIGHT = 2 | 8 = 10, CORNER_BOTTOM = 4 | 8 = 12 and CORNER_ALL = 15.
     */
    public static final int CORNER_NONE = 0;
    public static final int CORNER_TOP_LEFT = 1;
    public static final int CORNER_TOP_RIGHT = 2;
    public static final int CORNER_TOP = 3;
    public static final int CORNER_BOTTOM_LEFT = 4;
    public static final int CORNER_LEFT = 5;

    public static final int CORNER_RIGHT = 10;

    public static final int CORNER_BOTTOM_RIGHT = 8;
    public static final int CORNER_BOTTOM = 12;
    public static final int CORNER_ALL = CORNER_TOP_LEFT | CORNER_TOP_RIGHT
            | CORNER_BOTTOM_LEFT | CORNER_BOTTOM_RIGHT;

    private final static String unInitError = "mPicasso == null , Please init first";
    /**
     * Null until init runs; each public method checks it and returns early when it is still null.
     */
    private Picasso mPicasso;
    private static PicassoUtil mINSTANCE;

    /**
     * Created only in init with a 3 dp radius converted to pixels, so repeated loads reuse the
     * same transform objects and their cache keys.
     */
    private RoundTransform cornerAllTransform;
    private RoundTransform cornerBottomTransform;
    private RoundTransform cornerBottomLeftTransform;
    private RoundTransform cornerBottomRightTransform;

    private PicassoUtil() {
    }

    /**
     * Synchronized so that concurrent first callers cannot create two instances; the instance is
     * unusable for loading until init has been called on it.
     */
    public synchronized static PicassoUtil getInstance() {
        if (null == mINSTANCE) {
            mINSTANCE = new PicassoUtil();
        }
        return mINSTANCE;
    }

    /**
     * Each call builds a fresh Picasso over the given LruCache and replaces the previous one and
     * all four transforms; the rounded-corner methods depend on the transforms, which are never
     * set anywhere else.
     */
    public void init(Context context, final LruCache lruCache) {
        mPicasso = new Picasso.Builder(context)
                .memoryCache(lruCache)
                .build();
        cornerAllTransform = new RoundTransform(ScreenUtil.dip2px(CustomApplication.getInstance(), 3), CORNER_ALL);
        cornerBottomTransform = new RoundTransform(ScreenUtil.dip2px(CustomApplication.getInstance(), 3), CORNER_BOTTOM);
        cornerBottomLeftTransform = new RoundTransform(ScreenUtil.dip2px(CustomApplication.getInstance(), 3), CORNER_BOTTOM_LEFT);
        cornerBottomRightTransform = new RoundTransform(ScreenUtil.dip2px(CustomApplication.getInstance(), 3), CORNER_BOTTOM_RIGHT);
    }

    public void showLocalImage(ImageView view, String uri, int width, int height) {
        if (null == mPicasso) {
            LogUtil.e(true, unInitError);
            return;
        }
        // Decodes to exactly width by height and crops the centre to fill it; the view's current
        // drawable serves as the placeholder, so the old image stays visible until the new one
        // arrives.
        mPicasso.load("file:///" + uri)
                .resize(width, height)
                .config(Bitmap.Config.RGB_565)
                .placeholder(view.getDrawable())
                .centerCrop()
                .into(view);
    }

    /******   加载本地的缩略图 ******/
    public void showChannelThumbnail(ImageView iv, String url) {
        if (null == mPicasso) {
            LogUtil.e(true, unInitError);
            return;
        }
        // fit defers the request until the view has been laid out and then scales the image to the
        // view's size.
        mPicasso.load("file:///" + url)
                .config(Bitmap.Config.RGB_565)
                .placeholder(iv.getDrawable())
                .fit()
                .into(iv);
    }


    /**
     * 加载缩略图，四角圆角
     ******/
    public void showChannelThumbnailRadius(ImageView iv, String url) {
        if (null == mPicasso) {
            LogUtil.e(true, unInitError);
            return;
        }
        // With no placeholder, the view keeps whatever drawable it already had until the rounded
        // image is delivered. RoundTransform outputs ARGB_8888, so the cut corners stay
        // transparent even though decoding uses RGB_565, which has no alpha.
        mPicasso.load("file:///" + url)
                .config(Bitmap.Config.RGB_565)
                .fit()
                .transform(cornerAllTransform)
                .into(iv);
    }

    /**
     * 加载缩略图，四角圆角
     ******/
    public void showChannelThumbnailRadiusCenterCrop(ImageView iv, String url) {
        if (null == mPicasso) {
            LogUtil.e(true, unInitError);
            return;
        }
        // centerCrop with fit fills the whole view and crops any overflow before the corners are
        // rounded.
        mPicasso.load("file:///" + url)
                .config(Bitmap.Config.RGB_565)
                .fit()
                .centerCrop()
                .transform(cornerAllTransform)
                .into(iv);
    }

    /**
     * 加载缩略图，四角圆角
     * 加载本地资源
     ******/
    public void showLocalResourceRadius(ImageView iv, int res) {
        if (null == mPicasso) {
            LogUtil.e(true, unInitError);
            return;
        }
        // res is a drawable resource id, so it is loaded directly without the file prefix.
        mPicasso.load(res)
                .config(Bitmap.Config.RGB_565)
                .fit()
                .transform(cornerAllTransform)
                .into(iv);
    }

    /**
     * Rounds only the corners whose bits are set in corners. It first paints a fully rounded
     * shape, then squares off each unflagged corner, and finally draws the source into that shape.
     */
    class RoundTransform implements Transformation {
        private int radius;
        private int corners;

        /**
         * @param radius 圆角半径
         * @param corners 圆角的位置
         */
        public RoundTransform(int radius, int corners) {
            this.radius = radius;
            this.corners = corners;
        }

        @Override
        public Bitmap transform(Bitmap source) {
            try {
                // 1. start
                final int targetWidth = source.getWidth();
                final int targetHeight = source.getHeight();
                // Uses the same size as the source, so shader and destination pixels line up one
                // to one, and uses ARGB_8888 so that the rounded corners can be transparent.
                Bitmap output = Bitmap.createBitmap(targetWidth, targetHeight, Bitmap.Config.ARGB_8888);

                // 2. canvas（画布）
                Canvas canvas = new Canvas(output);

                // 3. 清除画布
                canvas.drawARGB(0x00, 0x00, 0x00, 0x00);

                // 4. paint
                Paint paint = new Paint();
                paint.setAntiAlias(true);
                paint.setColor(0xff000000);
                // CLAMP only matters outside the source bounds; since the canvas is the same size
                // as the source, every pixel the paint covers takes the source pixel at the same
                // position.
                BitmapShader shader = new BitmapShader(source, BitmapShader.TileMode.CLAMP,
                        BitmapShader.TileMode.CLAMP);
                paint.setShader(shader);

                // 5. 先画个圆角矩形
                RectF rectF = new RectF(0, 0, targetWidth, targetHeight);
                // Uses radius on both axes, so every corner at this point is a circular arc of
                // radius pixels.
                canvas.drawRoundRect(rectF, radius, radius, paint);

                // 6. 再画4个直角矩形（如果某个角不需要为圆角，就令相应位为0）
                // 计算出左上，右上，左下，右下四个位的反向位
                int leftTopCorner = ~corners & CORNER_TOP_LEFT;
                int rightTopCorner = ~corners & CORNER_TOP_RIGHT;
                int leftBottomCorner = ~corners & CORNER_BOTTOM_LEFT;
                int rightBottomCorner = ~corners & CORNER_BOTTOM_RIGHT;
                if (0 != leftTopCorner) {
                    clipTopLeft(canvas, paint, radius, targetWidth, targetHeight);
                }
                if (0 != rightTopCorner) {
                    clipTopRight(canvas, paint, radius, targetWidth, targetHeight);
                }
                if (0 != leftBottomCorner) {
                    clipBottomLeft(canvas, paint, radius, targetWidth, targetHeight);
                }
                if (0 != rightBottomCorner) {
                    clipBottomRight(canvas, paint, radius, targetWidth, targetHeight);
                }

                // SRC_IN keeps source pixels only where the canvas already has alpha, so the
                // bitmap drawn next is confined to the shape painted above.
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

                Rect targetRect = new Rect(0, 0, targetWidth, targetHeight);
                // Once this draw finishes, the source is recycled because Picasso requires that
                // whenever a transform returns a different bitmap.
                canvas.drawBitmap(source, targetRect, targetRect, paint);

                // 释放原图片内存
                source.recycle();

                return output;
            } catch (Exception e) {
                // The source is returned unrounded and, as Picasso requires, not recycled.
                return source;
            }

        }

        @Override
        public String key() {
            // Picasso uses this key in its cache key, so transforms that differ in radius or
            // corners never share a cached result.
            return "round : radius = " + radius + ", corners = " + corners;
        }

        /**
         * 左上角画成直角
         */
        private void clipTopLeft(Canvas canvas, Paint paint, int radius, int width, int height) {
            // Fills the radius-by-radius square at the corner, which covers the arc's transparent
            // cut-out with source pixels and leaves a right angle.
            Rect rect = new Rect(0, 0, radius, radius);
            canvas.drawRect(rect, paint);
        }

        /**
         * 右上角画成直角
         */
        private void clipTopRight(Canvas canvas, Paint paint, int radius, int width, int height) {
            // With width 100 and radius 6 this fills Rect(94, 0, 100, 6), the top-right corner
            // square.
            Rect rect = new Rect(width - radius, 0, width, radius);
            canvas.drawRect(rect, paint);
        }

        /**
         * 左下角画成直角
         */
        private void clipBottomLeft(Canvas canvas, Paint paint, int radius, int width, int height) {
            // With height 80 and radius 6 this fills Rect(0, 74, 6, 80).
            Rect rect = new Rect(0, height - radius, radius, height);
            canvas.drawRect(rect, paint);
        }

        /**
         * 右下角画成直角
         */
        private void clipBottomRight(Canvas canvas, Paint paint, int radius, int width, int height) {
            // With width 100, height 80 and radius 6 this fills Rect(94, 74, 100, 80).
            Rect rect = new Rect(width - radius, height - radius, width, height);
            canvas.drawRect(rect, paint);
        }
    }

    /**
     * 通道缩略图加载-下半部圆角
     */
    public void showChannelThumbnailBottomRadius(ImageView iv, String url) {
        if (null == mPicasso) {
            LogUtil.e(true, unInitError);
            return;
        }
        // cornerBottomTransform squares off both top corners, so only the two bottom corners are
        // rounded.
        mPicasso.load("file:///" + url)
                .config(Bitmap.Config.RGB_565)
                .placeholder(iv.getDrawable())
                .fit()
                .transform(cornerBottomTransform)
                .into(iv);
    }

    public void showChannelThumbnailBottomLeftRadius(ImageView iv, String url) {
        if (null == mPicasso) {
            LogUtil.e(true, unInitError);
            return;
        }
        // Rounds only the bottom-left corner; the other three are squared off.
        mPicasso.load("file:///" + url)
                .config(Bitmap.Config.RGB_565)
                .placeholder(iv.getDrawable())
                .fit()
                .transform(cornerBottomLeftTransform)
                .into(iv);
    }

    public void showChannelThumbnailBottomRightRadius(ImageView iv, String url) {
        if (null == mPicasso) {
            LogUtil.e(true, unInitError);
            return;
        }
        // Rounds only the bottom-right corner; the other three are squared off.
        mPicasso.load("file:///" + url)
                .config(Bitmap.Config.RGB_565)
                .placeholder(iv.getDrawable())
                .fit()
                .transform(cornerBottomRightTransform)
                .into(iv);
    }

    /********** 预览本地图片，自动匹配宽高 ******/
    public void showLiveBgImage(final ImageView imageView, final String url) {
        if (null == mPicasso) {
            LogUtil.e(true, unInitError);
            return;
        }
        // No resize or fit, so the image keeps its decoded size; if loading fails, the default
        // live background drawable is shown.
        mPicasso.load("file:///" + url)
                .config(Bitmap.Config.RGB_565)
                .placeholder(imageView.getDrawable())
                .error(R.drawable.live_loading_bg_default)
                .into(imageView);
    }

    /************** 预览机背景：自动匹配宽高 ******/
    public void showImageAuto(final ImageView iv, String url) {
        // Unlike most methods here, it returns without logging when init has not run.
        if (null == mPicasso) {
            return;
        }
        mPicasso.load("file:///" + url)
                .config(Bitmap.Config.RGB_565)
                .placeholder(iv.getDrawable())
                .into(iv);
    }

    /**
     * Overload without dimensions: no resize or crop, so the view scales the full decoded image
     * itself.
     */
    public void showLocalImage(final ImageView imageView, final String url) {
        if (null == mPicasso) {
            LogUtil.e(true, unInitError);
            return;
        }
        mPicasso.load("file:///" + url)
                .config(Bitmap.Config.RGB_565)
                .placeholder(imageView.getDrawable())
                .into(imageView);
    }

    /******   加载引导页背景图片 ******/
    public void showGuideBgImage(final ImageView imageView, final int id) {
        if (null == mPicasso) {
            LogUtil.e(true, unInitError);
            return;
        }
        // No placeholder is set, so the view keeps whatever drawable it already had until the
        // resource loads.
        mPicasso.load(id)
                .config(Bitmap.Config.RGB_565)
                .into(imageView);
    }

    /********** 取消该视图的加载请求 *****/
    public void cancelImageAuto(ImageView iv) {
        if (null == mPicasso) {
            return;
        }
        // Stops any pending request targeting iv, so a late result cannot overwrite what the view
        // shows next.
        mPicasso.cancelRequest(iv);
    }

    public void showImageDetail(String picPath, ImageView imageView) {
        if (null == mPicasso) {
            return;
        }
        // NO_CACHE skips both reading and writing the memory cache, so the image is always loaded
        // again; the same placeholder drawable covers both loading and failure.
        mPicasso.load(picPath)
                .config(Bitmap.Config.RGB_565)
                .memoryPolicy(MemoryPolicy.NO_CACHE)
                .placeholder(R.drawable.place_holder)
                .error(R.drawable.place_holder)
                .into(imageView);
    }

    public void showPlaybackPreview(String url, ImageView imageView){
        if (null == mPicasso) {
            return;
        }
        // Keeps the view's current image while loading, shows place_holder on failure, and
        // bypasses the memory cache on every call.
        mPicasso.load(url)
                .config(Bitmap.Config.RGB_565)
                .memoryPolicy(MemoryPolicy.NO_CACHE)
                .placeholder(imageView.getDrawable())
                .error(R.drawable.place_holder)
                .fit()
                .into(imageView);
    }

    public void showPlaybackReSizePreview(String url, ImageView imageView,int width,int height){
        if (null == mPicasso) {
            return;
        }
        // Decodes to exactly width by height without cropping and skips the memory cache, so each
        // call loads the image again.
        mPicasso.load(url)
                .config(Bitmap.Config.RGB_565)
                .resize(width,height)
                .memoryPolicy(MemoryPolicy.NO_CACHE)
                .placeholder(R.drawable.place_holder)
                .error(R.drawable.place_holder)
                .into(imageView);
    }
}
