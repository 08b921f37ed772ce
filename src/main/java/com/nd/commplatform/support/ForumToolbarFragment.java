/*
 * Builds, in code, the toolbar shown above the forum web page. A close button and title sit on the
 * left, and back, refresh and forward icons on the right. Views are built and listeners bound in
 * onAttach, and onCreateView only returns the prepared root. The icons look up the
 * ForumWebFragment by its tag and call its navigation methods. That fragment in turn calls
 * setTitle, setBackEnabled and setForwardEnabled here. Back and forward start dimmed and are
 * brightened or dimmed by the two setters.
 */
package com.nd.commplatform.support;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class ForumToolbarFragment extends Fragment {

    public static final String TAG = ForumToolbarFragment.class.getSimpleName();

    /**
     * Width of the right-hand icon bar. It holds three 48 dp cells plus a 1 dp divider, which is
     * 145 dp of content within the 152 dp bar.
     */
    private static final int PANEL_WIDTH_DP = 152;
    private static final int ITEM_HEIGHT_DP = 48;
    private static final int ICON_WIDTH_DP = 48;
    private static final int ICON_HEIGHT_DP = 48;
    private static final int TITLE_TEXT_SIZE = 20;

    /**
     * Drawable alpha for an enabled icon (fully opaque, 255) and a disabled one (100 of 255).
     */
    private static final int ALPHA_ENABLED = 255;
    private static final int ALPHA_DISABLED = 100;

    /**
     * Pixel sizes converted from the dp constants for the current screen density in initLayout.
     */
    private int barWidth;
    private int barHeight;
    private int iconWidth;
    private int iconHeight;

    private RelativeLayout rootLayout;
    private LinearLayout titleBar, iconBar;

    /**
     * iconParams wraps each image inside its cell, while itemParams gives each cell a fixed
     * iconWidth by iconHeight.
     */
    private LinearLayout.LayoutParams iconParams, itemParams;

    private ImageView closeIcon, backIcon, forwardIcon, refreshIcon;

    private TextView titleText;

    /**
     * Converts the sizes, creates the tiled background root, then builds the icon bar before the
     * title bar. This order matters because the title bar is positioned left of the icon bar by
     * the icon bar's id.
     */
    private void initLayout() {
        barWidth = DensityUtil.dipToPx(getActivity(), PANEL_WIDTH_DP);
        barHeight = DensityUtil.dipToPx(getActivity(), ITEM_HEIGHT_DP);
        iconWidth = DensityUtil.dipToPx(getActivity(), ICON_WIDTH_DP);
        iconHeight = DensityUtil.dipToPx(getActivity(), ICON_HEIGHT_DP);

        rootLayout = new RelativeLayout(getActivity());
        BitmapDrawable drawable = new BitmapDrawable(BitmapFactory.decodeResource(
                getResources(), ResourceIds.DrawableIds.forum_toolbar_bg));
        // Repeats the background bitmap in both directions so it fills the full-width bar.
        drawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        drawable.setDither(true);
        rootLayout.setBackgroundDrawable(drawable);
        rootLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, barHeight));

        iconParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        itemParams = new LinearLayout.LayoutParams(
                iconWidth, iconHeight);

        buildIconBar();
        buildTitleBar();
    }

    private LinearLayout createCenteredLayout() {
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setGravity(Gravity.CENTER);
        return layout;
    }

    private ImageView createIcon() {
        ImageView icon = new ImageView(getActivity());
        icon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        return icon;
    }

    /**
     * The divider is added first, so it sits between the title bar and the back icon.
     */
    private void buildIconBar() {
        iconBar = new LinearLayout(getActivity());
        iconBar.setOrientation(LinearLayout.HORIZONTAL);
        // Gives the bar an id taken from its hashCode so buildTitleBar can refer to it with
        // LEFT_OF.
        iconBar.setId(iconBar.hashCode());
        iconBar.setGravity(Gravity.CENTER_VERTICAL);

        View dividerView = new View(getActivity());
        dividerView.setBackgroundResource(ResourceIds.DrawableIds.forum_toolbar_divider);
        LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(
                DensityUtil.dipToPx(getActivity(), 1), ViewGroup.LayoutParams.FILL_PARENT);
        iconBar.addView(dividerView, dividerParams);

        LinearLayout backCell = createCenteredLayout();
        backIcon = createIcon();
        backIcon.setImageResource(ResourceIds.DrawableIds.forum_back);
        // Back starts dimmed until the web fragment reports history through setBackEnabled.
        backIcon.getDrawable().setAlpha(ALPHA_DISABLED);
        backCell.addView(backIcon, iconParams);
        LinearLayout refreshCell = createCenteredLayout();
        refreshIcon = createIcon();
        refreshIcon.setImageResource(ResourceIds.DrawableIds.forum_refresh);
        refreshCell.addView(refreshIcon, iconParams);
        LinearLayout forwardCell = createCenteredLayout();
        forwardIcon = createIcon();
        forwardIcon.setImageResource(ResourceIds.DrawableIds.forum_forward);
        forwardIcon.getDrawable().setAlpha(ALPHA_DISABLED);
        forwardCell.addView(forwardIcon, iconParams);

        iconBar.addView(backCell, itemParams);
        iconBar.addView(refreshCell, itemParams);
        iconBar.addView(forwardCell, itemParams);

        // Pinned to the right edge with the fixed panel width.
        RelativeLayout.LayoutParams iconBarParams = new RelativeLayout.LayoutParams(barWidth, barHeight);
        iconBarParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        rootLayout.addView(iconBar, iconBarParams);
    }

    private void buildTitleBar() {
        LinearLayout.LayoutParams titleBarParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT, barHeight);
        titleBar = createCenteredLayout();
        titleBar.setOrientation(LinearLayout.HORIZONTAL);
        // Replaces the CENTER gravity set by createCenteredLayout with vertical centering only.
        titleBar.setGravity(Gravity.CENTER_VERTICAL);

        LinearLayout closeCell = createCenteredLayout();
        LinearLayout titleCell = createCenteredLayout();

        closeIcon = createIcon();
        closeIcon.setImageResource(ResourceIds.DrawableIds.forum_close);
        closeCell.addView(closeIcon, iconParams);
        titleText = new TextView(getActivity());
        titleText.setTextColor(Color.WHITE);
        titleText.setSingleLine(true);
        // Long titles stay on one line and are cut with an ellipsis at the end.
        titleText.setEllipsize(TextUtils.TruncateAt.END);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, TITLE_TEXT_SIZE);
        titleText.setText(getResources().getString(ResourceIds.StringIds.forum_title));
        titleBar.addView(closeCell, itemParams);
        // The title cell fills the width left over after the fixed-size close cell.
        titleBar.addView(titleCell, titleBarParams);
        titleCell.addView(titleText);

        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT, barHeight);
        param.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        // Together with ALIGN_PARENT_LEFT, this stretches the title bar from the left edge up to
        // the icon bar.
        param.addRule(RelativeLayout.LEFT_OF, iconBar.getId());
        rootLayout.addView(titleBar, param);
    }

    /**
     * Must run after initLayout, because the icons are created there.
     */
    private void bindListeners() {
        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Close finishes the host activity rather than removing the fragment.
                ForumToolbarFragment.this.getActivity().finish();
            }
        });
        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each navigation icon looks up the web fragment at click time and does nothing if
                // it is not found.
                Fragment forumFragment = getFragmentManager().findFragmentByTag(ForumWebFragment.TAG);
                if (forumFragment != null) {
                    ((ForumWebFragment) forumFragment).goBack();
                }
            }
        });
        forwardIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Fragment forumFragment = getFragmentManager().findFragmentByTag(ForumWebFragment.TAG);
                if (forumFragment != null) {
                    ((ForumWebFragment) forumFragment).goForward();
                }
            }
        });
        refreshIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Fragment forumFragment = getFragmentManager().findFragmentByTag(ForumWebFragment.TAG);
                if (forumFragment != null) {
                    ((ForumWebFragment) forumFragment).reloadPage();
                }
            }
        });
    }

    /**
     * Ignores the call if the layout has not been built yet.
     */
    public void setTitle(String title) {
        if (titleText != null) {
            titleText.setText(title);
        }
    }

    /**
     * Called by ForumWebFragment as pages load. It sets the view's enabled state and its drawable
     * alpha; for example, false gives alpha 100.
     */
    public void setBackEnabled(boolean enabled) {
        backIcon.setEnabled(enabled);
        if (enabled) {
            backIcon.getDrawable().setAlpha(ALPHA_ENABLED);
        } else {
            backIcon.getDrawable().setAlpha(ALPHA_DISABLED);
        }
    }

    public void setForwardEnabled(boolean enabled) {
        forwardIcon.setEnabled(enabled);
        if (enabled) {
            forwardIcon.getDrawable().setAlpha(ALPHA_ENABLED);
        } else {
            forwardIcon.getDrawable().setAlpha(ALPHA_DISABLED);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        initLayout();
        bindListeners();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returns the root built in onAttach; the inflater and container are not used.
        return rootLayout;
    }
}
