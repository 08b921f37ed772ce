package com.nd.commplatform;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.PlatformServer;

@RunWith(RobolectricTestRunner.class)
public class NdMiscCallbackListenerTest {

	/** The server's login code reaches the game as the NdErrorCode of the same meaning. */
	@Test
	public void loginResultIsConvertedToNdErrorCode() {
		final int[] got = { 0 };
		NdMiscCallbackListener.setOnLoginProcessListener(code -> got[0] = code);
		NdMiscCallbackListener.finishLoginProcess(RuntimeEnvironment.getApplication(), PlatformServer.WRONG_PASSWORD);
		assertEquals(NdErrorCode.ND_COM_PLATFORM_ERROR_ACCOUNT_PASSWORD_ERROR, got[0]);
	}
}
