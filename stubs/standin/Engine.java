package standin;

import com.elvario.GoldenMiner2.platform91.PayService;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the game's C++ engine. Under Robolectric it replaces PayService's native methods
 * (the engine's callbacks) and records each one as "name args"; the engine's own calls into Java
 * are PayService's static methods, which the runner and tests call directly.
 */
@Implements(PayService.class)
public class Engine {

	/** The callbacks received so far, oldest first. */
	public static final List<String> received = new ArrayList<String>();

	@Implementation
	protected static void getPayAward(int payId) {
		received.add("getPayAward " + payId);
	}

	@Implementation
	protected static void sendSuccess() {
		received.add("sendSuccess");
	}

	@Implementation
	protected static void sendFail() {
		received.add("sendFail");
	}

	@Implementation
	protected static void sendOnCancelExit() {
		received.add("sendOnCancelExit");
	}

	@Implementation
	protected static void sendOnConfirmExit() {
		received.add("sendOnConfirmExit");
	}

	@Implementation
	protected static void canStartGame() {
		received.add("canStartGame");
	}

	@Implementation
	protected static void setIMEI(char[] imei) {
		received.add("setIMEI " + new String(imei));
	}

	@Implementation
	protected static void finshResumeFromBackGroud() {
		received.add("finshResumeFromBackGroud");
	}

	@Implementation
	protected static void addcheckTempPayId(String tempPayId, int payId) {
		received.add("addcheckTempPayId " + tempPayId + " " + payId);
	}

	@Implementation
	protected static void resumeSound() {
		received.add("resumeSound");
	}

	@Implementation
	protected static void checkTempPayIdResult(String tempPayId, int result) {
		received.add("checkTempPayIdResult " + tempPayId + " " + result);
	}
}
