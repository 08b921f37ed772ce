/*
 * Builds the inner content views of a framed screen from an int type code. createContent switches
 * over the ContentTypes constants, constructs a fresh view for the given Activity and copies the
 * current landscape flag from BundleStore onto it. createLoginContent does the same for a smaller
 * set of types, and for types 1, 2, 3 and 5 picks the view from the login status held by
 * MessageManager. isLoginContentType lists the types that have login content, and createWrapper
 * joins both factories into an NdFrameInnerContentWrapper through two creator callbacks. Nothing
 * is cached: each call constructs new objects, and an unknown type yields null.
 */
package com.nd.commplatform.support;

import android.app.Activity;

import com.nd.commplatform.entry.NdLoginStatus;
import com.nd.commplatform.widget.NdFrameInnerContent;
import com.nd.commplatform.widget.NdFrameInnerContentWrapper;
import com.nd.commplatform.widget.NdLoginDirectorView;

/**
 * Holds no state and every member is static, so the factories need no instance.
 */
public class ContentFactory {

	/**
	 * Each case builds one view class, and no two cases can share a type because Java rejects
	 * duplicate case labels. A type with no case, such as TYPE_501 or TYPE_65535, reaches default
	 * and the method returns null, so callers must check the result before using it. For example,
	 * createContent(a, 1010) returns a new ContentType1010 whose landscape flag already matches
	 * BundleStore.
	 */
	public static NdFrameInnerContent createContent(Activity activity, int contentType) {
		// Stays null unless a case below assigns it; that null is what signals an unknown type to
		// the caller.
		NdFrameInnerContent result = null;
		switch (contentType) {
		case ContentTypes.TYPE_1:
			result = new ContentType1(activity);
			break;
			
		case ContentTypes.TYPE_2:
			result = new ContentType2(activity);
			break;

		case ContentTypes.TYPE_3:
			result = new ContentType3(activity);
			break;

		case ContentTypes.TYPE_4:
			result = new ContentType4(activity);
			break;

		case ContentTypes.TYPE_5:
			result = new ContentType5(activity);
			break;

		case ContentTypes.TYPE_101:
			result = new ContentType101(activity);
			break;

		case ContentTypes.TYPE_102:
			result = new ContentType102(activity);
			break;

		case ContentTypes.TYPE_103:
			result = new ContentType103(activity);
			break;

		case ContentTypes.TYPE_104:
			result = new ContentType104(activity);
			break;

		case ContentTypes.TYPE_105:
			result = new ContentType105(activity);
			break;

		case ContentTypes.TYPE_106:
			result = new ContentType106(activity);
			break;

		case ContentTypes.TYPE_107:
			result = new ContentType107(activity);
			break;
			
		case ContentTypes.TYPE_108:
			result = new ContentType108(activity);
			break;
			
		case ContentTypes.TYPE_109:
			result = new ContentType109(activity);
			break;
			
		case ContentTypes.TYPE_110:
			result = new ContentType110(activity);
			break;
			
		case ContentTypes.TYPE_111:
			result = new ContentType111(activity);
			break;

		case ContentTypes.TYPE_112:
			result = new ContentType112(activity);
			break;

		case ContentTypes.TYPE_113:
			result = new ContentType113(activity);
			break;

		case ContentTypes.TYPE_114:
			result = new ContentType114(activity);
			break;

		case ContentTypes.TYPE_115:
			result = new ContentType115(activity);
			break;
			
		case ContentTypes.TYPE_116:
			result = new ContentType116(activity);
			break;
			
		case ContentTypes.TYPE_117:
			result = new ContentType117(activity);
			break;
			
		case ContentTypes.TYPE_118:
			result = new ContentType118(activity);
			break;
			
		case ContentTypes.TYPE_120:
			result = new ContentType120(activity);
			break;
			
		case ContentTypes.TYPE_121:
			result = new ContentType121(activity);
			break;
			
		case ContentTypes.TYPE_122:
			result = new ContentType122(activity);
			break;
			
		case ContentTypes.TYPE_123:
			result = new ContentType123(activity);
			break;
			
		case ContentTypes.TYPE_124:
			result = new ContentType124(activity);
			break;
			
		case ContentTypes.TYPE_125:
			result = new ContentType125(activity);
			break;
			
		case ContentTypes.TYPE_126:
			result = new ContentType126(activity);
			break;
			
		case ContentTypes.TYPE_201:
			result = new ContentType201(activity);
			break;
			
		case ContentTypes.TYPE_202:
			result = new ContentType202(activity);
			break;
			
		case ContentTypes.TYPE_203:
			result = new ContentType203(activity);
			break;
			
		case ContentTypes.TYPE_204:
			result = new ContentType204(activity);
			break;

		case ContentTypes.TYPE_302:
			result = new ContentType302(activity);
			break;
			
		case ContentTypes.TYPE_602:
			result = new ContentType602(activity);
			break;
			
		case ContentTypes.TYPE_604:
			// Unlike most cases, the class built here is not named after its type number; the same
			// holds for 1123 and for 5002 to 5007.
			result = new ProductPurchaseView(activity);
			break;
			
		case ContentTypes.TYPE_605:
			result = new ContentType605(activity);
			break;
			
		case ContentTypes.TYPE_1003:
			result = new ContentType1003(activity);
			break;

		case ContentTypes.TYPE_1004:
			result = new ContentType1004(activity);
			break;

		case ContentTypes.TYPE_1005:
			result = new ContentType1005(activity);
			break;

		case ContentTypes.TYPE_1006:
			result = new ContentType1006(activity);
			break;

		case ContentTypes.TYPE_1007:
			result = new ContentType1007(activity);
			break;

		case ContentTypes.TYPE_1008:
			result = new ContentType1008(activity);
			break;

		case ContentTypes.TYPE_1009:
			result = new ContentType1009(activity);
			break;
			
		case ContentTypes.TYPE_1010:
			result = new ContentType1010(activity);
			break;

		case ContentTypes.TYPE_1011:
			result = new ContentType1011(activity);
			break;
			
		case ContentTypes.TYPE_1012:
			result = new ContentType1012(activity);
			break;
			
		case ContentTypes.TYPE_1014:
			result = new ContentType1014(activity);
			break;
			
		case ContentTypes.TYPE_1015:
			result = new ContentType1015(activity);
			break;
			
		case ContentTypes.TYPE_1102:
			result = new ContentType1102(activity);
			break;
			
		case ContentTypes.TYPE_1106:
			result = new ContentType1106(activity);
			break;
			
		case ContentTypes.TYPE_1107:
			result = new ContentType1107(activity);
			break;
			
		case ContentTypes.TYPE_1108:
			result = new ContentType1108(activity);
			break;
		
		case ContentTypes.TYPE_1109:
			result = new ContentType1109(activity);
			break;

		case ContentTypes.TYPE_1110:
			result = new ContentType1110(activity);
			break;

		case ContentTypes.TYPE_1111:
			result = new ContentType1111(activity);
			break;
			
		case ContentTypes.TYPE_1112:
			result = new ContentType1112(activity);
			break;
		
		case ContentTypes.TYPE_1113:
			result = new ContentType1113(activity);
			break;
		
		case ContentTypes.TYPE_1114:
			result = new ContentType1114(activity);
			break;

		case ContentTypes.TYPE_1115:
			result = new ContentType1115(activity);
			break;

		case ContentTypes.TYPE_1116:
			result = new ContentType1116(activity);
			break;
	
		case ContentTypes.TYPE_1117:
			result = new ContentType1117(activity);
			break;	
		
		case ContentTypes.TYPE_1118:
			result = new ContentType1118(activity);
			break;
			
		case ContentTypes.TYPE_1119:
			result = new ContentType1119(activity);
			break;
			
		case ContentTypes.TYPE_1120:
			result = new ContentType1120(activity);
			break;
			
		case ContentTypes.TYPE_1121:
			result = new ContentType1121(activity);
			break;
			
		case ContentTypes.TYPE_1122:
			result = new ContentType1122(activity);
			break;
			
		case ContentTypes.TYPE_1123:
			result = new WebPayView(activity);
			break;
			
		case ContentTypes.TYPE_1202:
			result = new ContentType1202(activity);
			break;
			
		case ContentTypes.TYPE_1203:
			result = new ContentType1203(activity);
			break;
			
		case ContentTypes.TYPE_1206:
			result = new ContentType1206(activity);
			break;
			
		case ContentTypes.TYPE_1207:
			result = new ContentType1207(activity);
			break;
			
		case ContentTypes.TYPE_1302:
			result = new ContentType1302(activity);
			break;
			
		case ContentTypes.TYPE_1303:
			result = new ContentType1303(activity);
			break;

		case ContentTypes.TYPE_3001:
			result = new ContentType3001(activity);
			break;
			
		case ContentTypes.TYPE_3002:
			result = new ContentType3002(activity);
			break;
			
		case ContentTypes.TYPE_3003:
			result = new ContentType3003(activity);
			break;

		case ContentTypes.TYPE_3005:
			result = new ContentType3005(activity);
			break;
			
		case ContentTypes.TYPE_3006:
			result = new ContentType3006(activity);
			break;
			
		case ContentTypes.TYPE_3008:
			result = new ContentType3008(activity);
			break;
			
		case ContentTypes.TYPE_3009:
			result = new ContentType3009(activity);
			break;
			
		case ContentTypes.TYPE_3010:
			result = new ContentType3010(activity);
			break;
			
		case ContentTypes.TYPE_4000:
			result = new ContentType4000(activity);
			break;
			
		case ContentTypes.TYPE_4001:
			result = new ContentType4001(activity);
			break;
			
		case ContentTypes.TYPE_4002:
			result = new ContentType4002(activity);
			break;
		case ContentTypes.TYPE_4003:
			result = new ContentType4003(activity);
			break;
		
		case ContentTypes.TYPE_4005:
			result = new ContentType4005(activity);
			break;

		case ContentTypes.TYPE_4006:
			result = new ContentType4006(activity);
			break;

		case ContentTypes.TYPE_4007:
			result = new ContentType4007(activity);
			break;

		case ContentTypes.TYPE_4008:
			result = new ContentType4008(activity);
			break;
	
		case ContentTypes.TYPE_5002:
			result = new FeedbackView(activity);
			break;
			
		case ContentTypes.TYPE_5003:
			result = new CustomerServiceView(activity);
			break;
			
		case ContentTypes.TYPE_5004:
			result = new FeedbackMenuContent(activity);
			break;
			
		case ContentTypes.TYPE_5005:
			result = new FaqMenuContent(activity);
			break;
			
		case ContentTypes.TYPE_5006:
			result = new FaqDetailContent(activity);
			break;
		
		case ContentTypes.TYPE_5007:
			result = new ActivityController(activity);
			break;
			
		default:
			break;
		}
		
		// The flag is set only after the constructor returns, so a constructor cannot rely on it
		// yet. BundleStore is read on every call, so a rotation between two calls is picked up by
		// the later one. The null check covers the default branch.
		if (result != null) {
			result.setLandscape(BundleStore.isLandscape());
		}
		
		return result;
	}
	
