package com.nd.commplatform.support;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;

/**
 * 网络任务管理：请求（POST 数据包，应答存入 DownloadStats）与文件下载。
 *
 * Each call returns a task id at once; the HTTP exchange runs on a worker thread and every event
 * reaches the Downloader later on the main looper. A cancelled task gets no further events.
 */
public class DownloadManager {

	private static DownloadManager instance;

	/**
	 * Daemon threads never keep the process alive. The cached pool starts a thread for each
	 * concurrent task.
	 */
	private final ExecutorService executor = Executors.newCachedThreadPool(new ThreadFactory() {
		public Thread newThread(Runnable r) {
			Thread t = new Thread(r, "DownloadManager");
			t.setDaemon(true);
			return t;
		}
	});
	/**
	 * Every listener call is posted here, so listeners run on the main thread.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final HashMap<Integer, Task> tasks = new HashMap<Integer, Task>();
	/** 文件下载的保存路径，任务移除后仍可查 */
	private final HashMap<Integer, String> filePaths = new HashMap<Integer, String>();
	/**
	 * Ids start at 1 and only grow, so a finished or cancelled id is not handed out again.
	 */
	private int nextId = 1;
	private boolean enabled = true;

	private class Task {
		int id;
		Downloader downloader;
		/**
		 * Volatile because cancel writes it on the caller's thread while the worker and the main
		 * thread read it.
		 */
		volatile boolean cancelled;
		/**
		 * Set by the worker before the request runs, so cancel can abort a request already in
		 * flight.
		 */
		HttpUriRequest request;
	}

	private DownloadManager() {
	}

	public static synchronized DownloadManager getInstance() {
		if (instance == null) {
			instance = new DownloadManager();
		}
		return instance;
	}

	/**
	 * Kept as set; nothing in this SDK reads it.
	 */
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	/**
	 * Synchronized because tasks are created, finished and cancelled from different threads.
	 */
	private synchronized Task newTask(Downloader downloader) {
		Task task = new Task();
		task.id = nextId++;
		task.downloader = downloader;
		tasks.put(task.id, task);
		return task;
	}

	/**
	 * POSTs body to url; the whole reply goes into stats, then onComplete and onSuccess get its
	 * length. A non-2xx status gives onError(id, status), a transport error onFailure(id, -1, e).
	 */
	public int submit(final String url, final byte[] body, final DownloadStats stats,
			Map<String, String> extra, Downloader downloader, Context context) {
		final Task task = newTask(downloader);
		executor.execute(new Runnable() {
			public void run() {
				try {
					HttpPost post = new HttpPost(url);
					// A null body is sent as an empty entity.
					post.setEntity(new ByteArrayEntity(body != null ? body : new byte[0]));
					post.addHeader("Content-type", "text/html");
					post.addHeader("Connection", "Close");
					HttpResponse response = execute(task, post);
					// Null means an error status was already posted.
					if (response == null) {
						return;
					}
					ByteArrayOutputStream out = new ByteArrayOutputStream();
					copy(task, response.getEntity(), out);
					byte[] data = out.toByteArray();
					// The reply is stored before the success events are posted, so listeners can
					// read it from stats.
					stats.setData(data);
					postSuccess(task, data.length);
				} catch (Exception e) {
					postFailure(task, e);
				}
			}
		});
		return task.id;
	}

	/**
	 * Downloads url to savePath with progress events. resume is not supported: the file is always
	 * written from the start.
	 */
	public int download(final String url, final String savePath, boolean resume,
			Map<String, String> extra, Downloader downloader, Context context) {
		final Task task = newTask(downloader);
		synchronized (this) {
			// Recorded before the worker starts, so getFilePath answers for the new id at once.
			filePaths.put(task.id, savePath);
		}
		executor.execute(new Runnable() {
			public void run() {
				try {
					HttpResponse response = execute(task, new HttpGet(url));
					if (response == null) {
						return;
					}
					File file = new File(savePath);
					if (file.getParentFile() != null) {
						file.getParentFile().mkdirs();
					}
					OutputStream out = new FileOutputStream(file);
					long size;
					try {
						size = copy(task, response.getEntity(), out);
					} finally {
						out.close();
					}
					// The size is cast to int, so a file over 2147483647 bytes reports a wrapped
					// length.
					postSuccess(task, (int) size);
				} catch (Exception e) {
					postFailure(task, e);
				}
			}
		});
		return task.id;
	}

