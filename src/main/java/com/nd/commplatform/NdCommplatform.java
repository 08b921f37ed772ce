/*
 * Gives a game one object through which it reaches the platform's login, account, social, ranking,
 * shop and payment services. Nearly every method passes its arguments to the MessageManager
 * singleton and returns that call's result. The other two managers each take only a few calls:
 * InitManager for the init, pause and exit pages, and ChannelManager for the login check in
 * ndEnterPlatform and the promotion text. Most data requests answer through an NdCallbackListener.
 * The int that many methods return is a start or error code. getInstance should be called first,
 * because it is what brings MessageManager into existence.
 */
package com.nd.commplatform;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;

import com.nd.commplatform.support.InitManager;
import com.nd.commplatform.support.ChannelManager;
import com.nd.commplatform.support.MessageManager;
import com.nd.commplatform.support.DeviceUtil;
import com.nd.commplatform.entry.FeedbackMenuList;
import com.nd.commplatform.entry.NdAchieveUnlockInfo;
import com.nd.commplatform.entry.NdAppAchieveInfo;
import com.nd.commplatform.entry.NdAppInfo;
import com.nd.commplatform.entry.NdBaseProductInfo;
import com.nd.commplatform.entry.NdBuyInfo;
import com.nd.commplatform.entry.NdCateInfo;
import com.nd.commplatform.entry.NdFriendUserInfo;
import com.nd.commplatform.entry.NdIcon;
import com.nd.commplatform.entry.NdLoginStatus;
import com.nd.commplatform.entry.NdMyUserInfo;
import com.nd.commplatform.entry.NdMyUserInfoDetail;
import com.nd.commplatform.entry.NdPageList;
import com.nd.commplatform.entry.NdPagination;
import com.nd.commplatform.entry.NdPayResultInfo;
import com.nd.commplatform.entry.NdProductInfo;
import com.nd.commplatform.entry.NdProductOwnershipInfo;
import com.nd.commplatform.entry.NdProductUseResult;
import com.nd.commplatform.entry.NdPurchasedProductInfo;
import com.nd.commplatform.entry.NdRankInfo;
import com.nd.commplatform.entry.NdRankPageList;
import com.nd.commplatform.entry.NdSetEnum;
import com.nd.commplatform.entry.NdStrangerUserInfo;
import com.nd.commplatform.entry.NdUserInfo;
import com.nd.commplatform.entry.NdUserRankInfo;
import com.nd.commplatform.entry.NdVirtualPayResult;

import java.util.List;

/**
 * Entry point of the platform. Almost every method forwards to the MessageManager singleton, and
 * lifecycle calls (init, pause, exit) go to InitManager.
 */
public class NdCommplatform {

    //return domain
    /**
     * 正常
     */
    public static final int SCORE_SUBMIT_SUCCESS = 0;
    /**
     * 正常，保存到本地
     */
    public static final int SCORE_SAVE_LOCAL = 1;
    /**
     * 没有上榜
     */
    public static final int LEADERBOARD_NOT_EXIST = 2;
    /**
     * 图标的类型-头像
     */
    public static final int DEFAULT_ICON_TYPE_HEAD = 1;
    /**
     * 图标的类型-应用
     */
    public static final int DEFAULT_ICON_TYPE_APP = 2;
    /**
     * 切换用户是重置自动登录为无
     */
    public static final int LOGOUT_TO_RESET_AUTO_LOGIN_CONFIG = 1;
    /**
     * 切换用户是不重置自动登录
     */
    public static final int LOGOUT_TO_NON_RESET_AUTO_LOGIN_CONFIG = 0;

    /**
     * 获取用户基本信息
     */
    public static final int GET_USER_BASE_INFO            = 0x1 << 0;
    /**
     * 获取用户积分信息
     */
    public static final int GET_USER_POINT                = 0x1 << 1;
    /**
     * 获取用户心情信息
     */
    public static final int GET_USER_EMOTION              = 0x1 << 2;

    
    /**
     * Single cached facade. The constructor is private, so the only way to get one is getInstance.
     */
    private static NdCommplatform commplatform = null;
    private NdCommplatform(){
        
    }
    /**
     * Creates the facade on the first call and returns that same object on every later call.
     */
    public static NdCommplatform getInstance(){
        if(commplatform == null){
            commplatform = new NdCommplatform();
            // The result is discarded. The call is made only so that the MessageManager singleton
            // exists before any forwarding method uses it.
            MessageManager.getInstance();
        }
        return commplatform;
    }
    /**
     * Only tears down MessageManager. The cached facade stays set, so a later getInstance returns
     * it without repeating the MessageManager.getInstance() call.
     */
    public void destory(){
        MessageManager.getInstance().destroy();
    }
    
