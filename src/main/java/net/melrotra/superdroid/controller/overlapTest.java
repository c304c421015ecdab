package net.melrotra.superdroid.controller;

import com.badlogic.gdx.math.Rectangle;

/**
 * Collision tests shared by the model: rectangles that touch only at an edge do not overlap, and a
 * rectangle of no size counts as a point.
 */
public class overlapTest {

	public static boolean overlapRectangles(Rectangle r1, Rectangle r2) {
		// Rectangle.overlaps compares strictly, so rectangles that share only an edge give false.
		return r1.overlaps(r2);
	}

	public static boolean pointInRectangle(Rectangle r, float x, float y) {
		// Inclusive: a point on the edge counts as inside.
		return r.contains(x, y);
	}
}
