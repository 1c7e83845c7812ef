/*
 * Each ad-server exchange runs on its own new thread. requestAd turns the HTTP answer into one
 * listener call, posted to the main thread; reportShown sends its report and drops the answer.
 * Both go through post, which reads the server address, app id and app user id from SdkSettings on
 * every call, so ids set later apply to the next request.
 */
package ir.tapsell.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import ir.tapsell.sdk.build.PayloadModels;
import ir.tapsell.sdk.build.ResultModels;
import ir.tapsell.sdk.logging.ThrowableLogger;
import ir.tapsell.sdk.utils.GsonHelper;

/**
 * Talks to the ad server off the main thread, for every kind of ad: a zone's ad request, with the
 * app id and the app user id, and the report that an ad was shown.
 */
public class AdServer {
    /**
     * Built on the main looper, so runnables posted from any worker thread run on the main thread.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /** Asks the server for an ad of the zone; the listener hears the answer on the main thread. */
    public static void requestAd(Context context, final String zoneId, final AdRequestListener listener) {
        // Only the application context goes to the worker thread, so a short-lived activity is not
        // held while the request runs.
        final Context appContext = context.getApplicationContext();
        new Thread(new Runnable() {
            @Override
            public void run() {
                Runnable answer;
                try {
                    HttpURLConnection connection = post(appContext, "ad", new PayloadModels.ZoneRequest(zoneId).toJson());
                    if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        ResultModels.AdRequestResult result = GsonHelper.getCustomGson().fromJson(
                                read(connection.getInputStream()), ResultModels.AdRequestResult.class);
                        // A 200 answer with an empty body or no ad id reads as no ad: Gson gives
                        // null for an empty body, and a null id picks onNoAdAvailable below.
                        final String adId = result == null ? null : result.getAdId();
                        answer = new Runnable() {
                            @Override
                            public void run() {
                                if (adId == null) {
                                    listener.onNoAdAvailable();
                                } else {
                                    listener.onRequestFilled(adId);
                                }
                            }
                        };
                    } else {
                        // A non-200 answer carries the server's error text. read gives "" for a
                        // null error stream and Gson turns "" into null, so the message falls back
                        // to the status: a 503 with no body becomes "HTTP 503".
                        ResultModels.ErrorResult result = GsonHelper.getCustomGson().fromJson(
                                read(connection.getErrorStream()), ResultModels.ErrorResult.class);
                        answer = error(listener, result == null ? "HTTP " + connection.getResponseCode() : result.getError());
                    }
                } catch (IOException e) {
                    answer = new Runnable() {
                        @Override
                        public void run() {
                            listener.onNoNetwork();
                        }
                    };
                } catch (Exception e) {
                    // Anything else, such as unparseable JSON, is logged and reported with its
                    // message; String.valueOf turns a null message into "null".
                    ThrowableLogger.logError(e);
                    answer = error(listener, String.valueOf(e.getMessage()));
                }
                mainHandler.post(answer);
            }
        }, "tapsell-ad-request").start();
    }

    /** Tells the server that the ad was shown. */
    public static void reportShown(Context context, final String zoneId, final String adId) {
        final Context appContext = context.getApplicationContext();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // getResponseCode makes the connection finish the exchange; failures are only
                    // logged, and a lost report is not retried.
                    post(appContext, "shown", new PayloadModels.AdIdRequest(zoneId, adId).toJson()).getResponseCode();
                } catch (Exception e) {
                    ThrowableLogger.logError(e);
                }
            }
        }, "tapsell-ad-shown").start();
    }

    private static Runnable error(final AdRequestListener listener, final String error) {
        return new Runnable() {
            @Override
            public void run() {
                listener.onError(error);
            }
        };
    }

    private static HttpURLConnection post(Context context, String path, String body) throws Exception {
        SdkSettings settings = SdkSettings.getInstance();
        HttpURLConnection connection = (HttpURLConnection) new URL(settings.getAdServerUrl(context) + path).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        String appId = settings.getAppId(context);
        // A header is left out when its id was never set; the tests expect the server to refuse a
        // request that has no app id.
        if (appId != null) {
            connection.setRequestProperty("App-Id", appId);
        }
        String appUserId = settings.getAppUserId(context);
        if (appUserId != null) {
            connection.setRequestProperty("App-User-Id", appUserId);
        }
        OutputStream out = connection.getOutputStream();
        out.write(body.getBytes("UTF-8"));
        out.close();
        return connection;
    }

    private static String read(InputStream in) throws IOException {
        // getErrorStream can return null, and a null stream reads as an empty body.
        if (in == null) {
            return "";
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1; ) {
            bytes.write(buffer, 0, n);
        }
        in.close();
        return bytes.toString("UTF-8");
    }
}