    /**
     * 屏幕方向
     */
    public static final int SCREEN_ORIENTATION_PORTRAIT = 1;
    /**
     * The orientation values are numerically equal to Android's ActivityInfo.SCREEN_ORIENTATION_*
     * codes: landscape 0, portrait 1, sensor-driven 4 and sensor landscape 6.
     */
    public static final int SCREEN_ORIENTATION_LANDSCAPE = 0;
    public static final int SCREEN_ORIENTATION_AUTO = 4;
    /**
     * 使方向传感器来决定反向横屏或横屏
     */
    public static final int SCREEN_ORIENTATION_SENSOR_LANDSCAPE = 6;
    
    /**
     * Passes the orientation on unchanged. No range check is made here.
     */
    public void ndSetScreenOrientation(int orientation){
    	MessageManager.getInstance().setScreenOrientation(orientation);
    }
    
    /**
     * 无强制更新。
     */
    public static final int UPDATESTATUS_NONE = 0;
    /**
     * 无SDCard。
     */
    public static final int UPDATESTATUS_UNMOUNTED_SDCARD = 1;
    
    /**
     * 取消强制更新。
     */
    public static final int UPDATESTATUS_CANCEL_ENFORCE_UPDATE = 2;
    /**
     * 暂不更新。
     */
    public static final int UPDATESTATUS_CANCEL_UPDATE = 3;
    /**
     * 检查失败。
     */
    public static final int UPDATESTATUS_CHECK_FAILURE = 4;

    /**
     * 强制升级。
     */
    public static final int UPDATESTATUS_FORCES_LOADING = 5;

    /**
     * 推荐升级。
     */
    public static final int UPDATESTATUS_RECOMMEND_LOADING = 6;
        
    /**
     * 获取当前登录用户帐号信息
     */
    public NdMyUserInfo ndGetMyInfo(){
        // Returns whatever user info MessageManager currently holds for the logged-in account.
        return MessageManager.getInstance().getMyUserInfo();
    }
    
    /**
     * 获取用户内的UID
     */
    public String getLoginUin(){
        return MessageManager.getInstance().getLoginUin();
    }
    
    /**
     * 获取用户昵称
     */
    public String getLoginNickName(){
        return MessageManager.getInstance().getLoginNickName();
    }

    /**
     * Asks MessageManager whether auto-login is configured, which needs a Context to read local
     * settings.
     */
    public boolean isAutoLogin(Context context) {
		return MessageManager.getInstance().hasAutoLogin(context);
	}
    
    /**
     * 获取当前用户的会话SESSION。
     */
    public String getSessionId(){
        return MessageManager.getInstance().getSessionId();
    }
    
    /**
     * 获取令牌数据。
     */
    public byte[] getToken(){
        // The token bytes are the result of MessageManager.buildSnapshot.
        return MessageManager.getInstance().buildSnapshot();
    }
    
    public String getAppName(){
    	return MessageManager.getInstance().getAppName();
    }
    
    public int getAppId(){
    	return MessageManager.getInstance().getAppId();
    }
    
    /**
     * Unlike ndInit, this entry does not check appInfo or orientation itself. It returns initApp's
     * code as is.
     */
    public int initial(int orientation,NdAppInfo appInfo){
    	return MessageManager.getInstance().initApp(orientation, appInfo);
    }
    public void setAppId(int appId){
    	MessageManager.getInstance().setAppId(appId);
    }
    public void setAppKey(String appKey){
    	MessageManager.getInstance().setAppKey(appKey);
    }
    /**
     * Uses MessageManager's login state. ndEnterPlatform asks ChannelManager instead.
     */
    public boolean isLogined(){
    	return MessageManager.getInstance().isLoggedIn();
    }
    public void ndLogin(Context context){  
    	// Starts the login flow with a false flag, an empty string and no listener, so the caller
    	// gets no progress callbacks.
    	MessageManager.getInstance().loginWithName(context,false,"",null);
    }
    public void ndLogin(Context context,NdMiscCallbackListener.OnLoginProcessListener onLoginProcessListener){  
    	// Same arguments as the single-argument overload, but login progress is reported to
    	// onLoginProcessListener.
    	MessageManager.getInstance().loginWithName(context, false,"",onLoginProcessListener);
    }
    
