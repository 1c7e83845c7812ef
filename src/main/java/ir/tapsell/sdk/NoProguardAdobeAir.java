package ir.tapsell.sdk;

/**
 * Marks the classes that the AIR runtime reaches by name, so that shrinking keeps them.
 */
public interface NoProguardAdobeAir {
}
