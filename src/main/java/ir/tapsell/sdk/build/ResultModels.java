/*
 * Groups three result holders for an ad request, an error and a viewed ad, each tied to a zone ID.
 * Their fields carry Gson serialized names, so each can be read from or written to JSON with keys
 * adId, zoneId, error, completed and rewarded. Constructors pass every argument through the
 * setters, and nothing else happens inside these types.
 */
package ir.tapsell.sdk.build;

import com.google.gson.annotations.SerializedName;

public class ResultModels {

    public static class AdRequestResult {
        @SerializedName("adId")
        private String adId;
        @SerializedName("zoneId")
        private String zoneId;

        /**
         * zoneId is the first argument even though adId is set first; both are strings, so a
         * swapped call still compiles.
         */
        public AdRequestResult(String zoneId, String adId) {
            setAdId(adId);
            setZoneId(zoneId);
        }

        public String getZoneId() {
            return zoneId;
        }

        public void setZoneId(String zoneId) {
            this.zoneId = zoneId;
        }

        public String getAdId() {
            return adId;
        }

        public void setAdId(String adId) {
            this.adId = adId;
        }
    }

    /**
     * Error text and zone ID are both free strings; nothing here checks them for null or
     * emptiness.
     */
    public static class ErrorResult {
        @SerializedName("error")
        private String error;
        @SerializedName("zoneId")
        private String zoneId;

        public ErrorResult(String zoneId, String error) {
            setError(error);
            setZoneId(zoneId);
        }

        public String getError() {
            return error;
        }

        public void setError(String error) {
            this.error = error;
        }

        public String getZoneId() {
            return zoneId;
        }

        public void setZoneId(String zoneId) {
            this.zoneId = zoneId;
        }
    }

    /**
     * Adds two flags to the ad and zone IDs; as primitives they default to false when absent from
     * incoming JSON.
     */
    public static class ViewedAdResult {
        @SerializedName("adId")
        private String adId;
        @SerializedName("zoneId")
        private String zoneId;
        @SerializedName("completed")
        private boolean completed;
        @SerializedName("rewarded")
        private boolean rewarded;

        /**
         * Order is zoneId, adId, completed, rewarded; a caller mixing up the two boolean flags
         * gets no compile error.
         */
        public ViewedAdResult(String zoneId, String adId, boolean completed, boolean rewarded) {
            setAdId(adId);
            setZoneId(zoneId);
            setCompleted(completed);
            setRewarded(rewarded);
        }

        public String getZoneId() {
            return zoneId;
        }

        public void setZoneId(String zoneId) {
            this.zoneId = zoneId;
        }

        public void setCompleted(boolean completed) {
            this.completed = completed;
        }

        public String getAdId() {
            return adId;
        }

        public void setAdId(String adId) {
            this.adId = adId;
        }

        public void setRewarded(boolean rewarded) {
            this.rewarded = rewarded;
        }

        /**
         * Flags are read through is-prefixed getters, the other fields through get-prefixed ones.
         */
        public boolean isCompleted() {
            return completed;
        }

        public boolean isRewarded() {
            return rewarded;
        }
    }
}
