package com.nd.commplatform.support;

import android.content.Context;
import android.content.res.Resources;

/**
 * SDK资源ID，由init按资源名从应用包中查找
 * <p>
 * The lower-case holders (string, id, layout, ...) reach the same resources as the camel-case
 * ones; fields that name one resource twice are looked up under the same name. Unknown names
 * resolve to 0.
 */
public final class ResourceIds {

	/**
	 * 按资源名填充全部资源ID
	 */
	public static void init(Context context) {
		// Must run before any field below is read. Until then every id is 0, the same value a
		// missing resource gets.
		Resources resources = context.getResources();
		// Names are looked up in the running app's package, so every nd_ and nd3_ resource must be
		// built into that package.
		String packageName = context.getPackageName();

		// The type must name the resource kind, "array", not the XML tag. A wrong type or name
		// silently yields 0.
		ArrayIds.operationTips = resources.getIdentifier("nd_operation_tips", "array", packageName);

		// Each lookup is independent. One missing name leaves only its own field at 0, and init
		// goes on.
		ColorIds.hintText = resources.getIdentifier("nd_hint_text", "color", packageName);
		ColorIds.TEXT_DEFAULT = resources.getIdentifier("nd_text_default", "color", packageName);

		DrawableIds.achievementIcon = resources.getIdentifier("nd_achievement_icon", "drawable", packageName);
		// The menu badge and the toolbar icon badge share one background.
		DrawableIds.BADGE_BACKGROUND = resources.getIdentifier("nd_badge_background", "drawable", packageName);
		// After init this holds the same value as BADGE_BACKGROUND.
		DrawableIds.badgeBackground = resources.getIdentifier("nd_badge_background", "drawable", packageName);
		DrawableIds.bottomTab0Normal = resources.getIdentifier("nd_bottom_tab0_normal", "drawable", packageName);
		DrawableIds.bottomTab0Selected = resources.getIdentifier("nd_bottom_tab0_selected", "drawable", packageName);
		DrawableIds.bottomTab1Normal = resources.getIdentifier("nd_bottom_tab1_normal", "drawable", packageName);
		DrawableIds.bottomTab1Selected = resources.getIdentifier("nd_bottom_tab1_selected", "drawable", packageName);
		DrawableIds.bottomTab2Normal = resources.getIdentifier("nd_bottom_tab2_normal", "drawable", packageName);
		DrawableIds.bottomTab2Selected = resources.getIdentifier("nd_bottom_tab2_selected", "drawable", packageName);
		DrawableIds.bottomTab3Normal = resources.getIdentifier("nd_bottom_tab3_normal", "drawable", packageName);
		DrawableIds.bottomTab3Selected = resources.getIdentifier("nd_bottom_tab3_selected", "drawable", packageName);
		DrawableIds.bottomTab4Normal = resources.getIdentifier("nd_bottom_tab4_normal", "drawable", packageName);
		DrawableIds.bottomTab4Selected = resources.getIdentifier("nd_bottom_tab4_selected", "drawable", packageName);
		DrawableIds.defaultPortraitLarge = resources.getIdentifier("nd_default_portrait_large", "drawable", packageName);
		DrawableIds.defaultPortraitSmall = resources.getIdentifier("nd_default_portrait_small", "drawable", packageName);
		// Field names here mix camel case, upper case and underscores. Search by the quoted
		// resource name, not the field name.
		DrawableIds.exit_ad_default = resources.getIdentifier("nd_exit_ad_default", "drawable", packageName);
		DrawableIds.exit_ad_other = resources.getIdentifier("nd_exit_ad_other", "drawable", packageName);
		DrawableIds.forum_back = resources.getIdentifier("nd_forum_back", "drawable", packageName);
		DrawableIds.forum_close = resources.getIdentifier("nd_forum_close", "drawable", packageName);
		DrawableIds.forum_forward = resources.getIdentifier("nd_forum_forward", "drawable", packageName);
		DrawableIds.forum_refresh = resources.getIdentifier("nd_forum_refresh", "drawable", packageName);
		DrawableIds.forum_toolbar_bg = resources.getIdentifier("nd_forum_toolbar_bg", "drawable", packageName);
		DrawableIds.forum_toolbar_divider = resources.getIdentifier("nd_forum_toolbar_divider", "drawable", packageName);
		DrawableIds.goodsIconDefault = resources.getIdentifier("nd_goods_icon_default", "drawable", packageName);
		DrawableIds.goodsTagDiscount = resources.getIdentifier("nd_goods_tag_discount", "drawable", packageName);
		DrawableIds.goodsTagLimited = resources.getIdentifier("nd_goods_tag_limited", "drawable", packageName);
		DrawableIds.goodsTagPeriod = resources.getIdentifier("nd_goods_tag_period", "drawable", packageName);
		DrawableIds.goodsTagSoldOut = resources.getIdentifier("nd_goods_tag_sold_out", "drawable", packageName);
		DrawableIds.ICON_ACCOUNT = resources.getIdentifier("nd_icon_account", "drawable", packageName);
		DrawableIds.ICON_FORUM = resources.getIdentifier("nd_icon_forum", "drawable", packageName);
		DrawableIds.ICON_GIFT = resources.getIdentifier("nd_icon_gift", "drawable", packageName);
		DrawableIds.ICON_MORE = resources.getIdentifier("nd_icon_more", "drawable", packageName);
		DrawableIds.ICON_SETTINGS = resources.getIdentifier("nd_icon_settings", "drawable", packageName);
		DrawableIds.iconBackOff = resources.getIdentifier("nd_icon_back_off", "drawable", packageName);
		DrawableIds.iconBackOn = resources.getIdentifier("nd_icon_back_on", "drawable", packageName);
		DrawableIds.iconNormal = resources.getIdentifier("nd_icon_normal", "drawable", packageName);
		DrawableIds.iconTipOff = resources.getIdentifier("nd_icon_tip_off", "drawable", packageName);
		DrawableIds.iconTipOn = resources.getIdentifier("nd_icon_tip_on", "drawable", packageName);
		DrawableIds.iconWelt = resources.getIdentifier("nd_icon_welt", "drawable", packageName);
		DrawableIds.largeIcon = resources.getIdentifier("nd_large_icon", "drawable", packageName);
		DrawableIds.leftPopupBackground = resources.getIdentifier("nd_left_popup_background", "drawable", packageName);
		DrawableIds.loading_dot_active = resources.getIdentifier("nd_loading_dot_active", "drawable", packageName);
		DrawableIds.loading_dot_idle = resources.getIdentifier("nd_loading_dot_idle", "drawable", packageName);
		DrawableIds.PAUSE_DEFAULT_ICON_1 = resources.getIdentifier("nd_pause_default_icon_1", "drawable", packageName);
		DrawableIds.PAUSE_DEFAULT_ICON_2 = resources.getIdentifier("nd_pause_default_icon_2", "drawable", packageName);
		DrawableIds.PAUSE_DEFAULT_ICON_3 = resources.getIdentifier("nd_pause_default_icon_3", "drawable", packageName);
		DrawableIds.rightPopupBackground = resources.getIdentifier("nd_right_popup_background", "drawable", packageName);
		DrawableIds.smallIcon = resources.getIdentifier("nd_small_icon", "drawable", packageName);
		DrawableIds.START_BACKGROUND = resources.getIdentifier("nd_start_background", "drawable", packageName);
		DrawableIds.START_BANNER_FALLBACK = resources.getIdentifier("nd_start_banner_fallback", "drawable", packageName);

		LayoutIds.agreement = resources.getIdentifier("nd_agreement", "layout", packageName);
		LayoutIds.bottomBar = resources.getIdentifier("nd_bottom_bar", "layout", packageName);
		// The update notification is the one DownloadNotifier shows, with the same views and strings.
		LayoutIds.downloadNotification = resources.getIdentifier("nd3_version_update", "layout", packageName);
		LayoutIds.exit_page = resources.getIdentifier("nd_exit_page", "layout", packageName);
		LayoutIds.forum_activity = resources.getIdentifier("nd_forum_activity", "layout", packageName);
		LayoutIds.friend_section_header = resources.getIdentifier("nd_friend_section_header", "layout", packageName);
		LayoutIds.friend_section_list_item = resources.getIdentifier("nd_friend_section_list_item", "layout", packageName);
		// A dialog theme: InitManager passes it to Dialog(Context, int) and then sets its own view.
		LayoutIds.loadingTheme = resources.getIdentifier("nd_loading_layout", "style", packageName);
		LayoutIds.loginDirector = resources.getIdentifier("nd_login_director", "layout", packageName);
		LayoutIds.PAUSE_PANEL = resources.getIdentifier("nd_pause_panel", "layout", packageName);
		LayoutIds.platformPanel = resources.getIdentifier("nd_platform_panel", "layout", packageName);
		LayoutIds.productPurchase = resources.getIdentifier("nd_product_purchase", "layout", packageName);
		LayoutIds.progressdialog = resources.getIdentifier("nd_progressdialog", "layout", packageName);
		LayoutIds.project_image_item = resources.getIdentifier("nd_project_image_item", "layout", packageName);
		LayoutIds.project_image_text_item = resources.getIdentifier("nd_project_image_text_item", "layout", packageName);
		LayoutIds.project_text_item = resources.getIdentifier("nd_project_text_item", "layout", packageName);
		LayoutIds.appListItem = resources.getIdentifier("nd_app_list_item", "layout", packageName);
		LayoutIds.appPropertyItem = resources.getIdentifier("nd_app_property_item", "layout", packageName);
		LayoutIds.categoryItem = resources.getIdentifier("nd_category_item", "layout", packageName);
		LayoutIds.categoryPlusImageItem = resources.getIdentifier("nd_category_plus_image_item", "layout", packageName);
		LayoutIds.friendPanel = resources.getIdentifier("nd_friend_panel", "layout", packageName);
		LayoutIds.goodsListItem = resources.getIdentifier("nd_goods_list_item", "layout", packageName);
		LayoutIds.web_progress = resources.getIdentifier("nd_web_progress", "layout", packageName);

		RawIds.agreement_archive = resources.getIdentifier("nd_agreement_archive", "raw", packageName);

		StringIds.homeTitle = resources.getIdentifier("nd_home_title", "string", packageName);
		StringIds.friendsTitle = resources.getIdentifier("nd_friends_title", "string", packageName);
		StringIds.messagesTitle = resources.getIdentifier("nd_messages_title", "string", packageName);
		StringIds.messageCountFormat = resources.getIdentifier("nd_message_count_format", "string", packageName);
		StringIds.appCenterTitle = resources.getIdentifier("nd_app_center_title", "string", packageName);
		StringIds.recommendTitle = resources.getIdentifier("nd_recommend_title", "string", packageName);
		StringIds.appUserCenterTitle = resources.getIdentifier("nd_app_user_center_title", "string", packageName);
		StringIds.leaderboardTitle = resources.getIdentifier("nd_leaderboard_title", "string", packageName);
		StringIds.shareTitle = resources.getIdentifier("nd_share_title", "string", packageName);
		StringIds.userSpaceTitle = resources.getIdentifier("nd_user_space_title", "string", packageName);
		StringIds.inviteTitle = resources.getIdentifier("nd_invite_title", "string", packageName);
		StringIds.shopTitle = resources.getIdentifier("nd_shop_title", "string", packageName);
		StringIds.addFriend = resources.getIdentifier("nd_add_friend", "string", packageName);
		StringIds.unlocked = resources.getIdentifier("nd_unlocked", "string", packageName);
		StringIds.locked = resources.getIdentifier("nd_locked", "string", packageName);
		StringIds.sent = resources.getIdentifier("nd_sent", "string", packageName);
		StringIds.userInfoFormat = resources.getIdentifier("nd_user_info_format", "string", packageName);
		StringIds.achievementTitle = resources.getIdentifier("nd_achievement_title", "string", packageName);
		StringIds.agreement_title = resources.getIdentifier("nd_agreement_title", "string", packageName);
		StringIds.balanceNotEnoughMessage = resources.getIdentifier("nd_balance_not_enough_message", "string", packageName);
		StringIds.balanceNotEnoughTitle = resources.getIdentifier("nd_balance_not_enough_title", "string", packageName);
		StringIds.bottomTab0Label = resources.getIdentifier("nd_bottom_tab0_label", "string", packageName);
		StringIds.bottomTab1Label = resources.getIdentifier("nd_bottom_tab1_label", "string", packageName);
		StringIds.bottomTab2Label = resources.getIdentifier("nd_bottom_tab2_label", "string", packageName);
		StringIds.bottomTab3Label = resources.getIdentifier("nd_bottom_tab3_label", "string", packageName);
		StringIds.bottomTab4Label = resources.getIdentifier("nd_bottom_tab4_label", "string", packageName);
		StringIds.buyAmountLimitHint = resources.getIdentifier("nd_buy_amount_limit_hint", "string", packageName);
		StringIds.buyAtLeastOne = resources.getIdentifier("nd_buy_at_least_one", "string", packageName);
		StringIds.buyCountInvalid = resources.getIdentifier("nd_buy_count_invalid", "string", packageName);
		StringIds.buyCountLimitHint = resources.getIdentifier("nd_buy_count_limit_hint", "string", packageName);
		StringIds.buyLimitFormat = resources.getIdentifier("nd_buy_limit_format", "string", packageName);
		StringIds.buyLimitReached = resources.getIdentifier("nd_buy_limit_reached", "string", packageName);
		StringIds.cancel = resources.getIdentifier("nd_cancel", "string", packageName);
		StringIds.confirm = resources.getIdentifier("nd_confirm", "string", packageName);
		StringIds.dialogMessage = resources.getIdentifier("nd_dialog_message", "string", packageName);
		StringIds.dialogTitle = resources.getIdentifier("nd_dialog_title", "string", packageName);
		StringIds.download_app = resources.getIdentifier("nd_download_app", "string", packageName);
		// These four strings reuse the nd3_ update notification names. The field names do not
		// match the resource names.
		StringIds.downloadedOfTotal = resources.getIdentifier("nd3_version_download_progress", "string", packageName);
		StringIds.downloadedSize = resources.getIdentifier("nd3_version_download_progress_2", "string", packageName);
		StringIds.downloadFinishedTitle = resources.getIdentifier("nd3_version_update_loaded", "string", packageName);
		StringIds.downloadingTitle = resources.getIdentifier("nd3_version_update_loading", "string", packageName);
		StringIds.enter_app_center_hint = resources.getIdentifier("nd_enter_app_center_hint", "string", packageName);
		StringIds.error_download = resources.getIdentifier("nd_error_download", "string", packageName);
		StringIds.exit_action_label = resources.getIdentifier("nd_exit_action_label", "string", packageName);
		StringIds.exit_projects_action_label = resources.getIdentifier("nd_exit_projects_action_label", "string", packageName);
		StringIds.exit_projects_title = resources.getIdentifier("nd_exit_projects_title", "string", packageName);
		StringIds.exit_title_format = resources.getIdentifier("nd_exit_title_format", "string", packageName);
		// Each update message has four separate names, with or without size and with or without
		// "mobile". Each resolves to 0 on its own if absent.
		StringIds.forceUpdateMessage = resources.getIdentifier("nd_force_update_message", "string", packageName);
		StringIds.forceUpdateMessageNoSize = resources.getIdentifier("nd_force_update_message_no_size", "string", packageName);
		StringIds.forceUpdateMobileMessage = resources.getIdentifier("nd_force_update_mobile_message", "string", packageName);
		StringIds.forceUpdateMobileMessageNoSize = resources.getIdentifier("nd_force_update_mobile_message_no_size", "string", packageName);
		StringIds.forceUpdateTitle = resources.getIdentifier("nd_force_update_title", "string", packageName);
		StringIds.forum_title = resources.getIdentifier("nd_forum_title", "string", packageName);
		StringIds.friend_list_blank_hint = resources.getIdentifier("nd_friend_list_blank_hint", "string", packageName);
		StringIds.friend_list_empty_hint = resources.getIdentifier("nd_friend_list_empty_hint", "string", packageName);
		StringIds.game_center_missing_hint = resources.getIdentifier("nd_game_center_missing_hint", "string", packageName);
		StringIds.goodsNamePlaceholder = resources.getIdentifier("nd_goods_name_placeholder", "string", packageName);
		StringIds.loginDirectorTitle = resources.getIdentifier("nd_login_director_title", "string", packageName);
		StringIds.networkErrorMessage = resources.getIdentifier("nd_network_error_message", "string", packageName);
		StringIds.networkErrorTitle = resources.getIdentifier("nd_network_error_title", "string", packageName);
		StringIds.networkSettings = resources.getIdentifier("nd_network_settings", "string", packageName);
		StringIds.NO_AD_TEXT = resources.getIdentifier("nd_no_ad_text", "string", packageName);
		StringIds.noticeTitle = resources.getIdentifier("nd_notice_title", "string", packageName);
		StringIds.optionalUpdateMessage = resources.getIdentifier("nd_optional_update_message", "string", packageName);
		StringIds.optionalUpdateMessageNoSize = resources.getIdentifier("nd_optional_update_message_no_size", "string", packageName);
		StringIds.optionalUpdateMobileMessage = resources.getIdentifier("nd_optional_update_mobile_message", "string", packageName);
		StringIds.optionalUpdateMobileMessageNoSize = resources.getIdentifier("nd_optional_update_mobile_message_no_size", "string", packageName);
		StringIds.optionalUpdateTitle = resources.getIdentifier("nd_optional_update_title", "string", packageName);
		StringIds.orderFailed = resources.getIdentifier("nd_order_failed", "string", packageName);
		StringIds.payFailed = resources.getIdentifier("nd_pay_failed", "string", packageName);
		StringIds.paySuccess = resources.getIdentifier("nd_pay_success", "string", packageName);
		StringIds.positiveText = resources.getIdentifier("nd_positive_text", "string", packageName);
		StringIds.priceFormat = resources.getIdentifier("nd_price_format", "string", packageName);
		StringIds.pro_download = resources.getIdentifier("nd_pro_download", "string", packageName);
		// Odd names such as pro_download_ke_mb are kept as they stand, because the lookup depends
		// on the exact text.
		StringIds.pro_download_ke_mb = resources.getIdentifier("nd_pro_download_ke_mb", "string", packageName);
		StringIds.pro_download_mb = resources.getIdentifier("nd_pro_download_mb", "string", packageName);
		StringIds.project_more_title = resources.getIdentifier("nd_project_more_title", "string", packageName);
		StringIds.purchaseTitle = resources.getIdentifier("nd_purchase_title", "string", packageName);
		StringIds.recharge = resources.getIdentifier("nd_recharge", "string", packageName);
		StringIds.request_failed = resources.getIdentifier("nd_request_failed", "string", packageName);
		StringIds.request_in_progress = resources.getIdentifier("nd_request_in_progress", "string", packageName);
		StringIds.STRING_ACCOUNT = resources.getIdentifier("nd_string_account", "string", packageName);
		StringIds.STRING_FORUM = resources.getIdentifier("nd_string_forum", "string", packageName);
		StringIds.STRING_GIFT = resources.getIdentifier("nd_string_gift", "string", packageName);
		StringIds.STRING_MORE = resources.getIdentifier("nd_string_more", "string", packageName);
		StringIds.STRING_SETTINGS = resources.getIdentifier("nd_string_settings", "string", packageName);
		StringIds.subscribeCountFormat = resources.getIdentifier("nd_subscribe_count_format", "string", packageName);
		StringIds.subscribeTimeFormat = resources.getIdentifier("nd_subscribe_time_format", "string", packageName);
		StringIds.toastMessage = resources.getIdentifier("nd_toast_message", "string", packageName);
		StringIds.unlimited = resources.getIdentifier("nd_unlimited", "string", packageName);
		StringIds.updateNow = resources.getIdentifier("nd_update_now", "string", packageName);

		ViewIds.AD_IMAGE = resources.getIdentifier("nd_ad_image", "id", packageName);
		ViewIds.AD_TEXT = resources.getIdentifier("nd_ad_text", "id", packageName);
		ViewIds.agreement_text = resources.getIdentifier("nd_agreement_text", "id", packageName);
		ViewIds.appListItemIcon = resources.getIdentifier("nd_app_list_item_icon", "id", packageName);
		ViewIds.appListItemInfo = resources.getIdentifier("nd_app_list_item_info", "id", packageName);
		ViewIds.appListItemRating = resources.getIdentifier("nd_app_list_item_rating", "id", packageName);
		ViewIds.appListItemTitle = resources.getIdentifier("nd_app_list_item_title", "id", packageName);
		ViewIds.backButton = resources.getIdentifier("nd_back_button", "id", packageName);
		ViewIds.bottomBarTabs = resources.getIdentifier("nd_bottom_bar_tabs", "id", packageName);
		ViewIds.bottomTab0Icon = resources.getIdentifier("nd_bottom_tab0_icon", "id", packageName);
		ViewIds.bottomTab1Icon = resources.getIdentifier("nd_bottom_tab1_icon", "id", packageName);
		ViewIds.bottomTab2 = resources.getIdentifier("nd_bottom_tab2", "id", packageName);
		ViewIds.bottomTab2Icon = resources.getIdentifier("nd_bottom_tab2_icon", "id", packageName);
		ViewIds.bottomTab3 = resources.getIdentifier("nd_bottom_tab3", "id", packageName);
		ViewIds.bottomTab3Icon = resources.getIdentifier("nd_bottom_tab3_icon", "id", packageName);
		ViewIds.bottomTab4Icon = resources.getIdentifier("nd_bottom_tab4_icon", "id", packageName);
		ViewIds.btn_progress = resources.getIdentifier("nd_btn_progress", "id", packageName);
		ViewIds.buyButton = resources.getIdentifier("nd_buy_button", "id", packageName);
		ViewIds.buyLimit = resources.getIdentifier("nd_buy_limit", "id", packageName);
		ViewIds.categoryItemIcon = resources.getIdentifier("nd_category_item_icon", "id", packageName);
		ViewIds.categoryItemTitle = resources.getIdentifier("nd_category_item_title", "id", packageName);
		ViewIds.CLOSE_BUTTON = resources.getIdentifier("nd_close_button", "id", packageName);
		ViewIds.contentContainer = resources.getIdentifier("nd_content_container", "id", packageName);
		ViewIds.countContainer = resources.getIdentifier("nd_count_container", "id", packageName);
		ViewIds.countEdit = resources.getIdentifier("nd_count_edit", "id", packageName);
		ViewIds.decreaseButton = resources.getIdentifier("nd_decrease_button", "id", packageName);
		ViewIds.exit_action = resources.getIdentifier("nd_exit_action", "id", packageName);
		ViewIds.exit_ad_container = resources.getIdentifier("nd_exit_ad_container", "id", packageName);
		ViewIds.exit_ad_image = resources.getIdentifier("nd_exit_ad_image", "id", packageName);
		ViewIds.exit_ad_text = resources.getIdentifier("nd_exit_ad_text", "id", packageName);
		ViewIds.exit_close = resources.getIdentifier("nd_exit_close", "id", packageName);
		ViewIds.exit_project_0 = resources.getIdentifier("nd_exit_project_0", "id", packageName);
		ViewIds.exit_project_1 = resources.getIdentifier("nd_exit_project_1", "id", packageName);
		ViewIds.exit_project_2 = resources.getIdentifier("nd_exit_project_2", "id", packageName);
		ViewIds.exit_project_3 = resources.getIdentifier("nd_exit_project_3", "id", packageName);
		ViewIds.exit_project_table = resources.getIdentifier("nd_exit_project_table", "id", packageName);
		ViewIds.exit_title = resources.getIdentifier("nd_exit_title", "id", packageName);
		ViewIds.forum_content = resources.getIdentifier("nd_forum_content", "id", packageName);
		ViewIds.forum_toolbar = resources.getIdentifier("nd_forum_toolbar", "id", packageName);
		ViewIds.friend_header_list = resources.getIdentifier("nd_friend_header_list", "id", packageName);
		ViewIds.friend_list_blank = resources.getIdentifier("nd_friend_list_blank", "id", packageName);
		ViewIds.friend_section_switcher = resources.getIdentifier("nd_friend_section_switcher", "id", packageName);
		ViewIds.goods_badge = resources.getIdentifier("nd_goods_badge", "id", packageName);
		ViewIds.goods_icon = resources.getIdentifier("nd_goods_icon", "id", packageName);
		ViewIds.goods_price = resources.getIdentifier("nd_goods_price", "id", packageName);
		ViewIds.goods_subtitle = resources.getIdentifier("nd_goods_subtitle", "id", packageName);
		ViewIds.goods_title = resources.getIdentifier("nd_goods_title", "id", packageName);
		ViewIds.homeButton = resources.getIdentifier("nd_home_button", "id", packageName);
		ViewIds.increaseButton = resources.getIdentifier("nd_increase_button", "id", packageName);
		ViewIds.limitTime = resources.getIdentifier("nd_limit_time", "id", packageName);
		ViewIds.loginButton = resources.getIdentifier("nd_login_button", "id", packageName);
		ViewIds.newAppBadge = resources.getIdentifier("nd_new_app_badge", "id", packageName);
		ViewIds.originPrice = resources.getIdentifier("nd_origin_price", "id", packageName);
		ViewIds.productDesc = resources.getIdentifier("nd_product_desc", "id", packageName);
		ViewIds.productIcon = resources.getIdentifier("nd_product_icon", "id", packageName);
		ViewIds.productName = resources.getIdentifier("nd_product_name", "id", packageName);
		ViewIds.progess_download = resources.getIdentifier("nd_progess_download", "id", packageName);
		// One id for the purchase view's bar and the update notification's bar (DownloadNotifier).
		ViewIds.progressBar = resources.getIdentifier("nd3_version_update", "id", packageName);
		ViewIds.project_image = resources.getIdentifier("nd_project_image", "id", packageName);
		ViewIds.project_label = resources.getIdentifier("nd_project_label", "id", packageName);
		ViewIds.project_subtitle = resources.getIdentifier("nd_project_subtitle", "id", packageName);
		ViewIds.project_title = resources.getIdentifier("nd_project_title", "id", packageName);
		ViewIds.propertyItemArrow = resources.getIdentifier("nd_property_item_arrow", "id", packageName);
		ViewIds.propertyItemIcon = resources.getIdentifier("nd_property_item_icon", "id", packageName);
		ViewIds.propertyItemText = resources.getIdentifier("nd_property_item_text", "id", packageName);
		ViewIds.rightButton = resources.getIdentifier("nd_right_button", "id", packageName);
		ViewIds.salePrice = resources.getIdentifier("nd_sale_price", "id", packageName);
		ViewIds.section_header_title = resources.getIdentifier("nd_section_header_title", "id", packageName);
		// sizeText, timeText and titleText use nd3_ names, like the update notification's
		// resources.
		ViewIds.sizeText = resources.getIdentifier("nd3_progress_tip", "id", packageName);
		ViewIds.subscribeCount = resources.getIdentifier("nd_subscribe_count", "id", packageName);
		ViewIds.subscribeTime = resources.getIdentifier("nd_subscribe_time", "id", packageName);
		ViewIds.tabBar = resources.getIdentifier("nd_tab_bar", "id", packageName);
		ViewIds.text_progress = resources.getIdentifier("nd_text_progress", "id", packageName);
		ViewIds.text_title = resources.getIdentifier("nd_text_title", "id", packageName);
		ViewIds.timeText = resources.getIdentifier("nd3_time", "id", packageName);
		ViewIds.titleBar = resources.getIdentifier("nd_title_bar", "id", packageName);
		ViewIds.titleLabel = resources.getIdentifier("nd_title_label", "id", packageName);
		ViewIds.titleText = resources.getIdentifier("nd3_title", "id", packageName);
		ViewIds.updatesBadge = resources.getIdentifier("nd_updates_badge", "id", packageName);

		// The lower-case holders from here on are filled in the same call. Nothing in init depends
		// on the order of the groups.
		color.finished_txt_color = resources.getIdentifier("nd_finished_txt_color", "color", packageName);
		color.not_finished_txt_color = resources.getIdentifier("nd_not_finished_txt_color", "color", packageName);

		drawable.logo_title_common = resources.getIdentifier("nd_logo_title_common", "drawable", packageName);
		drawable.logo_title_support = resources.getIdentifier("nd_logo_title_support", "drawable", packageName);

		id.button_add = resources.getIdentifier("nd_button_add", "id", packageName);
		id.item_answer = resources.getIdentifier("nd_item_answer", "id", packageName);
		id.list_faq = resources.getIdentifier("nd_list_faq", "id", packageName);
		id.list_feedback = resources.getIdentifier("nd_list_feedback", "id", packageName);
		id.list_menu = resources.getIdentifier("nd_list_menu", "id", packageName);
		id.title = resources.getIdentifier("nd_title", "id", packageName);
		id.tv_detail = resources.getIdentifier("nd_tv_detail", "id", packageName);
		id.tv_status = resources.getIdentifier("nd_tv_status", "id", packageName);
		id.tv_title = resources.getIdentifier("nd_tv_title", "id", packageName);
		id.view_list_empty = resources.getIdentifier("nd_view_list_empty", "id", packageName);

		layout.frame_activity_controller = resources.getIdentifier("nd_frame_activity_controller", "layout", packageName);
		layout.frame_faq_item = resources.getIdentifier("nd_frame_faq_item", "layout", packageName);
		layout.frame_faq_menu = resources.getIdentifier("nd_frame_faq_menu", "layout", packageName);
		layout.frame_feedback_menu = resources.getIdentifier("nd_frame_feedback_menu", "layout", packageName);
		layout.item_holder_feedback_activity = resources.getIdentifier("nd_item_holder_feedback_activity", "layout", packageName);
		layout.item_holder_feedback_menu = resources.getIdentifier("nd_item_holder_feedback_menu", "layout", packageName);

		// A raw resource id. It is read as a stream, not inflated.
		raw.pinyin_archive = resources.getIdentifier("nd_pinyin_archive", "raw", packageName);

		string.have_replies = resources.getIdentifier("nd_have_replies", "string", packageName);
		string.reply_status_close = resources.getIdentifier("nd_reply_status_close", "string", packageName);
		string.reply_status_deal = resources.getIdentifier("nd_reply_status_deal", "string", packageName);
		string.reply_status_finish = resources.getIdentifier("nd_reply_status_finish", "string", packageName);
		string.support = resources.getIdentifier("nd_support", "string", packageName);
		string.supports_back = resources.getIdentifier("nd_supports_back", "string", packageName);
		string.title_activity = resources.getIdentifier("nd_title_activity", "string", packageName);
		string.title_reply = resources.getIdentifier("nd_title_reply", "string", packageName);
		string.title_support = resources.getIdentifier("nd_title_support", "string", packageName);

		// The only field in strings. A 0 here means the name was not found.
		strings.appIdMissing = resources.getIdentifier("nd_app_id_missing", "string", packageName);
	}

