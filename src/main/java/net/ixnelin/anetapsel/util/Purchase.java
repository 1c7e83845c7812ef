/*
 * Reads three fields from the store's purchase JSON. optString gives "" for an absent key, so the
 * getters return empty strings, not null; only text that is not a JSON object throws
 * JSONException.
 */
package net.ixnelin.anetapsel.util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A purchase, read from the purchase JSON that the store returns.
 */
public class Purchase {
	private final String sku;
	private final String token;
	private final String orderId;

	public Purchase(String purchaseJson) throws JSONException {
		JSONObject json = new JSONObject(purchaseJson);
		sku = json.optString("productId");
		token = json.optString("purchaseToken");
		orderId = json.optString("orderId");
	}

	public String getSku() {
		return sku;
	}

	public String getToken() {
		return token;
	}

	public String getOrderId() {
		return orderId;
	}
}
