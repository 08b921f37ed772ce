/*
 * Shows a square icon with a small numeric badge pinned to its top-right corner, inside a
 * RelativeLayout. initViews builds both children once; setCount decides whether a badge should
 * show and remembers that in badgeVisibility, while setType swaps the icon image and size and
 * either restores that remembered visibility (NORMAL, WELT) or forces the badge hidden (TOUCH,
 * TIP, BACK). Because both setters consult the shared badgeVisibility and type fields, they can be
 * called in either order and the badge still matches both. iconWidth follows the icon's current
 * pixel width for getIconWidth.
 */
package com.nd.commplatform.support;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class BadgeIconView extends RelativeLayout {

    /**
     * Display modes handled by setType; each one picks an icon image and size and decides whether
     * the badge may show.
     */
    public enum IconType {
        /**
         * 普通样式
         */
        NORMAL,
        WELT,
        /**
         * 触摸样式
         */
        TOUCH,
        /**
         * 提示样式
         */
        TIP,
        /**
         * 返回样式
         */
        BACK;
        
        public static IconType fromName(String name) {
            return Enum.valueOf(IconType.class, name);
        }
        
        public static IconType[] getAll() {
            // values() returns a new array on each call and clone copies it once more, so callers
            // may change the result freely.
            return values().clone();
        }
    };
    
    /**
     * 图标尺寸
     */
    private static final int ICON_SIZE_STANDARD = 48;
    private static final int ICON_SIZE_COMPACT = 48;
    /**
     * 触摸时的图标尺寸
     */
    private static final int ICON_SIZE_TOUCH = 52;
    private static final int ICON_SIZE_TOUCH_LARGE = 52;
    /**
     * 标记数字背景图片的尺寸
     */
    private static final int BADGE_SIZE = 20;
    private static final int BADGE_SIZE_COMPACT = 20;
    /**
     * 图标标记边距
     */
    private static final int BADGE_MARGIN = 2;
    /**
     * 标记数字字号
     */
    private static final int BADGE_TEXT_SIZE = 10;
    /**
     * NORMAL and TOUCH share the normal image, WELT has its own, and TIP and BACK each have an on
     * and an off image chosen by setType's isSelected.
     */
    private static final int RES_ICON_NORMAL = ResourceIds.DrawableIds.iconNormal;
    private static final int RES_ICON_TIP_ON = ResourceIds.DrawableIds.iconTipOn;
    private static final int RES_ICON_TIP_OFF = ResourceIds.DrawableIds.iconTipOff;
    private static final int RES_ICON_WELT = ResourceIds.DrawableIds.iconWelt;
    private static final int RES_ICON_BACK_ON = ResourceIds.DrawableIds.iconBackOn;
    private static final int RES_ICON_BACK_OFF = ResourceIds.DrawableIds.iconBackOff;
    /**
     * 图标控件ID
     */
    private int iconId = 10086;

    private ImageView iconView;
    private TextView badgeView;

    private LayoutParams iconParams;
    private LayoutParams badgeParams;

    /**
     * Field initialisers run after super(context), so getContext() is already available here; the
     * value starts at the standard icon size in pixels and setType keeps it updated.
     */
    private int iconWidth = DensityUtil.dipToPx(getContext(), ICON_SIZE_STANDARD);
    
    /**
     * Badge state remembered from setCount, so switching back to NORMAL or WELT can restore it
     * after another type hid the badge.
     */
    private int badgeVisibility = View.INVISIBLE;
    
    /**
     * Starts at 0, so an early setCount(0) is ignored by the change check and the badge stays
     * hidden as initViews left it.
     */
    private int count;
    
    /**
     * Null until the first setType, so that call always runs its switch; while it is null,
     * setCount shows a positive badge just as it would for NORMAL.
     */
    private IconType type;

    public BadgeIconView(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        setPadding(8, 8, 8, 8);
        iconParams = new LayoutParams(iconWidth, DensityUtil.dipToPx(getContext(), ICON_SIZE_STANDARD));
        iconParams.setMargins(0, 0, 0, 0);
        iconView = new ImageView(getContext());
        // The badge's ALIGN_RIGHT and ALIGN_TOP rules refer to this same id, so the icon must
        // carry it for the badge to sit on its corner.
        iconView.setId(iconId);
        iconView.setImageResource(RES_ICON_NORMAL);
        iconView.setLayoutParams(iconParams);
        iconView.setScaleType(ImageView.ScaleType.FIT_XY);
        iconView.setBackgroundColor(0);
        addView(iconView);

        // The badge is a fixed square, set in from the icon's top and right edges by BADGE_MARGIN
        // through the two alignment rules below.
        badgeParams = new LayoutParams(DensityUtil.dipToPx(getContext(), BADGE_SIZE), DensityUtil.dipToPx(getContext(), BADGE_SIZE));
        badgeParams.topMargin = DensityUtil.dipToPx(getContext(), BADGE_MARGIN);
        badgeParams.rightMargin = DensityUtil.dipToPx(getContext(), BADGE_MARGIN);
        badgeParams.addRule(RelativeLayout.ALIGN_RIGHT, iconId);
        badgeParams.addRule(RelativeLayout.ALIGN_TOP, iconId);
        badgeView = new TextView(getContext());
        badgeView.setGravity(Gravity.CENTER);
        badgeView.setTextColor(Color.WHITE);
        badgeView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, BADGE_TEXT_SIZE);
        badgeView.setBackgroundResource(ResourceIds.DrawableIds.badgeBackground);
        badgeView.setLayoutParams(badgeParams);
        badgeView.setVisibility(View.INVISIBLE);
        addView(badgeView);
    }

    /**
     * Builds a new animation on each call: alpha rises from 0.1 to 1.0 over 600 ms and repeats 5
     * more times, so one blink lasts 6 × 600 = 3600 ms; with fillAfter false the badge returns to
     * full opacity at the end.
     */
    private synchronized Animation createBlinkAnimation() {
        AlphaAnimation blink = new AlphaAnimation(0.1f, 1.0f);
        blink.setDuration(600);
        blink.setRepeatCount(5);
        blink.setInterpolator(new DecelerateInterpolator());
        blink.setFillAfter(false);
        return blink;
    }
    
    public void blinkBadge() {
        // A hidden badge is not animated, so calls made while TOUCH, TIP or BACK is active, or
        // while the count is 0 or less, do nothing.
        if (badgeView.getVisibility() == View.VISIBLE) {
            badgeView.startAnimation(createBlinkAnimation());
        }
    }
    
    public void setCount(int count) {
        // An unchanged count returns early, so it neither rewrites the text nor re-applies
        // visibility.
        if (this.count != count) {
            this.count = count;
            if (count <= 0) {
                badgeVisibility = View.INVISIBLE;
                badgeView.setVisibility(View.INVISIBLE);
            }
            else {
                badgeVisibility = View.VISIBLE;
                badgeView.setText("" + count);
                // TOUCH, TIP and BACK keep the badge hidden until NORMAL or WELT restores it.
                badgeView.setVisibility(type == IconType.TOUCH || type == IconType.TIP
                        || type == IconType.BACK ? View.INVISIBLE : View.VISIBLE);
                badgeView.setLayoutParams(badgeParams);
            }
        }
    }
    
    public void setType(IconType type, boolean isSelected) {
        // A call with the current type does nothing, even when isSelected differs, so a TIP or
        // BACK icon keeps its on or off image until the type changes.
        if (this.type != type) {
            switch (type) {
            case NORMAL:
                iconParams.width = DensityUtil.dipToPx(getContext(), ICON_SIZE_STANDARD);
                iconParams.height = DensityUtil.dipToPx(getContext(), ICON_SIZE_STANDARD);
                iconView.setImageResource(RES_ICON_NORMAL);
                badgeView.setVisibility(badgeVisibility);
                break;
            case WELT:
                iconParams.width = DensityUtil.dipToPx(getContext(), ICON_SIZE_STANDARD);
                iconParams.height = DensityUtil.dipToPx(getContext(), ICON_SIZE_STANDARD);
                iconView.setImageResource(RES_ICON_WELT);
                badgeView.setVisibility(badgeVisibility);
                break;
            case TOUCH:
                // TOUCH is the only type that enlarges the icon, to ICON_SIZE_TOUCH; the badge is
                // hidden whatever the count.
                iconParams.width = DensityUtil.dipToPx(getContext(), ICON_SIZE_TOUCH);
                iconParams.height = DensityUtil.dipToPx(getContext(), ICON_SIZE_TOUCH);
                iconView.setImageResource(RES_ICON_NORMAL);
                badgeView.setVisibility(View.INVISIBLE);
                break;
            case TIP:
                iconParams.width = DensityUtil.dipToPx(getContext(), ICON_SIZE_STANDARD);
                iconParams.height = DensityUtil.dipToPx(getContext(), ICON_SIZE_STANDARD);
                if (isSelected) {
                    iconView.setImageResource(RES_ICON_TIP_ON);
                }
                else {
                    iconView.setImageResource(RES_ICON_TIP_OFF);
                }
                badgeView.setVisibility(View.INVISIBLE);
                break;
            case BACK:
                iconParams.width = DensityUtil.dipToPx(getContext(), ICON_SIZE_STANDARD);
                iconParams.height = DensityUtil.dipToPx(getContext(), ICON_SIZE_STANDARD);
                if (isSelected) {
                    iconView.setImageResource(RES_ICON_BACK_ON);
                }
                else {
                    iconView.setImageResource(RES_ICON_BACK_OFF);
                }
                badgeView.setVisibility(View.INVISIBLE);
                break;
            default:
                break;
            }
            // iconParams was edited in place above; setting it again is what makes the icon lay
            // out at the new size.
            iconView.setLayoutParams(iconParams);
            this.type = type;
            // Kept in step with the params, so getIconWidth reports, for example, the touch size
            // after a switch to TOUCH.
            this.iconWidth = iconParams.width;
        }
    }
    
    public int getIconWidth() {
        return iconWidth;
    }

}
