/*
 * Shows an in-app floating icon that the user can drag, with a menu bar and a text tip that pop
 * out beside it, each in its own WindowManager window. All bars created through create share one
 * static list, the message and feedback counts, and one MessageInfoHandler that polls the server
 * for the message count and operation messages. A ViewState machine decides what may run: popups
 * open only in NORMAL, animations and edge slides hold ANIMATION, and a tip that arrives while the
 * bar is busy is queued until setState returns to NORMAL. The drag position, the first-shown flag,
 * the operation-tip index and the last operation message are kept in SdkPreferences.
 */
package com.nd.commplatform.gc.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.BaseInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.LinearLayout;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.NdCommplatform;
import com.nd.commplatform.support.AdRequests;
import com.nd.commplatform.support.MessageInfoEntry;
import com.nd.commplatform.support.Logger;
import com.nd.commplatform.support.SdkPreferences;
import com.nd.commplatform.support.DensityUtil;
import com.nd.commplatform.support.MenuActions;
import com.nd.commplatform.support.MenuBar;
import com.nd.commplatform.support.BadgeIconView;
import com.nd.commplatform.support.HintTextView;
import com.nd.commplatform.support.ResourceIds;
import com.nd.commplatform.entry.FeedbackMenuList;

import java.lang.ref.WeakReference;
import java.util.Queue;
import java.util.Vector;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.json.JSONException;
import org.json.JSONObject;

public class NdToolBar extends LinearLayout {
	
	
	/**
	 * Every bar made by create and not yet recycled or cleared. The poller reads it to fan results
	 * out to each bar and uses its first element's context for requests and preferences.
	 */
	private static Vector<NdToolBar> instances;
    /**
     * The single poller shared by all bars. It is created by the first startMessageCheck and
     * dropped by clear; while it is non-null, later startMessageCheck calls do nothing.
     */
    private static MessageInfoHandler messageHandler;
    /**
     * Last operation message, as loaded from or saved to preferences under a key suffixed with the
     * current login uin.
     */
    private static MessageInfoEntry messageInfo;
    /**
     * Login uin seen when the last bar was built or when a change was last noticed;
     * onWindowVisibilityChanged compares against it to detect a different account.
     */
    private static String cachedLoginUin;
    /**
     * Opens the menu bar on MSG_SHOW and schedules its collapse. It holds the bar weakly, so a
     * queued message does not keep a discarded bar alive.
     */
    static class ButtonBarHandler extends Handler {
        public static final int MSG_SHOW = 0;
        public static final int MSG_HIDE = 1;
        /**
         * Delays in milliseconds: the menu bar closes 3000 ms after an automatic open, and
         * startMessageCheck opens it after 1000 ms.
         */
        public static final long AUTO_HIDE_DELAY_MS = 3000;
        public static final long SHORT_DELAY_MS = 1000;

        private final WeakReference<NdToolBar> barRef;
        
        public ButtonBarHandler(NdToolBar bar) {
            barRef = new WeakReference<NdToolBar>(bar);
        }
        
        @Override
        public void handleMessage(Message msg) {
            NdToolBar bar = barRef.get();
            if (bar == null){
            	return;
            }
            
            switch (msg.what) {
                case MSG_SHOW:
                    // An automatic open is skipped when the bar is busy; unlike tips, it is not
                    // queued for later.
                    if (bar.state == ViewState.NORMAL) {
                        bar.showButtonBar();
                        this.sendEmptyMessageDelayed(MSG_HIDE, AUTO_HIDE_DELAY_MS);
                        // Records that the menu bar has been seen once, so the next
                        // startMessageCheck shows tips instead of opening the bar again.
                        bar.markToolbarShown();
                    }
                    break;
                case MSG_HIDE:
                    if(bar != null){
                        bar.hideButtonBar(true);
                    }
                    break;
            }
        }
    }
    private Handler buttonBarHandler;
    
    /**
     * Shows and hides tips. msg.obj carries the text, arg1 the duration in seconds and arg2 the
     * tip kind that the tip view and its click handler act on.
     */
    static class TipHandler extends Handler {
        public static final int MSG_SHOW_TIP = 0;
        public static final int MSG_HIDE_TIP = 1;

        public static final long ONE_SECOND_MS = 1000;
        
        private static final int DEFAULT_TIP_SECONDS = 3;
        
        private final WeakReference<NdToolBar> barRef;
        
        public TipHandler(NdToolBar bar) {
            barRef = new WeakReference<NdToolBar>(bar);
        }
        
        @Override
        public void handleMessage(Message msg) {
            final NdToolBar bar = barRef.get();
            if (bar == null){
            	return;
            }
            switch (msg.what) {
                case MSG_SHOW_TIP: {
                    if (bar.state == ViewState.NORMAL) {
                        bar.showTip((String)msg.obj, msg.arg2);
                        // A zero or negative duration falls back to 3 seconds, so arg1 = 0 hides
                        // the tip after 3000 ms.
                        if (msg.arg1 <= 0){
                        	msg.arg1 = DEFAULT_TIP_SECONDS;
                        }
                        this.sendEmptyMessageDelayed(MSG_HIDE_TIP, msg.arg1 * 1000);
                    }
                    else{
                        // The Looper recycles msg once handleMessage returns, so a copy is queued.
                        // setState replays it when the bar is back in NORMAL.
                        Message m = new Message();
                        m.copyFrom(msg);
                        bar.pendingMessages.offer(m);
                    }
                }
                break;

                case MSG_HIDE_TIP:
                    if(bar != null){
                        // hideTip does nothing unless the state is TIP, so a late hide after the
                        // user has already closed the tip is harmless.
                        bar.hideTip(true);
                    }
                    break;
            }
        }
    }
    private Handler tipHandler;
    /**
     * Tip messages waiting for NORMAL. setState drains one per return to NORMAL, so queued tips
     * appear one after another, not at once.
     */
    private Queue<Message> pendingMessages = new ConcurrentLinkedQueue<Message>();
    
