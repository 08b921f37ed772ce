package com.nd.commplatform.internal.support;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdIcon;
import com.nd.commplatform.support.ChannelManager;
import com.nd.commplatform.widget.NdFriendSectionListItem;

/**
 * 好友列表一行：分组字母、名字、心情和头像
 */
public class FriendItemHolder {

	private NdFriendSectionListItem view;
	private ItemAccessor<FriendInfo> accessor;
	private int position;
	private NdCallbackListener<NdIcon> iconCallback;

	public FriendItemHolder(NdFriendSectionListItem view, ItemAccessor<FriendInfo> accessor) {
		this.view = view;
		this.accessor = accessor;
	}

	public int getPosition() {
		return position;
	}

	/**
	 * Package-private. The adapter updates it on every bind of a recycled row.
	 */
	void setPosition(int position) {
		this.position = position;
	}

	/**
	 * key is the section letter on the first row of a section, else null. The portrait is asked
	 * for with the checksum held, and a new checksum is kept with the item.
	 */
	public void bind(FriendInfo info, boolean isLast, String key) {
		accessor.item = info;
		view.setSection(key);
		view.setText(accessor.getDisplayName(), accessor.getDescription());
		view.setDividerVisible(!isLast);
		// Cleared first, so a recycled row does not show the previous friend's portrait while the
		// new one loads.
		view.setPortrait(null);
		// Destroying the old request keeps a late reply for the previous friend from setting this
		// row's portrait or checksum.
		if (iconCallback != null) {
			iconCallback.destroy();
		}
		String checkSum = accessor.getCheckSum();
		// A null checksum is sent as "".
		ChannelManager.getInstance().getPortraitIcon(accessor.getUin(), checkSum == null ? "" : checkSum, NdIcon.ICON_DIMENSION_MIDDLE,
				view.getContext(), iconCallback = new NdCallbackListener<NdIcon>() {
					@Override
					public void callback(int code, NdIcon icon) {
						// A reply without an image leaves the row blank and the checksum
						// unchanged.
						if (icon != null && icon.getImg() != null) {
							accessor.setCheckSum(icon.getCheckSum());
							view.setPortrait(icon.getImg());
						}
					}
				});
	}
}
