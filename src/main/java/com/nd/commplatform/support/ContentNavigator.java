/*
 * Manages screen history for a tabbed panel activity. Each tab id registered with mapDefault owns
 * a stack of ContentItem, and every other tab id shares one default stack. currentTabId selects
 * the stack that most operations work on, so switchTo, setCurrentAndShow and selectTab set it
 * before acting. Push, replace and pop operations call onLeave on the items they cover or discard:
 * 0 when the previous screen stays beneath, and 1 otherwise. showPanel then posts the new top to
 * the panel helper. Items with state bit 2 are rebuilt by createItem when shown again, and
 * refreshContent swaps in recreated or re-laid-out content to match the orientation.
 */
package com.nd.commplatform.support;

import android.app.Activity;
import android.content.res.Configuration;
import android.view.View;

import com.nd.commplatform.widget.NdFrameInnerContent;
import com.nd.commplatform.widget.NdPlatformPanelHelper;

import java.util.HashMap;
import java.util.Stack;

/**
 * 压面效果/压栈效果控制类
 */
public class ContentNavigator {
	/**
	 * Starts at -1 until a tab is selected. getStack maps -1, like any unmapped id, to
	 * defaultStack.
	 */
	protected int currentTabId = -1;

	protected Activity activity;
	protected NdPlatformPanelHelper panelHelper;
	/**
	 * Maps a tab id to the index id that selectTab shows when that tab's stack is empty.
	 */
	protected HashMap<Integer, Integer> defaultIds;
	/**
	 * One stack per mapped tab, whose top is the visible screen.
	 */
	protected HashMap<Integer, Stack<ContentItem>> stacks;
	/**
	 * Shared stack for unmapped tab ids. close() clears and nulls it along with stacks, after
	 * which getStack returns null and the stack operations do nothing.
	 */
	protected Stack<ContentItem> defaultStack;

	public ContentNavigator(Activity activity, NdPlatformPanelHelper panelHelper) {
		this.activity = activity;
		this.panelHelper = panelHelper;
		defaultIds = new HashMap<Integer, Integer>();
		stacks = new HashMap<Integer, Stack<ContentItem>>();
		defaultStack = new Stack<ContentItem>();
	}

	/**
	 * Returns the item to show for the current orientation. Content flagged needsRecreate is
	 * recreated, and content whose layout orientation differs from the screen is rebuilt. If
	 * either step yields a new content object, a new ContentItem with the same index and state
	 * takes the old one's position in the current tab's stack. When nothing is rebuilt, or the
	 * item is not in that stack, the same item is returned, and onConfigurationChanged compares
	 * against it to detect a change.
	 */
	private ContentItem refreshContent(ContentItem item) {
		boolean isLandscape = BundleStore.isLandscape();
		if (item.getContent().needsRecreate()) {
			int indexInStack = -1;
			NdFrameInnerContent content = item.content.recreate();
			content.resetViews();
			content.setId(item.content.getId());
			content.applyOrientation(isLandscape);
			// A recreate may return the same object; only a new object needs its stack entry
			// replaced.
			if (content != item.content) {
				Stack<ContentItem> stack = getStack(currentTabId);
				indexInStack = stack.indexOf(item);
				if (-1 != indexInStack) {
					stack.remove(indexInStack);
					ContentItem newItem = new ContentItem(item.index, content);
					// Copies the state bits so the replacement keeps the bit 1 and bit 2 show
					// behaviour.
					newItem.state = item.state;
					stack.add(indexInStack, newItem);
					item = newItem;
				}
			}

		} else if (item.content.isLandscapeLayout() ^ isLandscape) {
			int indexInStack = -1;
			// This branch is reached only when the layout's orientation and the screen's differ,
			// since the XOR of the two flags is then true. Here the old views are reset before
			// rebuild(0), whereas the recreate branch resets the new content's views.
			item.content.resetViews();
			NdFrameInnerContent content = item.content.rebuild(0);
			content.setId(item.content.getId());
			content.applyOrientation(isLandscape);
			if (content != item.content) {
				Stack<ContentItem> stack = getStack(currentTabId);
				indexInStack = stack.indexOf(item);
				if (-1 != indexInStack) {
					stack.remove(indexInStack);
					ContentItem newItem = new ContentItem(item.index, content);
					newItem.state = item.state;
					stack.add(indexInStack, newItem);
					item = newItem;
				}
			}
		}
		return item;
	}

	/**
	 * Runs during close(). When pending result 1 is set and equals 0, it shows a welcome toast
	 * unless result 3 is set, clears 3 and starts the message service.
	 */
	private void handleLoginSuccess() {
		if (PendingResults.isSet(1)
				&& PendingResults.getResult(1) == 0) {
			if (!PendingResults.isSet(3)) {
				ToastUtil.showWelcome(this.getActivity());
			}
			PendingResults.clear(3);
			MessageManager.getInstance().startMessageService();
		}
	}