    /**
     * 信息检查Handler
     */
    static class MessageInfoHandler extends Handler {
        /**
         * Set while a server request is in flight, so that overlapping poll messages are ignored
         * instead of sending a second request.
         */
        private boolean requesting = false;
        /**
         * Default poll period in seconds (600), used unless the saved operation message supplies a
         * positive request cycle.
         */
        public final int defaultCycleSeconds = 10 * 60;

        private MessageInfoHandler() {
        }

        @Override
        public void handleMessage(Message msg) {
            // Each of these early returns also skips scheduling the next poll, so polling stops
            // until something else sends the handler a message, such as a tap before the first
            // answer or a login change.
            if (requesting){
            	return;
            }
            if (instances == null || instances.size() == 0){
            	return;
            }
            if(!NdCommplatform.getInstance().isLogined()){ // 未登录用户不做请求
                return;
            }
            requesting = true;
            // TRUE on the first poll and on taps, FALSE on periodic and login-change polls. Only a
            // TRUE poll may pop a new operation message as a tip.
            final boolean showTip = (Boolean)msg.obj;
            AdRequests.requestMessageInfo(instances.get(0).getContext(), new NdCallbackListener<MessageInfoEntry>() {
				@Override
				public void callback(int code, MessageInfoEntry info) {
                    // With no bars left, or once clear() has dropped this poller, the answer is
                    // dropped and no poll follows; the poller is free for the next request.
                    if (instances == null || instances.size() == 0 || messageHandler != MessageInfoHandler.this){
                    	requesting = false;
                    	return;
                    }
                    if (code == 0) {
                        // 消息数量
                        // The rise is judged once, before the first bar writes the shared static
                        // count, so every bar blinks.
                        final boolean notify = (messageCount < info.getMsgCount());
                        for (final NdToolBar bar : instances) {
                        	bar.setMessageCount(info.getMsgCount());
                        	if (notify) {
                        		// 弄点提醒吧
                        		bar.floatView.blinkBadge();
                        	}
                        }
                        
                        // 运营信息
                        loadMessageInfo(instances.get(0).getContext());
                        // Only an operation message with a different msgId and a non-empty summary
                        // replaces the stored one. Repeats of the same message leave its remaining
                        // show count alone.
                        if (messageInfo == null || messageInfo.getMsgId() != info.getMsgId()) {
                        	if (!TextUtils.isEmpty(info.getMsgSummary())) { // 防止无效的运营消息（导致显示的是空信息）
                            	// Missing server values default to 2 shows and 5 seconds. For
                            	// example, showTimes 0 becomes 2; a TRUE poll shows it once and
                            	// saves 1, and the next startMessageCheck shows it again and saves
                            	// 0.
                            	if (info.getShowTimes() <= 0){
                            		info.setShowTimes(2);
                            	}
                                if (info.getShowInterval() <= 0){
                                	info.setShowInterval(5);
                                }
                                // 运营信息是新的, 需要显示一次
                                if (showTip) {
                                    for (final NdToolBar bar : instances) {
                                        bar.enqueueTip(info.getMsgSummary(),
                                                info.getShowInterval(), 1);
                                    }
                                    // One show is used up for all bars together, not once per bar.
                                    info.setShowTimes(info.getShowTimes() - 1);
                                }
                                messageInfo = info;
                                saveMessageInfo(instances.get(0).getContext());
                            }
                        }
                    }
                    // The next poll is scheduled whatever the result code, so a failed request is
                    // retried one cycle later. A requestCycle of 300, for example, gives 300 *
                    // 1000 ms.
                    int delaySeconds = defaultCycleSeconds;
                    if (messageInfo != null && messageInfo.getRequestCycle() > 0){
                    	delaySeconds =  messageInfo.getRequestCycle();
                    }
                    requesting = false;
                    Message m = new Message();
                    m.obj = Boolean.FALSE;
                    sendMessageDelayed(m, delaySeconds * 1000);
                    // Set after any answer, including a failure, so taps stop forcing an extra
                    // poll once the first answer has arrived.
                    infoFetched = true;
                }
			});
            
            // Feedback status is requested for every bar at each accepted poll, independently of
            // the message request above.
            for (final NdToolBar bar : instances) {
            	bar.requestFeedbackMenu();
            }
        }
    }
    /**
     * Whether the poller has received any answer yet. onFloatClick reads it and clear resets it.
     */
    private static boolean infoFetched = false;
    
    /**
     * Animates the icon toward the nearest screen edge in steps of a quarter of the remaining
     * distance, one step every arg2 ms. arg1 > 0 means left; msg.what counts the steps taken.
     */
    static class SlideHandler extends Handler {

        private final WeakReference<NdToolBar> barRef;
        
        public SlideHandler(NdToolBar bar) {
            barRef = new WeakReference<NdToolBar>(bar);
        }
        
        @Override
        public void handleMessage(Message msg) {
            NdToolBar bar = barRef.get();
            if (bar == null){
            	return;
            }
            try {
                // Caps the slide: the message that would be step 101 just returns the bar to
                // NORMAL without moving, about one second at the 10 ms interval slideToEdge uses.
                if (msg.what > 100) {
                    bar.setState(ViewState.NORMAL);
                } else {
                    // Largest x that keeps the whole icon on screen, the same limit moveTo uses.
                    int right = DensityUtil.getScreenWidth(bar.getContext())
                            - bar.margin - bar.floatView.getIconWidth();
                    int step = 1;
                    if (msg.arg1 > 0) {
                        // Integer division shrinks the step each frame: with x = 100 the steps are
                        // -25, -18, -14, … until the quotient is 0. It is then forced to -1 so the
                        // icon still reaches the edge.
                        step = (0 - bar.toolbarParams.x) / 4;
                        if (step == 0){
                        	step = -1;
                        }
                    } else {
                        step = (right - bar.toolbarParams.x) / 4;
                        if(step == 0){
                        	step = 1;
                        }
                    }
                    bar.toolbarParams.x += step;
                    // Arriving at either edge snaps x exactly to the limit, ends the slide and
                    // switches the icon to its welted look for that side.
                    if (bar.toolbarParams.x <= bar.margin) {
                        bar.toolbarParams.x = bar.margin;
                        bar.windowManager.updateViewLayout(bar, bar.toolbarParams);
                        bar.setState(ViewState.NORMAL);
                        bar.floatView.setType(BadgeIconView.IconType.WELT, true);
                    } else if (bar.toolbarParams.x >= right) {
                        bar.toolbarParams.x = right;
                        bar.windowManager.updateViewLayout(bar, bar.toolbarParams);
                        bar.setState(ViewState.NORMAL);
                        bar.floatView.setType(BadgeIconView.IconType.WELT, false);
                    } else {
                        bar.windowManager
                                .updateViewLayout(bar, bar.toolbarParams);
                        // The step count is raised on msg before copying, so the copy carries it.
                        // A copy is sent because the Looper recycles msg after this call.
                        ++msg.what;
                        Message m = new Message();
                        m.copyFrom(msg);
                        bar.moveHandler.sendMessageDelayed(m, msg.arg2);
                    }
                }
            } catch (Exception e) {
            	Logger.logErrorException(e);
            }
        }
    }
    /**
     * Runs the edge slide started by slideToEdge.
     */
    private Handler moveHandler;
    
