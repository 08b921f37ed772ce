/*
 * Opens screens of the app in the gameCenterPackage constant from a game. Each open method builds
 * a MAIN/LAUNCHER intent that names the wanted screen in an extra and records the caller's
 * package. It adds screen-specific extras, then hands the intent to startMatchingActivities. That
 * method starts it on each launcher activity of that package. Methods taking an action string
 * parse ids out of it first; on a parse failure they log and return without launching.
 */
package com.nd.commplatform.support;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.List;

public final class GameCenterNavigator {
	private static final String gameCenterPackage = "com.nd.gamecenter91";
	private static final String navigatorGroupActivityName = "NdNavigatorActivityGroup";
	private static final String navigatorIndexExtra = "NdNavigatorActivityGroup_index";
	private static final String navigatorActivityIndexExtra = "NdNavigatorActivityGroup_activity_index";
	
	private static final String enterFromGameExtra = "enter_center_from_game";
	private static final String intentToActivityExtra = "nd_gc_intent_to_activity";
	
	private static final String activityDetailActivityName = "ActivityDetailActivity";
	private static final String appIdExtra = "intent_key_app_id";
	private static final String activityIdExtra = "intent_key_activity_id";
	
	private static final String taskDetailActivityName = "TaskDetailActivity";
	private static final String taskIdExtra = "intent_key_task_id";
	private static final String taskAcceptExtra = "intent_key_task_accept";
	
	private static final String gameZoneActivityName = "GameZoneActivity";
	private static final String pageIndexExtra = "intent_key_page_index";
	private static final String urlExtra = "intent_key_url";
	
	private static final String djDetailActivityName = "DjDetailActivity";
	private static final String goodsIdExtra = "intent_key_goods_id";
	private static final String canExchangeExtra = "intent_key_can_exchange";
	
	private static final String gameProjectActivityName = "GameProjectActivity";
	private static final String projectIdExtra = "intent_key_project_id";
	
	/**
	 * navigatorIndex and activityIndex go in as the group index and the activity index within that group.
	 */
	public static void openNavigatorGroup(Context context, int navigatorIndex, int activityIndex) {
		// The intent carries no component here; it gets one in startMatchingActivities.
		Intent intent = buildLaunchIntent(context, navigatorGroupActivityName);
		intent.putExtra(navigatorIndexExtra, navigatorIndex);
		intent.putExtra(navigatorActivityIndexExtra, activityIndex);
		
		startMatchingActivities(context, intent);
	}
	
	public static void openTaskDetail(Context context, int taskId, boolean acceptTask) {
		Intent intent = buildLaunchIntent(context, taskDetailActivityName);
		intent.putExtra(taskIdExtra, taskId);
		intent.putExtra(taskAcceptExtra, acceptTask);
		
		startMatchingActivities(context, intent);
	}
	
	// private start methods
	
	private static void startMatchingActivities(Context context, Intent intent) {
		PackageManager pm = context.getPackageManager();
		// Every launcher activity on the device is resolved; entries from any other package are
		// skipped. When the package is not installed, nothing starts and no error is raised.
		List<ResolveInfo> info = pm.queryIntentActivities (intent, 0); 
		for (ResolveInfo resolveInfo : info) {
			if (!resolveInfo.activityInfo.applicationInfo.packageName.equals(gameCenterPackage)) {
				continue;
			}
			// The same intent object is reused, so each matching activity gets the extras built
			// above with its own component set just before the start.
			intent.setComponent(new ComponentName(resolveInfo.activityInfo.applicationInfo.packageName,
					resolveInfo.activityInfo.name));
			context.startActivity(intent);
		}
	}
	
	public static void openActivityDetail(Context context, String action) {
		int activityId = 0;
		int appId = 0;
		String url = null;
		try {
			// The action is split into at most three parts: activity id, app id, url. For
			// "12,34,a,b" this gives 12, 34 and "a,b". Fewer than three parts or a non-numeric id
			// throws, and the catch logs and returns.
			String[] params = action.split(",", 3);
			activityId = Integer.parseInt(params[0]);
			appId = Integer.parseInt(params[1]);
			url = params[2];
		} catch (Exception e) {
			Logger.logError("action not legal");
			return;
		}
		Intent intent = buildLaunchIntent(context, activityDetailActivityName);
		intent.putExtra(appIdExtra, appId);
		intent.putExtra(activityIdExtra, activityId);
		intent.putExtra(urlExtra, url);
		
		startMatchingActivities(context, intent);
	}
	
	public static void openGameZone(Context context, String action, int pageId) {
		int appId = 0;
		try {
			// The whole action must be one integer app id; anything else is logged and nothing
			// launches.
			appId = Integer.parseInt(action);
		} catch (Exception e) {
			Logger.logError("action not legal");
			return;
		}
		Intent intent = buildLaunchIntent(context, gameZoneActivityName);
		intent.putExtra(appIdExtra, appId);
		intent.putExtra(pageIndexExtra, pageId);
		
		startMatchingActivities(context, intent);
	}
	
	public static void openDjDetail(Context context, String action) {
		Intent intent = buildLaunchIntent(context, djDetailActivityName);
		// Unlike the other actions, the goods id is passed through as the raw string with no
		// parsing.
		intent.putExtra(goodsIdExtra, action);
		intent.putExtra(canExchangeExtra, true);
		
		startMatchingActivities(context, intent);
	}
	
	public static void openGameProject(Context context, String action) {
		int projectId = 0;
		try {
			projectId = Integer.parseInt(action);
		} catch (Exception e) {
			Logger.logError("action not legal");
			return;
		}
		Intent intent = buildLaunchIntent(context, gameProjectActivityName);
		intent.putExtra(projectIdExtra, projectId);
		
		startMatchingActivities(context, intent);
	}
	
	private static Intent buildLaunchIntent(Context context, String targetActivity) {
		// NEW_TASK allows starting from a non-activity context, and CLEAR_TOP is added with it.
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra(intentToActivityExtra, targetActivity);
		intent.putExtra(enterFromGameExtra, context.getPackageName());
		
		return intent;
	}
}
