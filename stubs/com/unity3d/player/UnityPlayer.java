package com.unity3d.player;

import android.util.Log;

/**
 * Stand-in for the Unity engine's UnityPlayer: Unity builds send messages to a game object. This
 * AIR build never does; the stand-in only logs what it is sent.
 */
public class UnityPlayer {
	public static void UnitySendMessage(String gameObject, String method, String message) {
		Log.i("UnityPlayer", gameObject + "." + method + ": " + message);
	}
}
