/*
 * Shows one exit-screen ad entry as a tile, with a layout chosen by the entry's project type.
 * setProject stores the entry, rebuilds the content view (loading its image into a bitmap this
 * view owns) and installs a click handler. onMeasure then sets the content height from the view's
 * width, once per project. Types 1 to 4 give image, text, image with text, and a fixed "more"
 * tile; any other type leaves the view empty.
 */
package com.nd.commplatform.gc.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.commplatform.NdCommplatform;
import com.nd.commplatform.support.ExitAdClickListener;
import com.nd.commplatform.support.ExitAdEntry;
import com.nd.commplatform.support.GameCenterNavigator;
import com.nd.commplatform.support.ImageLoader;
import com.nd.commplatform.support.LabelEntry;
import com.nd.commplatform.support.PackageChecker;
import com.nd.commplatform.support.PageCache;
import com.nd.commplatform.support.ResourceIds;
import com.nd.commplatform.support.ToastUtil;

public class NdProjectView extends LinearLayout {
	
	/**
	 * Set through setProject; buildContentView reads it without a null check.
	 */
	private ExitAdEntry project;
	
	private View contentView;
	private ImageView imageView;
	private TextView titleView;
	private TextView subtitleView;
	private TextView labelView;
	
	/**
	 * Owned by this view: recycled when the content is rebuilt and in destroy.
	 */
	private Bitmap bitmap;
	/**
	 * Cleared by setProject so the next measure with a known width sizes the new content view.
	 */
	private boolean layoutApplied = false;
	/**
	 * Content height as a fraction of the view's width.
	 */
	private float aspectRatio = 0.46f;

    public NdProjectView(Context context) {
        super(context);
    }

