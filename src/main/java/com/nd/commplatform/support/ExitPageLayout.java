/*
 * Builds the abstract exit-page view. It inflates the exit layout, wires the close and action
 * buttons, and then fills either a grid of four project tiles or a single ad banner from data held
 * by AdDataManager. loadExitAd decides which. On the first display it only records a preference
 * flag; later displays read the first exit rank and may pick a ranked list or a pending single ad.
 * fillProjects returns whether the grid could be filled. If it could not, the banner path loads a
 * bitmap or falls back to a built-in drawable and attaches an ExitAdClickListener. Subclasses
 * supply onCloseAction and onMoreAction, and both button paths first release the bitmap and
 * project views through destroyProjects.
 */
package com.nd.commplatform.support;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import com.nd.commplatform.NdCommplatform;
import com.nd.commplatform.gc.widget.NdProjectView;
import com.nd.commplatform.gc.widget.NdToolBar;

import java.util.List;

public abstract class ExitPageLayout extends LinearLayout {
    private TextView titleView;
    private ImageButton closeButton;
    private RelativeLayout adContainer;
    /**
     * The banner image, which is also one of the two views carrying the ExitAdClickListener.
     */
    private ImageView adImage;
    /**
     * Shown instead of the banner container when fillProjects succeeds.
     */
    private TableLayout rankTable;
    private TextView adText;
    private Button actionButton;

    private NdProjectView projectView0;
    private NdProjectView projectView1;
    private NdProjectView projectView2;
    private NdProjectView projectView3;
    /**
     * A bitmap owned by this view. It is recycled before a new one is loaded and again in
     * destroyProjects.
     */
    private Bitmap adBitmap;

    /**
     * Called by onCloseClicked after resources are released.
     */
    public abstract void onCloseAction();

    /**
     * Called by onActionClicked after resources are released and before NdToolBar.clear.
     */
    public abstract void onMoreAction();

    public ExitPageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public ExitPageLayout(Context context) {
        super(context);
        initViews();
    }

    /**
     * Recycles the banner bitmap and destroys the four project views, nulling each one. Repeated
     * calls do nothing further because every step checks for null first. fillProjects relies on
     * the project fields, so it must not run after this.
     */
    public void destroyProjects() {
        if (adBitmap != null) {
            adBitmap.recycle();
            adBitmap = null;
        }
        if (projectView0 != null) {
            projectView0.destroy();
            projectView0 = null;
        }
        if (projectView1 != null) {
            projectView1.destroy();
            projectView1 = null;
        }
        if (projectView2 != null) {
            projectView2.destroy();
            projectView2 = null;
        }
        if (projectView3 != null) {
            projectView3.destroy();
            projectView3 = null;
        }
    }

    /**
     * Releases resources before handing control to the subclass.
     */
    public void onCloseClicked() {
        destroyProjects();
        onCloseAction();
    }

    /**
     * The order is fixed: resources are freed, the subclass acts, and NdToolBar.clear runs last.
     */
    public void onActionClicked() {
        destroyProjects();
        onMoreAction();
        NdToolBar.clear();
    }

