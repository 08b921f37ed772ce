/*
 * Handles a tap on an ad item. It reports the click, picks a destination from the item's target
 * codes and opens it, then tells an optional callback whether the tap counted as closing the
 * current screen. When the game center package is installed, the game-center target type and
 * action drive the choice; otherwise the normal target type and target string do. A null item
 * sends the user to a fixed web view instead. The callback is read at click time, so setCallback
 * may be called any time before the tap.
 */
package com.nd.commplatform.support;

import android.content.Context;
import android.view.View;

import com.nd.commplatform.NdCommplatform;

public class AdItemClickListener implements View.OnClickListener {
    /**
     * The ad shown by the clicked view. It may be null, in which case onClick opens the fallback
     * web page.
     */
    private AdInfo item;
    private Context context;
    /**
     * Optional; when null, onClick only navigates.
     */
    private OnItemClickCallback callback;

    public AdItemClickListener(AdInfo item, Context context) {

        this.item = item;
        this.context = context;
    }

    public void setCallback(OnItemClickCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {

        // Set true only for game-center types 1 to 7 and for unrecognised game-center types. It
        // stays false for game-center types 11 and 12, for every normal-target case and for a null
        // item.
        boolean activityClosed = false;
        if (item != null) {
            // The click is reported before any navigation, so it is counted whichever branch runs
            // afterwards.
            AdStatistics.reportBannerClickOnPause(context, item.getAdId());

            if (PackageChecker.isGameCenterInstalled(context)) {
                switch (item.getGameCenterTargetType()) {
                    case 1: {
                        GameCenterNavigator.openActivityDetail(context, item.getGameCenterTargetAction());
                        activityClosed = true;
                        break;
                    }
                    case 2: {
                        // Types 2, 5, 6 and 7 all open the game zone and differ only in the third
                        // argument: 0, 1, 2 and 3 respectively.
                        GameCenterNavigator.openGameZone(context, item.getGameCenterTargetAction(), 0);
                        activityClosed = true;
                        break;
                    }
                    case 3: {
                        GameCenterNavigator.openGameProject(context, item.getGameCenterTargetAction());
                        activityClosed = true;
                        break;
                    }
                    case 4: {
                        GameCenterNavigator.openDjDetail(context, item.getGameCenterTargetAction());
                        activityClosed = true;
                        break;
                    }
                    case 5: {
                        GameCenterNavigator.openGameZone(context, item.getGameCenterTargetAction(), 1);
                        activityClosed = true;
                        break;
                    }
                    case 6: {
                        GameCenterNavigator.openGameZone(context, item.getGameCenterTargetAction(), 2);
                        activityClosed = true;
                        break;
                    }
                    case 7: {
                        GameCenterNavigator.openGameZone(context, item.getGameCenterTargetAction(), 3);
                        activityClosed = true;
                        break;
                    }
                    case 11: {
                        NdCommplatform.getInstance().ndEnterUrlView(context, item.getGameCenterTargetAction());
                        break;
                    }
                    case 12: {
                        int appId = 0;
                        try {
                            // A non-numeric or null action leaves appId at 0, and 0 is still
                            // passed to ndEnterAppCenter. For example, action "abc" gives appId 0.
                            appId = Integer.parseInt(item.getGameCenterTargetAction());
                        } catch (Exception e) {
                            // ignore
                        }
                        NdCommplatform.getInstance().ndEnterAppCenter(0,
                                context, appId);
                        break;
                    }
                    default: {
                        // An unrecognised game-center type opens nothing but still reports the
                        // screen as closed to the callback.
                        activityClosed = true;
                        break;
                    }
                }
            } else {
                // There is no default case here, so an unrecognised normal type reports the click
                // and navigates nowhere.
                switch (item.getNormalTargetType()) {
                    case 1: {
                        NdCommplatform.getInstance().ndEnterUrlView(context, item.getNormalTarget());
                        break;
                    }
                    case 2: {
                        int appId = 0;
                        try {
                            appId = Integer.parseInt(item.getNormalTarget());
                        } catch (Exception e) {
                            // ignore
                        }
                        NdCommplatform.getInstance().ndEnterAppCenter(0,
                                context, appId);
                        break;
                    }
                    case 3: {
                        // Shows the hint before opening the app center with a fixed app id.
                        ToastUtil.show(context, context.getResources().getString(ResourceIds.StringIds.enter_app_center_hint));
                        NdCommplatform.getInstance().ndEnterAppCenter(0,
                                context, 104112);
                        break;
                    }
                }
            }
        } else {
            NdCommplatform.getInstance().ndEnterUrlView(context, "http://forum.example");
        }

        // Runs after navigation in every branch, including the null-item one.
        if (callback != null) {
            callback.onItemClicked(v, activityClosed);
        }
    }

    /**
     * Receives the clicked view and whether onClick flagged the activity as closed.
     */
    public interface OnItemClickCallback {
        void onItemClicked(View v, boolean activityClosed);
    }
}