	/**
	 * 数组资源
	 */
	public static final class ArrayIds {
		public static int operationTips;
	}

	/**
	 * 颜色资源
	 */
	public static final class ColorIds {
		public static int hintText;
		public static int TEXT_DEFAULT;
	}

	/**
	 * 图片资源
	 */
	public static final class DrawableIds {
		public static int achievementIcon;
		/**
		 * Same value as badgeBackground once init has run.
		 */
		public static int BADGE_BACKGROUND;
		public static int badgeBackground;
		public static int bottomTab0Normal;
		public static int bottomTab0Selected;
		public static int bottomTab1Normal;
		public static int bottomTab1Selected;
		public static int bottomTab2Normal;
		public static int bottomTab2Selected;
		public static int bottomTab3Normal;
		public static int bottomTab3Selected;
		public static int bottomTab4Normal;
		public static int bottomTab4Selected;
		public static int defaultPortraitLarge;
		public static int defaultPortraitSmall;
		public static int exit_ad_default;
		public static int exit_ad_other;
		public static int forum_back;
		public static int forum_close;
		public static int forum_forward;
		public static int forum_refresh;
		public static int forum_toolbar_bg;
		public static int forum_toolbar_divider;
		public static int goodsIconDefault;
		public static int goodsTagDiscount;
		public static int goodsTagLimited;
		public static int goodsTagPeriod;
		public static int goodsTagSoldOut;
		public static int ICON_ACCOUNT;
		public static int ICON_FORUM;
		public static int ICON_GIFT;
		public static int ICON_MORE;
		public static int ICON_SETTINGS;
		public static int iconBackOff;
		public static int iconBackOn;
		public static int iconNormal;
		public static int iconTipOff;
		public static int iconTipOn;
		public static int iconWelt;
		public static int largeIcon;
		public static int leftPopupBackground;
		public static int loading_dot_active;
		public static int loading_dot_idle;
		public static int PAUSE_DEFAULT_ICON_1;
		public static int PAUSE_DEFAULT_ICON_2;
		public static int PAUSE_DEFAULT_ICON_3;
		public static int rightPopupBackground;
		public static int smallIcon;
		public static int START_BACKGROUND;
		public static int START_BANNER_FALLBACK;
	}

