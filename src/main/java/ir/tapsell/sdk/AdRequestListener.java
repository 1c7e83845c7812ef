package ir.tapsell.sdk;

/**
 * Hears how one ad request ended, on the main thread.
 */
public interface AdRequestListener {
    void onError(String error);

    void onNoAdAvailable();

    void onNoNetwork();

    void onRequestFilled(String adId);
}
