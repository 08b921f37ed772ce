/*
 * Property row for achievements: it supplies the achievement icon and title resources, and on
 * click opens content with the holder's title and the current app id, doing nothing while no title
 * has been set.
 */
package com.nd.commplatform.widget;

import com.nd.commplatform.support.ChannelManager;
import com.nd.commplatform.support.ContentType106;
import com.nd.commplatform.support.ResourceIds;

public class NdAchievementPropertyHolder extends NdAppPropertyHolder {

	@Override
	protected int getIconRes() {
		return ResourceIds.DrawableIds.achievementIcon;
	}

	@Override
	protected int getTextRes() {
		return ResourceIds.StringIds.achievementTitle;
	}

	@Override
	protected void onItemClick() {
		if( title != null ){
			ContentType106.open( title, ChannelManager.getInstance().
					getAppId() );
		}
	}
	
}