	/**
	 * 布局资源
	 */
	public static final class LayoutIds {
		public static int agreement;
		public static int bottomBar;
		public static int downloadNotification;
		public static int exit_page;
		public static int forum_activity;
		public static int friend_section_header;
		public static int friend_section_list_item;
		/**
		 * A style id, not a layout. Pass it as a theme rather than inflating it.
		 */
		public static int loadingTheme;
		public static int loginDirector;
		public static int PAUSE_PANEL;
		public static int platformPanel;
		public static int productPurchase;
		public static int progressdialog;
		public static int project_image_item;
		public static int project_image_text_item;
		public static int project_text_item;
		public static int web_progress;
		public static int appListItem;
		public static int appPropertyItem;
		public static int categoryItem;
		public static int categoryPlusImageItem;
		public static int friendPanel;
		public static int goodsListItem;
	}

	/**
	 * 原始文件资源
	 */
	public static final class RawIds {
		public static int agreement_archive;
	}

	/**
	 * 字符串资源
	 */
	public static final class StringIds {
		public static int homeTitle;
		public static int friendsTitle;
		public static int messagesTitle;
		public static int messageCountFormat;
		public static int appCenterTitle;
		public static int recommendTitle;
		public static int appUserCenterTitle;
		public static int leaderboardTitle;
		public static int shareTitle;
		public static int userSpaceTitle;
		public static int inviteTitle;
		public static int shopTitle;
		public static int addFriend;
		public static int unlocked;
		public static int locked;
		public static int sent;
		public static int userInfoFormat;
		public static int achievementTitle;
		public static int agreement_title;
		public static int balanceNotEnoughMessage;
		public static int balanceNotEnoughTitle;
		public static int bottomTab0Label;
		public static int bottomTab1Label;
		public static int bottomTab2Label;
		public static int bottomTab3Label;
		public static int bottomTab4Label;
		public static int buyAmountLimitHint;
		public static int buyAtLeastOne;
		public static int buyCountInvalid;
		public static int buyCountLimitHint;
		public static int buyLimitFormat;
		public static int buyLimitReached;
		public static int cancel;
		public static int confirm;
		public static int dialogMessage;
		public static int dialogTitle;
		public static int download_app;
		public static int downloadedOfTotal;
		public static int downloadedSize;
		public static int downloadFinishedTitle;
		public static int downloadingTitle;
		public static int enter_app_center_hint;
		public static int error_download;
		public static int exit_action_label;
		public static int exit_projects_action_label;
		public static int exit_projects_title;
		public static int exit_title_format;
		public static int forceUpdateMessage;
		public static int forceUpdateMessageNoSize;
		public static int forceUpdateMobileMessage;
		public static int forceUpdateMobileMessageNoSize;
		public static int forceUpdateTitle;
		public static int forum_title;
		public static int friend_list_blank_hint;
		public static int friend_list_empty_hint;
		public static int game_center_missing_hint;
		public static int goodsNamePlaceholder;
		public static int loginDirectorTitle;
		public static int networkErrorMessage;
		public static int networkErrorTitle;
		public static int networkSettings;
		public static int NO_AD_TEXT;
		public static int noticeTitle;
		public static int optionalUpdateMessage;
		public static int optionalUpdateMessageNoSize;
		public static int optionalUpdateMobileMessage;
		public static int optionalUpdateMobileMessageNoSize;
		public static int optionalUpdateTitle;
		public static int orderFailed;
		public static int payFailed;
		public static int paySuccess;
		public static int positiveText;
		public static int priceFormat;
		public static int pro_download;
		public static int pro_download_ke_mb;
		public static int pro_download_mb;
		public static int project_more_title;
		public static int purchaseTitle;
		public static int recharge;
		public static int request_failed;
		public static int request_in_progress;
		public static int STRING_ACCOUNT;
		public static int STRING_FORUM;
		public static int STRING_GIFT;
		public static int STRING_MORE;
		public static int STRING_SETTINGS;
		public static int subscribeCountFormat;
		public static int subscribeTimeFormat;
		public static int toastMessage;
		public static int unlimited;
		public static int updateNow;
	}

