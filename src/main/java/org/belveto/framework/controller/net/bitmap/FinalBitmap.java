/*
 * Loads images into views off the main thread, with a memory cache and a disk cache. display
 * builds a key from the uri and the config's view size and corner radius, and records it as the
 * view's current key. A memory hit is shown at once; otherwise the loading image is shown and a
 * job is queued on three worker threads. A job waits while pauseWork(true) is in effect, then load
 * fetches or opens the file and decode samples, rotates and shapes it. The result is posted to the
 * main thread and shown only if the view still wants that key; the callback runs whether or not
 * the image was shown.
 */
package org.belveto.framework.controller.net.bitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.LruCache;
import android.view.View;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.belveto.framework.controller.net.bitmap.tsz.bitmap.core.BitmapDisplayConfig;
import org.belveto.framework.controller.util.image.BitmapUtil;
import org.belveto.framework.controller.net.bitmap.tsz.utils.ImageResizer;
import org.belveto.framework.controller.util.imp.log.Logger;

/**
 * 异步图片加载器（进程内唯一）：支持http地址和本地文件路径，带内存缓存和磁盘缓存。
 * 加载中显示loading图，失败显示fail图；按配置的控件尺寸采样、居中裁剪并做圆角。
 * pauseWork(true) 时排队中的加载暂停，直到 pauseWork(false)。
 */
public final class FinalBitmap {

	private static FinalBitmap instance;

	private final Context context;
	private final BitmapDisplayConfig defaultConfig = new BitmapDisplayConfig();
	private final LruCache<String, Bitmap> memoryCache;
	private final File diskCacheDir;
	private final ExecutorService executor = Executors.newFixedThreadPool(3);
	private final Handler handler = new Handler(Looper.getMainLooper());
	/** 每个控件当前要显示的地址，旧的加载结果不再显示到复用的控件上 */
	private final Map<View, String> currentUris = new WeakHashMap<View, String>();
	private final Object pauseLock = new Object();
	private boolean paused = false;

	private FinalBitmap(Context context) {
		this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		// The budget is one eighth of the maximum heap, in KB: a 256 MB heap gives 32768 KB.
		int cacheKb = (int) (Runtime.getRuntime().maxMemory() / 1024 / 8);
		memoryCache = new LruCache<String, Bitmap>(cacheKb) {
			@Override
			protected int sizeOf(String key, Bitmap value) {
				// Sizes are in KB to match the capacity, with at least 1 so that tiny bitmaps
				// still count.
				return Math.max(1, value.getRowBytes() * value.getHeight() / 1024);
			}
		};
		// The disk cache folder sits in the app cache directory and is created on the first
		// download.
		diskCacheDir = new File(this.context.getCacheDir(), "finalbitmap");
	}

	public static synchronized FinalBitmap create(Context context) {
		// Only the context of the first call is kept; later calls return the same instance.
		if (instance == null) {
			instance = new FinalBitmap(context);
		}
		return instance;
	}

	/**
	 * @return 默认配置的一份新拷贝，可随意修改。
	 */
	public BitmapDisplayConfig loadDefautConfig() {
		return new BitmapDisplayConfig(defaultConfig);
	}

	public void display(View view, String uri) {
		display(view, uri, defaultConfig, null);
	}

	public void display(View view, String uri, BitmapDisplayConfig config) {
		display(view, uri, config, null);
	}

	public void display(View view, String uri, Bitmap loadingBitmap, Bitmap failBitmap) {
		display(view, uri, loadingBitmap, failBitmap, null);
	}

	public void display(View view, String uri, Bitmap loadingBitmap, Bitmap failBitmap, BitmapCallBack callBack) {
		// Starts from a copy so the shared default config stays unchanged.
		BitmapDisplayConfig config = loadDefautConfig();
		config.setLoadingBitmap(loadingBitmap);
		config.setLoadfailBitmap(failBitmap);
		display(view, uri, config, callBack);
	}

	public void display(View view, String uri, BitmapCallBack callBack) {
		display(view, uri, defaultConfig, callBack);
	}

