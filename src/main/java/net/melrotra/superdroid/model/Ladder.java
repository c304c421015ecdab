/*
 * A climbable tile whose touched flag is recomputed from Bob's bounds on every update call.
 */
package net.melrotra.superdroid.model;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

import net.melrotra.superdroid.controller.overlapTest;

public class Ladder {
	public static final float SIZE = 1f;

	public float stateTime = 0;
	Vector2 position = new Vector2();
	Rectangle bounds = new Rectangle();
	boolean imTouched = false;

	public Ladder(Vector2 pos) {
		super();
		position = pos;
		// The hit strip is 0.4 wide, starting 0.3 in from the left, so it is centred in the 1-unit
		// cell (0.3 + 0.4 + 0.3 = 1).
		bounds = new Rectangle(pos.x+0.3f, pos.y,0.39999998f , 1f);
	}

	/**
	 * Holds only the latest result, so the flag clears as soon as Bob leaves the strip.
	 */
	public void update(Rectangle bobBounds) {
		
		if (overlapTest.overlapRectangles(bobBounds, bounds)) {
			imTouched = true;
		} else imTouched = false;
	}
	
	public boolean isTouched () {
		return imTouched;
	}

	public Vector2 getPosition() {
		return position;
	}

	public Rectangle getBounds() {
		return bounds;
	}
}
