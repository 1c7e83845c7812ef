package com.android.vending.billing;

import android.os.Bundle;

/**
 * Stand-in for the store app's billing service: in-app billing is supported, but every purchase
 * answers that the user cancelled, so nothing is ever bought or consumed.
 */
public class UnpaidBillingService extends IInAppBillingService.Stub {
	private static final int RESULT_OK = 0;
	private static final int RESULT_USER_CANCELED = 1;
	private static final int RESULT_ITEM_NOT_OWNED = 8;

	@Override
	public int isBillingSupported(int apiVersion, String packageName, String type) {
		return apiVersion == 3 && "inapp".equals(type) ? RESULT_OK : 3;
	}

	@Override
	public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type,
			String developerPayload) {
		Bundle answer = new Bundle();
		answer.putInt("RESPONSE_CODE", RESULT_USER_CANCELED);
		return answer;
	}

	@Override
	public int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
		return RESULT_ITEM_NOT_OWNED;
	}
}
