package elrevex.operation.util;

import com.squareup.picasso.Picasso;

import elrevex.application.CustomApplication;

/**
 * The image cache: Picasso's default instance shares the app's memory cache with PicassoUtil.
 */
public class ImageLoadUtil {

    public static void initImageCacheFramework() {
        try {
            Picasso.setSingletonInstance(new Picasso.Builder(CustomApplication.getInstance())
                    .memoryCache(CustomApplication.mPicLruCache)
                    .build());
        } catch (IllegalStateException e) {
            // set once per process; a later Application instance keeps the first one
            LogUtil.w(true, LogUtil.wrapKeyValue("initImageCacheFramework", e.getMessage()));
        }
    }

    public static void clearAllImageCache() {
        CustomApplication.mPicLruCache.clear();
    }
}
