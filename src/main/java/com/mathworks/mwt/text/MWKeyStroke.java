package com.mathworks.mwt.text;

/**
 * The key of MWKeyMap's table: a modifier mask and a key code. Two key strokes with the same
 * modifiers and key code are equal.
 */
public class MWKeyStroke {
	private final int fModifiers;
	private final int fKeyCode;
	
	public MWKeyStroke(int modifiers, int keyCode) {
		fModifiers = modifiers;
		fKeyCode = keyCode;
	}
	
	public boolean equals(Object other) {
		return other instanceof MWKeyStroke
			&& ((MWKeyStroke) other).fModifiers == fModifiers
			&& ((MWKeyStroke) other).fKeyCode == fKeyCode;
	}
	
	public int hashCode() {
		return fModifiers * 31 + fKeyCode;
	}
}