	public int indexOfContent(NdFrameInnerContent content) {
		Stack<ContentItem> stack = getStack(currentTabId);
		if (stack != null) {
			for (int i = 0; i < stack.size(); i++) {
				if (stack.elementAt(i).content == content) {
					return i;
				}
			}
			return -1;
		}
		return -1;
	}

	/**
	 * Returns the lowest (oldest) entry in the current stack with that index id, or null.
	 */
	public ContentItem findItem(int indexId) {
		Stack<ContentItem> stack = getStack(currentTabId);
		if (stack != null) {
			int size = stack.size();
			for (int i = 0; i < size; i++) {
				if (stack.elementAt(i).getIndex() == indexId) {
					return stack.elementAt(i);
				}
			}
			return null;
		}
		return null;
	}

	public NdPlatformPanelHelper getPanelHelper() {
		return panelHelper;
	}

	/**
	 * Calling it again for the same tab replaces that tab's stack with an empty one, which
	 * discards its history without calling onLeave.
	 */
	public void mapDefault(int tab, int defaultId) {
		defaultIds.put(tab, defaultId);
		stacks.put(tab, new Stack<ContentItem>());
	}

	public void switchTo(int tabId, int indexId, boolean stack) {
		currentTabId = tabId;
		showContent(indexId, stack);
	}

	/**
	 * Shows indexId on the current tab. With stack true the previous top stays beneath; with false
	 * it is popped. There are four cases. If the screen is absent, a new item is pushed, unless
	 * the factory returns null. If it is present with state bit 1, a new instance is pushed
	 * anyway. If it is already on top, it is replaced only when bit 2 is set. If it sits lower in
	 * the stack, it is lifted to the top, and recreated first when bit 2 is set.
	 */
	public void showContent(int indexId, boolean stack) {

		ContentItem lastItem = null;
		Stack<ContentItem> contentStack = getStack(currentTabId);
		if (contentStack != null) {
			ContentItem item = findItem(indexId);
			if (item == null) {
				ContentItem newItem = createItem(indexId);
				if (newItem != null) {
					int lastindex = -1;
					if (!contentStack.isEmpty()) {
						// With stack false the previous top is removed, so showing C over [A,B]
						// gives [A,C]; with stack true it gives [A,B,C].
						ContentItem preItem = (stack ? contentStack.peek()
								: contentStack.pop());
						lastindex = preItem.getIndex();
						preItem.content.onLeave(stack ? 0 : 1);
					}
					lastItem = newItem;
					contentStack.push(newItem);

					showPanel(lastItem, lastindex, true, 0);
				}
			} else if ((item.getState() & 1) != 0) {
				// state bit 1: always opens a new instance on top
				ContentItem preItem = (stack ? contentStack.peek()
						: contentStack.pop());
				int lastindex = preItem.getIndex();
				preItem.content.onLeave(stack ? 0 : 1);
				lastItem = createItem(indexId);

				contentStack.push(lastItem);

				showPanel(lastItem, lastindex, true, 0);
			} else if (indexId == contentStack.peek().getIndex()) {
				// state bit 2: recreated whenever it is shown again
				if ((item.getState() & 2) != 0) {
					lastItem = createItem(indexId);
					// Uses onLeave(1) because the old top is discarded rather than kept beneath
					// the new one.
					contentStack.pop().content.onLeave(1);
					contentStack.push(lastItem);

					showPanel(lastItem, -1, true, 0);
				}
			} else {
				// The entry is not on top here, so removeItem takes it out of the middle of the
				// stack before it is pushed again.
				item = removeItem(indexId);
				boolean fresh = (item.getState() & 2) != 0;
				if (fresh) {
					item = createItem(indexId);
				}

				int lastindex = -1;
				if (!contentStack.isEmpty()) {
					ContentItem preItem = (stack ? contentStack.peek()
							: contentStack.pop());
					lastindex = preItem.getIndex();
					preItem.content.onLeave(stack ? 0 : 1);
				}
				contentStack.push(item);

				// Animates only when a fresh instance was created, and a reused instance appears
				// without animation.
				showPanel(item, lastindex, fresh, 0);
			}
		}
	}

	/**
	 * config is not read, and refresh passes null for it. Only the current tab's top item is
	 * re-checked, and the panel is reshown, without animation, only when refreshContent returned a
	 * replacement.
	 */
	public void onConfigurationChanged(Configuration config) {
		Stack<ContentItem> stack = getStack(currentTabId);

		if (stack != null && stack.size() > 0) {
			ContentItem top = stack.peek();
			ContentItem item = refreshContent(top);
			if (item != top) {
				showPanel(item, -1, false, 0);
			}
		}
	}