	/**
	 * 暂停或继续排队中的加载（列表滚动时暂停）。
	 */
	public void pauseWork(boolean pause) {
		synchronized (pauseLock) {
			paused = pause;
			if (!pause) {
				pauseLock.notifyAll();
			}
		}
	}

	private void display(final View view, final String uri, BitmapDisplayConfig config, final BitmapCallBack callBack) {
		if (view == null) {
			return;
		}
		// Copied so the caller's later changes do not reach the queued job; with null, the default
		// is used as it is.
		final BitmapDisplayConfig cfg = config == null ? defaultConfig : new BitmapDisplayConfig(config);
		// An empty uri clears the view's pending key, so an older load that finishes later will
		// not draw over the fail image.
		if (uri == null || uri.trim().length() == 0) {
			synchronized (currentUris) {
				currentUris.remove(view);
			}
			showFail(view, cfg);
			if (callBack != null) {
				callBack.loadOver(uri, view);
			}
			return;
		}
		final String key = cacheKey(uri, cfg);
		synchronized (currentUris) {
			// Set before the cache check so an older job for this view loses its claim even on a
			// memory hit.
			currentUris.put(view, key);
		}
		Bitmap cached = memoryCache.get(key);
		if (cached != null) {
			setBitmap(view, cached);
			if (callBack != null) {
				callBack.loadOver(uri, view);
			}
			return;
		}
		setBitmap(view, cfg.getLoadingBitmap());
		executor.execute(new Runnable() {
			@Override
			public void run() {
				// Blocks on the worker thread, before any I/O, while loading is paused.
				waitIfPaused();
				Bitmap bitmap = null;
				try {
					bitmap = load(uri, cfg);
				} catch (Throwable e) {
					Logger.logConsole("FinalBitmap", "load failed: " + uri + " " + e);
				}
				if (bitmap != null) {
					// Stored from the worker thread; LruCache is thread-safe.
					memoryCache.put(key, bitmap);
				}
				final Bitmap result = bitmap;
				handler.post(new Runnable() {
					@Override
					public void run() {
						boolean current;
						synchronized (currentUris) {
							// Only a job whose key the view still holds may draw; removing the key
							// stops a second job with the same key from drawing again.
							current = key.equals(currentUris.get(view));
							if (current) {
								currentUris.remove(view);
							}
						}
						if (current) {
							if (result != null) {
								setBitmap(view, result);
							} else {
								showFail(view, cfg);
							}
						}
						if (callBack != null) {
							callBack.loadOver(uri, view);
						}
					}
				});
			}
		});
	}

	private void waitIfPaused() {
		synchronized (pauseLock) {
			// The loop re-checks after each wakeup; an interrupt ends the wait and the load goes
			// ahead.
			while (paused) {
				try {
					pauseLock.wait();
				} catch (InterruptedException e) {
					return;
				}
			}
		}
	}

	private static String cacheKey(String uri, BitmapDisplayConfig cfg) {
		// For example, "a.png" for a 100x80 view with 8 px corners gives "a.png#100x80@8", so the
		// same uri at another size is cached separately.
		return uri + "#" + cfg.getViewWidth() + "x" + cfg.getViewHeight() + "@" + cfg.getCornerPx();
	}

	private void showFail(View view, BitmapDisplayConfig cfg) {
		// Falls back to the loading image when no fail image is set.
		setBitmap(view, cfg.getLoadfailBitmap() != null ? cfg.getLoadfailBitmap() : cfg.getLoadingBitmap());
	}

	@SuppressWarnings("deprecation")
	private void setBitmap(View view, Bitmap bitmap) {
		if (view instanceof ImageView) {
			((ImageView) view).setImageBitmap(bitmap);
		} else {
			// Views other than ImageView get the bitmap as their background; a null bitmap clears
			// it.
			view.setBackgroundDrawable(bitmap == null ? null : new BitmapDrawable(context.getResources(), bitmap));
		}
	}

