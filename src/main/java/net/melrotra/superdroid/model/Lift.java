package net.melrotra.superdroid.model;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

import net.melrotra.superdroid.controller.overlapTest;

public class Lift {
	public static final float SIZE_W = 2f;
	public static final float SIZE_H = 1f;
	public static final float SPEED = 3f;
	
	private float stateTime = 0;

	Vector2 position = new Vector2();
	Vector2 startPos = new Vector2();
	Vector2 endPos = new Vector2();
	Vector2 velocity = new Vector2();
	Rectangle bounds = new Rectangle();
	
	boolean goingUP = true;
	boolean isBobRiding = false;
	Rectangle tempRect = new Rectangle();
	/**
	 * Create a lift which will range between 2 points on the screen;
	 * the starting position is the lower left hand corner of the lift
	 * 
	 * @param startPos
	 * @param endPos
	 */
	public Lift(Vector2 startPos, Vector2 endPos) {
		super();
		this.position.set(startPos); // this is the starting position
		this.startPos.set(startPos);
		this.endPos.set(endPos);
		this.velocity.set(0, SPEED);
		this.bounds = new Rectangle(startPos.x, startPos.y, SIZE_W, SIZE_H);
	}

	/**
	 * Platform moving vertically from startPos up to endPos and back; endPos.y should be above
	 * startPos.y.
	 */
	public void update(float delta, Rectangle bobBounds) {

			stateTime += delta;
			
			//move up & down between given points
			if (position.y >= endPos.y && goingUP) {
				goingUP = false;
				velocity.y = -SPEED;
			}
			if (position.y <= startPos.y && !goingUP) {
				goingUP = true;
				velocity.y = SPEED;
			}
				// Bob touching the underside sends the lift back up
				tempRect = new Rectangle(position.x,position.y,2,0.3f);
				if (overlapTest.overlapRectangles(bobBounds, tempRect)) {
					goingUP = true;
					velocity.y = SPEED;
				} 

			// Fix framerate issues
			position.mulAdd(velocity, delta);
			
			bounds = new Rectangle(position.x, position.y, SIZE_W, SIZE_H);

			// test for Bob standing on top of the lift
			
			tempRect = new Rectangle(position.x + 0.4f, position.y + 0.7f, 1.6f, 0.3f);
			if (overlapTest.overlapRectangles(bobBounds, tempRect)) {
			isBobRiding = true;
			} else isBobRiding = false;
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
	
	public boolean isBobRiding() {
		return isBobRiding;
	}
	
	public float getTime() {
		return stateTime;
	}
	
	/**
	 * Direction and velocity are kept, so the lift may resume moving downward from its start.
	 */
	public void resetPosition() {
		position.set(startPos);
	}
}
