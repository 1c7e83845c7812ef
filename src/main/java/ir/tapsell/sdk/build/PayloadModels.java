/*
 * Holds four request bodies that each serialize themselves with toJson through the shared Gson
 * instance from GsonHelper.getCustomGson(). Three mirror the ad, error and viewed-ad shapes used
 * elsewhere in this package, and ZoneRequest carries only a zone ID. Field values reach JSON under
 * the names given in @SerializedName, and the classes expose setters but no getters, so a value
 * can be changed before serializing but not read back.
 */
package ir.tapsell.sdk.build;

import com.google.gson.annotations.SerializedName;

import ir.tapsell.sdk.utils.GsonHelper;

public class PayloadModels {

    public static class AdIdRequest {
        @SerializedName("adId")
        private String adId;
        @SerializedName("zoneId")
        private String zoneId;

        public AdIdRequest(String zoneId, String adId) {
            setAdId(adId);
            setZoneId(zoneId);
        }

        /**
         * Builds the JSON from whatever the fields hold at the moment of the call; nothing is
         * cached between calls.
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

    public static class ErrorRequest {
        @SerializedName("error")
        private String error;
        @SerializedName("zoneId")
        private String zoneId;

        /**
         * Argument order is zone first, error text second, although the error field is the one set
         * first.
         */
        public ErrorRequest(String zoneId, String error) {
            setError(error);
            setZoneId(zoneId);
        }

        public void setError(String error) {
            this.error = error;
        }

        public void setZoneId(String zoneId) {
            this.zoneId = zoneId;
        }

        public String toJson() {
            return GsonHelper.getCustomGson().toJson(this);
        }
    }

    public static class ViewedAdRequest {
        @SerializedName("adId")
        private String adId;
        @SerializedName("zoneId")
        private String zoneId;
        @SerializedName("completed")
        private boolean completed;
        @SerializedName("rewarded")
        private boolean rewarded;

        /**
         * completed and rewarded are primitives, so they always appear in the JSON as true or
         * false.
         */
        public ViewedAdRequest(String zoneId, String adId, boolean completed, boolean rewarded) {
            setAdId(adId);
            setZoneId(zoneId);
            setCompleted(completed);
            setRewarded(rewarded);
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

        public String toJson() {
            return GsonHelper.getCustomGson().toJson(this);
        }
    }

    /**
     * The smallest request body, with only a zoneId key in its JSON output.
     */
    public static class ZoneRequest {
        @SerializedName("zoneId")
        private String zoneId;

        /**
         * The single argument goes straight to the setter, the same pattern the larger classes use
         * for each field.
         */
        public ZoneRequest(String zoneId) {
            setZoneId(zoneId);
        }

        public String toJson() {
            return GsonHelper.getCustomGson().toJson(this);
        }

        public void setZoneId(String zoneId) {
            this.zoneId = zoneId;
        }
    }
}
