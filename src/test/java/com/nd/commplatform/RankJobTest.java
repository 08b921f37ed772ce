package com.nd.commplatform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.nd.commplatform.entry.NdAchieveUnlockInfo;
import com.nd.commplatform.entry.NdAppAchieveInfo;
import com.nd.commplatform.entry.NdPageList;
import com.nd.commplatform.entry.NdRankInfo;
import com.nd.commplatform.entry.NdRankPageList;
import com.nd.commplatform.entry.NdUserRankInfo;

import org.junit.Before;
import org.junit.Test;

import standin.Store;

/** Leaderboards and achievements. */
public class RankJobTest extends JobTestBase {

	@Before
	public void boardsAndAchievements() {
		// Two boards, each named with its id in upper case, so "gold" shows as "GOLD".
		for (String id : new String[] { "gold", "depth" }) {
			Store.Board b = new Store.Board();
			b.id = id;
			b.name = id.toUpperCase();
			store.boards.put(id, b);
		}
		Store.Achievement a = new Store.Achievement();
		a.id = "first-diamond";
		a.name = "First diamond";
		store.achievements.put(a.id, a);
		login();
	}

	@Test
	public void boardsAPageAndASubmittedScore() {
		Result<NdPageList<NdRankInfo>> boards = new Result<NdPageList<NdRankInfo>>();
		assertEquals(0, nd.ndGetLeaderBoard(context, boards));
		assertEquals(2, boards.ok().getList().size());
		assertEquals("GOLD", boards.value.getList().get(0).getLeaderBoardName());

		Result<Object> submitted = new Result<Object>();
		nd.ndSubmitScore("gold", 1500, "level 4", context, submitted);
		assertEquals(NdCommplatform.SCORE_SUBMIT_SUCCESS, submitted.code());
		Result<NdRankPageList<NdUserRankInfo>> ranks = new Result<NdRankPageList<NdUserRankInfo>>();
		assertEquals(0, nd.ndGetUserLeaderBoardInfoList(context, null, "gold", 0, 0, page(1, 10), ranks));
		assertEquals(1, ranks.ok().getTotalCount());
		assertEquals(Long.valueOf(1500), store.boards.get("gold").scores.get(me.uin));
	}

	@Test
	public void aScoreTheServerRefusesIsKeptAndSentWithTheNext() {
		// With no sessions, the server refuses the submit and the SDK keeps the score locally.
		store.sessions.clear();
		Result<Object> refused = new Result<Object>();
		nd.ndSubmitScore("gold", 900, "", context, refused);
		assertEquals(NdCommplatform.SCORE_SAVE_LOCAL, refused.code());
		// A new login gives a valid session; the next submit must send the kept gold score along
		// with its own.
		login();
		Result<Object> next = new Result<Object>();
		nd.ndSubmitScore("depth", 30, "", context, next);
		assertEquals(NdCommplatform.SCORE_SUBMIT_SUCCESS, next.code());
		assertEquals(Long.valueOf(900), store.boards.get("gold").scores.get(me.uin));
	}

	@Test
	public void aScoreForABoardTheServerLacksIsNotSentAgain() {
		// "ghost" is no board in the store.
		Result<Object> ghost = new Result<Object>();
		nd.ndSubmitScore("ghost", 10, "", context, ghost);
		assertEquals(NdCommplatform.LEADERBOARD_NOT_EXIST, ghost.code());
		Result<Object> next = new Result<Object>();
		nd.ndSubmitScore("depth", 500, "", context, next);
		assertEquals(NdCommplatform.SCORE_SUBMIT_SUCCESS, next.code());
		// The next submit succeeds and stores only its own score, so the refused score does not
		// block it.
		assertEquals(Long.valueOf(500), store.boards.get("depth").scores.get(me.uin));
	}

	@Test
	public void listAndUnlockAchievements() {
		Result<NdPageList<NdAppAchieveInfo>> before = new Result<NdPageList<NdAppAchieveInfo>>();
		// The one achievement starts locked.
		assertEquals(0, nd.ndGetAchievementInfoList(context, null, page(1, 10), before));
		assertFalse(before.ok().getList().get(0).isUnlock());
		NdAchieveUnlockInfo unlock = new NdAchieveUnlockInfo();
		unlock.setAchievementId("first-diamond");
		Result<Object> unlocked = new Result<Object>();
		nd.ndUnlockAchievement(unlock, context, unlocked);
		unlocked.ok();
		Result<NdPageList<NdAppAchieveInfo>> after = new Result<NdPageList<NdAppAchieveInfo>>();
		nd.ndGetAchievementInfoList(context, me.uin, page(1, 10), after);
		assertTrue(after.ok().getList().get(0).isUnlock());
	}
}
