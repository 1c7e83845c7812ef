/*
 * Calls the extension's functions by key through AirHost and checks the lines it reports. The
 * checks cover store pages opened by intent, a banner added to the content view, the app
 * relaunched, and the purchase flow with a billing service that never completes, with none, and
 * with no store app. Most checks look for part of one line; one test compares whole lists.
 */
package net.ixnelin.anetapsel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.android.vending.billing.UnpaidBillingService;

import net.ixnelin.HeartCardGame.GetVersionCode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StoreAndAppFunctionsTest {

	/**
	 * Passes when any line contains part; on failure the message shows every line that did come
	 * out.
	 */
	private static void assertHas(List<String> lines, String part) {
		assertTrue(lines + " has no " + part, lines.stream().anyMatch(line -> line.contains(part)));
	}

	@Test
	public void surveyOpensTheStorePageUnderBothKeys() {
		AirHost host = new AirHost();
		assertHas(host.call("ShowCafeBazarSurvey"), "market://details?id=net.ixnelin.uno");
		assertHas(host.call("ShowCafeBazarSurveyActivity"), "market://details?id=net.ixnelin.uno");
	}

	@Test
	public void surveyWithoutAMarketAppOpensThePlayPage() {
		// With no store app, the survey falls back to the web page that the browser entry
		// registered by AirHost handles.
		AirHost host = new AirHost(false, null);
		assertHas(host.call("ShowCafeBazarSurvey"), "http://play.google.com/store/apps/details?id=net.ixnelin.uno");
	}

	@Test
	public void otherAppsOpenTheirStorePagesInTheStoreApp() {
		AirHost host = new AirHost();
		assertHas(host.call("ShowOtherApp1"), "pkg=com.farsitel.bazaar } bazaar://details?id=net.ixnelin.poker3d");
		assertHas(host.call("ShowOtherApp2"), "pkg=com.farsitel.bazaar } bazaar://details?id=net.ixnelin.CardGame3");
	}

	@Test
	public void adadAddsItsBannerFullWidthAndCentred() {
		// gravity=1 is Gravity.CENTER_HORIZONTAL.
		assertHas(new AirHost().call("ShowAdad"), "view added: ir.adad.client.Banner \"Adad\" width=match_parent gravity=1");
	}

	@Test
	public void instagramRelaunchesTheAppAndRecreatesTheActivity() {
		AirHost host = new AirHost();
		List<String> lines = host.call("ShowInstagram");
		assertHas(lines, "act=android.intent.action.MAIN cat=[android.intent.category.LAUNCHER] flg=0x14000000 pkg=net.ixnelin.anetapsel");
		assertHas(lines, "activity recreated");
	}

	@Test
	public void itemPurchaseThatTheStoreDoesNotCompleteAnswersFalse() {
		// UnpaidBillingService answers every buy request as cancelled by the user, so the purchase
		// activity reports false, toasts and finishes.
		List<String> lines = new AirHost(true, new UnpaidBillingService()).call("ShowItemCafebazzar", "coins100", "r-42");
		assertHas(lines, "cmp=net.ixnelin.anetapsel/.CafebazaarActivity");
		assertHas(lines, "event ReturnCafeBazar: false");
		assertHas(lines, ".CafebazaarActivity finished");
		assertHas(lines, "toast: تراکنش موفقیت آمیز نبود");
	}

	@Test
	public void itemPurchaseWhenTheBillingServiceIsUnavailableAnswersFalse() {
		// A null binder leaves the billing service unavailable, yet the activity still reports
		// false and finishes.
		List<String> lines = new AirHost(true, null).call("ShowItemCafebazzar", "coins100", "r-42");
		assertHas(lines, "event ReturnCafeBazar: false");
		assertHas(lines, ".CafebazaarActivity finished");
	}

	@Test
	public void itemPurchaseWithoutTheStoreAppOrWithBadArgumentsStartsNothing() {
		// The whole list is compared, so it shows no activity was started; a second call with one
		// argument instead of two ends in an error toast.
		List<String> lines = new AirHost(false, null).call("ShowItemCafebazzar", "coins100", "r-42");
		assertEquals(Arrays.asList("returned: null", "toast: برنامه کافه بازار نصب نمی باشد"), lines);
		lines = new AirHost().call("ShowItemCafebazzar", "coins100");
		assertEquals(Arrays.asList("returned: null", "toast: Error Show KEY "), lines);
	}

	@Test
	public void getVersionCodePrintsTheVersionCode() {
		// Captures what main prints; finally restores System.out even if main throws, so later
		// output does not land in the buffer.
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed));
		try {
			GetVersionCode.main(new String[0]);
		} finally {
			System.setOut(out);
		}
		assertEquals("1.2.0", printed.toString().trim());
	}
}
