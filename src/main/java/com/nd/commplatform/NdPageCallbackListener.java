/*
 * Shows the pause and exit dialogs and uses static flags so that, while one is marked as showing,
 * the other is not built. Each listener builds its dialog in its constructor, and the caller must
 * then call showView, which shows the dialog and sets the matching flag. Constructing a listener
 * while its own flag is set builds nothing and only clears that flag. The pause dialog lives in a
 * static field shared by all pause listeners, while each exit listener has its own dialog.
 */
package com.nd.commplatform;

import android.content.Context;

import com.nd.commplatform.support.core.PageDialog;
import com.nd.commplatform.support.ExitPageLayout;
import com.nd.commplatform.support.PausePanel;

public class NdPageCallbackListener
{
	private static boolean isShowingPausePage = false;	// 标识是否已经显示 暂停页面
	private static boolean isShowingExitPage = false;	// 标识是否已经显示 退出页面
	private static PageDialog pauseDialogView = null;
	public static abstract class OnPauseCompleteListener
	{
		public OnPauseCompleteListener(Context context)
		{
			if (!isShowingExitPage && (pauseDialogView == null || !pauseDialogView.isShowing()))
			{
				if (isShowingPausePage) {
					isShowingPausePage = false;
				} else {
					pauseDialogView = new PageDialog(context) {
						@Override
						public void onBackPressed() {
							super.onBackPressed();
							((PausePanel) getContentLayout()).stop();
							((PausePanel) getContentLayout()).onPanelAction(false, false);
						}
					};
					pauseDialogView.setContentView(new PausePanel(context) {
						@Override
						public void onPanelAction(boolean resume, boolean exit) {
							// Cancels and forgets the shared dialog so that the next constructor
							// builds a fresh one; onComplete runs after every panel action.
							pauseDialogView.cancel();
							pauseDialogView = null;
							if (!(resume == true && exit == true)) {  // 暂停被点击即为在显示，不应改变标记；点击继续或者退出或者返回时为非显示，应改变标记；
								isShowingPausePage = false;
							}
							onComplete();
						}
					});
				}
			}
		}

		public abstract void onComplete();
		
		public void showView()
		{
			if (pauseDialogView != null)
			{
				pauseDialogView.show();
				isShowingPausePage = true;
			}
		}
	}
	
	public static abstract class OnExitCompleteListener
	{
		private PageDialog dialogView = null;
		public OnExitCompleteListener(Context context)
		{
			// dialogView is always null at this point because the instance field has just been
			// initialised, so only the pause flag decides whether a dialog is built.
			if (!isShowingPausePage && (dialogView == null || !dialogView.isShowing()))
			{
				if (isShowingExitPage) {
					isShowingExitPage = false;
				} else {
					dialogView = new PageDialog(context) {
						@Override
						public void onBackPressed() {
							super.onBackPressed();
							((ExitPageLayout) getContentLayout()).onActionClicked();
						}
					};
					dialogView.setContentView(new ExitPageLayout(context) {
						@Override
						public void onCloseAction() {
							// Closing only hides the dialog and clears the flag; unlike
							// onMoreAction, it neither calls destory on the platform nor calls
							// onComplete.
							dialogView.cancel();
							isShowingExitPage = false;
						}

						@Override
						public void onMoreAction() {
							dialogView.cancel();
							isShowingExitPage = false;
							NdCommplatform.getInstance().destory();
							onComplete();
						}
						
					});
				}
			}
		}
		public abstract void onComplete();
		
		public void showView()
		{
			if (dialogView != null)
			{
				dialogView.show();
				isShowingExitPage = true;
			}
		}
	}
}