	/**
	 * Builds the content used in the login state for a type. Only types 1 to 5, 1003 to 1007,
	 * 1010, 1012 and 1015 have a case; every other type returns null. The landscape flag is
	 * applied the same way as in createContent.
	 */
	public static NdFrameInnerContent createLoginContent(Activity activity, int contentType) {
		NdFrameInnerContent result = null;
		switch (contentType) {
		case ContentTypes.TYPE_1:
		case ContentTypes.TYPE_2:
		case ContentTypes.TYPE_3:
		case ContentTypes.TYPE_5:
			// The status is read at the moment of creation, not when the view is later shown.
			// GuestLogin gives a ContentType1014 built through its two-argument constructor, and
			// any other status gives an NdLoginDirectorView. For example, a call with type 2
			// during a guest login returns ContentType1014, while the same call under any other
			// status returns the director view.
			NdLoginStatus status = MessageManager.getInstance().getLoginStatus();
			if (status == NdLoginStatus.GuestLogin) {
				result = new ContentType1014(activity, true);
			} else {
				result = new NdLoginDirectorView(activity);
			}
			break;

		// From here on, each login case builds the same class that createContent builds for that
		// type, but as a separate instance.
		case ContentTypes.TYPE_4:
			result = new ContentType4(activity);
			break;
	
		case ContentTypes.TYPE_1003:
			result = new ContentType1003(activity);
			break;

		case ContentTypes.TYPE_1004:
			result = new ContentType1004(activity);
			break;

		case ContentTypes.TYPE_1005:
			result = new ContentType1005(activity);
			break;

		case ContentTypes.TYPE_1006:
			result = new ContentType1006(activity);
			break;

		case ContentTypes.TYPE_1007:
			result = new ContentType1007(activity);
			break;

		case ContentTypes.TYPE_1010:
			result = new ContentType1010(activity);
			break;

		case ContentTypes.TYPE_1012:
			result = new ContentType1012(activity);
			break;
			
		case ContentTypes.TYPE_1015:
			result = new ContentType1015(activity);
			break;
			
		default:
			break;
		}
		
		if (result != null) {
			result.setLandscape(BundleStore.isLandscape());
		}
		
		return result;
	}
	
