// Stand-in for the outside class com.eekboom.utils.Strings, which no registry serves: only the
// member this program calls, handing the work on to alphanumeric-comparator.
package com.eekboom.utils;

import java.util.Locale;

import se.sawano.java.text.AlphanumericComparator;

public class Strings {

	private static final AlphanumericComparator COMPARATOR = new AlphanumericComparator(Locale.getDefault());

	/**
	 * Compares in natural order: digit runs by their value, so "d2" comes before "d10".
	 */
	public static int compareNatural(String s1, String s2) {
		return COMPARATOR.compare(s1, s2);
	}
}