	/**
	 * 在工作线程中取得图片：http地址先下载到磁盘缓存，再按配置解码。
	 */
	private Bitmap load(String uri, BitmapDisplayConfig cfg) throws Exception {
		File file;
		String lower = uri.toLowerCase();
		if (lower.startsWith("http://") || lower.startsWith("https://")) {
			// The scheme is matched case-insensitively; the disk file is named by the MD5 hex of
			// the full uri, so an existing file is reused without any network request.
			file = new File(diskCacheDir, md5(uri));
			if (!file.exists() && !download(uri, file)) {
				return null;
			}
		} else {
			file = new File(lower.startsWith("file://") ? uri.substring(7) : uri);
		}
		// A missing file, a directory or an empty file gives null, which the caller shows as a
		// failure.
		if (!file.isFile() || file.length() == 0) {
			return null;
		}
		return decode(file.getAbsolutePath(), cfg);
	}

	private boolean download(String uri, File target) throws Exception {
		diskCacheDir.mkdirs();
		// The thread id in the temp name keeps two workers that download the same uri from writing
		// to one file.
		File temp = new File(target.getPath() + "." + Thread.currentThread().getId() + ".tmp");
		HttpURLConnection conn = (HttpURLConnection) new URL(uri).openConnection();
		conn.setConnectTimeout(15000);
		conn.setReadTimeout(30000);
		try {
			// Any status other than 200 fails before a file is written.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return false;
			}
			InputStream in = conn.getInputStream();
			OutputStream out = new FileOutputStream(temp);
			try {
				byte[] buf = new byte[8192];
				int n;
				while ((n = in.read(buf)) != -1) {
					out.write(buf, 0, n);
				}
			} finally {
				out.close();
				in.close();
			}
		} finally {
			conn.disconnect();
		}
		// The file appears under its final name only after a complete, non-empty download; a
		// failed rename returns false.
		return temp.length() > 0 && temp.renameTo(target);
	}

	private Bitmap decode(String path, BitmapDisplayConfig cfg) {
		int reqW = cfg.getViewWidth();
		int reqH = cfg.getViewHeight();
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		// This first pass reads only the image size, which is used to pick the sample size.
		BitmapFactory.decodeFile(path, opts);
		if (reqW > 0 && reqH > 0) {
			opts.inSampleSize = ImageResizer.calculateInSampleSize(opts, reqW, reqH);
		} else {
			DisplayMetrics dm = context.getResources().getDisplayMetrics();
			opts.inSampleSize = ImageResizer.calculateInSampleSize(opts, dm.widthPixels, dm.heightPixels);
		}
		opts.inJustDecodeBounds = false;
		Bitmap bitmap = BitmapFactory.decodeFile(path, opts);
		if (bitmap == null) {
			return null;
		}
		int angle = BitmapUtil.getRotateAngle(path);
		if (angle != 0) {
			Matrix m = new Matrix();
			m.postRotate(angle);
			// Rotation comes before shaping, so the crop works on the upright image.
			bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
		}
		if (reqW > 0 && reqH > 0) {
			bitmap = shape(bitmap, reqW, reqH, cfg.getCornerPx());
		}
		return bitmap;
	}

	/**
	 * 居中裁剪缩放到 w×h，并按 corner 画圆角。
	 */
	private static Bitmap shape(Bitmap src, int w, int h, int corner) {
		Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(out);
		// The scale covers the target: a 400x200 source into 100x100 gives max(0.25, 0.5) = 0.5,
		// and the scaled 200x100 image is shifted by -50 px horizontally.
		float scale = Math.max((float) w / src.getWidth(), (float) h / src.getHeight());
		Matrix m = new Matrix();
		m.setScale(scale, scale);
		m.postTranslate((w - src.getWidth() * scale) / 2f, (h - src.getHeight() * scale) / 2f);
		BitmapShader shader = new BitmapShader(src, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
		shader.setLocalMatrix(m);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
		paint.setShader(shader);
		// A corner of 0 gives square corners.
		canvas.drawRoundRect(new RectF(0, 0, w, h), corner, corner, paint);
		return out;
	}


	private static String md5(String s) throws Exception {
		byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
		StringBuilder sb = new StringBuilder();
		for (byte b : d) {
			// Each byte becomes two lowercase hex digits, for 32 characters in all.
			sb.append(String.format("%02x", b & 0xff));
		}
		return sb.toString();
	}

}
