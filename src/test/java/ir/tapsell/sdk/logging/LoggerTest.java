/*
 * Checks, through Robolectric's captured log under the tag "Tapsell", that Logger and
 * ThrowableLogger write nothing while debug is off and split long messages into 1000-character
 * pieces when it is on. Each test sets the static debug flag itself before logging.
 */
package ir.tapsell.sdk.logging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LoggerTest {

	@Test
	public void nothingIsLoggedWhenDebugIsOff() {
		Logger.setDebugEnabled(false);
		Logger.logError("error");
		ThrowableLogger.logError(new RuntimeException("failure"));
		assertTrue(ShadowLog.getLogsForTag("Tapsell").isEmpty());
	}

	@Test
	public void longErrorsAreLoggedIn1000CharacterPieces() {
		Logger.setDebugEnabled(true);
		StringBuilder message = new StringBuilder();
		// Makes 2500 characters: i / 1000 is 0, 1 or 2, so the text is 1000 'a', 1000 'b' and 500
		// 'c', and a wrong split point shows up.
		for (int i = 0; i < 2500; i++) {
			message.append((char) ('a' + i / 1000));
		}
		Logger.logError(message.toString());
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("Tapsell");
		assertEquals(3, logs.size());
		assertEquals(message.substring(0, 1000), logs.get(0).msg);
		assertEquals(message.substring(1000, 2000), logs.get(1).msg);
		assertEquals(message.substring(2000), logs.get(2).msg);
		// The three pieces take indexes 0 to 2, so the throwable's entry is the fourth.
		ThrowableLogger.logError(new RuntimeException("failure"));
		assertTrue(ShadowLog.getLogsForTag("Tapsell").get(3).msg.startsWith("java.lang.RuntimeException: failure"));
	}
}
