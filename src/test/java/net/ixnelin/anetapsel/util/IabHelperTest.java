/*
 * Runs IabHelper against an in-process billing service that sells. setUp binds that service as the
 * store's, makes a fresh RSA key pair and gives the helper the public half, finishes setup, and
 * launches a purchase flow with request code 10001. Each test then hands handleActivityResult a
 * store answer signed with the private key. The callbacks record the outcome in one-element arrays
 * that the test reads back.
 */
package net.ixnelin.anetapsel.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.util.Base64;

import com.android.vending.billing.IInAppBillingService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;

/** IabHelper against a store billing service that sells: it lies here, among the tests. */
@RunWith(RobolectricTestRunner.class)
public class IabHelperTest {
	/**
	 * storeAnswer always signs this exact text, so any other purchase data gets a signature that
	 * does not match it.
	 */
	private static final String PURCHASE = "{\"orderId\":\"order-1\",\"productId\":\"coins100\",\"purchaseToken\":\"token-1\"}";

	/**
	 * One-element arrays, because the callback lambdas can write into an array but cannot reassign
	 * a captured local.
	 */
	private final IabResult[] results = new IabResult[1];
	private final Purchase[] purchases = new Purchase[1];
	private Activity activity;
	private KeyPair keys;
	private IabHelper helper;

	/**
	 * Supports billing, returns a buy bundle holding a real PendingIntent, and accepts consumption
	 * only for token-1; any other token gets 8, the code UnpaidBillingService names item not
	 * owned.
	 */
	private static class PaidBillingService extends IInAppBillingService.Stub {
		@Override
		public int isBillingSupported(int apiVersion, String packageName, String type) {
			return 0;
		}

		@Override
		public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String payload) {
			Bundle answer = new Bundle();
			answer.putInt("RESPONSE_CODE", 0);
			answer.putParcelable("BUY_INTENT", PendingIntent.getActivity(
					org.robolectric.RuntimeEnvironment.getApplication(), 0, new Intent(), PendingIntent.FLAG_IMMUTABLE));
			return answer;
		}

		@Override
		public int consumePurchase(int apiVersion, String packageName, String token) {
			return "token-1".equals(token) ? 0 : 8;
		}
	}

	@Before
	public void setUp() throws Exception {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		shadowOf(activity.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
				new Intent("ir.cafebazaar.pardakht.InAppBillingService.BIND").setPackage("com.farsitel.bazaar"),
				new ComponentName("com.farsitel.bazaar", "BillingService"), new PaidBillingService());
		KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
		generator.initialize(1024);
		keys = generator.generateKeyPair();
		// The helper takes the public key as Base64 text; NO_WRAP keeps it on one line.
		helper = new IabHelper(activity, Base64.encodeToString(keys.getPublic().getEncoded(), Base64.NO_WRAP));
		helper.startSetup(result -> results[0] = result);
		// Idles the main looper so the queued setup work, the service connection included, runs
		// before results[0] is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(results[0].isSuccess());
		helper.launchPurchaseFlow(activity, "coins100", 10001, (result, purchase) -> {
			results[0] = result;
			purchases[0] = purchase;
		});
	}

	private Intent storeAnswer(String purchaseData) throws Exception {
		// Signs PURCHASE, not purchaseData, with SHA1withRSA, so the signature matches only when
		// the data passed is PURCHASE unchanged.
		Signature signer = Signature.getInstance("SHA1withRSA");
		signer.initSign(keys.getPrivate());
		signer.update(PURCHASE.getBytes("UTF-8"));
		return new Intent().putExtra("RESPONSE_CODE", 0).putExtra("INAPP_PURCHASE_DATA", purchaseData)
				.putExtra("INAPP_DATA_SIGNATURE", Base64.encodeToString(signer.sign(), Base64.NO_WRAP));
	}

	@Test
	public void aSignedPurchaseVerifiesAndIsConsumedOnTheMainThread() throws Exception {
		// The purchase flow sent the buy intent as an IntentSender request carrying the code
		// 10001.
		assertEquals(10001, shadowOf(activity).getLastIntentSenderRequest().requestCode);
		assertTrue(helper.handleActivityResult(10001, Activity.RESULT_OK, storeAnswer(PURCHASE)));
		assertTrue(results[0].isSuccess());
		assertEquals("coins100", purchases[0].getSku());
		assertEquals("order-1", purchases[0].getOrderId());

		final Thread[] answeredOn = new Thread[1];
		helper.consumeAsync(purchases[0], (purchase, result) -> {
			answeredOn[0] = Thread.currentThread();
			results[0] = result;
		});
		// Consumption answers asynchronously; this waits up to 500 rounds of 10 ms, idling the
		// main looper each round so a callback posted to it can run.
		for (int i = 0; i < 500 && answeredOn[0] == null; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// The consume callback must arrive on the main thread, not on the worker that called the
		// service.
		assertSame(Looper.getMainLooper().getThread(), answeredOn[0]);
		assertTrue(results[0].isSuccess());
	}

	@Test
	public void aTamperedPurchaseFailsVerification() throws Exception {
		// Swapping the sku changes the data while the signature still covers PURCHASE, so
		// verification fails and the purchase stays null.
		assertTrue(helper.handleActivityResult(10001, Activity.RESULT_OK, storeAnswer(PURCHASE.replace("coins100", "coins999"))));
		assertTrue(results[0].isFailure());
		assertNull(purchases[0]);
		// A request code other than the 10001 that the flow launched with is not handled, so the
		// call answers false.
		assertTrue(!helper.handleActivityResult(10002, Activity.RESULT_OK, storeAnswer(PURCHASE)));
	}
}
