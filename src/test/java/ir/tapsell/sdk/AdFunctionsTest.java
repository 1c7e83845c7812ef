/*
 * Drives the AIR functions end to end through AirHost. Each call returns a list of lines: first
 * what the function returned, then the StatusEvents it dispatched. Each test gets a fresh host and
 * an ad server on the port of the manifest's server address, stopped afterwards. Most tests first
 * set the app id and app user id, since a request without an app id is refused.
 */
package ir.tapsell.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import net.ixnelin.anetapsel.AirHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.URL;
import java.util.Arrays;
import java.util.List;

import adserver.AdServerStandIn;

@RunWith(RobolectricTestRunner.class)
public class AdFunctionsTest {
	private AirHost host;
	private AdServerStandIn server;

	@Before
	public void setUp() throws Exception {
		host = new AirHost();
		URL url = new URL(SdkSettings.getInstance().getAdServerUrl(host.activity));
		// The spec gives each zone its ads, separated by ";" and ","; an empty list, as for
		// z-empty, means no ad. The tests expect the first ad listed, such as ad-1 for z-fill and
		// ad-c1 for z-cache.
		server = new AdServerStandIn(url.getPort(), "z-fill=ad-1,ad-2;z-empty=;z-cache=ad-c1,ad-c2;z-banner=b-1;z-video=v-1");
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/**
	 * Sets the app id, then the app user id, and returns the lines of the last call.
	 */
	private List<String> initialized() {
		host.call("AirInitialize", "app-1");
		return host.call("AirSetAppUserId", "user-7");
	}

	@Test
	public void requestAdAfterInitializeGetsTheZonesAd() {
		initialized();
		// A request function returns null at once; the ad comes afterwards as an event whose JSON
		// has adId before zoneId.
		assertEquals(Arrays.asList("returned: null", "event onAdAvailable: {\"adId\":\"ad-1\",\"zoneId\":\"z-fill\"}"),
				host.call("AirRequestAd", "z-fill", "false"));
	}

	@Test
	public void requestAdBeforeInitializeGetsTheServersRefusalAsAnError() {
		// With no app id, no App-Id header is sent, and the server's error text comes back inside
		// the onError payload.
		assertEquals(Arrays.asList("returned: null", "event onError: {\"error\":\"no app id: call initialize first\",\"zoneId\":\"z-fill\"}"),
				host.call("AirRequestAd", "z-fill", "false"));
	}

	@Test
	public void aZoneWithoutAdsGetsNoAdAndADownServerNoNetwork() {
		initialized();
		assertTrue(host.call("AirRequestAd", "z-empty", "false").contains("event onNoAdAvailable: z-empty"));
		assertTrue(host.call("AirRequestNativeBannerAd", "z-empty").contains("event onNoNativeBannerAdAvailable: z-empty"));
		// Once the server is stopped the connection fails, which plain and native video requests
		// alike report as onNoNetwork.
		server.stop();
		assertTrue(host.call("AirRequestAd", "z-fill", "false").contains("event onNoNetwork: z-fill"));
		assertTrue(host.call("AirRequestNativeVideoAd", "z-fill").contains("event onNoNetwork: z-fill"));
	}

	@Test
	public void aCachedRequestIsAnsweredWithoutTheServer() {
		initialized();
		String cachedAd = "event onAdAvailable: {\"adId\":\"ad-c1\",\"zoneId\":\"z-cache\"}";
		assertTrue(host.call("AirRequestAd", "z-cache", "true").contains(cachedAd));
		// The second cached request still answers ad-c1 with the server down, because the first
		// request kept it. The uncached request after it goes to the network and fails.
		server.stop();
		assertTrue(host.call("AirRequestAd", "z-cache", "true").contains(cachedAd));
		assertTrue(host.call("AirRequestAd", "z-cache", "false").contains("event onNoNetwork: z-cache"));
	}

	@Test
	public void aNativeBannerAdIsFilledOnceAndReportedShown() {
		initialized();
		assertTrue(host.call("AirRequestNativeBannerAd", "z-banner").contains(
				"event onNativeBannerAdAvailable: {\"adId\":\"b-1\",\"zoneId\":\"z-banner\"}"));
		host.call("AirFillNativeBannerAd", "z-banner");
		// The second fill finds no banner kept, since the first removed it, so only one shown
		// report reaches the server.
		host.call("AirFillNativeBannerAd", "z-banner");
		assertEquals(1, server.shownCount());
	}

	@Test
	public void aNativeVideoAdIsRequested() {
		initialized();
		assertTrue(host.call("AirRequestNativeVideoAd", "z-video").contains(
				"event onNativeVideoAdAvailable: {\"adId\":\"v-1\",\"zoneId\":\"z-video\"}"));
	}

	@Test
	public void theAppUserIdIsKept() {
		initialized();
		assertEquals(Arrays.asList("returned: user-7"), host.call("AirGetAppUserId"));
	}

	@Test
	public void debugModeFollowsTheAppsDebuggableFlag() {
		assertEquals(Arrays.asList("returned: false"), host.call("AirIsDebugMode"));
		// The flag is set on the ApplicationInfo that isDebugMode reads.
		host.activity.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
		assertEquals(Arrays.asList("returned: true"), host.call("AirIsDebugMode"));
	}

	@Test
	public void autoHandlePermissionsIsSetAndABadArgumentTurnsItOff() {
		Context app = host.activity.getApplicationContext();
		host.call("AirSetAutoHandlePermissions", "false");
		host.call("AirSetAutoHandlePermissions", "true");
		assertTrue(SdkSettings.getInstance().isAutoHandlePermissions(app));
		// An argument other than "true" or "false" is expected to turn the flag off.
		host.call("AirSetAutoHandlePermissions", "yes");
		assertFalse(SdkSettings.getInstance().isAutoHandlePermissions(app));
	}

	@Test
	public void clearBandwidthUsageConstrainsRemovesThem() {
		Context app = host.activity.getApplicationContext();
		app.getSharedPreferences("tapsell_sdk_settings", Context.MODE_PRIVATE).edit()
				.putString("bandwidth_usage_constraints", "wifi-only").commit();
		host.call("AirClearBandwidthUsageConstrains");
		assertFalse(app.getSharedPreferences("tapsell_sdk_settings", Context.MODE_PRIVATE)
				.contains("bandwidth_usage_constraints"));
	}

	@Test
	public void getVersionAnswersTheSdkVersion() {
		assertEquals(Arrays.asList("returned: 3.0.27"), host.call("AirGetVersion"));
	}
}