	/**
	 * Posts the display step 10 ms later on the container view's handler, and both before posting
	 * and inside the runnable it returns early when BundleStore has no activity. The tab bar is
	 * shown when a tab is selected and its stack holds at most one item, or when no tab bar
	 * exists; otherwise it is hidden.
	 */
	protected void showPanel(final ContentItem item, final int prevIndex,
			final boolean animation, int flag) {
		if (BundleStore.getActivity() == null) {
			return;
		}
		if (panelHelper == null || panelHelper.getContainerView() == null
				|| item == null || item.getContent() == null) {
			return;
		}
		panelHelper.getContainerView().postDelayed(new Runnable() {
			@Override
			public void run() {
				if (BundleStore.getActivity() == null) {
					return;
				}
				panelHelper.showContent(item.getContent(), animation,
						prevIndex);
				Stack<ContentItem> stack = getStack(currentTabId);
				if (stack != null) {
					// Groups as (size <= 1 && currentTabId >= 0) || no tab bar, and the null check
					// keeps getTabBar() from being dereferenced in the else branch.
					if (stack.size() <= 1 && currentTabId >= 0
							|| panelHelper.getTabBar() == null) {
						panelHelper.showTabBar(currentTabId);
					} else {
						panelHelper.getTabBar().setVisibility(View.GONE);
					}
				}
			}
		}, 10);
	}

	/**
	 * The login flag is not used; this only reruns the orientation check on the current top item.
	 */
	public void refresh(boolean isLoggedIn) {
		onConfigurationChanged(null);
	}

	public Activity getActivity() {
		return activity;
	}

	/**
	 * When indexId is on top, the entry goes through pop(false), which calls onLeave and shows the
	 * uncovered item. Matches lower down are removed directly, without onLeave or a redraw.
	 * Returns the matched entry or null.
	 */
	public ContentItem removeItem(int indexId) {
		Stack<ContentItem> stack = getStack(currentTabId);
		if (stack == null) {
			return null;
		} else {

			if (!stack.isEmpty() && stack.peek().getIndex() == indexId) {
				ContentItem current = stack.peek();
				pop(false);
				return current;
			}
			int n = stack.size();
			for (int i = 0; i < n; i++) {
				if (stack.elementAt(i).getIndex() == indexId) {
					return stack.remove(i);
				}
			}
			return null;
		}
	}

	/**
	 * Switches tab, then resets that tab's stack to a single new item.
	 */
	public void setCurrentAndShow(int tabId, int indexId) {
		currentTabId = tabId;
		replaceAll(indexId);
	}

	/**
	 * Never pops the last entry. At depth 0 or 1 it only closes the activity when closeIfLast is
	 * true. An uncovered item with state bit 2 is replaced by a fresh instance and shown with
	 * animation.
	 */
	public void pop(boolean closeIfLast) {
		Stack<ContentItem> stack = getStack(currentTabId);
		if (stack != null) {

			if (stack.size() <= 1) {
				if (closeIfLast) {
					close();
				}
			} else {

				boolean anim = false;
				ContentItem curItem = stack.pop();
				int lastIndex = curItem.getIndex();
				// Uses onLeave(1) because the popped screen is discarded.
				curItem.content.onLeave(1);
				ContentItem peekItem = stack.peek();
				if ((peekItem.getState() & 2) != 0) {
					stack.pop();
					peekItem = createItem(peekItem.getIndex());
					stack.push(peekItem);
					peekItem = stack.peek();

					anim = true;
				}

				// refreshContent re-checks the uncovered item against the current orientation. The
				// transition animates only when that item was recreated for bit 2.
				showPanel(refreshContent(stack.peek()), lastIndex, anim, 0);
			}
		}

	}

	public NdFrameInnerContent getCurrentContent() {
		Stack<ContentItem> stack = getStack(currentTabId);
		return stack != null && !stack.isEmpty() ? stack.peek().getContent()
				: null;
	}

	/**
	 * Does nothing when the tab is already current. A tab with history shows its top without
	 * animation, and an empty tab is reset to its default screen from defaultIds.
	 */
	public void selectTab(int tab) {
		int oldTabId = currentTabId;
		currentTabId = tab;
		if (oldTabId != tab) {
			Stack<ContentItem> stack = getStack(currentTabId);
			if (stack != null && !stack.isEmpty()) {
				showPanel(refreshContent(stack.peek()), -1, false, 0);
			} else {
				replaceAll(defaultIds.get(tab));
			}
		}
	}