    public NdProjectView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    /**
     * The old child and bitmap are cleared first, so repeated setProject calls do not stack views
     * or keep stale images. An image is requested only for a non-empty URL. If the loader returns
     * null, the image view keeps its layout default.
     */
    private void buildContentView() {
    	removeAllViews();
    	contentView = null;
    	if (bitmap != null) {
    		bitmap.recycle();
    		bitmap = null;
    	}
    	
    	if (!TextUtils.isEmpty(project.getImageUrl())) {
			bitmap = ImageLoader.getInstance().getBitmap(project.getImageUrl(), PageCache.PageType.Exit);
    	}
    	switch (project.getProjectType()) {
    	case 1:
    		contentView = LayoutInflater.from(getContext()).inflate(ResourceIds.LayoutIds.project_image_item, null);
    		imageView = (ImageView) contentView.findViewById(ResourceIds.ViewIds.project_image);
    		titleView = (TextView) contentView.findViewById(ResourceIds.ViewIds.project_title);
    		if (bitmap != null) {
    			imageView.setImageBitmap(bitmap);
    		}
    		// A title made only of spaces hides the title view instead of leaving a blank line.
    		if (project.getMainTitle() != null && !project.getMainTitle().trim().equals("")) {
    			titleView.setText(project.getMainTitle());
    			titleView.setVisibility(View.VISIBLE);
    		} else {
    			titleView.setVisibility(View.GONE);
    		}
    		break;
    	case 2:
    		contentView = LayoutInflater.from(getContext()).inflate(ResourceIds.LayoutIds.project_text_item, null);
    		titleView = (TextView) contentView.findViewById(ResourceIds.ViewIds.project_title);
    		subtitleView = (TextView) contentView.findViewById(ResourceIds.ViewIds.project_subtitle);
    		labelView = (TextView) contentView.findViewById(ResourceIds.ViewIds.project_label);
    		titleView.setText(project.getMainTitle());
    		subtitleView.setText(project.getSubTitle());
    		// Only the first label is shown. Its color, when given, is a hex string without '#',
    		// which is prepended before parsing; parseColor throws IllegalArgumentException on a
    		// value it cannot read.
    		if (project.getLabels() != null && project.getLabels().size() > 0) {
    			LabelEntry labelEntry = project.getLabels().get(0);
	    		labelView.setText(labelEntry.getName());
	    		if (labelEntry.getFontColor() != null && !labelEntry.getFontColor().trim().equals("")) {
	    			labelView.setTextColor(Color.parseColor("#" + labelEntry.getFontColor()));
	    		}
	    		labelView.setVisibility(View.VISIBLE);
    		} else {
    			labelView.setVisibility(View.GONE);
    		}
    		break;
    	case 3:
    		contentView = LayoutInflater.from(getContext()).inflate(ResourceIds.LayoutIds.project_image_text_item, null);
    		imageView = (ImageView) contentView.findViewById(ResourceIds.ViewIds.project_image);
    		titleView = (TextView) contentView.findViewById(ResourceIds.ViewIds.project_title);
    		subtitleView = (TextView) contentView.findViewById(ResourceIds.ViewIds.project_subtitle);
    		labelView = (TextView) contentView.findViewById(ResourceIds.ViewIds.project_label);
    		if (bitmap != null) {
    			imageView.setImageBitmap(bitmap);
    		}
    		titleView.setText(project.getMainTitle());
    		subtitleView.setText(project.getSubTitle());
    		if (project.getLabels() != null && project.getLabels().size() > 0) {
    			LabelEntry labelEntry = project.getLabels().get(0);
	    		labelView.setText(labelEntry.getName());
	    		if (labelEntry.getFontColor() != null && !labelEntry.getFontColor().trim().equals("")) {
	    			labelView.setTextColor(Color.parseColor("#" + labelEntry.getFontColor()));
	    		}
	    		labelView.setVisibility(View.VISIBLE);
    		} else {
    			labelView.setVisibility(View.GONE);
    		}
    		break;
    	// The "more" tile reuses the text layout with a fixed title string and no subtitle or
    	// label.
    	case 4:
    		contentView = LayoutInflater.from(getContext()).inflate(ResourceIds.LayoutIds.project_text_item, null);
    		titleView = (TextView) contentView.findViewById(ResourceIds.ViewIds.project_title);
    		subtitleView = (TextView) contentView.findViewById(ResourceIds.ViewIds.project_subtitle);
    		labelView = (TextView) contentView.findViewById(ResourceIds.ViewIds.project_label);
    		titleView.setText(ResourceIds.StringIds.project_more_title);
    		subtitleView.setVisibility(View.GONE);
    		labelView.setVisibility(View.GONE);
    		break;
    	}
    	
    	// The entry's background color is applied whatever the type.
    	if (contentView != null) {
    		contentView.setBackgroundColor(project.getBgColorValue());
    		addView(contentView);
    	}
    }
    
    /**
     * Call when the view is discarded, to release the current bitmap.
     */
    public void destroy() {
    	if (bitmap != null) {
    		bitmap.recycle();
    		bitmap = null;
    	}
    }
    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    	super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    	if (!layoutApplied) {
    		
    		int width = getWidth();
    		if (contentView != null && width > 0 && aspectRatio > 0) {
    			ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
    			if (layoutParams == null) {
    				layoutParams = new LayoutParams(width, (int) (width * aspectRatio));
    			} else {
    				layoutParams.width = width;
    				layoutParams.height = (int) (width * aspectRatio);
    			}
    			contentView.setLayoutParams(layoutParams);
    			layoutApplied = true;
    		}
    	}
    }
    
    /**
     * project must be non-null, since its type is read right after the rebuild.
     */
    public void setProject(ExitAdEntry project) {
    	this.project = project;
    	layoutApplied = false;
    	buildContentView();
    	if (project.getProjectType() == 4) {
    		setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(PackageChecker.isGameCenterInstalled(getContext())){
						// 已安装时，跳转到第四个tab
						GameCenterNavigator.openNavigatorGroup(getContext(), 3, 1);
						return;
					} else {
						// 未安装时，提示后直接进应用中心
						ToastUtil.show(getContext(), getContext().getResources().getString(ResourceIds.StringIds.game_center_missing_hint));
						NdCommplatform.getInstance().ndEnterAppCenter(0, getContext(), 104112);
					}
				}
			});
    	} else {
    		// Every other type opens the entry itself through ExitAdClickListener.
    		setOnClickListener(new ExitAdClickListener(project, getContext()));
    	}
    }
}
