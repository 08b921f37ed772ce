/*
 * Wraps one centred, two-line, ellipsized TextView in a LinearLayout and computes a pixel height
 * from the type given at construction, which callers read through getHintHeight. Each text setter
 * also stores a caller-chosen kind next to the text, so getKind can report what is being shown.
 * startAnimation animates only the inner text view.
 */
package com.nd.commplatform.support;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.TextView;

public class HintTextView extends LinearLayout {
    
    public static final int TYPE_SHORT = 1;
    public static final int TYPE_TALL = 2;
    
    private static final int TALL_HEIGHT_DP = 336;
    private static final int SHORT_HEIGHT_DP = 240;
    
    private static final int TEXT_SIZE_DP = 12;
    
    private LayoutParams layoutParams;
    
    private TextView textView;
    private int kind;
    private int type;
    private int height;

    public HintTextView(Context context, int type) {
        super(context);
        this.type = type;
        initViews();
    }
    
    private void initViews() {
        // textView and layoutParams are created only when still null.
        if (textView == null) {
            textView = new TextView(getContext());
            textView.setTextColor(getResources().getColor(ResourceIds.ColorIds.hintText));
            textView.setGravity(Gravity.CENTER);
            textView.setPadding(DensityUtil.dipToPx(getContext(), 5), 0, DensityUtil.dipToPx(getContext(), 5), 0);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, TEXT_SIZE_DP);
            textView.setLines(2);
            textView.setEllipsize(TextUtils.TruncateAt.END);
        }
        // Any type other than TYPE_TALL, including an unknown value, gets the short height; the
        // value is only stored and is not applied to this layout's params.
        if (type == TYPE_TALL) {
            height = DensityUtil.dipToPx(getContext(), TALL_HEIGHT_DP);
        }
        else {
            height = DensityUtil.dipToPx(getContext(), SHORT_HEIGHT_DP);
        }
        if (layoutParams == null) {
            layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        }
        textView.setLayoutParams(layoutParams);
        addView(textView);
    }
    
    /**
     * 获取控件的高度
     * @return 高度（像素数）
     */
    public int getHintHeight() {
        return height;
    }
    
    /**
     * Stores the type only; height stays at what the constructor computed.
     */
    public void setType(int type) {
        this.type = type;
    }
    
    public void setTextRes(int textRes, int kind) {
        textView.setText(textRes);
        this.kind = kind;
    }
    
    public void setTextValue(String text, int kind) {
        textView.setText(text);
        this.kind = kind;
    }
    
    public int getKind() {
        return kind;
    }
    
    /**
     * Overridden so the animation runs on the text view rather than on this container.
     */
    @Override
    public void startAnimation(Animation animation) {
        textView.startAnimation(animation);
    }

}
