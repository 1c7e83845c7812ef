/*
 * Keeps one service binding and at most one pending purchase. launchPurchaseFlow and consumeAsync
 * reach the service only after startSetup has succeeded; until then they find mService null and
 * report IABHELPER_SERVICE_UNAVAILABLE. launchPurchaseFlow stores the pending purchase's request
 * code and listener, and handleActivityResult clears them, so the hosting activity must forward
 * its onActivityResult there. dispose unbinds and forgets the service and any pending purchase.
 */
package net.ixnelin.anetapsel.util;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.util.Base64;
import android.util.Log;

import com.android.vending.billing.IInAppBillingService;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

/**
 * In-app billing through the store app's billing service (API version 3, item type "inapp"):
 * setup binds the service, a purchase runs through the store's buy intent and comes back through
 * handleActivityResult, where its signature is verified with the app's public key.
 */
public class IabHelper {
	public static final int BILLING_RESPONSE_RESULT_OK = 0;
	public static final int BILLING_RESPONSE_RESULT_USER_CANCELED = 1;
	/**
	 * The helper's own codes are negative, so none equals BILLING_RESPONSE_RESULT_OK and
	 * IabResult.isFailure is true for each.
	 */
	public static final int IABHELPER_REMOTE_EXCEPTION = -1001;
	public static final int IABHELPER_BAD_RESPONSE = -1002;
	public static final int IABHELPER_VERIFICATION_FAILED = -1003;
	public static final int IABHELPER_SEND_INTENT_FAILED = -1004;
	public static final int IABHELPER_SERVICE_UNAVAILABLE = -1005;

	static final int API_VERSION = 3;
	static final String ITEM_TYPE_INAPP = "inapp";
	static final String STORE_PACKAGE = "com.farsitel.bazaar";
	/**
	 * The intent carries this action and is limited by setPackage to the store's package.
	 */
	static final String BIND_ACTION = "ir.cafebazaar.pardakht.InAppBillingService.BIND";

	public interface OnIabSetupFinishedListener {
		void onIabSetupFinished(IabResult result);
	}

	public interface OnIabPurchaseFinishedListener {
		void onIabPurchaseFinished(IabResult result, Purchase purchase);
	}

	public interface OnConsumeFinishedListener {
		void onConsumeFinished(Purchase purchase, IabResult result);
	}

	private final Context mContext;
	private final String mPublicKey;
	private final Handler mMainHandler = new Handler(Looper.getMainLooper());
	private boolean mDebugLog = false;
	private String mDebugTag = "IabHelper";
	/**
	 * Null until setup succeeds, and again after a failed setup, a disconnect or dispose.
	 */
	private IInAppBillingService mService;
	private ServiceConnection mServiceConn;
	/**
	 * Request code and listener of the purchase in flight; a second launch before the first result
	 * replaces them.
	 */
	private int mRequestCode;
	private OnIabPurchaseFinishedListener mPurchaseListener;

	public IabHelper(Context context, String base64PublicKey) {
		mContext = context.getApplicationContext();
		mPublicKey = base64PublicKey;
	}

	public void enableDebugLogging(boolean enable, String tag) {
		mDebugLog = enable;
		mDebugTag = tag;
	}

	/** Binds the store's billing service; the listener hears whether in-app billing is supported. */
	public void startSetup(final OnIabSetupFinishedListener listener) {
		mServiceConn = new ServiceConnection() {
			@Override
			public void onServiceConnected(ComponentName name, IBinder binder) {
				// asInterface gives null for a null binder, and a null service is reported as
				// unavailable.
				mService = IInAppBillingService.Stub.asInterface(binder);
				IabResult result;
				try {
					if (mService == null) {
						result = new IabResult(IABHELPER_SERVICE_UNAVAILABLE, "Billing service unavailable");
					} else {
						int response = mService.isBillingSupported(API_VERSION, mContext.getPackageName(), ITEM_TYPE_INAPP);
						result = new IabResult(response, response == BILLING_RESPONSE_RESULT_OK
								? "Setup successful" : "In-app billing not supported");
					}
				} catch (RemoteException e) {
					result = new IabResult(IABHELPER_REMOTE_EXCEPTION, "RemoteException while setting up");
				}
				// A failed setup drops the service, so later purchases and consumes report it as
				// unavailable.
				if (result.isFailure()) {
					mService = null;
				}
				logDebug("Setup: " + result);
				listener.onIabSetupFinished(result);
			}

			@Override
			public void onServiceDisconnected(ComponentName name) {
				// The binding stays registered and only the interface is dropped. When the system
				// reconnects, onServiceConnected runs again and so does the setup listener.
				mService = null;
			}
		};
		Intent intent = new Intent(BIND_ACTION);
		intent.setPackage(STORE_PACKAGE);
		// bindService returns false when no service matches, for example when the store app is
		// absent. The listener then hears unavailable at once, on the calling thread.
		if (!mContext.bindService(intent, mServiceConn, Context.BIND_AUTO_CREATE)) {
			mServiceConn = null;
			listener.onIabSetupFinished(new IabResult(IABHELPER_SERVICE_UNAVAILABLE, "Billing service unavailable"));
		}
	}

