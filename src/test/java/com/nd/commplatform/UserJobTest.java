package com.nd.commplatform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import com.nd.commplatform.entry.FeedbackMenuList;
import com.nd.commplatform.entry.NdBaseUserInfo;
import com.nd.commplatform.entry.NdFriendUserInfo;
import com.nd.commplatform.entry.NdIcon;
import com.nd.commplatform.entry.NdMyUserInfoDetail;
import com.nd.commplatform.entry.NdPageList;
import com.nd.commplatform.entry.NdStrangerUserInfo;
import com.nd.commplatform.entry.NdUserInfo;

import java.io.ByteArrayOutputStream;
import java.io.File;

import org.junit.Test;

import standin.PlatformServer;
import standin.Store;

/** User details, friends and users, portraits and icons, phone binding, feedback menu, promotion. */
public class UserJobTest extends JobTestBase {

	@Test
	public void userDetails() {
		login();
		Store.Account other = store.addAccount("other", "pw", "Other");
		other.point = "42";
		Result<NdUserInfo> info = new Result<NdUserInfo>();
		// The flags are ORed to ask for base info and points together. Points come back as the
		// string set on the account.
		nd.ndGetUserInfoDetail(other.uin, NdCommplatform.GET_USER_BASE_INFO | NdCommplatform.GET_USER_POINT, context, info);
		assertEquals("Other", info.ok().getNickName());
		assertEquals("42", info.value.getPoint());
		Result<NdMyUserInfoDetail> mine = new Result<NdMyUserInfoDetail>();
		assertEquals(0, nd.ndGetMyInfoDetail(context, mine));
		assertEquals(me.uin, mine.ok().getUserInfo().getUin());
		assertEquals("Player", mine.value.getUserInfo().getNickName());
	}

	@Test
	public void friendsUsersAndAMessage() {
		// Ann has this app and is a friend, Bob is a friend without it, and Cid has it but is no
		// friend.
		Store.Account inApp = store.addAccount("ann", "pw", "Ann"), elsewhere = store.addAccount("bob", "pw", "Bob");
		Store.Account stranger = store.addAccount("cid", "pw", "Cid");
		inApp.apps.add(APP_ID);
		stranger.apps.add(APP_ID);
		me.friends.add(inApp.uin);
		me.friends.add(elsewhere.uin);
		login();
		Result<NdPageList<NdFriendUserInfo>> friends = new Result<NdPageList<NdFriendUserInfo>>();
		nd.ndGetMyFriendList(page(1, 10), context, friends);
		// All friends count, whether or not they have the app.
		assertEquals(2, friends.ok().getTotalCount());
		Result<NdPageList<NdFriendUserInfo>> appFriends = new Result<NdPageList<NdFriendUserInfo>>();
		nd.ndGetAppMyFriendList(page(1, 10), context, appFriends);
		// Only friends with this app: Ann.
		assertEquals(1, appFriends.ok().getList().size());
		NdBaseUserInfo ann = appFriends.value.getList().get(0).getBaseUserInfo();
		assertEquals("Ann", ann.getNickName());
		// The friend mark comes from the friend list that login loads in the background.
		await(ann::isMyFriend); // login loads the friend list
		assertTrue(ann.isMyFriend());
		Result<NdPageList<NdStrangerUserInfo>> users = new Result<NdPageList<NdStrangerUserInfo>>();
		nd.ndGetAppUserList(page(1, 10), context, users);
		// Ann and Cid are the added accounts with this app.
		assertEquals(2, users.ok().getTotalCount());

		Result<String> sent = new Result<String>();
		nd.ndSendFriendMsg(inApp.uin, "hello", context, sent);
		sent.ok();
		assertEquals(inApp.uin, store.messages.get(0).toUin);
		assertEquals("hello", store.messages.get(0).content);
	}

	private static byte[] png() {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		return out.toByteArray();
	}

