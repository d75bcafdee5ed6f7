/*
 * A mutable pair of ints with getters and setters; both start at zero, and nothing ties x to y.
 */
package com.dralatec.animation;

/**
 * A pair of ints: nextSequence keeps the frame counter in x and the frame index in y.
 */
public class Point {
	private int x;
	private int y;

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public void setX(int x) {
		this.x = x;
	}

	public void setY(int y) {
		this.y = y;
	}
}
