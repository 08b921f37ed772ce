/*
 * Integer codes 1 to 6 for six toolbar positions: the top corners, the middle of each side and the
 * bottom corners.
 */
package com.nd.commplatform.gc.widget;

public class NdToolBarPlace {
	public static final int NdToolBarTopLeft = 1;
	public static final int NdToolBarTopRight = 2;
	public static final int NdToolBarLeftMid = 3;
	public static final int NdToolBarRightMid = 4;
	public static final int NdToolBarBottomLeft = 5;
	public static final int NdToolBarBottomRight = 6;
}