    public void ndLoginEx(Context context) {
        // Like ndLogin, but routed through loginFlow. The overload without a listener passes null.
        MessageManager.getInstance().loginFlow(context, false, null);
    }
    
    /**
     * Listener-taking form of ndLoginEx. It passes the same false flag to loginFlow.
     */
    public void ndLoginEx(Context context, NdMiscCallbackListener.OnLoginProcessListener onLoginProcessListener) {
        MessageManager.getInstance().loginFlow(context, false, onLoginProcessListener);
    }
    /**
     * 
     * @param isLogoutToResetAutoLoginConfig  是否在登出时重置本地自动登录配置
     * @param context
     */
    public void ndLogout(int isLogoutToResetAutoLoginConfig, Context context){
    	// The flag is expected to be LOGOUT_TO_RESET_AUTO_LOGIN_CONFIG (1) or
    	// LOGOUT_TO_NON_RESET_AUTO_LOGIN_CONFIG (0). It is passed as a raw int and not validated
    	// here.
    	MessageManager.getInstance().logout(isLogoutToResetAutoLoginConfig, context);
    }
    public int ndGuestRegist(Context context, String tips,NdMiscCallbackListener.OnLoginProcessListener onLoginProcessListener) {
        // Returns registerGuest's code. The outcome of the registration itself goes to the
        // listener.
        return MessageManager.getInstance().registerGuest(context, tips, onLoginProcessListener);
    }
    /**
     * 切换用户
     * @param context
     */
    public void ndSwitchAccount(Context context,NdMiscCallbackListener.OnLoginProcessListener onLoginProcessListener){    	
    	// Switching account is delegated to relogin, and its progress goes to the given listener.
    	MessageManager.getInstance().relogin(context,onLoginProcessListener);
    }
    public void ndSetShowPhoneBind(boolean bShow) {    	
    	MessageManager.getInstance().setShowPhoneBind(bShow);
	}
    public void ndGetUserInfoDetail(String uin,int type,Context context,NdCallbackListener<NdUserInfo> cb){
    	// The GET_USER_* constants are separate bits (1, 2, 4), so OR-ing GET_USER_BASE_INFO and
    	// GET_USER_POINT gives 3. The type value reaches getUserInfo unchanged.
    	MessageManager.getInstance().getUserInfo(uin, type, context, cb);
    }
    public void ndGetMyFriendList(NdPagination pagination,Context context,NdCallbackListener<NdPageList<NdFriendUserInfo>> cb){
    	// Returns nothing. The requested page of friends arrives in cb, and pagination selects
    	// which page.
    	MessageManager.getInstance().getFriendPage(pagination, context, cb);
    }
    public int ndInviteFriend(String message,Context context){
    	return MessageManager.getInstance().openInviteFriend(message, context);
    }
    public void ndSendFriendMsg(String uin,String msgContent,Context context,NdCallbackListener<String> cb){
    	MessageManager.getInstance().sendFriendMessage(uin, msgContent, context, cb);
    }
    public void ndGetAppMyFriendList(NdPagination pagination,Context context,NdCallbackListener<NdPageList<NdFriendUserInfo>> cb){
    	MessageManager.getInstance().getAppFriendList(pagination, context, cb);
    }
    public void ndGetAppUserList(NdPagination pagination,Context context,NdCallbackListener<NdPageList<NdStrangerUserInfo>> cb){
    	// Same paging pattern as the friend lists, but the elements are NdStrangerUserInfo.
    	MessageManager.getInstance().getStrangerList(pagination, context, cb);
    }
    
