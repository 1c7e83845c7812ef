package com.adobe.fre;

/**
 * Stand-in for the AIR runtime's FREObject: one ActionScript value, a String or a Boolean here.
 * Reading it as the other type fails, as the runtime's type mismatch does.
 */
public class FREObject {
	private final Object value;

	private FREObject(Object value) {
		this.value = value;
	}

	public static FREObject newObject(String value) {
		return new FREObject(value);
	}

	public static FREObject newObject(boolean value) {
		return new FREObject(value);
	}

	public String getAsString() {
		if (!(value instanceof String)) {
			throw new IllegalStateException("type mismatch: not a String: " + value);
		}
		return (String) value;
	}

	public boolean getAsBool() {
		if (!(value instanceof Boolean)) {
			throw new IllegalStateException("type mismatch: not a Boolean: " + value);
		}
		return (Boolean) value;
	}

	@Override
	public String toString() {
		return String.valueOf(value);
	}
}