    /**
     * 工具条高度
     */
    private static final int TOOLBAR_HEIGHT = 48;
	
	/**
	 * Gap between the icon and the screen edges. It is 0 and is not reassigned in this class, so
	 * every edge limit works out to 0 or screen width minus icon width.
	 */
	private int margin = 0;
	private BadgeIconView floatView;
	/**
	 * Counts shared by all bars. Menu-bar badge 0 shows messageCount and badge 2 shows
	 * feedbackCount.
	 */
	private static int messageCount = 0;
	private static int feedbackCount = 0;

	private WindowManager windowManager;
	private WindowManager.LayoutParams toolbarParams;
    private WindowManager.LayoutParams buttonBarParams;
    private WindowManager.LayoutParams tipParams;

    private MenuBar buttonBarView;
    private HintTextView tipView;
	
	/**
	 * NORMAL is idle and the only state in which tips or the menu bar may open. ANIMATION covers
	 * popup grow and collapse and edge slides. TIP and BUTTON_BAR mean that popup is fully open.
	 */
	static enum ViewState {
		NORMAL,
		ANIMATION,
		TIP,
		BUTTON_BAR,
	}
	private ViewState state;
	
	/**
	 * Top inset of the visible frame, measured once on first use; null until then.
	 */
	private Integer statusBarHeight;
	
