/*
 * Handles a tap on the exit-page ad. It first forwards the tap to an optional delegate, then
 * reports the click and opens the destination chosen from the ad's target codes. An installed game
 * center selects the game-center target type and action; otherwise the normal target type and
 * string are used. With no ad, it opens a game center navigator group if game center is installed,
 * or else shows a hint and enters the app center. ExitPageLayout builds one of these per loaded ad
 * and attaches it to both the banner image and text.
 */
package com.nd.commplatform.support;

import android.content.Context;
import android.view.View;

import com.nd.commplatform.NdCommplatform;

public class ExitAdClickListener implements View.OnClickListener {

    /**
     * May be null when no exit ad was available; onClick then takes the fallback branch at the
     * end.
     */
    private ExitAdEntry ad;
    private Context context;
    /**
     * Optional listener that runs before this one's own handling, so its side effects come first.
     */
    private View.OnClickListener delegate;

    public ExitAdClickListener(ExitAdEntry ad, Context context) {
        this.ad = ad;
        this.context = context;
    }

    public void setDelegate(View.OnClickListener delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onClick(View v) {
        if (delegate != null) {
            delegate.onClick(v);
        }

        if (ad != null) {
            // Reported before navigating, so the click is counted whatever the target type.
            AdStatistics.reportBannerClickOnExit(context, ad.getAdId());

            if (PackageChecker.isGameCenterInstalled(context)) {
                // There is no default case, so an unrecognised game-center type only reports the
                // click.
                switch (ad.getGameCenterTargetType()) {
                    case 1: {
                        GameCenterNavigator.openActivityDetail(context, ad.getGameCenterTargetAction());
                        break;
                    }
                    case 2: {
                        // Types 2, 5, 6 and 7 share openGameZone and pass 0, 1, 2 and 3 as its
                        // third argument.
                        GameCenterNavigator.openGameZone(context, ad.getGameCenterTargetAction(), 0);
                        break;
                    }
                    case 3: {
                        GameCenterNavigator.openGameProject(context, ad.getGameCenterTargetAction());
                        break;
                    }
                    case 4: {
                        GameCenterNavigator.openDjDetail(context, ad.getGameCenterTargetAction());
                        break;
                    }
                    case 5: {
                        GameCenterNavigator.openGameZone(context, ad.getGameCenterTargetAction(), 1);
                        break;
                    }
                    case 6: {
                        GameCenterNavigator.openGameZone(context, ad.getGameCenterTargetAction(), 2);
                        break;
                    }
                    case 7: {
                        GameCenterNavigator.openGameZone(context, ad.getGameCenterTargetAction(), 3);
                        break;
                    }
                    case 11: {
                        NdCommplatform.getInstance().ndEnterUrlView(context, ad.getGameCenterTargetAction());
                        break;
                    }
                    case 12: {
                        int appId = 0;
                        try {
                            // Unparseable or null action text leaves appId at 0, which is passed
                            // on unchanged.
                            appId = Integer.parseInt(ad.getGameCenterTargetAction());
                        } catch (Exception e) {
                            // ignore
                        }
                        NdCommplatform.getInstance().ndEnterAppCenter(0, context, appId);
                        break;
                    }
                }
            } else {
                switch (ad.getNormalTargetType()) {
                    case 1: {
                        NdCommplatform.getInstance().ndEnterUrlView(context, ad.getNormalTarget());
                        break;
                    }
                    case 2: {
                        int appId = 0;
                        try {
                            // Same parsing as above: a normal target of "12x" gives appId 0.
                            appId = Integer.parseInt(ad.getNormalTarget());
                        } catch (Exception e) {
                            // ignore
                        }
                        NdCommplatform.getInstance().ndEnterAppCenter(0, context, appId);
                        break;
                    }
                    case 3: {
                        ToastUtil.show(context, context.getResources().getString(ResourceIds.StringIds.enter_app_center_hint));
                        NdCommplatform.getInstance().ndEnterAppCenter(0, context, 104112);
                        break;
                    }
                }
            }
        } else {
            if (PackageChecker.isGameCenterInstalled(context)) {
                // Without an ad there is nothing to report, so the user is sent to a general
                // destination instead.
                GameCenterNavigator.openNavigatorGroup(context, 2, 1);
            } else {
                ToastUtil.show(context, context.getResources().getString(ResourceIds.StringIds.enter_app_center_hint));
                NdCommplatform.getInstance().ndEnterAppCenter(0, context, 104112);
            }
        }
    }
}
