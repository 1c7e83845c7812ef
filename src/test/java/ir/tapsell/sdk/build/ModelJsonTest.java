/*
 * Pins the JSON of the request, payload, result and click models as the shared Gson writes and
 * reads it. The expected strings fix both the key names and their order, so renaming or reordering
 * a model field breaks these assertions. The reads check that each key lands in its getter.
 */
package ir.tapsell.sdk.build;

import static org.junit.Assert.assertEquals;

import ir.tapsell.sdk.utils.GsonHelper;

import org.junit.Test;

public class ModelJsonTest {

	@Test
	public void modelsWriteAndReadTheirJsonKeys() {
		assertEquals("{\"adId\":\"ad-1\",\"zoneId\":\"zone-a\"}", new PayloadModels.AdIdRequest("zone-a", "ad-1").toJson());
		assertEquals("{\"zoneId\":\"zone-a\"}", new PayloadModels.ZoneRequest("zone-a").toJson());
		assertEquals("{\"error\":\"bad\",\"zoneId\":\"zone-a\"}", new JsonPayloads.ErrorPayload("zone-a", "bad").toJson());
		assertEquals("{\"adId\":\"ad-1\",\"zoneId\":\"zone-a\",\"completed\":true,\"rewarded\":false}",
				new JsonPayloads.ViewedAdPayload("zone-a", "ad-1", true, false).toJson());
		ResultModels.ViewedAdResult viewed = GsonHelper.getCustomGson().fromJson(
				"{\"adId\":\"ad-1\",\"zoneId\":\"zone-a\",\"completed\":false,\"rewarded\":true}", ResultModels.ViewedAdResult.class);
		assertEquals("ad-1 zone-a false true", viewed.getAdId() + " " + viewed.getZoneId() + " " + viewed.isCompleted() + " " + viewed.isRewarded());
		ClickModels.ErrorClick click = GsonHelper.getCustomGson().fromJson("{\"error\":\"bad\",\"zoneId\":\"zone-a\"}", ClickModels.ErrorClick.class);
		assertEquals("bad zone-a", click.getError() + " " + click.getZoneId());
	}
}