	/** Asks the store for a buy intent for sku and starts it; the result comes to handleActivityResult. */
	public void launchPurchaseFlow(Activity act, String sku, int requestCode, OnIabPurchaseFinishedListener listener) {
		if (mService == null) {
			listener.onIabPurchaseFinished(new IabResult(IABHELPER_SERVICE_UNAVAILABLE, "Billing service unavailable"), null);
			return;
		}
		try {
			Bundle buyIntentBundle = mService.getBuyIntent(API_VERSION, mContext.getPackageName(), sku, ITEM_TYPE_INAPP, "");
			// A bundle without a response code counts as OK.
			int response = buyIntentBundle.getInt("RESPONSE_CODE", BILLING_RESPONSE_RESULT_OK);
			if (response != BILLING_RESPONSE_RESULT_OK) {
				listener.onIabPurchaseFinished(new IabResult(response, "Unable to buy item"), null);
				return;
			}
			PendingIntent pendingIntent = buyIntentBundle.getParcelable("BUY_INTENT");
			// Stored only once the store has agreed, just before the buy intent is started.
			mRequestCode = requestCode;
			mPurchaseListener = listener;
			act.startIntentSenderForResult(pendingIntent.getIntentSender(), requestCode, new Intent(), 0, 0, 0);
		} catch (IntentSender.SendIntentException e) {
			// The flow never started, so the pending listener is cleared and a later result with
			// this request code is ignored.
			mPurchaseListener = null;
			listener.onIabPurchaseFinished(new IabResult(IABHELPER_SEND_INTENT_FAILED, "Failed to send intent"), null);
		} catch (RemoteException e) {
			listener.onIabPurchaseFinished(new IabResult(IABHELPER_REMOTE_EXCEPTION, "Remote exception while starting purchase flow"), null);
		}
	}

	/** Handles the store's answer to the purchase flow; false when the result is not this helper's. */
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		// A result with another request code, or with no purchase pending, returns false so the
		// caller can pass it on.
		if (requestCode != mRequestCode || mPurchaseListener == null) {
			return false;
		}
		OnIabPurchaseFinishedListener listener = mPurchaseListener;
		// Cleared before any callback, so each purchase is answered once and a repeated result
		// returns false.
		mPurchaseListener = null;
		if (data == null) {
			listener.onIabPurchaseFinished(new IabResult(IABHELPER_BAD_RESPONSE, "Null data in IAB result"), null);
			return true;
		}
		int response = data.getIntExtra("RESPONSE_CODE", BILLING_RESPONSE_RESULT_OK);
		String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
		String signature = data.getStringExtra("INAPP_DATA_SIGNATURE");
		// The checks run in this order. A non-OK activity result is reported as a user cancel
		// whatever the store's code says: RESULT_CANCELED with code 0 still gives response 1.
		if (resultCode != Activity.RESULT_OK) {
			listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_USER_CANCELED, "User canceled"), null);
		} else if (response != BILLING_RESPONSE_RESULT_OK) {
			listener.onIabPurchaseFinished(new IabResult(response, "Problem purchasing item"), null);
		} else if (purchaseData == null || signature == null || !verify(purchaseData, signature)) {
			listener.onIabPurchaseFinished(new IabResult(IABHELPER_VERIFICATION_FAILED, "Signature verification failed"), null);
		} else {
			try {
				// The purchase JSON is parsed only after it verifies. JSON that verifies but
				// cannot be parsed is reported as a bad response.
				listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Success"), new Purchase(purchaseData));
			} catch (org.json.JSONException e) {
				listener.onIabPurchaseFinished(new IabResult(IABHELPER_BAD_RESPONSE, "Failed to parse purchase data"), null);
			}
		}
		return true;
	}

	/** Consumes the purchase off the main thread; the listener hears the result on the main thread. */
	public void consumeAsync(final Purchase purchase, final OnConsumeFinishedListener listener) {
		// The service is read once, on the calling thread, so a later dispose does not change the
		// service this consume uses.
		final IInAppBillingService service = mService;
		new Thread(new Runnable() {
			@Override
			public void run() {
				IabResult result;
				try {
					// With no service, IABHELPER_SERVICE_UNAVAILABLE goes into the result with an
					// "Error consuming" message, and no call is made.
					int response = service == null ? IABHELPER_SERVICE_UNAVAILABLE
							: service.consumePurchase(API_VERSION, mContext.getPackageName(), purchase.getToken());
					result = new IabResult(response, response == BILLING_RESPONSE_RESULT_OK
							? "Successful consume of sku " + purchase.getSku() : "Error consuming sku " + purchase.getSku());
				} catch (RemoteException e) {
					result = new IabResult(IABHELPER_REMOTE_EXCEPTION, "Remote exception while consuming");
				}
				final IabResult consumeResult = result;
				// The result is handed back on the main thread, so the listener may touch UI
				// state.
				mMainHandler.post(new Runnable() {
					@Override
					public void run() {
						listener.onConsumeFinished(purchase, consumeResult);
					}
				});
			}
		}, "IabHelper-consume").start();
	}

	/**
	 * Unbinds only while a binding exists, so repeated calls do not unbind twice. After this,
	 * setup must run again before any purchase.
	 */
	public void dispose() {
		if (mServiceConn != null) {
			mContext.unbindService(mServiceConn);
			mServiceConn = null;
		}
		mService = null;
		mPurchaseListener = null;
	}

	/** SHA1withRSA over the purchase JSON, with the base64 X.509 public key this helper was given. */
	private boolean verify(String purchaseData, String signature) {
		try {
			// The key is decoded and parsed on each check; a malformed key throws and counts as a
			// failed verification.
			PublicKey key = KeyFactory.getInstance("RSA").generatePublic(
					new X509EncodedKeySpec(Base64.decode(mPublicKey, Base64.DEFAULT)));
			Signature verifier = Signature.getInstance("SHA1withRSA");
			verifier.initVerify(key);
			verifier.update(purchaseData.getBytes("UTF-8"));
			// A signature that is not valid base64 also ends in the catch and fails verification.
			return verifier.verify(Base64.decode(signature, Base64.DEFAULT));
		} catch (Exception e) {
			logDebug("Signature verification failed: " + e);
			return false;
		}
	}

	private void logDebug(String message) {
		if (mDebugLog) {
			Log.d(mDebugTag, message);
		}
	}
}