    public boolean ndGetPortrait(String uin,String checksum,Context context, NdCallbackListener<NdIcon> cb){
    	// The size slot of loadIcon is filled from DeviceUtil.getScreenDensity(context), where
    	// ndGetPortraitEx passes the caller's imgType. The boolean is loadIcon's own result.
    	return MessageManager.getInstance().loadIcon(uin, checksum, DeviceUtil.getScreenDensity(context), context, cb);   
    }
    
    public boolean ndGetPortraitEx(String uin,int imgType,String checksum,Context context, NdCallbackListener<NdIcon> cb){ 	
    	return MessageManager.getInstance().loadIcon(uin, checksum, imgType, context, cb);   
    }
    /**
    *  获得用户头像图片的存储路径
    */
    public boolean ndGetPortraitPath(String uin,int width,String checksum,Context context,NdCallbackListener<String> cb){
    	// Delivers a storage path string to cb rather than an NdIcon. width selects the image
    	// size.
    	return MessageManager.getInstance().loadIconPath(uin, width, checksum, context, cb);   
    }
    
    public boolean ndGetAppIcon(int appId, String checksum, int type, Context context, NdCallbackListener<NdIcon> cb){
    	// The numeric appId is turned into its decimal string, for example 1234 becomes "1234",
    	// before it is passed to getAppIcon.
    	return MessageManager.getInstance().getAppIcon(String.valueOf(appId), checksum, type, context, cb);
    }
    
    /**
     * 
     * @param iconId 图标类型（DEFAULT_ICON_TYPE_HEAD 或 DEFAULT_ICON_TYPE_APP）
     * @return 默认图片
     */
    
    public Bitmap ndGetDefaultPhoto(int iconId,Context context){
    	// iconId should be DEFAULT_ICON_TYPE_HEAD (1) or DEFAULT_ICON_TYPE_APP (2). The Bitmap is
    	// returned synchronously.
    	return MessageManager.getInstance().getDefaultPhoto(iconId, context);
    }
    
    /**
     * 进入SDK平台的服务大厅
     * @param dwOrientation
     * @param context
     */
    public int ndEnterPlatform(int dwOrientation, Context context){
    	// The branch depends on ChannelManager's login state. A logged-in user gets the full
    	// platform page, and anyone else falls back to the app center.
    	if(ChannelManager.getInstance().isLoggedIn()){
    		return (MessageManager.getInstance().openPlatform(dwOrientation, context));
    	}else{
    		return MessageManager.getInstance().openAppCenter(dwOrientation, context);
    	}
    }
    public int ndEnterAppCenter(int dwOrientation, Context context){
    	// Two-argument form. The overload taking tabIndex also chooses which tab opens.
    	return MessageManager.getInstance().openAppCenter(dwOrientation,context);
    }
    public int ndEnterFriendCenter(int dwOrientation, Context context){
    	return MessageManager.getInstance().openFriendCenter(dwOrientation,context);
    }
    public int ndEnterSysMessage(Context context){
    	return MessageManager.getInstance().openSysMessage(context);
    }
    public int ndEnterUserSetting(int dwOrientation, Context context){
    	return MessageManager.getInstance().openMoreSettings(dwOrientation,context);
    }
    public int ndEnterUserSpace(Context context,String uin){
    	return MessageManager.getInstance().openUserSpace(context,uin);
    }
    public int ndEnterAppCenter(int dwOrientation,Context context,int tabIndex){
    	return MessageManager.getInstance().openAppCenter(dwOrientation,context,tabIndex);
    }
    public int ndEnterAppUserCenter(Context context, int entrance) {
        // entrance is passed through unchecked, and the int is openAppUserCenter's result.
        return MessageManager.getInstance().openAppUserCenter(context, entrance);
    }
    public int ndEnterBindPhoneNumber(int flag, String phoneNumber, Context context) {
        // flag and phoneNumber go straight to openBindPhoneNumber, which decides how the bind
        // screen starts.
        return MessageManager.getInstance().openBindPhoneNumber(flag, phoneNumber, context);
    }
    /**
     * 进入SDK平台的某个指定栏目
     * @param url
     * @param context
     */
    public int ndEnterUrlView(Context context,String url){
    	// The url is handed to openTopic, which returns the code this method gives back.
    	return MessageManager.getInstance().openTopic(context,url);
    	
    }
    public int ndEnterAppBBS(Context context,int dwOrientation){
    	// This method takes context first and orientation second, the reverse of the other
    	// ndEnter* methods that take both.
    	return MessageManager.getInstance().openForum(context, dwOrientation);
    	
    }
    /**
     * Exit, pause and init go through InitManager, not MessageManager, and they report
     * completion only through their listeners.
     */
    public void ndExit(NdPageCallbackListener.OnExitCompleteListener onExitCompleteListener){
    	// Nothing is returned. The caller learns the exit page has finished only through
    	// onExitCompleteListener.
    	InitManager.getInstance().showExitPage(onExitCompleteListener);
    	
    }
    public int ndInit(Activity activity, NdAppInfo appInfo, OnInitCompleteListener initCompleteListener){
    	// Rejects a null appInfo, an appId of 0, a null appKey or a null activity with
    	// ND_COM_PLATFORM_ERROR_PARAM, without touching InitManager. Short-circuiting means
    	// appInfo's fields are read only after the null check.
    	if((appInfo==null) || (appInfo.appId==0) || (appInfo.appKey==null) || activity==null){
    		return NdErrorCode.ND_COM_PLATFORM_ERROR_PARAM;
    	}
    	// Attaches the activity to appInfo before init, so appInfo carries the context into
    	// InitManager.
    	appInfo.setCtx(activity);
    	InitManager.getInstance().init(activity,appInfo, initCompleteListener);
    	// 0 means only that init was started. Completion is reported to initCompleteListener.
    	return 0;
    }
    
