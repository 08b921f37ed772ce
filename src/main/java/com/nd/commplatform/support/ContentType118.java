package com.nd.commplatform.support;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.commplatform.widget.NdFrameInnerContent;

/**
 * 分享到第三方平台：要分享的文字和图片（参数 118："content"、"image" PNG）
 */
public class ContentType118 extends NdFrameInnerContent {

	private TextView contentText;
	private ImageView imageView;

	public ContentType118(Context context) {
		super(context);
	}

	public static void open(String content, byte[] image, Context context) {
		ParamBundle bundle = new ParamBundle(118);
		bundle.putExtra("content", content);
		bundle.putExtra("image", image);
		BundleStore.startControlCenterAt(context, -1, 118, bundle);
	}

	@Override
	protected void initTitleInfo() {
		titleBarVisible = true;
		backButtonVisible = true;
		titleText = getContext().getString(ResourceIds.StringIds.shareTitle);
	}

	@Override
	protected View createContentView(LayoutInflater inflater) {
		LinearLayout layout = new LinearLayout(getContext());
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setPadding(24, 24, 24, 24);
		contentText = new TextView(getContext());
		imageView = new ImageView(getContext());
		layout.addView(contentText);
		layout.addView(imageView);
		return layout;
	}

	@Override
	protected void updateFrameInfo(boolean refresh, int preFrameId) {
		// Read on every update, refresh or not; without the 118 bundle the views stay as they are.
		ParamBundle bundle = BundleStore.getItem(118);
		if (bundle == null) {
			return;
		}
		contentText.setText((String) bundle.getExtra("content"));
		byte[] image = (byte[]) bundle.getExtra("image");
		// A missing image clears the view, and so do bytes decodeByteArray cannot decode, since it
		// then returns null.
		imageView.setImageBitmap(image == null ? null : BitmapFactory.decodeByteArray(image, 0, image.length));
	}
}