	/**
	 * 控件ID
	 */
	public static final class ViewIds {
		public static int AD_IMAGE;
		public static int AD_TEXT;
		public static int agreement_text;
		public static int appListItemIcon;
		public static int appListItemInfo;
		public static int appListItemRating;
		public static int appListItemTitle;
		public static int backButton;
		public static int bottomBarTabs;
		public static int bottomTab0Icon;
		public static int bottomTab1Icon;
		public static int bottomTab2;
		public static int bottomTab2Icon;
		public static int bottomTab3;
		public static int bottomTab3Icon;
		public static int bottomTab4Icon;
		public static int btn_progress;
		public static int buyButton;
		public static int buyLimit;
		public static int categoryItemIcon;
		public static int categoryItemTitle;
		public static int CLOSE_BUTTON;
		public static int contentContainer;
		public static int countContainer;
		public static int countEdit;
		public static int decreaseButton;
		public static int exit_action;
		public static int exit_ad_container;
		public static int exit_ad_image;
		public static int exit_ad_text;
		public static int exit_close;
		public static int exit_project_0;
		public static int exit_project_1;
		public static int exit_project_2;
		public static int exit_project_3;
		public static int exit_project_table;
		public static int exit_title;
		public static int forum_content;
		public static int forum_toolbar;
		public static int friend_header_list;
		public static int friend_list_blank;
		public static int friend_section_switcher;
		public static int goods_badge;
		public static int goods_icon;
		public static int goods_price;
		public static int goods_subtitle;
		public static int goods_title;
		public static int homeButton;
		public static int increaseButton;
		public static int limitTime;
		public static int loginButton;
		public static int newAppBadge;
		public static int originPrice;
		public static int productDesc;
		public static int productIcon;
		public static int productName;
		public static int progess_download;
		/**
		 * Holds an "id" resource, not a layout, although its name matches
		 * LayoutIds.downloadNotification's.
		 */
		public static int progressBar;
		public static int project_image;
		public static int project_label;
		public static int project_subtitle;
		public static int project_title;
		public static int propertyItemArrow;
		public static int propertyItemIcon;
		public static int propertyItemText;
		public static int rightButton;
		public static int salePrice;
		public static int section_header_title;
		public static int sizeText;
		public static int subscribeCount;
		public static int subscribeTime;
		public static int tabBar;
		public static int text_progress;
		public static int text_title;
		public static int timeText;
		public static int titleBar;
		public static int titleLabel;
		public static int titleText;
		public static int updatesBadge;
	}

