/*
 * Builds Picasso requests on one lazily created Picasso instance, which uses an LRU memory cache
 * sized from the device heap and downloads through the app's OkHttp client. The loadImage
 * overloads all lead into the six-argument form. That form picks a URL or drawable source, adds a
 * placeholder, an optional network policy and optional density rescaling, and returns the
 * RequestCreator for the caller to finish. A separate per-tag map records cache key prefixes.
 */
package almero.bigsun.dbj.com.childrenmusic.images;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import almero.bigsun.dbj.com.childrenmusic.R;
import almero.bigsun.dbj.com.childrenmusic.context.AppContext;

import com.jakewharton.picasso.OkHttp3Downloader;
import com.squareup.picasso.LruCache;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;
import java.util.HashMap;

public class ImageHelper {
	private static Picasso picasso = null;
	private static LruCache lruCache;
	private static HashMap<String, ArrayList<String>> map = null;
	/**
	 * The first call fixes the instance, and the Context and cache size from that call serve all
	 * later calls. clearCache does nothing until this has run.
	 */
	public static Picasso getPicasso(Context c) {
		if (picasso == null) {
			lruCache = new LruCache(calculateMemoryCacheSize(c));
			picasso = new Picasso.Builder(c).memoryCache(lruCache)
                    .downloader(new OkHttp3Downloader(AppContext.getInstance().getPicDownloadOkhttpClient())).build();
		}
		return picasso;
	}

	public static void clearCache(){
		if (lruCache!=null) {
			lruCache.clear();
		}
	}

	/** Returns a sensible MemoryCacheSize (the large memory class is used when the app has a large heap). */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB) public static int calculateMemoryCacheSize(Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		boolean largeHeap = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_LARGE_HEAP) != 0;
		int memoryClass = am.getMemoryClass();
		if (largeHeap && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			memoryClass = am.getLargeMemoryClass();
		}
		// Example: a memory class of 64 gives 67108864 / 5 = 13421772 bytes.
		return (1024 * 1024 * memoryClass) / 5; // use 1/5th of the available memory for this memory cache
	}

	public static RequestCreator loadImage(Context c,String url,int defImg){
		return loadImage(c,url,defImg,null, false, false);
	}

	public static RequestCreator loadImage(Context c,String url,int defImg,boolean scaleDown){
		return loadImage(c,url,defImg,null, scaleDown, false);
	}

	public static RequestCreator loadImageAutoSize(Context c,String url){
		return loadImage(c,url,0,null, true, true);
	}

	public static RequestCreator loadImageLowMemery(Context c,String url){
		return loadImage(c,url,0,null, true, false);
	}
	
	public static RequestCreator loadImage(Context c,String url,int defImg,boolean scaleDown,boolean scaleUp){
		return loadImage(c,url,defImg,null, scaleDown, scaleUp);
	}

	public static RequestCreator loadImage(Context c, int res, int errorId){
		// A positive res comes first, then a positive errorId, then a transparent drawable, so
		// load never receives zero; errorId also serves as the placeholder.
		RequestCreator creator = getPicasso(c).load(res > 0 ? res : (errorId > 0 ? errorId : R.drawable.transparent));
		if (errorId > 0) {
			creator = creator.placeholder(errorId);
		}
		return creator;
	}
	public static RequestCreator loadImage(Context c,String url,int defImg,NetworkPolicy policy,boolean scaleDown){
		return loadImage(c,url,defImg,policy, scaleDown, false);
	}
	public static RequestCreator loadImage(Context c,String url,int defImg,NetworkPolicy policy,boolean scaleDown,boolean scaleUp){
		RequestCreator creator;
		// An empty or null URL loads defImg, or the transparent drawable when defImg is not
		// positive, instead of handing Picasso an empty path.
		if (TextUtils.isEmpty(url)) {
			creator = getPicasso(c).load(defImg > 0 ? defImg : R.drawable.transparent);
		}else{ 
			creator = getPicasso(c).load(url);
		}
		if (defImg > 0) {
			creator = creator.placeholder(defImg);
		}

		if (policy!=null) {
			creator = creator.networkPolicy(policy);
		}

		if (scaleDown || scaleUp) {
			// The source density is fixed at 320, so on a 480 dpi screen scaleUp enlarges by 1.5,
			// and on a 240 dpi screen scaleDown shrinks to 0.75.
			DensityTransformation t = DensityTransformation.getInstance(320, scaleDown, scaleUp);
			creator = creator.transform(t);
		}
		
		return creator;
	}

	public static void cachePicassoKeyPrefixByTag(String tag, String key){
		if (!TextUtils.isEmpty(key)) {
			ArrayList<String> list = getCacheKeyPrefixListByTag(tag);
			// Duplicates are kept, so recording the same key twice adds two entries under the tag.
			list.add(Uri.parse(key).toString());
		}
	}

	private static ArrayList<String> getCacheKeyPrefixListByTag(String tag) {
		if (map==null) {
			map = new HashMap<>();
		}
		ArrayList<String> list;
		if (map.containsKey(tag)) {
			list = map.get(tag);
		}else{
			list = new ArrayList<>();
			map.put(tag, list);
		}
		return list;
	}
	
}
