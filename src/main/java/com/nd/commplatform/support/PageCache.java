/*
 * Stores ad page images on external storage under the SDK folder, with one subfolder per PageType.
 * Each file is named by the hashCode of its key string. savePage writes into a "_tmp" file and
 * renames it into place, reporting the outcome through PageCallback. loadPage and hasPage check
 * the final path. clearStalePages deletes, on a new thread, every file in a type's folder whose
 * path is not derived from a key in the given list.
 */
package com.nd.commplatform.support;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public final class PageCache {
	
	private static final String pausePageDir = "pausepage";
	private static final String exitPageDir = "exitpage";
	/**
	 * 启动广告页在sd卡的缓存目录
	 */
	private static final String startPageDir = "startpage";
	/**
	 * 缓存目录的SDK根目录
	 */
	private static final String sdkPackage = "com.nd.gamecenter91.sdk";

	public static enum PageType {
		Start,
		Pause,
		Exit
	}

	public static interface PageCallback {
		void onResult(String content, boolean ok);
	}

	/**
	 * Maps each PageType to its subfolder name; all path builders below go through this.
	 */
	private String pageTypeName(PageType type) {
		String name = null;
		switch (type) {
		case Start:
			name = startPageDir;
			break;
		case Pause:
			name = pausePageDir;
			break;
		case Exit:
			name = exitPageDir;
			break;
		}
		return name;
	}

	/**
	 * 获取某个页面的缓存在sd卡上的路径
	 * 
	 * @param key
	 *            计算此页面hash值的关键字
	 * @param type
	 *            要保存启动广告，还是暂停广告，还是退出广告
	 * @return
	 * 			返回这个页面在SD卡上的路径
	 */
	private String pageFilePath(String key, PageType type) {

		String dirName = pageTypeName(type);

		StringBuffer sb = new StringBuffer();
		// For key "a", whose hashCode is 97, and type Pause, the path is the storage root, then
		// the SDK folder, "pausepage" and "97".
		sb.append(Environment.getExternalStorageDirectory().getPath()).append("/")
				.append(sdkPackage).append("/").append(dirName).append("/")
				.append(key.hashCode());
		return sb.toString();
	}

	/**
	 * 获取所有广告分类共同的缓存sd的根目录
	 * @return
	 */
	private String sdkRootDir() {
		StringBuffer sb = new StringBuffer();
		sb.append(Environment.getExternalStorageDirectory().getPath()).append("/")
				.append(sdkPackage);
		return sb.toString();
	}

	/**
	 * 获取某一种广告分类的缓存目录
	 * @param type				广告的分类
	 * @return					返回某一种分类的缓存目录
	 */
	private String pageTypeDir(PageType type) {
		String dirName = pageTypeName(type);
		StringBuffer sb = new StringBuffer();
		sb.append(Environment.getExternalStorageDirectory().getPath()).append("/")
				.append(sdkPackage).append("/").append(dirName);
		return sb.toString();
	}
	
	/**
	 * 获取临时文件的路径
	 * @param key				用于计算临时文件的hash值的关键字
	 * @param type				广告的分类
	 * @return					返回临时文件的路径
	 */
	private String tempFilePath(String key, PageType type) {
		String dirName = pageTypeName(type);
		StringBuffer sb = new StringBuffer();
		// The temp name is the hash plus "_tmp", for example "97_tmp". It lives in the same
		// folder, so the rename in savePage stays within one directory.
		sb.append(Environment.getExternalStorageDirectory().getPath()).append("/")
                .append(sdkPackage).append("/").append(dirName).append("/").append(key.hashCode() + "_tmp");
		return sb.toString();
	}
	
	/**
	 * 从缓存里读取页面的图片信息
	 * @param content			计算hash的关键字
	 * @param options			解析图片的 选项
	 * @param type				缓存页面的分类
	 * @return					返回解析成图片
	 */
	public Bitmap loadPage(String content, BitmapFactory.Options options, PageType type) {

		Bitmap bitmap = null;

		// A null, empty or whitespace-only key returns null without touching storage; a missing
		// file does too.
		if (content == null || content.trim().length() <= 0) {
			return bitmap;
		}

		FileInputStream fis = null;
		try {
			File file = new File(pageFilePath(content, type));
			if (!file.exists()) {
				return bitmap;
			}
			fis = new FileInputStream(file);
			bitmap = BitmapFactory.decodeStream(fis, null, options);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} finally {
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return bitmap;
	}
	
	/**
	 * 将页面保存在SD卡上
	 * @param is					将要保存的页面的输入流
	 * @param content				用于计算这个广告的缓存路径的关键字
	 * @param type					广告的分类
	 * @param callback				保存结果的回调接口
	 */
	public void savePage(InputStream is, String content, PageType type,
			PageCallback callback) {
		// Unmounted storage or an absent stream or key reports failure at once, and the stream is
		// not closed on these paths.
		if (!isStorageMounted()) {
			callback.onResult(content, false);
			return;
		}

		if (is == null || content == null || content.trim().length() <= 0) {
			callback.onResult(content, false);
			return;
		}

		FileOutputStream fos = null;
		boolean copied = false;
		try {
			File sdkDir = new File(sdkRootDir());
			File typeDir = new File(pageTypeDir(type));

			// mkdir creates a single level, so the SDK folder must exist before the type folder
			// can be made.
			if (!sdkDir.exists()) {
				sdkDir.mkdir();
			}
			if (!typeDir.exists()) {
				typeDir.mkdir();
			}
			
			File file = new File(pageFilePath(content, type));
			//如果文件已经保存在sd卡上，则直接返回true
			if (file.exists()) {
				callback.onResult(content, true);
				return;
			}
			//将文件写到临时文件中去
			File tempFile = new File(tempFilePath(content, type));
			// An existing temp file from an earlier attempt is reused, and the FileOutputStream
			// below truncates it.
			if(!tempFile.exists()){
				tempFile.createNewFile();
			}
			fos = new FileOutputStream(tempFile);
			byte[] buffer = new byte[1024];
			int len = 0;
			while ((len = is.read(buffer)) > 0) {
				fos.write(buffer, 0, len);
			}
			//将临时文件改为正式文件名
			tempFile.renameTo(file);
			// Set only after the whole stream was copied and the rename was attempted; the finally
			// block uses it to report success.
			copied = true;
		} catch (FileNotFoundException e) {
			Logger.logErrorException(e);
			callback.onResult(content, false);
		} catch (IOException e) {
			Logger.logErrorException(e);
			callback.onResult(content, false);
		} finally {
			// The input stream is closed here once the try is entered; the early returns above
			// leave it to the caller.
			boolean inputClosed = true;
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					Logger.logErrorException(e);
					callback.onResult(content, false);
					inputClosed = false;
				}
			}
			// 输入流关闭失败时不再处理输出流
			if (inputClosed) {
				try {
					if (fos != null) {
						fos.flush();
						fos.close();
						// Success is reported only after the output was flushed and closed without
						// error, so a caller is told true only for a finished file.
						if (copied) {
							callback.onResult(content, true);
						}
					}
				} catch (IOException e) {
					Logger.logErrorException(e);
					callback.onResult(content, false);
				}
			}
		}
	}

	/**
	 * 清理某一个广告类里面过期的页面
	 * @param resultList					这一个类广告的页面列表
	 * @param type							广告的分类
	 */
	public void clearStalePages(List<String> resultList, PageType type) {
		new StalePageCleaner(resultList, type).start();
	}

	class StalePageCleaner extends Thread {
		private List<String> keepUrls;
		private PageType pageType;

		public StalePageCleaner(List<String> keepUrls, PageType type) {
			this.keepUrls = keepUrls;
			this.pageType = type;
		}

		@Override
		public void run() {
			if (!isStorageMounted()) {
				return;
			}
			File sdkDir = new File(sdkRootDir());
			File typeDir = new File(pageTypeDir(pageType));

			if (!sdkDir.exists() || !typeDir.exists()) {
				return;
			}

			// Keys are turned into full paths so they can be compared with the paths listFiles
			// returns. A "_tmp" file never matches a key path, so any left here is deleted too.
			ArrayList<String> fullList = new ArrayList<String>();
			for (String url : keepUrls) {
 				String path = pageFilePath(url, pageType);
 				fullList.add(path);
			}
			// This empties the list the caller passed in.
			keepUrls.clear();
			keepUrls = null;

			File[] files = typeDir.listFiles();
			for (File file : files) {
				// Comparison is by exact path string; any file not derived from a kept key is
				// deleted.
				if (!fullList.contains(file.getPath())) {
					if (file.exists()) {
						file.delete();
					}
				}
			}
		}
	}

	/**
	 * 判断sd卡是否存在
	 * @return
	 */
	public boolean isStorageMounted() {
		String state = Environment.getExternalStorageState();
		if (state.equals(Environment.MEDIA_MOUNTED)) {
			return true;
		}
		return false;
	}

	/**
	 * 检查某一个广告是否保存在sd卡上，是则返回true
	 * @param content			这一个广告缓存路径的关键字
	 * @param type				广告的分类
	 * @return					如果这一个广告保存在sd卡上了，就返回true
	 */
	public boolean hasPage(String content, PageType type) {
		if (!isStorageMounted()) {
			return false;
		}

		// Builds the same path as pageFilePath, so a key saved by savePage is found here.
		StringBuffer sb = new StringBuffer();
		sb.append(Environment.getExternalStorageDirectory().getPath())
				.append("/").append(sdkPackage).append("/")
				.append(pageTypeName(type)).append("/").append(content.hashCode());
		File file = new File(sb.toString());
		return file.exists();
	}
}