	/**
	 * 颜色资源（客服模块）
	 */
	public static final class color {
		/**
		 * Like every holder field, 0 until init runs. Changing a resource name needs the matching
		 * change in init.
		 */
		public static int finished_txt_color;
		public static int not_finished_txt_color;
	}

	/**
	 * 图片资源（客服模块）
	 */
	public static final class drawable {
		public static int logo_title_common;
		public static int logo_title_support;
	}

	/**
	 * 控件ID（客服模块）
	 */
	public static final class id {
		public static int button_add;
		public static int item_answer;
		public static int list_faq;
		public static int list_feedback;
		public static int list_menu;
		public static int title;
		public static int tv_detail;
		public static int tv_status;
		public static int tv_title;
		public static int view_list_empty;
	}

	/**
	 * 布局资源（客服模块）
	 */
	public static final class layout {
		public static int frame_activity_controller;
		public static int frame_faq_item;
		public static int frame_faq_menu;
		public static int frame_feedback_menu;
		public static int item_holder_feedback_activity;
		public static int item_holder_feedback_menu;
	}

	/**
	 * 原始文件资源（拼音表）
	 */
	public static final class raw {
		public static int pinyin_archive;
	}

	/**
	 * 字符串资源（客服模块）
	 */
	public static final class string {
		public static int have_replies;
		public static int reply_status_close;
		public static int reply_status_deal;
		public static int reply_status_finish;
		public static int support;
		public static int supports_back;
		public static int title_activity;
		public static int title_reply;
		public static int title_support;
	}

	/**
	 * 字符串资源（平台入口）
	 */
	public static final class strings {
		public static int appIdMissing;
	}
}