	private BroadcastReceiver toolbarReceiver;
	
	
	/**
	 * Resets the shared counts when the platform broadcasts that messages (type 1) or feedback
	 * (type 2) were read. The views pick the new values up at the next count update or visibility
	 * change.
	 */
	class ToolbarNotifyReceiver extends BroadcastReceiver {
        private ToolbarNotifyReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.nd.commplatform.util.action.toolbarnotify".equals(intent.getAction())){
                int notifyType = intent.getIntExtra("com.nd.commplatform.util.intentkey.toolbarnotify", -1);
                Logger.logInfo("收到TOOLBAR_NOTIFY广播：" + notifyType);
                if (notifyType == 2) {
                    NdToolBar.feedbackCount = 0;
                }
                else if (notifyType == 1) {
                    NdToolBar.messageCount = 0;
                }
            }
        }
    }
	
	/**
	 * The order matters: the window params read sizes from views made in initViews, and
	 * initPosition needs both the params and the icon width. The bar is not on screen until show
	 * is called.
	 */
	private NdToolBar(Context context, int place){
		super(context);

		cachedLoginUin = NdCommplatform.getInstance().getLoginUin();
		initHandlers();
		initViews();
		initWindowParams();
		initFloatView();
		initPosition(place);
		registerToolbarReceiver();
	}

	/**
	 * Builds a horizontal-only scale over 200 ms. Opening grows the width from 0 to 1 with an
	 * overshoot; closing shrinks it from 1 to 0 with an anticipate.
	 */
	private synchronized Animation createScaleAnimation(boolean beginWide, boolean isLeftSide) {
		float beginValue;
		float endValue;
		BaseInterpolator interpolator;
		if (beginWide){
			beginValue = 1.0f;
			endValue = 0.0f;
			interpolator = new AnticipateInterpolator();
		}
		else{
			beginValue = 0.0f;
			endValue = 1.0f;
			interpolator = new OvershootInterpolator();
		}
        float pivotX;
        // The pivot sits on the edge next to the icon (left edge 0.0 or right edge 1.0), so the
        // popup unfolds away from the icon. It is centred vertically.
        if (isLeftSide){
        	pivotX = 0.0f;
        }
        else{
        	pivotX = 1.0f;
        }
        Animation anim = new ScaleAnimation(beginValue, endValue, 1.0f, 1.0f,
                Animation.RELATIVE_TO_SELF, pivotX,
                Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setDuration(200);
        anim.setInterpolator(interpolator);
        return anim;
    }
	
	/**
	 * Moves the icon window to screen coordinates, clamping x into [margin, screen width - margin
	 * - icon width]. x = -20 becomes 0.
	 */
	private void moveTo(int x, int y){
		if (x <= margin){
			x = margin;
		}
        int right = DensityUtil.getScreenWidth(this.getContext()) - margin - floatView.getIconWidth();
        if (x >= right){
            x = right;
        }
		toolbarParams.x = x;
        // y arrives in raw screen coordinates, but the window's y is measured below the status
        // bar, so the height is subtracted.
        toolbarParams.y = y - getStatusBarHeight();
		try {
			windowManager.updateViewLayout(this, toolbarParams);
		} catch (Exception e) {
			Logger.logErrorException(e);
	    }
	}
	
	/**
	 * Entering NORMAL replays at most one queued tip, one second later. If the bar is busy again
	 * by then, TipHandler queues it once more.
	 */
	private synchronized void setState(ViewState state) {
        this.state = state;
        if (this.state == ViewState.NORMAL && !this.pendingMessages.isEmpty()) {
            Message nextMsg = this.pendingMessages.poll();
            if (nextMsg != null) {
                this.tipHandler.sendMessageDelayed(nextMsg, TipHandler.ONE_SECOND_MS);
            }
        }
    }
	
    /**
     * Opens the tip beside the icon on whichever half of the screen the icon occupies, grows it,
     * and leaves the state in TIP when the animation ends.
     */
    private synchronized void showTip(final String tip, int tipKind) {
        if (this.state == ViewState.NORMAL) {
            boolean isLeftSide = this.isOnLeftSide();
            this.floatView.setType(BadgeIconView.IconType.TIP, isLeftSide);
            if (isLeftSide) { // 提示从左边弹出
                this.tipView.setBackgroundResource(ResourceIds.DrawableIds.leftPopupBackground);
                this.toolbarParams.x = margin;
                this.tipParams.x = this.toolbarParams.x + this.floatView.getIconWidth();
            } else { // 提示从右边弹出
                this.tipView.setBackgroundResource(ResourceIds.DrawableIds.rightPopupBackground);
                this.toolbarParams.x = DensityUtil.getScreenWidth(this.getContext())
                        - margin - this.floatView.getIconWidth();
                // On the right the tip sits just left of the icon, offset by the tip width;
                // tipParams.width is set from getHintHeight as well.
                this.tipParams.x = this.toolbarParams.x
                        - this.tipView.getHintHeight();
            }
            this.tipParams.y = this.toolbarParams.y;
            try {
                this.windowManager.updateViewLayout(this.tipView, this.tipParams);
            } catch (Exception e) {
                Logger.logErrorException(e);
            }

            Animation anim = createScaleAnimation(false, isLeftSide);
            anim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    setState(ViewState.TIP);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            // ANIMATION stops other popups from opening during the grow; the listener moves the
            // state on to TIP.
            this.setState(ViewState.ANIMATION);
            this.tipView.setVisibility(View.VISIBLE);
            this.tipView.setTextValue(tip, tipKind);
            this.tipView.startAnimation(anim);
        }
    }
    
    /**
     * Shows a tip one second from now if the bar is idle; otherwise it waits in pendingMessages
     * for the next return to NORMAL.
     */
    private void enqueueTip(final String tip, int tipDurationSeconds, int tipKind) {
        Message tipMessage = new Message();
        tipMessage.what = TipHandler.MSG_SHOW_TIP;
        tipMessage.obj = tip;
        tipMessage.arg1 = tipDurationSeconds;
        tipMessage.arg2 = tipKind;
        if (this.state == ViewState.NORMAL) {
            this.tipHandler.sendMessageDelayed(tipMessage, TipHandler.ONE_SECOND_MS);
        } else {
            Message m = new Message();
            m.copyFrom(tipMessage);
            this.pendingMessages.offer(m);
        }
    }
    /**
     * Only a fully open tip can be hidden. Smooth hiding shrinks it first; both paths end by
     * restoring the icon and sliding it back to the edge.
     */
    private synchronized void hideTip(boolean smooth) {
        if (this.state == ViewState.TIP && this.tipView != null) {
            if (smooth) { // 平滑隐藏提示
                Animation anim = createScaleAnimation(true, this.isOnLeftSide());
                anim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        tipView.setVisibility(View.GONE);
                        // NORMAL is set before slideToEdge so that a queued tip gets released;
                        // slideToEdge then moves the state straight back to ANIMATION.
                        setState(ViewState.NORMAL);
                        floatView.setType(BadgeIconView.IconType.NORMAL, isOnLeftSide());
                        slideToEdge();
                    }
                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                this.setState(ViewState.ANIMATION);
                this.tipView.startAnimation(anim);
            }
            else { // 直接隐藏
                this.tipView.setVisibility(View.GONE);
                this.setState(ViewState.NORMAL);
                this.floatView.setType(BadgeIconView.IconType.NORMAL, this.isOnLeftSide());
                this.slideToEdge();
            }
        }
    }

	
	private void initPosition(int place){
        // A y of -1 means no position was saved. A position saved by dragging overrides place, and
        // only the side is kept for x.
        int y = SdkPreferences.getInstance(this.getContext()).getInt("pref_key_floating_view_y", -1);
        boolean isLeftSide = SdkPreferences.getInstance(this.getContext()).getBoolean("pref_key_floating_view_is_left", true);
        if (y >= 0) {
            toolbarParams.y = y;
            if (isLeftSide){
                toolbarParams.x = margin;
            }
            else{
                toolbarParams.x = DensityUtil.getScreenWidth(this.getContext()) - margin - floatView.getIconWidth();
            }
        }
        else {
    		// place codes: 2 right top, 3 left middle, 4 right middle, 5 left bottom, 6 right
    		// bottom, anything else left top.
    		switch (place) {
    		case NdToolBarPlace.NdToolBarLeftMid: // 左侧居中
    			toolbarParams.x = margin;
    			// Centres vertically: on a 1280-pixel screen y = (1280 - 48) / 2 = 616.
    			toolbarParams.y = (DensityUtil.getScreenHeight(this.getContext()) - TOOLBAR_HEIGHT) / 2;
    			break;
    			
    		case NdToolBarPlace.NdToolBarBottomLeft: // 左下
    			toolbarParams.x = margin;
    			// A y equal to the screen height is given to the window manager as it stands.
    			toolbarParams.y = DensityUtil.getScreenHeight(this.getContext());
    			break;
    			
    		case NdToolBarPlace.NdToolBarTopRight: // 右上
    			toolbarParams.x = DensityUtil.getScreenWidth(this.getContext()) - margin - floatView.getIconWidth();
    			toolbarParams.y = 0;
    			break;
    			
    		case NdToolBarPlace.NdToolBarRightMid: // 右侧居中
    			toolbarParams.x = DensityUtil.getScreenWidth(this.getContext()) - margin - floatView.getIconWidth();
    			toolbarParams.y = (DensityUtil.getScreenHeight(this.getContext()) - TOOLBAR_HEIGHT) / 2;
    			break;
    			
    		case NdToolBarPlace.NdToolBarBottomRight: // 右下
    			toolbarParams.x = DensityUtil.getScreenWidth(this.getContext()) - margin - floatView.getIconWidth();
    			toolbarParams.y = DensityUtil.getScreenHeight(this.getContext());
    			break;

    		default: // 左上
    			toolbarParams.x = margin;
    			toolbarParams.y = 0;
    			break;
    		}
        }
	}

	/**
	 * Reads the operation message saved for the current login. An absent or empty string, or JSON
	 * that fails to parse, leaves messageInfo as it was.
	 */
	private static void loadMessageInfo(Context context) {
        String userKey = NdCommplatform.getInstance().getLoginUin();
        String messageInfoString = SdkPreferences.getInstance(context).getString(
                "pref_key_message_info_json_string" + (userKey == null ? "" : userKey), null);
        if (!TextUtils.isEmpty(messageInfoString)) {
            try {
                JSONObject json = new JSONObject(messageInfoString);
                messageInfo = new MessageInfoEntry(json);
            } catch (JSONException e) {
                Logger.logErrorException(e);
            }
        }
    }
	
	/**
	 * Resets all shared state: unregisters each bar's receiver, forgets the bars, zeroes the
	 * counts and stops the poller. A poll answer still in flight is dropped by the check in its
	 * callback.
	 */
	public static void clear() {
		if (instances != null){
    		for (final NdToolBar item : instances) {
    			if (item != null){
    				item.unregisterToolbarReceiver();
    			}
    		}
    		instances.clear();
    		instances = null;
		}
        messageCount = 0;
        feedbackCount = 0;
        if (messageHandler != null) {
        	// The poller's messages all use what = 0, so removing what 0 cancels the scheduled
        	// next poll.
        	if (messageHandler.hasMessages(0)){
        		messageHandler.removeMessages(0);
        	}
            messageHandler = null;
        }
        messageInfo = null;
        infoFetched = false;
	}
	
	/**
	 * Builds a bar and registers it in the shared list so the poller updates it. The caller must
	 * still call show to put it on screen.
	 */
	public static synchronized NdToolBar create(Context context, int place){
		NdToolBar instance = new NdToolBar(context, place);
		if (instances == null){
			instances = new Vector<NdToolBar>();
		}
		instances.add(instance);
		
		return instance;
	}
    private void initHandlers() {
        this.moveHandler = new SlideHandler(this);
        this.tipHandler = new TipHandler(this);
        this.buttonBarHandler = new ButtonBarHandler(this);
    }

    /**
     * Stores the shared message count and sets menu-bar badge 0. The icon shows the menu bar's
     * total, so messages 3 plus feedback 1 shows 4. The update is skipped once recycle has dropped
     * the menu bar.
     */
    private void setMessageCount(int value) {
    	messageCount = value;
    	if (buttonBarView != null && floatView != null) {
	    	buttonBarView.setBadgeCount(0, value);
	    	floatView.setCount(buttonBarView.getTotalBadgeCount());
    	}
    }
    
    /**
     * Writes messageInfo as JSON under the key for the current login, with no suffix when nobody
     * is logged in. Nothing is written when it is null.
     */
    private static void saveMessageInfo(Context context){
        if (messageInfo != null){
            String userKey = NdCommplatform.getInstance().getLoginUin();
            SdkPreferences.getInstance(context).putString("pref_key_message_info_json_string" + (userKey == null ? "" : userKey),
                    messageInfo.toJson());
        }
    }
	
	/**
	 * The menu bar and tip are sized for the current orientation when they are built.
	 */
	private void initViews(){
		floatView = new BadgeIconView(getContext());
		
		buttonBarView = new MenuBar(this, getResources().getConfiguration().orientation);
		tipView = new HintTextView(getContext(), getResources().getConfiguration().orientation);
	}

	/**
	 * Same as setMessageCount but for feedback, which is menu-bar badge 2.
	 */
	private void setFeedbackCount(int value) {
		feedbackCount = value;
		if (buttonBarView != null && floatView != null) {
			buttonBarView.setBadgeCount(2, value);
	    	floatView.setCount(buttonBarView.getTotalBadgeCount());
		}
    }
	
    /**
     * Prepares params for three separate windows: icon, menu bar and tip. Left-top gravity makes
     * each window's x and y plain offsets from the top-left corner.
     */
    private void initWindowParams(){
        windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
		
		// 图标参数
		toolbarParams = new WindowManager.LayoutParams();
		toolbarParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
		toolbarParams.format = PixelFormat.TRANSLUCENT;
		// Not focusable leaves key input with the app underneath, and not touch-modal lets touches
		// outside the small window reach it too.
		toolbarParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
				WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
		toolbarParams.gravity = Gravity.LEFT | Gravity.TOP;
		toolbarParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
		toolbarParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

        // 菜单条
        buttonBarParams = new WindowManager.LayoutParams();
        buttonBarParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        buttonBarParams.format = PixelFormat.TRANSLUCENT;
        buttonBarParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        buttonBarParams.gravity = Gravity.LEFT | Gravity.TOP;
        // The menu bar and tip are 48 dp high, converted to pixels; their widths come from the
        // views' own measurements.
        buttonBarParams.width = this.buttonBarView.getItemsWidth();
        buttonBarParams.height = DensityUtil.dipToPx(this.getContext(), TOOLBAR_HEIGHT);

        // 提示
        tipParams = new WindowManager.LayoutParams();
        tipParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        tipParams.format = PixelFormat.TRANSLUCENT;
        tipParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        tipParams.gravity = Gravity.LEFT | Gravity.TOP;
        tipParams.width = this.tipView.getHintHeight();
        tipParams.height = DensityUtil.dipToPx(this.getContext(), TOOLBAR_HEIGHT);
    }
    
    /**
     * Wires the icon's drag listener and the tip's click, hides both popups, sets the starting
     * state to NORMAL and puts the icon in this layout.
     */
    private void initFloatView(){
		LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
	    		LayoutParams.WRAP_CONTENT);
	    layoutParams.setMargins(0, 0, 0, 0);
	    
	    floatView.setOnTouchListener(new TouchListener());
	    floatView.setBackgroundColor(Color.TRANSPARENT);
	    floatView.setPadding(0, 0, 0, 0);
	    floatView.setLayoutParams(layoutParams);

	    this.buttonBarView.setVisibility(View.GONE);

        this.tipView.setVisibility(View.GONE);
        this.tipView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Kind 1 is an operation message: tapping it acknowledges it to the server (result
                // ignored), closes the tip at once, opens the message screen and clears the saved
                // entry for this login. Any other kind just closes the tip smoothly.
                switch (NdToolBar.this.tipView.getKind()) {
                    case 1:
	                    {
	                        // 查看运营消息
	                        AdRequests.requestAck(NdToolBar.this.getContext(), new NdCallbackListener<Void>() {

								@Override
								public void callback(int code, Void info) {
								}
							});
	                        NdToolBar.this.hideTip(false);
	                        MenuActions.showMessageInfo(NdToolBar.this.getContext());
                            String userKey = NdCommplatform.getInstance().getLoginUin();
                            SdkPreferences.getInstance(NdToolBar.this.getContext()).putString(
                                    "pref_key_message_info_json_string" + (userKey == null ? "" : userKey), null);
	                    }
                        break;
                    case 0:
                    default:
                        NdToolBar.this.hideTip(true);
                        break;
                }
            }
        });
	    
	    // The state must be NORMAL before anything else runs, since every popup and drag path
	    // checks for it.
	    this.setState(ViewState.NORMAL);
	    
		addView(floatView);
	}
    
    /**
     * Tells a tap from a drag. A move of more than 10 pixels on either axis from the press point
     * turns the gesture into a drag for the rest of the press.
     */
    class TouchListener implements OnTouchListener {
        private float[] touchOffset = { 0.0f, 0.0f };
        private int[] rawDownPos = { 0, 0 };
        private int[] windowDownPos = { 0, 0 };
        private boolean tapCandidate = true;

        private TouchListener() {
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Remembers where the window was, in screen coordinates. moveTo subtracts the
                    // status bar again, so moving back to this point leaves the window where it
                    // was.
                    this.windowDownPos[0] = toolbarParams.x;
                    this.windowDownPos[1] = toolbarParams.y + getStatusBarHeight();
                    if (state == ViewState.NORMAL) {
                        floatView.setType(BadgeIconView.IconType.TOUCH, isOnLeftSide());
                        // Repositions the window at its own spot, which also pins x inside the
                        // screen limits before dragging begins.
                        moveTo(this.windowDownPos[0], this.windowDownPos[1]);
                    }
                    touchOffset[0] = event.getX();
                    touchOffset[1] = event.getY();
                    rawDownPos[0] = (int)event.getRawX();
                    rawDownPos[1] = (int)event.getRawY();
                    this.tapCandidate = true;
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (tapCandidate
                            && (Math.abs(event.getRawX() - rawDownPos[0]) > 10
                            || Math.abs(event.getRawY() - rawDownPos[1]) > 10)) {
                        tapCandidate = false;
                    }
                    if (!tapCandidate && state == ViewState.NORMAL){
                    	// The touch offset inside the icon is subtracted, so the icon keeps its
                    	// grip point under the finger instead of jumping to it.
                    	moveTo((int) (event.getRawX() - touchOffset[0]),
                                (int) (event.getRawY() - touchOffset[1]));
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // A tap puts the window back to its press position and toggles the popups.
                    if (tapCandidate){
                        moveTo(this.windowDownPos[0], this.windowDownPos[1]);
                        onFloatClick();
                    }
                    else {
                        if (state == ViewState.NORMAL) {
                            floatView.setType(BadgeIconView.IconType.NORMAL, isOnLeftSide());
                            moveTo((int) (event.getRawX() - touchOffset[0]),
                                    (int) (event.getRawY() - touchOffset[1]));
                            // Only the height and the side are saved; initPosition restores x as
                            // the left or right edge from that side.
                            SdkPreferences.getInstance(NdToolBar.this.getContext()).putInt("pref_key_floating_view_y",
                                    toolbarParams.y);
                            SdkPreferences.getInstance(NdToolBar.this.getContext()).putBoolean(
                                    "pref_key_floating_view_is_left", isOnLeftSide());
                            slideToEdge();
                        }
                    }
                    break;
            }
            // Every event is consumed so the icon's own click handling never sees it.
            return true;
        }
    }
    /**
     * Only the first call across all bars, while no poller exists, does anything. It picks one
     * greeting and starts polling with showTip TRUE.
     */
    private synchronized void startMessageCheck(){
    	if(messageHandler == null) {
    		messageHandler = new MessageInfoHandler();
    		
            if (this.isToolbarShown()) {
                loadMessageInfo(this.getContext());
                // A saved operation message with shows remaining takes priority, and showing it
                // spends one show at once.
                if (messageInfo != null && messageInfo.getShowTimes() > 0) {
                    enqueueTip(messageInfo.getMsgSummary(), messageInfo
                            .getShowInterval(), 1);
                    messageInfo.setShowTimes(messageInfo.getShowTimes() - 1);
                    saveMessageInfo(this.getContext());
                }
                else {
                    // 轮流显示操作提示
                    String operationTip = this.nextTip();
                    if (operationTip != null) {
                        enqueueTip(operationTip, 3, 2);
                    }
                    else {
                        buttonBarHandler.sendEmptyMessageDelayed(
                                ButtonBarHandler.MSG_SHOW, ButtonBarHandler.SHORT_DELAY_MS);
                    }
                }
            }
            else
                // 显示操作按钮
                buttonBarHandler.sendEmptyMessageDelayed(ButtonBarHandler.MSG_SHOW,
                        ButtonBarHandler.SHORT_DELAY_MS);
            // 开始请求消息信息
            Message msg = new Message();
            msg.obj = Boolean.TRUE;
            messageHandler.sendMessage(msg);
    	}
    }
    /**
     * Opens the menu bar beside the icon, snapping the icon to its edge first, and moves to
     * BUTTON_BAR when the grow ends.
     */
    private synchronized void showButtonBar() {
        if (this.state == ViewState.NORMAL) {
            boolean showLeftSide = this.isOnLeftSide();
            this.floatView.setType(BadgeIconView.IconType.BACK, showLeftSide);
            if (showLeftSide) { // 菜单条从左边弹出
                this.buttonBarView.setBackgroundResource(ResourceIds.DrawableIds.leftPopupBackground);
                this.toolbarParams.x = margin;
                this.buttonBarParams.x = this.toolbarParams.x
                        + this.floatView.getIconWidth();
            } else { // 菜单条从右边弹出
                this.buttonBarView.setBackgroundResource(ResourceIds.DrawableIds.rightPopupBackground);
                this.toolbarParams.x = DensityUtil.getScreenWidth(this.getContext())
                        - margin - this.floatView.getIconWidth();
                this.buttonBarParams.x = this.toolbarParams.x
                        - this.buttonBarView.getItemsWidth();
            }
            this.buttonBarParams.y = this.toolbarParams.y;
            try {
                // Both windows are moved together so the bar lines up with the icon. A failure,
                // for example before the windows are added, is only logged.
                this.windowManager.updateViewLayout(this, this.toolbarParams);
                this.windowManager.updateViewLayout(this.buttonBarView,
                        this.buttonBarParams);
            } catch (Exception e) {
                Logger.logErrorException(e);
            }
            Animation anim = createScaleAnimation(false, showLeftSide);
            anim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }
                @Override
                public void onAnimationEnd(Animation animation) {
                    setState(ViewState.BUTTON_BAR);
                }
                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            this.setState(ViewState.ANIMATION);
            this.buttonBarView.startAnimation(anim);
            this.buttonBarView.setVisibility(View.VISIBLE);
        }
    }
    
    /**
     * A tap before the first poll answer forces an immediate poll. Then it opens the menu bar if
     * idle or closes whichever popup is open; during ANIMATION the tap only does the poll.
     */
    private void onFloatClick(){
        if (!NdToolBar.infoFetched){
            Message m = new Message();
            m.obj = Boolean.TRUE;
            messageHandler.sendMessage(m);
        }
		
		if (this.state == ViewState.NORMAL) {
			showButtonBar();
		}
		else if (this.state == ViewState.BUTTON_BAR) {
		    this.hideButtonBar(true);
		}
		else if (this.state == ViewState.TIP) {
            this.hideTip(true);
		}
	}
    
    /**
     * Sets the feedback badge to 1 when the server reports something new. Nothing here lowers it;
     * the broadcast receiver and clear reset it.
     */
    private void requestFeedbackMenu() {
        NdCommplatform.getInstance().getFeedbackMenu(this.getContext(), new NdCallbackListener<FeedbackMenuList>() {

			@Override
			public void callback(int code, FeedbackMenuList info) {
                if (code == 0 && info.isHasNew()) {
                    NdToolBar.this.setFeedbackCount(1);
                }
            }
		});
    }
	
	/**
	 * Left means x at or before the middle, so x = 540 on a 1080-pixel screen counts as left. An
	 * unknown width of 0 or less also counts as left.
	 */
	private boolean isOnLeftSide(){
        int screenWidth = DensityUtil.getScreenWidth(getContext());
        return (screenWidth <= 0 
                || this.toolbarParams.x <= (screenWidth / 2));
    }
	
	/**
	 * Set once the menu bar has been auto-opened; read by startMessageCheck to choose between a
	 * tip and the menu bar.
	 */
	private boolean isToolbarShown() {
        return SdkPreferences.getInstance(this.getContext())
                .getBoolean("pref_key_floating_toolbar_is_showed", false);
    }
	
	private void markToolbarShown() {
        SdkPreferences.getInstance(this.getContext())
                .putBoolean("pref_key_floating_toolbar_is_showed", true);
    }
	
    /**
     * Returns the operation tip at the saved index and advances the index, so each tip is shown
     * once across sessions. It returns null once the index passes the end of the array.
     */
    private String nextTip() {
        String tip = null;
        int tipsIndex = SdkPreferences.getInstance(this.getContext())
                .getInt("pref_key_operation_tips_index", 0);
        String[] tipArray = this.getResources()
                .getStringArray(ResourceIds.ArrayIds.operationTips);
        if (tipArray != null && tipArray.length > tipsIndex) {
            tip = tipArray[tipsIndex];
            SdkPreferences.getInstance(this.getContext()).putInt(
                    "pref_key_operation_tips_index", tipsIndex + 1);
        }
        return tip;
    }
    
    /**
     * Uses the top of the visible display frame as the status bar height and caches it after the
     * first call.
     */
    private int getStatusBarHeight() {
        if (this.statusBarHeight == null) {
            View rootView = floatView.getRootView();
            Rect rect = new Rect();
            rootView.getWindowVisibleDisplayFrame(rect);
            statusBarHeight = rect.top;
        }
        return this.statusBarHeight == null ? 0 : this.statusBarHeight.intValue();
    }
    
    /**
     * Starts SlideHandler toward the nearer edge with a 10 ms step interval and marks the bar
     * busy.
     */
    private void slideToEdge() {
        int direction;
        if (this.isOnLeftSide()){
        	direction = 1;
        }
        else{
        	direction = -1;
        }
        Message msg = new Message();
        msg.what = 0;
        msg.arg1 = direction;
        msg.arg2 = 10;
        moveHandler.sendMessage(msg);
        // sendMessage only queues the step, so the state is already ANIMATION before the first
        // step runs and hands it back to NORMAL.
        setState(ViewState.ANIMATION);
    }
    
	/**
	 * Adds the menu bar, tip and icon windows, re-reading the menu bar width first. A failure on
	 * one add skips the rest and is only logged.
	 */
	private void addViews() {
        try {
            this.buttonBarParams.width = this.buttonBarView.getItemsWidth();
            windowManager.addView(this.buttonBarView, this.buttonBarParams);
            windowManager.addView(this.tipView, this.tipParams);
            windowManager.addView(this, this.toolbarParams);
        } catch (Exception e) {
        	Logger.logWarnException(e);
        }
	}
	
	/**
	 * Removes the three windows one by one, each in its own try, so one failing removal does not
	 * leave the others on screen.
	 */
	public synchronized void hide(){
        try {
            windowManager.removeView(this);
        } catch (Exception e) {
        	Logger.logWarnException(e);
        }

        try {
            // A popup that is not fully open is set to GONE so it starts hidden when shown again;
            // an open one keeps its visibility.
            if (this.state != ViewState.BUTTON_BAR && this.buttonBarView != null) {
                this.buttonBarView.setVisibility(View.GONE);
            }
            windowManager.removeView(this.buttonBarView);
        } catch (Exception e) {
            Logger.logWarnException(e);
        }

        try {
            if (this.state != ViewState.TIP && this.tipView != null) {
                this.tipView.setVisibility(View.GONE);
            }
            windowManager.removeView(this.tipView);
        } catch (Exception e) {
            Logger.logWarnException(e);
        }
	}
	
	/**
	 * Closes the menu bar only when it is fully open. Smooth closing shrinks it first; both paths
	 * end by restoring the icon and sliding back to the edge.
	 */
	public synchronized void hideButtonBar(boolean smooth) {
		if (this.state == ViewState.BUTTON_BAR) {
    		if (smooth) { // 平滑隐藏操作条
				Animation anim = createScaleAnimation(true, this.isOnLeftSide());
				anim.setAnimationListener(new Animation.AnimationListener() {
					@Override
					public void onAnimationStart(Animation animation) {
					}
					@Override
					public void onAnimationEnd(Animation animation) {
						buttonBarView.setVisibility(View.GONE);
						setState(ViewState.NORMAL);
						floatView.setType(BadgeIconView.IconType.NORMAL, isOnLeftSide());
						slideToEdge();
					}
					@Override
					public void onAnimationRepeat(Animation animation) {
					}
				});
				this.setState(ViewState.ANIMATION);
				this.buttonBarView.startAnimation(anim);
    		}
    		else { // 直接隐藏
    		    this.buttonBarView.setVisibility(View.GONE);
    			this.setState(ViewState.NORMAL);
		        this.floatView.setType(BadgeIconView.IconType.NORMAL, this.isOnLeftSide());
                this.slideToEdge();
    		}
		}
	}
	
    /**
     * When this bar becomes visible, it handles an account change and then refreshes its badges
     * from the shared counts, which other bars or the receiver may have changed.
     */
    @Override
	protected void onWindowVisibilityChanged(int visibility) {
		super.onWindowVisibilityChanged(visibility);
		
		if (visibility == VISIBLE) {
	        String loginUin = NdCommplatform.getInstance().getLoginUin();
	        // A non-null uin different from the cached one means a new account, so its counts
	        // start at zero and are fetched again.
	        if (loginUin != null && !loginUin.equals(cachedLoginUin)){
            	// 登录账号已变更，重新请求消息和反馈
            	messageCount = 0;
                feedbackCount = 0;
            	if (messageHandler != null){
            		// A scheduled poll is cancelled and replaced by one sent now. The busy flag is
            		// reset only in this branch, so an in-flight request still blocks the new
            		// poll.
            		if (messageHandler.hasMessages(0)){
            			messageHandler.removeMessages(0);
            			messageHandler.requesting = false;
            		}
            		Message msg = new Message();
            		msg.obj = Boolean.FALSE;
            		messageHandler.sendMessage(msg);
            	}
            	requestFeedbackMenu();
	        	cachedLoginUin = loginUin;
	        }
	        if(buttonBarView != null && floatView != null) {
	        	buttonBarView.setBadgeCount(0, messageCount);
	        	buttonBarView.setBadgeCount(2, feedbackCount);
	        	floatView.setCount(buttonBarView.getTotalBadgeCount());
	        }
		}
	}

	/**
	 * Removes the windows, drops the menu bar's and tip's pending showing and hiding, unregisters
	 * the receiver and drops this bar from the poller's list.
	 */
	public void recycle(){
		hide();
		buttonBarHandler.removeCallbacksAndMessages(null);
		tipHandler.removeCallbacksAndMessages(null);

		// Later count updates check these views for null and skip the badge work.
		buttonBarView = null;
		tipView = null;
		
		unregisterToolbarReceiver();
		
		if(instances != null){
			instances.remove(this);
		}
	}
	
	/**
	 * Adds the windows, slides the icon to its edge unless a popup is open, and starts the shared
	 * poller if none is running yet.
	 */
	public synchronized void show(){
		addViews();

		if (this.state != ViewState.BUTTON_BAR && this.state != ViewState.TIP) {
            slideToEdge();
		}
		startMessageCheck();
	}
	
	/**
	 * Each bar registers its own receiver on its context for the toolbar-notify action.
	 */
	private synchronized void registerToolbarReceiver(){
		if (toolbarReceiver == null) {
			toolbarReceiver = new ToolbarNotifyReceiver();
		}
		
		if(this.getContext() != null){
			this.getContext().registerReceiver(toolbarReceiver, new IntentFilter("com.nd.commplatform.util.action.toolbarnotify"));
		}
	}
	
	/**
	 * Failures such as a receiver that is no longer registered are only logged. Clearing the field
	 * makes later calls from clear or recycle do nothing.
	 */
	private synchronized void unregisterToolbarReceiver(){
		boolean shouldUnReg = (toolbarReceiver != null) & (this.getContext() != null);
		if (shouldUnReg) {
			try {
				this.getContext().unregisterReceiver(toolbarReceiver);
			} catch (Exception e) {
				Logger.logErrorException(e);
			}
			toolbarReceiver = null;
		}
	}
}