	@Test
	public void aPortraitIsFetchedSavedAndFoundByPath() {
		login();
		store.icons.put(Store.iconKey(NdCommplatform.DEFAULT_ICON_TYPE_HEAD, me.uin), png());
		Result<NdIcon> portrait = new Result<NdIcon>();
		// An empty checksum forces a fetch, so the icon is not from the cache.
		assertTrue(nd.ndGetPortraitEx(me.uin, 2, "", context, portrait));
		assertNotNull(portrait.ok().getImg());
		assertFalse(portrait.value.isCached());

		Result<String> path = new Result<String>();
		nd.ndGetPortraitPath(me.uin, 2, portrait.value.getCheckSum(), context, path);
		// The saved file is named uin_size_checksum.
		assertTrue(path.ok().endsWith(me.uin + "_2_" + portrait.value.getCheckSum()));
		assertTrue(new File(path.value).length() > 0);
		Result<NdIcon> again = new Result<NdIcon>();
		// The checksum returned by the first fetch now matches the saved file, so the icon is
		// served from the cache.
		nd.ndGetPortraitEx(me.uin, 2, portrait.value.getCheckSum(), context, again);
		assertTrue(again.ok().isCached());
	}

	@Test
	public void appProductLeaderboardAndAchievementIcons() {
		// ids and types are paired by index, in the order of the four getters below: app, product,
		// leaderboard, achievement.
		String[] ids = { String.valueOf(APP_ID), "sword", "board", "medal" };
		int[] types = { 2, 6, 5, 3 };
		for (int i = 0; i < 4; i++) {
			store.icons.put(Store.iconKey(types[i], ids[i]), png());
		}
		Result<NdIcon> app = new Result<NdIcon>(), product = new Result<NdIcon>();
		Result<NdIcon> board = new Result<NdIcon>(), medal = new Result<NdIcon>();
		nd.ndGetAppIcon(APP_ID, "", 1, context, app);
		nd.ndGetProductIcon("sword", "", 1, context, product);
		nd.ndGetLeaderboardIcon("board", "", 1, context, board);
		nd.ndGetAchievementIcon("medal", "", 1, context, medal);
		for (Result<NdIcon> icon : new Result[] { app, product, board, medal }) {
			assertNotNull(icon.ok().getImg());
		}
		assertEquals("sword", product.value.getId());
	}

	@Test
	public void bindAPhoneNumber() {
		login();
		Result<Object> sms = new Result<Object>();
		nd.ndSendBindSMSCode("13800000000", context, sms);
		sms.ok();
		Result<Boolean> bound = new Result<Boolean>();
		nd.ndHasBindPhoneNumber(context, bound);
		assertFalse(bound.ok());
		Result<String> wrong = new Result<String>();
		nd.ndBindPhoneNumber("1234", "13800000000", context, wrong);
		assertEquals(PlatformServer.BAD_PARAM, wrong.code());
		Result<String> bind = new Result<String>();
		nd.ndBindPhoneNumber(me.sentCodes.get("13800000000").get(0), "13800000000", context, bind);
		assertEquals("13800000000", bind.ok());
		Result<Boolean> boundNow = new Result<Boolean>();
		nd.ndHasBindPhoneNumber(context, boundNow);
		assertTrue(boundNow.ok());
		Result<Object> channel = new Result<Object>();
		nd.ndSendChannel(context, channel);
		channel.ok();
	}

	@Test
	public void feedbackMenuAndAppPromotion() {
		Store.Menu menu = new Store.Menu();
		menu.name = "Pay";
		menu.value = "1";
		store.menus.add(menu);
		store.feedbackTime = Store.now();
		Store.Award award = new Store.Award();
		award.appId = APP_ID;
		award.notice = "Play Gold Miner, win gold";
		store.awards.add(award);
		login();
		Result<FeedbackMenuList> menus = new Result<FeedbackMenuList>();
		nd.getFeedbackMenu(context, menus);
		assertEquals(1, menus.ok().getMenuList().size());
		Result<String> promotion = new Result<String>();
		nd.ndGetAppPromotion(context, promotion);
		assertEquals("Play Gold Miner, win gold", promotion.ok());
	}
}
