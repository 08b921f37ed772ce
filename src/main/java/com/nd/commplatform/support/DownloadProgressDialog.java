/*
 * Shows an alert dialog with a title naming the app, a percentage progress bar and a size text,
 * and provides a ProgressListener for a download to drive. The listener turns byte counts into KB
 * or MB text and a 0–100 bar value. Error codes outside 200–299, other than 301 and 302, are
 * treated as failures: it toasts and simulates a Cancel click. On completion it requests
 * notifications for the game id. Cancelling by the button, by a failure or by the back key runs
 * the CancelCallback first and then cancels the dialog.
 */
package com.nd.commplatform.support;

import android.app.AlertDialog;
import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nd.commplatform.NdCallbackListener;

import java.text.DecimalFormat;

public class DownloadProgressDialog extends AlertDialog {

	private LayoutInflater inflater;

	private Context context;

	private LinearLayout contentLayout;

	private TextView titleText;

	private TextView progressText;

	private ProgressBar progressBar;

	private Button cancelButton;

	private Button confirmButton;

	private String appName;

	/**
	 * Created once in the constructor and handed out by getProgressListener.
	 */
	private AppDownloadListeners.ProgressListener progressListener;

	/**
	 * Optional; when it is null, cancelling only dismisses the dialog.
	 */
	private CancelCallback cancelCallback;

	public interface CancelCallback {

		void onCancel();

	};

	public DownloadProgressDialog(String fileName, Context context) {

		super(context);
		this.context = context;
		appName = fileName;

		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		LinearLayout layout = (LinearLayout) inflater.inflate(
				ResourceIds.LayoutIds.progressdialog, null);

		progressBar = (ProgressBar) layout
				.findViewById(ResourceIds.ViewIds.progess_download);
		// A max of 100 makes the bar value the percentage computed in onProgress.
		progressBar.setMax(100);

		titleText = (TextView) layout.findViewById(ResourceIds.ViewIds.text_title);

		progressText = (TextView) layout
				.findViewById(ResourceIds.ViewIds.text_progress);

		// Fills both size slots with "--" until the first progress report arrives.
		resetProgressText();

		createListener();

		cancelButton = (Button) layout
				.findViewById(ResourceIds.ViewIds.btn_progress);

		cancelButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (cancelCallback != null) {
					cancelCallback.onCancel();
				}
				// The callback runs before cancel(), and a performClick from onError also comes
				// through this path.
				cancel();
			}
		});

		updateTitle();

		setView(layout);
	}

	private void resetProgressText() {

		String format = context.getResources()
				.getString(ResourceIds.StringIds.pro_download);

		progressText.setText(String.format(format, "--", "--"));
	}

	private void updateTitle() {

		if (null != titleText) {
			String format = context.getResources().getString(
					ResourceIds.StringIds.download_app);

			titleText.setText(String.format(format, appName));
		}

	}

	private void createListener() {

		progressListener = new AppDownloadListeners.ProgressListener() {

			@Override
			public void onError(int taskId, int errorCode) {

				// Codes 200–299, 301 and 302 are ignored. Any other code toasts an error and
				// cancels as if the user had pressed Cancel.
				if (errorCode < 200 || errorCode > 299) {

					if (errorCode != 301 && errorCode != 302) {
						ToastUtil.show(context, ResourceIds.StringIds.error_download);

						if (null != cancelButton) {
							cancelButton.performClick();
						}
					}
				}
			}

			@Override
			public void onProgress(int taskId, long currentSize, long totalSize) {

					// A zero total would make the integer percentage below divide by zero, so that
					// report is skipped.
					if (0 == totalSize) {
							return;
					}
					
				String text = null;
				// Shows up to two decimals and drops trailing zeros, so 1.50 prints as 1.5.
				DecimalFormat df = new DecimalFormat("##.##");

				// 1048576 bytes is 1 MB. For example, 512000 of 3145728 bytes formats as "500" KB
				// of "3" MB. With current >= 1 MB but total < 1 MB, no text is set and the view
				// is left unchanged.
				if (currentSize < 1048576L && totalSize < 1048576L)// 总大小小于1M,即当前进度小于1M
				{
					text = String
							.format(
									context.getResources().getString(
											ResourceIds.StringIds.pro_download), df
											.format(currentSize / 1024D), df
											.format(totalSize / 1024D));
				} else if (currentSize < 1048576L && totalSize >= 1048576L)// 当前小于1M,总体大于等于1M
				{
					text = String
							.format(
									context.getResources().getString(
											ResourceIds.StringIds.pro_download_ke_mb),
									df.format(currentSize / 1024D), df
											.format(totalSize / 1048576D));
				} else if (currentSize >= 1048576L && totalSize >= 1048576L)// 当前大于等于1M，总体大于等于1M
				{
					text = String
							.format(
									context.getResources().getString(
											ResourceIds.StringIds.pro_download_mb), df
											.format(currentSize / 1048576D), df
											.format(totalSize / 1048576D));
				}

				if (null != text) {
					progressText.setText(text);
				}

				// Multiplies before dividing so the long arithmetic keeps precision: 512000 of
				// 3145728 gives 51200000 / 3145728 = 16.
				progressBar
						.setProgress((int) (currentSize * 100 / totalSize));

			}

			@Override
			public void onComplete(int taskId, int gameId) {

				// A gameId of -1 skips the request, and the callback ignores the response.
				if (gameId != -1) {
					ChannelManager.getInstance().requestNotifications(gameId,
							context, new NdCallbackListener() {

								@Override
								public void callback(int responseCode, Object result) {

								}
							});
				}

			}
		};
	}

	public void setCancelCallback(CancelCallback callback) {
		this.cancelCallback = callback;
	}

	public AppDownloadListeners.ProgressListener getProgressListener() {
		return progressListener;
	}

	/**
	 * Back runs the cancel callback, cancels the dialog and returns false. Other keys get the
	 * default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			if (cancelCallback != null) {
				cancelCallback.onCancel();
			}
			this.cancel();
			return false;

		}
		return super.onKeyDown(keyCode, event);
	}
}
