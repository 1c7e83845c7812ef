package ir.adad.client;

import android.content.Context;

/**
 * Stand-in for the Adad ad network's client: there is no ad network here, so starting it does
 * nothing; its Banner is a placeholder.
 */
public class Adad {
	public static void initialize(Context context) {
	}
}