	/**
	 * Returns null after an error status has been reported.
	 */
	private HttpResponse execute(Task task, HttpUriRequest request) throws IOException {
		BasicHttpParams params = new BasicHttpParams();
		// Redirects are not followed. A 3xx reply falls outside 200–299 and goes to onError with
		// its status.
		HttpClientParams.setRedirecting(params, false);
		DefaultHttpClient client = new DefaultHttpClient(params);
		// Stored before the cancelled check. A cancel before this line is caught by the check, and
		// one after it finds the request to abort.
		task.request = request;
		if (task.cancelled) {
			throw new IOException("cancelled");
		}
		HttpResponse response = client.execute(request);
		int status = response.getStatusLine().getStatusCode();
		if (status < 200 || status > 299) {
			postError(task, status);
			return null;
		}
		return response;
	}

	private long copy(final Task task, HttpEntity entity, OutputStream out) throws IOException {
		// A negative length means the size is unknown. Percent then stays 0, and the negative
		// total is passed on to listeners.
		final long total = entity.getContentLength();
		InputStream in = entity.getContent();
		byte[] buffer = new byte[8192];
		long count = 0;
		int lastPercent = -1;
		try {
			int n;
			while ((n = in.read(buffer)) != -1) {
				// Checked after each read. A cancel also aborts the request, which can end a
				// blocked read with an exception.
				if (task.cancelled) {
					throw new IOException("cancelled");
				}
				out.write(buffer, 0, n);
				count += n;
				// For example, 512000 of 1024000 bytes gives 50. An event is posted only when the
				// percent changes, so at most 101 are posted for a known size and one for an
				// unknown size.
				int percent = total > 0 ? (int) (count * 100 / total) : 0;
				if (percent != lastPercent) {
					lastPercent = percent;
					postProgress(task, count, total, percent);
				}
			}
		} finally {
			in.close();
		}
		return count;
	}

	private void postProgress(final Task task, final long current, final long total,
			final int percent) {
		handler.post(new Runnable() {
			public void run() {
				Downloader d = task.downloader;
				// Cancel may happen after posting, so the flag is read again on the main thread.
				// It is checked once more between the two listeners in case the first one cancels.
				if (task.cancelled || d == null) {
					return;
				}
				if (d.byteProgressListener != null) {
					d.byteProgressListener.onProgress(task.id, current, total);
				}
				if (!task.cancelled && d.percentListener != null) {
					d.percentListener.onPercent(task.id, percent);
				}
			}
		});
	}

	private void postSuccess(final Task task, final int size) {
		handler.post(new Runnable() {
			public void run() {
				// Finished first, so getTask returns null even when no listener is called.
				finish(task);
				Downloader d = task.downloader;
				if (task.cancelled || d == null) {
					return;
				}
				if (d.completeListener != null) {
					// onComplete always comes before onSuccess, and both get the same size.
					d.completeListener.onComplete(task.id, size);
				}
				if (!task.cancelled && d.successListener != null) {
					d.successListener.onSuccess(task.id, size);
				}
			}
		});
	}

	private void postError(final Task task, final int status) {
		handler.post(new Runnable() {
			public void run() {
				finish(task);
				Downloader d = task.downloader;
				if (!task.cancelled && d != null && d.errorListener != null) {
					d.errorListener.onError(task.id, status);
				}
			}
		});
	}

	private void postFailure(final Task task, final Exception e) {
		handler.post(new Runnable() {
			public void run() {
				finish(task);
				Downloader d = task.downloader;
				if (!task.cancelled && d != null && d.failureListener != null) {
					// The status is always -1 here, and the exception carries the cause.
					d.failureListener.onFailure(task.id, -1, e);
				}
			}
		});
	}

	private synchronized void finish(Task task) {
		tasks.remove(task.id);
	}

	/**
	 * Stops the task and all its further events; harmless once it has finished. The downloader
	 * may be null.
	 */
	public void cancel(int id, Downloader downloader) {
		Task task;
		synchronized (this) {
			// Removing the task here makes a later finish a no-op, and a second cancel finds
			// nothing.
			task = tasks.remove(id);
		}
		if (task != null) {
			task.cancelled = true;
			HttpUriRequest request = task.request;
			if (request != null) {
				// Aborting lets a worker waiting in execute or read fail instead of finishing the
				// transfer.
				request.abort();
			}
		}
	}

	/**
	 * Paths stay after the task ends. The result is null for ids that did not come from download.
	 */
	public synchronized String getFilePath(int id) {
		return filePaths.get(id);
	}

	/**
	 * The running task, or null once it has finished or been cancelled.
	 */
	public synchronized Object getTask(int id) {
		// Typed as Object so Task stays private.
		return tasks.get(id);
	}
}
