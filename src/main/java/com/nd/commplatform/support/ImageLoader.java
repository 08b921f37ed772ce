package com.nd.commplatform.support;

import android.graphics.Bitmap;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * 广告图片的下载与读取，图片保存在PageCache中
 * <p>
 * Downloads and cleanups run one at a time on one worker thread, in the order they were asked for.
 */
public final class ImageLoader {

	private static ImageLoader instance = null;

	private PageCache pageCache = new PageCache();
	/**
	 * A single daemon thread runs tasks in the order they are submitted and never keeps the
	 * process alive.
	 */
	private ExecutorService worker = Executors.newSingleThreadExecutor(new ThreadFactory() {
		public Thread newThread(Runnable r) {
			Thread t = new Thread(r, "ImageLoader");
			t.setDaemon(true);
			return t;
		}
	});

	public interface Listener {
		void onComplete(String url, boolean ok);
	}

	private ImageLoader() {
	}

	public static synchronized ImageLoader getInstance() {
		if (instance == null) {
			instance = new ImageLoader();
		}
		return instance;
	}

	/**
	 * 读取已缓存的图片，未缓存时返回null
	 */
	public Bitmap getBitmap(String url, PageCache.PageType type) {
		// This reads the cache only and never goes to the network.
		return pageCache.loadPage(url, null, type);
	}

	/**
	 * 下载图片并保存到缓存，结果通过listener返回
	 */
	public void enqueue(final String url, final PageCache.PageType type, final Listener listener) {
		// The listener is called on the worker thread, not the UI thread.
		worker.execute(new Runnable() {
			@Override
			public void run() {
				PageCache.PageCallback callback = new PageCache.PageCallback() {
					@Override
					public void onResult(String content, boolean ok) {
						if (listener != null) {
							// The first argument is whatever PageCache reports, not necessarily
							// the requested url.
							listener.onComplete(content, ok);
						}
					}
				};
				HttpURLConnection connection = null;
				try {
					connection = (HttpURLConnection) new URL(url).openConnection();
					InputStream is = connection.getInputStream();
					pageCache.savePage(is, url, type, callback);
				} catch (Exception e) {
					Logger.logWarnException(e);
					// On any failure the listener gets the requested url and false.
					callback.onResult(url, false);
				} finally {
					if (connection != null) {
						connection.disconnect();
					}
				}
			}
		});
	}

	/**
	 * 保留urls中的图片，删除该分类下其余的缓存
	 */
	public void clearStaleImages(final List<String> urls, final PageCache.PageType type) {
		// Cleanup is queued behind pending downloads, so those finish before stale images are
		// removed.
		worker.execute(new Runnable() {
			@Override
			public void run() {
				pageCache.clearStalePages(urls, type);
			}
		});
	}
}
