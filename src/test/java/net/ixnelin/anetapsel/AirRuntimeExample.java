package net.ixnelin.anetapsel;

import com.android.vending.billing.UnpaidBillingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.URL;

import adserver.AdServerStandIn;
import ir.tapsell.sdk.SdkSettings;

/**
 * The start: the AIR runtime's part, on a Robolectric device. Calls each function of
 * -Dcalls="Key arg arg; Key ..." and prints what came of it. -Dads="zone-a=ad-1,ad-2;zone-b="
 * starts the ad server stand-in at the manifest's address; -Dstore=false leaves the store app out.
 */
@RunWith(RobolectricTestRunner.class)
public class AirRuntimeExample {

	@Test
	public void run() throws Exception {
		AirHost host = new AirHost(!"false".equals(System.getProperty("store")), new UnpaidBillingService());
		String ads = System.getProperty("ads");
		AdServerStandIn server = null;
		if (ads != null) {
			URL url = new URL(SdkSettings.getInstance().getAdServerUrl(host.activity));
			server = new AdServerStandIn(url.getPort(), ads);
			System.out.println("ad server stand-in at " + url);
		}
		try {
			for (String call : System.getProperty("calls", "").split(";")) {
				String[] words = call.trim().split("\\s+");
				if (words[0].isEmpty()) {
					continue;
				}
				String[] args = new String[words.length - 1];
				System.arraycopy(words, 1, args, 0, args.length);
				System.out.println("> " + call.trim());
				for (String line : host.call(words[0], args)) {
					System.out.println("  " + line);
				}
			}
		} finally {
			if (server != null) {
				server.stop();
			}
		}
	}
}