	// Types for which a separate login-state content is available.
	private static final boolean isLoginContentType(int type) {
		// Starts false, so a type missing from the list, such as 1008, returns false, while a
		// listed one such as 4 or 1010 falls through the shared cases to true. Keep this list in
		// step with the cases of createLoginContent, because createWrapper reports availability
		// from here but builds from there.
		boolean hasLoginContent = false;
		switch (type) {
		case ContentTypes.TYPE_1:
		case ContentTypes.TYPE_2:
		case ContentTypes.TYPE_3:
		case ContentTypes.TYPE_4:
		case ContentTypes.TYPE_5:
		case ContentTypes.TYPE_1001:
		case ContentTypes.TYPE_1002:
		case ContentTypes.TYPE_1003:
		case ContentTypes.TYPE_1004:
		case ContentTypes.TYPE_1005:
		case ContentTypes.TYPE_1006:
		case ContentTypes.TYPE_1007:
		case ContentTypes.TYPE_1010:
		case ContentTypes.TYPE_1012:
			hasLoginContent = true;
			break;

		default:
			break;
		}
		
		return hasLoginContent;
	}

	/**
	 * Returns the wrapper at once without building any content. Each view is constructed only when
	 * a creator's create() runs, and every run builds a new one. activity and contentType are
	 * final so that the anonymous creators can capture them.
	 */
	public static NdFrameInnerContent createWrapper(final Activity activity, final int contentType) {
		final NdFrameInnerContentWrapper wrapper = new NdFrameInnerContentWrapper(activity);
		// isAvailable is true for any type, but create() can still return null when the type has
		// no case in createContent.
		wrapper.setContentCreator(new NdFrameInnerContentWrapper.IContentCreator() {
			@Override
			public NdFrameInnerContent create() {
				return createContent(activity, contentType);
			}

			@Override
			public boolean isAvailable() {
				return true;
			}
		});
		
		// The login creator's availability comes from isLoginContentType, so for a type like 1008
		// it reports false, and create() would also return null.
		wrapper.setLoginContentCreator(new NdFrameInnerContentWrapper.IContentCreator() {
			@Override
			public NdFrameInnerContent create() {
				return createLoginContent(activity, contentType);
			}

			@Override
			public boolean isAvailable() {
				return isLoginContentType(contentType);
			}
		});
		
		return wrapper;
	}

}