    public void ndPause(NdPageCallbackListener.OnPauseCompleteListener onPauseCompleteListener){
    	InitManager.getInstance().showPausePage(onPauseCompleteListener);
    	
    }
    public void ndEnterVirtualShop(String cateId,int feeType, int packageId,Context context){
    	// The app id comes from MessageManager rather than from a parameter. The other three
    	// values select the shop's category, fee type and package.
    	MessageManager.getInstance().openVirtualShop(MessageManager.getInstance().getAppId(),cateId, feeType,packageId, context);
    }
    public int ndUserFeedback(Context context){
    	return MessageManager.getInstance().openFeedback(context);
    	
    }
    
    public void setOnSwitchAccountListener(NdMiscCallbackListener.OnSwitchAccountListener onSwitchAccountListener){
    	// This and the listener setters that follow store the caller's listener in MessageManager,
    	// which invokes it when the matching event occurs.
    	MessageManager.getInstance().setSwitchAccountListener(onSwitchAccountListener);
    }
    public void setOnSessionInvalidListener(NdMiscCallbackListener.OnSessionInvalidListener listener){
    	MessageManager.getInstance().setSessionInvalidListener(listener);
    }   
    public void setOnUserInfoChangeListener(NdMiscCallbackListener.OnUserInfoChangeListener listener){
    	MessageManager.getInstance().setUserInfoChangeListener(listener);
    }
    public void setRestartWhenSwitchAccount(boolean restart){
    	// The flag is stored in MessageManager. isRestartWhenSwitchAccount reads it back from
    	// there.
    	MessageManager.getInstance().setRestartWhenSwitchAccount(restart);
    }
    public boolean isRestartWhenSwitchAccount(){
    	return MessageManager.getInstance().isRestartWhenSwitchAccount();
    	
    }
    public void ndSetDebugMode(int debugmode){
    	// Any nonzero int turns debug mode on: 2 gives true and 0 gives false.
    	MessageManager.getInstance().setDebugMode(debugmode != 0);
    }
    
    public void setOnPlatformBackground(NdMiscCallbackListener.OnPlatformBackground onPlatformBackground){
    	MessageManager.getInstance().setPlatformBackgroundListener(onPlatformBackground);
    }
    
	public void ndGetCategoryList(Context context, NdCallbackListener<List<NdCateInfo>> cb) {
	    // Uses MessageManager's current app id, so setAppId or an init should have run first.
	    MessageManager.getInstance().getCategories(MessageManager.getInstance().getAppId(), context, cb);
	}
	
