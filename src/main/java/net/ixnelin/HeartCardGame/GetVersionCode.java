/*
 * Prints a fixed version string to standard output and does nothing else.
 */
package net.ixnelin.HeartCardGame;

public class GetVersionCode {
	public static void main(String[] args) {
		System.out.println("1.2.0");
	}
}