    /**
     * Fills the four project tiles and reports each shown ad. It returns false, leaving the tiles
     * untouched, for a null, empty or too-short list. With game center installed three ads are
     * needed and the fourth tile gets a synthetic entry; without it four ads are needed. For
     * example, a list of 3 ads fills the grid only when game center is installed.
     */
    private boolean fillProjects(List<ExitAdEntry> ads) {
        if (ads == null || ads.size() <= 0) {
            return false;
        }
        if(PackageChecker.isGameCenterInstalled(getContext())) {
            if(ads.size()>=3) {
                for (int i = 0; i < 3; i++) {
                    // Only the first three entries are reported and shown; any further ads in the
                    // list are ignored.
                    AdStatistics.reportBannerShownOnExit(getContext(), ads.get(i).getAdId());
                    Logger.logInfo("Exit Project Ad Rank:" + ads.get(i).getItemRank()
                            + ", GameCenterTargetType:" + ads.get(i).getGameCenterTargetType()
                            + ", GameCenterTargetAction:" + ads.get(i).getGameCenterTargetAction()
                            + ", NormalTargetType:" + ads.get(i).getNormalTargetType()
                            + ", NormalTargetAction:" + ads.get(i).getNormalTarget());
                }
                projectView0.setProject(ads.get(0));
                projectView1.setProject(ads.get(1));
                projectView2.setProject(ads.get(2));
                // A synthetic fourth tile with project type 4 and a fixed background colour. It is
                // built locally with no ad id set and is not reported.
                ExitAdEntry lastEntity = new ExitAdEntry();
                lastEntity.setProjectType(4);
                lastEntity.setBgColorValue(0xffe56c19);
                projectView3.setProject(lastEntity);
                return true;
            } else {
                return false;
            }
        } else {
            // Without game center every tile is a real ad, so four are required.
            if(ads.size()>=4) {
                for (int i = 0; i < 4; i++) {
                    AdStatistics.reportBannerShownOnExit(getContext(), ads.get(i).getAdId());
                    Logger.logInfo("Exit Project Ad Rank:" + ads.get(i).getItemRank()
                            + ", GameCenterTargetType:" + ads.get(i).getGameCenterTargetType()
                            + ", GameCenterTargetAction:" + ads.get(i).getGameCenterTargetAction()
                            + ", NormalTargetType:" + ads.get(i).getNormalTargetType()
                            + ", NormalTargetAction:" + ads.get(i).getNormalTarget());
                }
                projectView0.setProject(ads.get(0));
                projectView1.setProject(ads.get(1));
                projectView2.setProject(ads.get(2));
                projectView3.setProject(ads.get(3));
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Runs from both constructors and must precede loadExitAd, which uses every view field found
     * here.
     */
    private void initViews() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Attaches the inflated layout directly to this LinearLayout, so the findViewById calls
        // below search it.
        inflater.inflate(ResourceIds.LayoutIds.exit_page, this, true);

        titleView = (TextView) findViewById(ResourceIds.ViewIds.exit_title);

        closeButton = (ImageButton) findViewById(ResourceIds.ViewIds.exit_close);
        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                onCloseClicked();
            }
        });
        adContainer = (RelativeLayout) findViewById(ResourceIds.ViewIds.exit_ad_container);
        adImage = (ImageView) findViewById(ResourceIds.ViewIds.exit_ad_image);
        rankTable = (TableLayout) findViewById(ResourceIds.ViewIds.exit_project_table);
        adText = (TextView) findViewById(ResourceIds.ViewIds.exit_ad_text);

