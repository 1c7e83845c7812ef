/*
 * Defines three outgoing message shapes, each of which turns itself into a JSON string through
 * toJson by handing the whole object to the shared Gson instance from GsonHelper.getCustomGson().
 * JSON keys come from the @SerializedName annotations rather than the Java field names, so
 * renaming a field leaves the output unchanged while editing an annotation changes it. Outside
 * code can only set values, through constructors and setters; no getters exist.
 */
package ir.tapsell.sdk.build;

import com.google.gson.annotations.SerializedName;

import ir.tapsell.sdk.utils.GsonHelper;

public class JsonPayloads {

    public static class AdRequestPayload {
        @SerializedName("adId")
        private String adId;
        @SerializedName("zoneId")
        private String zoneId;

        public AdRequestPayload(String zoneId, String adId) {
            setAdId(adId);
            setZoneId(zoneId);
        }

        /**
         * Serializes the current field values on every call, so a setter used after construction
         * shows up in the next result.
         */
        public String toJson() {
            return GsonHelper.getCustomGson().toJson(this);
        }

        public void setAdId(String adId) {
            this.adId = adId;
        }

        public void setZoneId(String zoneId) {
            this.zoneId = zoneId;
        }
    }

    public static class ErrorPayload {
        @SerializedName("error")
        private String error;
        @SerializedName("zoneId")
        private String zoneId;

        /**
         * zoneId comes first, then the error text; the native ad bridges call it this way with the
         * zone captured when the request was made.
         */
        public ErrorPayload(String zoneId, String error) {
            setError(error);
            setZoneId(zoneId);
        }

        public String toJson() {
            return GsonHelper.getCustomGson().toJson(this);
        }

        public void setError(String error) {
            this.error = error;
        }

        public void setZoneId(String zoneId) {
            this.zoneId = zoneId;
        }
    }

    public static class ViewedAdPayload {
        @SerializedName("adId")
        private String adId;
        @SerializedName("zoneId")
        private String zoneId;
        @SerializedName("completed")
        private boolean completed;
        @SerializedName("rewarded")
        private boolean rewarded;

        /**
         * Same argument order as the other holders, zoneId then adId, followed by the two flags.
         */
        public ViewedAdPayload(String zoneId, String adId, boolean completed, boolean rewarded) {
            setAdId(adId);
            setZoneId(zoneId);
            setCompleted(completed);
            setRewarded(rewarded);
        }

        public String toJson() {
            return GsonHelper.getCustomGson().toJson(this);
        }

        public void setZoneId(String zoneId) {
            this.zoneId = zoneId;
        }

        public void setCompleted(boolean completed) {
            this.completed = completed;
        }

        public void setAdId(String adId) {
            this.adId = adId;
        }

        public void setRewarded(boolean rewarded) {
            this.rewarded = rewarded;
        }
    }
}
