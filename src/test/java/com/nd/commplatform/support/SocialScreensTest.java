package com.nd.commplatform.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import standin.Store;

/** The control centre, its home, friends, messages, a user's space and invitations. */
public class SocialScreensTest extends ScreenTestBase {
	private Store.Account amy, ben;

	@Before
	public void twoOtherPlayers() {
		amy = store.addAccount("amy", "pw", "Amy");
		ben = store.addAccount("ben", "pw", "Ben");
		// Only Ben is a friend at first; Amy is a stranger.
		me.friends.add(ben.uin);
		login();
	}

	@Test
	public void platformOpensOnTheHomeTabWithTitleAndTabBar() throws Exception {
		open(1, () -> nd.ndEnterPlatform(0, context));
		assertShows("Player\n积分：0");
		assertTrue(shown(activity).contains("首页"));
		assertTrue(BundleStore.navigator.getPanelHelper().getTabBar().isShown());
		// the device is held upright, so the screen is built for portrait
		assertFalse(BundleStore.navigator.getCurrentContent().isLandscapeLayout());
		shot(activity, "1-home");
	}

	@Test
	public void withoutAnAppIdThePlatformClosesWithoutItsPanels() throws Exception {
		// With app id 0, the started activity finishes itself and no navigator is made.
		nd.setAppId(0);
		nd.ndEnterPlatform(0, context);
		assertTrue(started().isFinishing());
		assertNull(BundleStore.navigator);
	}

	@Test
	public void friendListWithoutFriendsShowsTheEmptyHint() throws Exception {
		me.friends.clear();
		open(2, () -> nd.ndEnterFriendCenter(0, context));
		assertShows("您还没有好友");
		shot(activity, "2-friends-empty");
	}

	@Test
	public void friendListInSections() throws Exception {
		me.friends.add(amy.uin);
		open(2, () -> nd.ndEnterFriendCenter(0, context));
		assertShows("A", "Amy", "B", "Ben");
		// Sections go by first letter, so Amy (A) comes before Ben (B).
		assertTrue(shown(), shown().indexOf("Amy") < shown().indexOf("Ben"));
		shot(activity, "2-friends");
	}

	@Test
	public void aFriendTappedOpensTheirSpaceAndBackReturnsToTheList() throws Exception {
		open(2, () -> nd.ndEnterFriendCenter(0, context));
		assertShows("Ben");
		ListView list = find(activity, ListView.class, 0);
		// Row 0 is Ben, the only friend; the row view itself is clicked, not the list item.
		list.getAdapter().getView(0, null, list).performClick();
		await(() -> BundleStore.navigator.findItem(202) != null);
		assertShowing(202);
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		await(() -> true);
		assertShowing(2);
	}

	@Test
	public void messagesShowTheirCountAndEachMessage() throws Exception {
		Store.Message m = new Store.Message();
		m.id = "m1";
		m.fromUin = amy.uin;
		m.toUin = me.uin;
		m.content = "hi";
		m.time = "2026-12-13 09:00:00";
		store.messages.add(m);
		open(3, () -> nd.ndEnterSysMessage(context));
		// The row shows the sender's uin, not the sender's name.
		assertShows("共 1 条消息", amy.uin + "  2026-12-13 09:00:00\nhi");
		shot(activity, "3-messages");
	}

	@Test
	public void userSpaceOfAFriendAndOfAnother() throws Exception {
		open(3009, () -> nd.ndEnterUserSpace(context, amy.uin));
		assertShows("Amy\n积分：0", "加为好友");
		shot(activity, "3009-user");
		await(() -> ChannelManager.getInstance().hasCacheEntry(ben.uin)); // the friend list loaded at login
		nd.ndEnterUserSpace(context, ben.uin);
		await(() -> true);
		// A friend's space opens as screen 202, a stranger's as 3009.
		assertShowing(202);
		assertShows("Ben");
		shot(activity, "202-friend");
	}

	@Test
	public void addFriendOnAStrangersSpaceOnce() throws Exception {
		open(3009, () -> nd.ndEnterUserSpace(context, amy.uin));
		assertShows("加为好友");
		click(activity, "加为好友");
		// Amy becomes a friend at once; the screen shows only that the request was sent.
		await(() -> me.friends.contains(amy.uin));
		assertShows("已发送");
		activity.finish();
		open(3009, () -> nd.ndEnterUserSpace(context, amy.uin));
		assertShows("加为好友");
		click(activity, "加为好友");
		// A second add is refused, and the server's message is shown as a toast; friends stays at
		// Ben and Amy.
		await(() -> "already your friend".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("already your friend", ShadowToast.getTextOfLatestToast());
		assertEquals(2, me.friends.size());
	}

	@Test
	public void invitationGoesToATappedFriend() throws Exception {
		open(3008, () -> nd.ndInviteFriend("Come and dig gold", context));
		assertShows("Come and dig gold", "Ben");
		// The first friend row comes after the list's header rows.
		clickRow(activity, find(activity, ListView.class, 0).getHeaderViewsCount());
		assertShows("Ben  已发送");
		// The store held no messages before, so the invitation is the first one.
		assertEquals("Come and dig gold", store.messages.get(0).content);
		assertEquals(ben.uin, store.messages.get(0).toUin);
		shot(activity, "3008-invite");
	}
}
