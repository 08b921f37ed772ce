/*
 * Pairs an inner content view with its index and a mutable display state taken from the three
 * STATE_ constants.
 */
package com.nd.commplatform.support;

import com.nd.commplatform.widget.NdFrameInnerContent;

class ContentItem {

	public static final int STATE_INIT = 0;
	public static final int STATE_SHOWN = 1;
	public static final int STATE_DONE = 2;
	
	protected int index;
	protected NdFrameInnerContent content;
	protected int state;
	
	public ContentItem(int index, NdFrameInnerContent content) {
		this.index = index;
		this.content = content;
		// A new item starts as STATE_SHOWN, not STATE_INIT, and setState accepts any int without
		// checking it.
		state = STATE_SHOWN;
	}

	public int getIndex() {
		return index;
	}
	
	public void setState(int state) {
		this.state = state;
	}

	public NdFrameInnerContent getContent() {
		return content;
	}

	public int getState() {
		return state;
	}
	
}