	/**
	 * 获取商品列表
	 * @param feeType 商品计费类型
	 * @param packageId 礼包id
	 */
	public void ndGetCommodityList(String cateId, int feeType, int packageId,NdPagination pagination, 
			Context context, NdCallbackListener<NdPageList<NdProductInfo>> cb) {
		// getAppId() here is the facade's own method, which reads the same MessageManager value.
		MessageManager.getInstance().getProductList(getAppId(), cateId, feeType, packageId, pagination, context, cb);
	}
	
	public void ndGetUserProductList(NdPagination pagination, Context context, 
			NdCallbackListener<NdPageList<NdPurchasedProductInfo>> cb) {
		MessageManager.getInstance().getPurchaseHistory(MessageManager.getInstance().getAppId(), pagination, context, cb);		
	}

	/**
	 * 获取商品图标
	 * @param productId 商品id
	 * @param checksum 商品图标校验值
	 * @param imgPatternType 图标类型
	 * 
	 * @return true表示获取图标的请求被执行，结果在回调中被返回
	 */
	public boolean ndGetProductIcon(String productId, String checksum, int imgPatternType,Context context,  
			NdCallbackListener<NdIcon> cb) {
		return MessageManager.getInstance().getProductIcon(productId, checksum, imgPatternType, context, cb);
	}
	/**
	 * 检查当前用户是否已购买商品（或者礼包）<br>
	 * @param productId 查询的商品id
	 * @param cb 异步查询结果
	 */
	public void ndProductIsPayed(String productId,Context context,NdCallbackListener<NdProductOwnershipInfo> cb) {
		// Results come back asynchronously in cb as an NdProductOwnershipInfo.
		MessageManager.getInstance().getProductOwnership(getAppId(),productId, context, cb);
	}
	
	/**
	 * 检查当前用户拥有的商品（或者礼包）是否过期<br>
	 * @param productId 查询的商品id
	 * @param cb 异步查询结果
	 */
	public void ndProductIsExpired(String productId,Context context,NdCallbackListener<NdProductOwnershipInfo> cb) {
		// Issues the same getProductOwnership request as ndProductIsPayed, so the expiry answer
		// has to be read from fields of the returned NdProductOwnershipInfo.
		MessageManager.getInstance().getProductOwnership(getAppId(),productId, context, cb);
	}
	
	/**
	 * 查询用户拥有物品（或者礼包）的相关信息<br>
	 * @param productId 查询的商品id
	 * @param cb 异步查询结果
	 */
	public void ndGetUserProduct(String productId, Context context,
			NdCallbackListener<NdProductOwnershipInfo> cb) {
		// Again the identical ownership request. The three methods differ only in which fields the
		// caller reads from cb's result.
		MessageManager.getInstance().getProductOwnership(getAppId(), productId, context, cb);
	}

	/**
	 * 使用物品或礼包<br>
	 * @param productId 使用的商品id
	 * @param productCount 使用的数量
	 * @param desc 使用礼包和物品后,需要向服务端提供的扩展参数<br>  
	 * @param cb 异步使用物品的结果
	 */
	public void ndUseHolding(String productId, int productCount, String desc,
			Context context, NdCallbackListener<NdProductUseResult> cb) {
		// productCount and desc are passed unchecked. The use result arrives in cb.
		MessageManager.getInstance().useProduct(MessageManager.getInstance().getAppId(),productId, productCount, desc, context, cb);
	}
	
	public void ndCheckPaySuccess(String trade_sn,Context context, 
    		NdCallbackListener<Boolean> cb) {
		// Checks by trade serial number whether the payment went through, and reports a Boolean to
		// cb.
		MessageManager.getInstance().checkPaySuccess(trade_sn, context, cb);
    }
	
	public void ndSearchPayResultInfo(String trade_sn,Context context, 
            NdCallbackListener<NdPayResultInfo> cb) {
		// Same trade serial lookup as ndCheckPaySuccess, but cb receives the full NdPayResultInfo.
		MessageManager.getInstance().getPayResult(trade_sn, context, cb);
    }

	public void ndHasBindPhoneNumber(Context context, NdCallbackListener<Boolean> cb) {
	    MessageManager.getInstance().checkPhoneBound(context, cb);
    }
	