	/**
	 * Keeps every entry whose index id equals the top's, including duplicates below it, and
	 * removes the rest without onLeave or a redraw. For example, [A,B,A,C] leaves [C] and [A,C,A]
	 * leaves [A,A]. Walking downward keeps the removals from shifting the indices still to visit.
	 */
	public void clearBelowTop() {
		Stack<ContentItem> stack = getStack(currentTabId);
		if (stack != null && stack.size() > 1) {
			ContentItem top = stack.peek();
			for (int i = stack.size() - 1; i >= 0; i--) {
				if (stack.elementAt(i).getIndex() != top.getIndex()) {
					stack.remove(i);
				}
			}
		}
	}

	/**
	 * Creates the new item first, so a null from the factory leaves the existing stack as it was.
	 * Otherwise every entry gets onLeave(1), top first, and lastIndex ends as the bottom entry's
	 * index, which becomes the panel's previous index.
	 */
	public void replaceAll(int indexId) {
		int lastIndex = -1;
		Stack<ContentItem> stack = getStack(currentTabId);
		if (stack != null) {
			ContentItem item = createItem(indexId);
			if (item != null) {
				while (!stack.isEmpty()) {
					ContentItem curItem = stack.pop();
					lastIndex = curItem.getIndex();
					curItem.content.onLeave(1);
				}

				stack.clear();
				stack.push(item);
				showPanel(item, lastIndex, true, 0);
			}
		}
	}

	public int getCurrentTabId() {
		return currentTabId;
	}

	public void pushContent(int indexId) {
		showContent(indexId, true);
	}

	public void goBack() {
		pop(true);
	}

	/**
	 * Pops the entries above the first match from the top, calling onLeave(1) on each, while
	 * lastIndex keeps the original top's index for the transition. With no match the stack ends
	 * empty and replaceAll creates the screen afresh: for [A,B,C], B leaves [A,B] and D leaves
	 * [D].
	 */
	public void popUntil(int indexId) {
		Stack<ContentItem> stack = getStack(currentTabId);
		if (stack != null) {

			int lastIndex = -1;
			while (!stack.isEmpty()) {
				ContentItem curItem = stack.peek();
				if (lastIndex == -1)
					lastIndex = curItem.getIndex();
				if (curItem.getIndex() == indexId) {
					break;
				}
				stack.pop().content.onLeave(1);
			}

			if (stack.isEmpty()) {
				replaceAll(indexId);
			} else {
				boolean anim = false;
				ContentItem curItem = stack.peek();
				if ((curItem.getState() & 2) != 0) {
					stack.pop();
					curItem = createItem(curItem.getIndex());
					stack.push(curItem);
					curItem = stack.peek();

					anim = true;
				}

				showPanel(refreshContent(stack.peek()), lastIndex, anim, 0);
			}
		}
	}

	/**
	 * Calls onLeave(1) on the current top, then clears and nulls the default ids and all stacks,
	 * so later getStack calls return null and navigation does nothing. It then runs the
	 * login-result check, resets the pay state and finishes the activity.
	 */
	public void close() {
		Stack<ContentItem> stack = getStack(currentTabId);
		if (stack != null && !stack.isEmpty()) {
			stack.peek().content.onLeave(1);
		}
		if (defaultIds != null) {
			defaultIds.clear();
		}
		defaultIds = null;
		if (stacks != null) {
			stacks.clear();
		}
		stacks = null;
		if (defaultStack != null) {
			defaultStack.clear();
		}
		defaultStack = null;
		handleLoginSuccess();
		PayAfterRechargeState.reset();
		activity.finish();
	}

	/**
	 * When indexId equals the current tab id, it goes back normally, which may close the activity.
	 * Otherwise it pops the current top silently, without onLeave or a redraw, and does nothing on
	 * an empty stack.
	 */
	public void popIfMatch(int indexId) {
		if (indexId == currentTabId) {
			goBack();
		} else {
			Stack<ContentItem> stack = getStack(currentTabId);
			if (stack == null || stack.size() == 0) {
			} else
				stack.pop();
		}
	}

	/**
	 * Unknown tab ids share defaultStack. Before close() this never returns null.
	 */
	protected Stack<ContentItem> getStack(int tabId) {
		if (stacks == null) {
			return defaultStack;
		}
		Stack<ContentItem> stack = stacks.get(tabId);
		return stack != null ? stack : defaultStack;
	}

	/**
	 * Returns null when the factory has no content for indexId, and callers that check for this
	 * skip the navigation.
	 */
	protected ContentItem createItem(int indexId) {
		NdFrameInnerContent content = ContentFactory.createWrapper(activity,
				indexId);
		return content == null ? null : new ContentItem(indexId, content);
	}
}
