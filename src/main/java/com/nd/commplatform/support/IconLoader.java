package com.nd.commplatform.support;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdIcon;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 图标加载：先查本类型的缓存目录，没有时经 IconRequest 下载并存入缓存
 */
public abstract class IconLoader {

	/**
	 * IconRequest 的 IconType. The code gives only head 1 and app 2 (NdCommplatform
	 * DEFAULT_ICON_TYPE_*); the other loaders take 3 to 6.
	 */
	private final int iconType;

	/**
	 * This stays null until setType is called. load builds its cache directory from it.
	 */
	private String type;

	protected IconLoader(int iconType) {
		this.iconType = iconType;
	}

	/** 缓存目录名（ChannelManager.TYPE_*） */
	public void setType(String type) {
		this.type = type;
	}

	/**
	 * The icon id of photoType with checkSum is the file <id>_<photoType>_<checkSum> in the
	 * type's directory (the path MessageManager.getValidIconPath reads). A cached file is handed
	 * back at once; otherwise the icon is fetched and a received image is saved under the
	 * checksum the server sent. The result always comes through the listener, so this returns
	 * true.
	 */
	public boolean load(String id, int photoType, String checkSum, Context context,
			final NdCallbackListener<NdIcon> listener) {
		final CacheDirectory dir = new CacheDirectory(type);
		File file = new File(dir.getPath(), id + "_" + photoType + "_" + checkSum);
		// An empty file counts as missing, so the icon is fetched again.
		if (file.isFile() && file.length() > 0) {
			NdIcon icon = new NdIcon();
			icon.setId(id);
			icon.setDimension(photoType);
			icon.setCheckSum(checkSum);
			icon.setCached(true);
			// A file that fails to decode is still reported with code 0, but with a null image.
			icon.setImg(BitmapFactory.decodeFile(file.getPath()));
			listener.callback(0, icon);
			return true;
		}
		new IconRequest().requestIcon(iconType, id, checkSum, photoType, context, new NdCallbackListener<NdIcon>() {
			@Override
			public void callback(int code, NdIcon icon) {
				// The icon is saved only when the fetch succeeded with an image and the directory
				// exists or can be created. The file name uses the id, dimension and checksum from
				// the response, so a new checksum makes a new file.
				if (code == 0 && icon != null && icon.getImg() != null && dir.create()) {
					save(new File(dir.getPath(), icon.getId() + "_" + icon.getDimension() + "_"
							+ icon.getCheckSum()), icon.getImg());
				}
				// The icon is saved even when the listener is destroyed; only the callback is
				// skipped.
				if (!listener.isDestroy()) {
					listener.setResult(getResult());
					listener.callback(code, icon);
				}
			}
		});
		return true;
	}

	private static void save(File file, Bitmap img) {
		try {
			FileOutputStream out = new FileOutputStream(file);
			// Errors are only printed, and the listener is called either way.
			img.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
