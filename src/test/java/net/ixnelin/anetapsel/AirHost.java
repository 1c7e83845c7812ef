package net.ixnelin.anetapsel;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.IBinder;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREObject;
import com.android.vending.billing.UnpaidBillingService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Does the AIR runtime's part on a Robolectric device: builds the app's activity, loads the
 * extension, and calls its functions by key; each call answers with what came of it, as lines.
 * The device has a browser, the app's own launcher entry and, when asked, the store app with its
 * billing service routed to the given binder.
 */
public class AirHost {
	static final String STORE = "com.farsitel.bazaar";

	public Activity activity;
	final FREContext context;
	private final ActivityController<Activity> appActivity;
	private final List<String> lines = new ArrayList<>();

	public AirHost(boolean storeInstalled, IBinder billingService) {
		Application app = RuntimeEnvironment.getApplication();
		ShadowPackageManager packages = shadowOf(app.getPackageManager());
		shadowOf(app).checkActivities(true);
		ComponentName appEntry = new ComponentName(app.getPackageName(), Activity.class.getName());
		packages.addActivityIfNotPresent(appEntry);
		packages.addIntentFilterForActivity(appEntry, filter(Intent.ACTION_MAIN, Intent.CATEGORY_LAUNCHER));
		ComponentName browser = new ComponentName("com.android.browser", "com.android.browser.BrowserActivity");
		packages.addActivityIfNotPresent(browser);
		packages.addIntentFilterForActivity(browser, filter(Intent.ACTION_VIEW, Intent.CATEGORY_DEFAULT, "http", "https"));
		if (storeInstalled) {
			PackageInfo store = new PackageInfo();
			store.packageName = STORE;
			packages.installPackage(store);
			ComponentName storePages = new ComponentName(STORE, STORE + ".MainActivity");
			packages.addActivityIfNotPresent(storePages);
			packages.addIntentFilterForActivity(storePages, filter(Intent.ACTION_VIEW, Intent.CATEGORY_DEFAULT, "market", "bazaar"));
			Intent bind = new Intent("ir.cafebazaar.pardakht.InAppBillingService.BIND").setPackage(STORE);
			shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
					new ComponentName(STORE, STORE + ".BillingService"), billingService);
		}
		appActivity = Robolectric.buildActivity(Activity.class).setup();
		activity = appActivity.get();

		ANETapsell extension = new ANETapsell();
		extension.initialize();
		context = extension.createContext("");
		hostActivity();
	}

	public AirHost() {
		this(true, new UnpaidBillingService());
	}

	private static IntentFilter filter(String action, String category, String... schemes) {
		IntentFilter filter = new IntentFilter(action);
		filter.addCategory(category);
		for (String scheme : schemes) {
			filter.addDataScheme(scheme);
		}
		return filter;
	}

	/** Hands the context the app's current activity, as the runtime does. */
	private void hostActivity() {
		activity = appActivity.get();
		context.setHost(activity, (code, level) -> lines.add("event " + code + ": " + level));
	}

	/** Calls the function by its key; "true" and "false" go as booleans, the rest as strings. */
	public List<String> call(String key, String... args) {
		FREObject[] objects = new FREObject[args.length];
		for (int i = 0; i < args.length; i++) {
			objects[i] = args[i].equals("true") || args[i].equals("false")
					? FREObject.newObject(Boolean.parseBoolean(args[i])) : FREObject.newObject(args[i]);
		}
		lines.clear();
		ViewGroup content = activity.findViewById(android.R.id.content);
		int views = content.getChildCount();
		int toasts = ShadowToast.shownToastCount();
		Set<Thread> threads = Thread.getAllStackTraces().keySet();
		try {
			lines.add("returned: " + context.getFunctions().get(key).call(context, objects));
		} catch (RuntimeException e) {
			lines.add("threw: " + e);
		}
		settle(threads);
		for (Intent started; (started = shadowOf(activity).getNextStartedActivity()) != null; ) {
			lines.add("started: " + started + " " + started.getData());
			if (started.getComponent() != null && started.getComponent().getClassName().startsWith(getClass().getPackage().getName())) {
				runToItsEnd(started, threads);
			}
		}
		if (activity != appActivity.get()) {
			lines.add("activity recreated");
			hostActivity();
		}
		if (ShadowToast.shownToastCount() > toasts) {
			lines.add("toast: " + ShadowToast.getTextOfLatestToast());
		}
		for (int i = views; i < content.getChildCount(); i++) {
			View view = content.getChildAt(i);
			lines.add("view added: " + view.getClass().getName()
					+ (view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "")
					+ " width=" + (view.getLayoutParams().width == ViewGroup.LayoutParams.MATCH_PARENT ? "match_parent" : view.getLayoutParams().width)
					+ " gravity=" + ((android.widget.FrameLayout.LayoutParams) view.getLayoutParams()).gravity);
		}
		return new ArrayList<>(lines);
	}

	/** Launches an activity of this package, as Android would, and runs it until it finishes. */
	private void runToItsEnd(Intent intent, Set<Thread> threads) {
		try {
			ActivityController<? extends Activity> controller = Robolectric.buildActivity(
					Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
			settle(threads);
			lines.add(intent.getComponent().getShortClassName() + (controller.get().isFinishing() ? " finished" : " still running"));
			if (controller.get().isFinishing()) {
				controller.pause().stop().destroy();
			}
		} catch (ClassNotFoundException e) {
			lines.add("no such activity: " + e);
		}
	}

	/**
	 * Lets the main looper and the background work started since the call finish: new threads that
	 * run or wait for a lock (idle pool and looper threads wait without one), until a few rounds
	 * in a row find none.
	 */
	private static void settle(Set<Thread> before) {
		for (int round = 0, quiet = 0; round < 1000 && quiet < 3; round++) {
			shadowOf(Looper.getMainLooper()).idle();
			quiet++;
			for (Thread thread : Thread.getAllStackTraces().keySet()) {
				Thread.State state = thread.getState();
				if (!before.contains(thread) && !thread.isDaemon()
						&& (state == Thread.State.RUNNABLE || state == Thread.State.BLOCKED)) {
					quiet = 0;
				}
			}
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				return;
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
	}
}
