/*
 * One global, mutable switch, false until code sets it.
 */
package com.gartatra.bridge;

public class Flags {
	public static boolean enabled = false;
}
