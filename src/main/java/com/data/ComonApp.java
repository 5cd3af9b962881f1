/*
 * Holds one constant that the main screen and its tests share by reference.
 */
package com.data;

public class ComonApp {

	/**
	 * Preference key that MainActivity clears on every start.
	 */
	public static final String resetKey = "KeyRESET";
}
