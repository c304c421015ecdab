package net.melrotra.superdroid.model;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

import net.melrotra.superdroid.controller.overlapTest;

/**
 * Hazard that drops from startPos to endPos at SPEED_DOWN and climbs back at the slower SPEED_UP.
 */
public class MovingSpike {
	public static final float SIZE = 1f;
	public static final float SPEED_UP = 3f;
	public static final float SPEED_DOWN = 6f;
	
	private float stateTime = 0;

	Vector2 position = new Vector2();
	Vector2 startPos = new Vector2();
	Vector2 endPos = new Vector2();
	Vector2 velocity = new Vector2();
	Rectangle bounds = new Rectangle();
	
	boolean goingUP = false;
	boolean hitBob = false;
	
	/**
	 * Create an enemy MovingSpike which moves down from the start point
	 * to the end point and back up again
	 * 
	 * @param startPos
	 * @param endPos
	 */
	public MovingSpike(Vector2 startPos, Vector2 endPos) {
		super();
		this.position.set(startPos); // this is the starting position
		this.startPos.set(startPos);
		this.endPos.set(endPos);
		this.velocity.set(0, -SPEED_DOWN);
		this.bounds = new Rectangle(startPos.x, startPos.y, SIZE, SIZE);
	}

	public void update(float delta, Rectangle bobBounds) {

			stateTime += delta;

				//move up & down between given points
				if (position.y >= startPos.y && goingUP) {
					goingUP = false;
					velocity.y = -SPEED_DOWN;
				}
				// endPos.y is expected below startPos.y; a start already at or below endPos
				// reverses upward on the first frame.
				if (position.y <= endPos.y && !goingUP) {
					goingUP = true;
					velocity.y = SPEED_UP;
				}

			// Fix framerate issues
			position.mulAdd(velocity, delta);
			
			bounds = new Rectangle(position.x, position.y, SIZE, SIZE);

			// test for Bob collision on the enemy
			
			Rectangle tempRect = new Rectangle(position.x + 0.3f, position.y + 0.3f, 0.39999998f, 0.39999998f);
			if (overlapTest.overlapRectangles(bobBounds, tempRect)) {
			// Once set, hitBob stays true until resetPosition.
			hitBob = true;
			}
			
	}
	
	public boolean isGoingUP() {
		return goingUP;
	}
	
	public Vector2 getPosition() {
		return position;
	}
	
	public Rectangle getBounds() {
		return bounds;
	}
	
	public float getTime() {
		return stateTime;
	}
	
	/**
	 * Direction is not reset, so after a respawn the spike may continue upward until it reaches
	 * startPos.
	 */
	public void resetPosition() {
		position.set(startPos);
		hitBob = false;
	}
	
	public boolean didIHitBob() {
		return hitBob;
	}
}