	public void ndSendBindSMSCode(String phoneNumber, Context context, NdCallbackListener cb) {
	    // cb is a raw NdCallbackListener, so its result type is not fixed by this signature.
	    MessageManager.getInstance().sendBindSmsCode(phoneNumber, context, cb);
    }

	public void ndSendChannel(Context context, NdCallbackListener cb) {
	    MessageManager.getInstance().sendChannel(context, cb);
    }

	public void ndBindPhoneNumber(String verifyCode, String phoneNo,
            Context context, NdCallbackListener<String> cb) {
	    // The SMS verification code from ndSendBindSMSCode is sent together with the number. The
	    // result string arrives in cb.
	    MessageManager.getInstance().bindPhoneNumber(verifyCode, phoneNo, context, cb);
    }

    public int ndBuyCommodity(String productId, String payDesc,
            int productCount, Context context, NdCallbackListener<NdVirtualPayResult> cb) {
    	// r stays 0 when the purchase is handed to buyNow. The purchase result itself goes to cb.
    	int r = 0;
	    // Wraps the product id and payment description in a fresh product object for buyNow.
	    NdBaseProductInfo productinfo = new NdBaseProductInfo();
	    productinfo.setProductId(productId);
	    productinfo.setDesc(payDesc);
	    // A count of zero or less, or a missing context or callback, fails with
	    // ND_COM_PLATFORM_ERROR_PARAM before any request is made.
	    if(productinfo == null || productCount <= 0 
	    		|| context == null || cb == null){
	    	r = NdErrorCode.ND_COM_PLATFORM_ERROR_PARAM;
	    }else if(productCount < 1 || productCount > 10000){
	    	r = NdErrorCode.ND_COM_PLATFORM_ERROR_PARAM;
	    }else{	    	
	    	// buyNow receives -1 as its first argument, followed by the wrapped product, the
	    	// count, the context and cb.
	    	MessageManager.getInstance().buyNow(-1, productinfo, productCount, context, cb);
	    }	    
	    return r;
    }
    
    public boolean ndGetLeaderboardIcon(String leaderBoardId, String checksum, int imgPatternType,Context context,  
			NdCallbackListener<NdIcon> cb) {
		return MessageManager.getInstance().getLeaderboardIcon(leaderBoardId, checksum, imgPatternType, context, cb);
	}
    
    public boolean ndGetAchievementIcon(String achievementId, String checksum, int imgPatternType,Context context,  
			NdCallbackListener<NdIcon> cb) {
		return MessageManager.getInstance().getAchievementIcon(achievementId, checksum, imgPatternType, context, cb);
	}
    
    public void ndUnlockAchievement(NdAchieveUnlockInfo unlockInfo,Context context, NdCallbackListener cb) {
    	MessageManager.getInstance().unlockAchieve(unlockInfo, context, cb);
    }

    public int ndGetLeaderBoard(Context context, NdCallbackListener<NdPageList<NdRankInfo>> cb) {		
    	// Returns getRanks' start code, and the leaderboard list arrives in cb.
    	return MessageManager.getInstance().getRanks(context, cb);
    }

    public int ndOpenLeaderBoard(Context context, String leaderBoardId, int dwType) {		
    	// dwType is passed through to openLeaderboard unchecked.
    	return MessageManager.getInstance().openLeaderboard(context, leaderBoardId, dwType);
    }

    public int ndOpenAchievement(Context context, int dwType) {
    	return MessageManager.getInstance().openAchievements(context, dwType);
    }

    public void ndSubmitScore(String leaderBoardId, int score, String gameData, Context context, NdCallbackListener cb) {    	
    	// Submits the score with optional gameData. Nothing is returned here, and the outcome goes
    	// to cb.
    	MessageManager.getInstance().uploadRank(leaderBoardId, score, gameData, context, cb);
    }

    public void ndShareToThirdPlatform(Context context, String content, Bitmap photo) {
    	MessageManager.getInstance().shareToThirdPlatform(context, content, photo);
    }
    public void ndGetAppPromotion(Context context,NdCallbackListener<String> cb){
    	// Goes to ChannelManager rather than MessageManager, using the app id from getAppId().
    	ChannelManager.getInstance().getAppPromotionText(getAppId(), context, cb);
    }
    public int ndGetUserLeaderBoardInfoList(Context context, String uin, String leaderBoardId, 
			int ableType, int cycle, NdPagination pagination, NdCallbackListener<NdRankPageList<NdUserRankInfo>> cb) {
		// ableType, cycle and pagination are forwarded unchanged to pick which ranking page is
		// fetched for uin.
		return MessageManager.getInstance().getUserRankPage(context, uin, leaderBoardId, ableType, cycle, pagination, cb);
	}
    