        actionButton = (Button) findViewById(ResourceIds.ViewIds.exit_action);
        actionButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                onActionClicked();
            }
        });

        projectView0 = (NdProjectView) findViewById(ResourceIds.ViewIds.exit_project_0);
        projectView1 = (NdProjectView) findViewById(ResourceIds.ViewIds.exit_project_1);
        projectView2 = (NdProjectView) findViewById(ResourceIds.ViewIds.exit_project_2);
        projectView3 = (NdProjectView) findViewById(ResourceIds.ViewIds.exit_project_3);

        // The Handler is bound to the constructing thread's looper. The background thread only
        // posts loadExitAd back to it, so loadExitAd runs later on that thread rather than inside
        // the constructor.
        final Handler handler = new Handler();
        new Thread() {
            @Override
            public void run() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        loadExitAd();
                    }
                });
            }
        }.start();
    }

    /**
     * Chooses between grid and banner content. Only when the preference flag is already set does
     * it consult the first exit rank: type 2 loads the ranked list, type 3 the pending top ad, and
     * any other type leaves both null. A null ads list makes fillProjects return false, so the
     * banner path runs.
     */
    private void loadExitAd() {
        ExitAdEntry adEntry = null;
        List<ExitAdEntry> ads = null;

        if (SdkPreferences.getInstance(getContext()).getBoolean(
                "pref_key_exit_gamecenter_displayed", false)) {
            ExitRankEntry rankEntry = AdDataManager.getInstance(getContext()).getFirstExitRank();
            if (rankEntry != null) {
                Logger.logInfo("Exit Page Type:" + rankEntry.getAdType() + ", Rank: " + rankEntry.getPageRank());
                switch (rankEntry.getAdType()) {
                    case 2: {
                        ads = AdDataManager.getInstance(getContext()).getExitAdsRanked();
                        break;
                    }
                    case 3: {
                        adEntry = AdDataManager.getInstance(getContext()).getTopExitAdPending();
                        break;
                    }
                }
            }
        } else {
            // On the first display this only sets the flag, so that display always falls through
            // to the banner path with the top exit ad.
            SdkPreferences.getInstance(getContext()).putBoolean(
                    "pref_key_exit_gamecenter_displayed", true);
        }

        if(fillProjects(ads)){
            adContainer.setVisibility(View.GONE);
            rankTable.setVisibility(View.VISIBLE);
            titleView.setText(ResourceIds.StringIds.exit_projects_title);
            actionButton.setText(ResourceIds.StringIds.exit_projects_action_label);
        } else {
            titleView.setText(getContext().getString(
                    ResourceIds.StringIds.exit_title_format,
                    NdCommplatform.getInstance().getAppName() == null ? ""
                            : NdCommplatform.getInstance().getAppName()));
            actionButton.setText(ResourceIds.StringIds.exit_action_label);
            adContainer.setVisibility(View.VISIBLE);
            rankTable.setVisibility(View.GONE);
            // If no pending ad was chosen, or the grid was chosen but could not be filled, this
            // falls back to the top exit ad.
            if (adEntry == null) {
                adEntry = AdDataManager.getInstance(getContext()).getTopExitAd();
            }
            if (adEntry != null) {
                Logger.logInfo("Exit Ad Rank:" + adEntry.getItemRank()
                        + ", GameCenterTargetType:" + adEntry.getGameCenterTargetType()
                        + ", GameCenterTargetAction:" + adEntry.getGameCenterTargetAction()
                        + ", NormalTargetType:" + adEntry.getNormalTargetType()
                        + ", NormalTargetAction:" + adEntry.getNormalTarget());
                AdStatistics.reportBannerShownOnExit(getContext(), adEntry.getAdId());
                // Recycles any earlier bitmap before replacing it.
                if (adBitmap != null) {
                    adBitmap.recycle();
                    adBitmap = null;
                }
                // With no image URL there is no bitmap, and the drawable fallback below is used.
                if (!TextUtils.isEmpty(adEntry.getImageUrl())) {
                    adBitmap = ImageLoader.getInstance().getBitmap(adEntry.getImageUrl(),
                            PageCache.PageType.Exit);
                }
                if (adBitmap != null) {
                    adImage.setImageBitmap(adBitmap);
                } else {
                    // The fallback image depends on the ad type: type 1 uses the default drawable
                    // and every other type uses the alternative one.
                    switch (adEntry.getAdType()) {
                        case 1: {
                            adImage.setImageResource(ResourceIds.DrawableIds.exit_ad_default);
                            break;
                        }
                        default: {
                            adImage.setImageResource(ResourceIds.DrawableIds.exit_ad_other);
                            break;
                        }
                    }
                }
                if (TextUtils.isEmpty(adEntry.getAdSummary())) {
                    adText.setVisibility(View.GONE);
                } else {
                    adText.setText(adEntry.getAdSummary());
                    adText.setVisibility(View.VISIBLE);
                }
            } else {
                // With no ad at all, this shows the default image and no text, and the listener
                // below receives a null ad.
                adImage.setImageResource(ResourceIds.DrawableIds.exit_ad_default);
                adText.setVisibility(View.GONE);
            }
            // One listener serves both views; with a null ad it opens the general fallback
            // destination.
            ExitAdClickListener myOnClickListener = new ExitAdClickListener(adEntry, getContext());
            adImage.setOnClickListener(myOnClickListener);
            adText.setOnClickListener(myOnClickListener);
        }
    }
}
