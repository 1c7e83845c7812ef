package ir.tapsell.sdk.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class GsonHelper {

    /**
     * The one Gson that the model classes write and read with; HTML characters stay as they are.
     */
    private static final Gson customGson = new GsonBuilder().disableHtmlEscaping().create();

    public static Gson getCustomGson() {
        return customGson;
    }
}