    public int ndGetAchievementInfoList(Context context, String uin, NdPagination pagination, 
			NdCallbackListener<NdPageList<NdAppAchieveInfo>> cb) {
		return MessageManager.getInstance().getAchievePage(context, uin, pagination, cb);
	}

	public int ndGetMyInfoDetail(Context context, NdCallbackListener<NdMyUserInfoDetail> cb) {
		return MessageManager.getInstance().getMyUserInfoDetail(context, cb);
	}

	public int ndEnterSetting(NdSetEnum ndSetEnum, Context context) {
		return MessageManager.getInstance().openSetting(ndSetEnum, context);
	}

	public int ndOperatorsPay(NdBuyInfo buyInfo, Context context, 
			NdMiscCallbackListener.OnPayProcessListener processListener) {
		// Calls buyProductInternal with false as its last argument.
		return MessageManager.getInstance().buyProductInternal(buyInfo, context, processListener, false);
	}

	public int ndUniPay(NdBuyInfo buyInfo, Context context, NdMiscCallbackListener.OnPayProcessListener processListener) {
		// ndUniPay and ndUniPayAsyn both call payOffline. The only difference is the last flag:
		// false here, true in ndUniPayAsyn.
		return MessageManager.getInstance().payOffline(buyInfo, context, processListener, false);
	}

	public void ndGetVirtualBalance(Context cxt, NdCallbackListener<Double> cb) {
		// The balance reaches cb as a Double.
		MessageManager.getInstance().getBalanceValue(cxt, cb);
	}

	public int ndUniPayForCoin(String cooOrderSerial, int price, String sDesc, Context cxt) {
		// Opens the coin payment page for the caller's order serial and price. The int is
		// openPayForCoin's code.
		return MessageManager.getInstance().openPayForCoin(cooOrderSerial, price, sDesc, cxt);
	}

	public int ndUniPayAsyn(NdBuyInfo buyInfo, Context context, NdMiscCallbackListener.OnPayProcessListener processListener) {
		return MessageManager.getInstance().payOffline(buyInfo, context, processListener, true);
	}
	
	public NdLoginStatus ndGetLoginStatus() {
		// Returns the status synchronously. ndEnterAccountManage compares it with
		// NdLoginStatus.GuestLogin.
		return MessageManager.getInstance().getLoginStatus();
	}
	
	public int ndEnterAccountManage(Context cxt, NdMiscCallbackListener.OnLoginProcessListener listener) {
		// Stays 0 when login is started instead of the account page.
		int retval = 0;
		// Logged-in users go straight to the account management page, and its code is returned.
		if (MessageManager.getInstance().isLoggedIn()) {
			retval = MessageManager.getInstance().openAccountManage(cxt, listener);
		} else {
			// Reached only when MessageManager reports no login. A guest status yields
			// ND_COM_PLATFORM_ERROR_HAS_NOT_LOGIN instead of a login prompt.
			if (getInstance().ndGetLoginStatus() == NdLoginStatus.GuestLogin) {
				retval = NdErrorCode.ND_COM_PLATFORM_ERROR_HAS_NOT_LOGIN;
			} else {
				// Any other status starts the normal login with the caller's listener, and 0 is
				// returned.
				ndLogin(cxt, listener);		
			}
		}		
		return retval;	
	}

    public void getFeedbackMenu(Context context, NdCallbackListener<FeedbackMenuList> cb) {
        // Fetches the feedback menu asynchronously. The FeedbackMenuList arrives in cb.
        MessageManager.getInstance().getFeedbackMenu(context, cb);
    }
    
    public void setOmissiveOrderCallbackListener(NdOmissiveOrderCallbackListener omissiveOrderListener) {    	
    	// Stores the listener in MessageManager through setOmissiveListener.
    	MessageManager.getInstance().setOmissiveListener(omissiveOrderListener);
    }
}
