package net.melrotra.superdroid.model;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

import net.melrotra.superdroid.controller.overlapTest;

/**
 * Enemy that patrols horizontally between startPos and endPos and dies when Bob lands on its head;
 * endPos.x is expected to be left of startPos.x.
 */
public class Apple {
	public static final float DIE_TIME = .6f;
	public static final float SIZE = 1f;
	public static final float SPEED = 1.5f;
	
	private float stateTime = 0;

	Vector2 position = new Vector2();
	Vector2 startPos = new Vector2();
	Vector2 endPos = new Vector2();
	Vector2 velocity = new Vector2();
	Rectangle bounds = new Rectangle();
	
	boolean hitBob = false;
	boolean isActive = true;
	boolean walkingLeft = true;
	boolean amIDying = false;
	boolean bobIsOnMyHead = false;

	public Apple(Vector2 startPos, Vector2 endPos) {
		super();
		this.position.set(startPos); // this is the starting position
		this.startPos.set(startPos);
		this.endPos.set(endPos);
		this.velocity.set(-SPEED, 0);
		this.bounds = new Rectangle(startPos.x, startPos.y, SIZE, SIZE);
	}

	public void update(float delta, Rectangle bobBounds) {
		if (isActive) {
			stateTime += delta;
			//collision detection
			if (amIDying) {
				if(stateTime >= DIE_TIME){
					isActive = false;
				}
			} else {
				//walk left & right between given points
				if (position.x >= startPos.x && !walkingLeft) {
					walkingLeft = true;
					velocity.x = -SPEED;
				}
				if (position.x <= endPos.x && walkingLeft) {
					walkingLeft = false;
					velocity.x = SPEED;
				}

				// Fix framerate issues
				position.mulAdd(velocity, delta);
				
				bounds = new Rectangle(position.x, position.y, SIZE, SIZE);

				// test for Bob colliding the apple's head in which case the apple dies
				Rectangle tempRect = new Rectangle(position.x + 0.3f, position.y + 0.7f, 0.39999998f, 0.3f);
				if (overlapTest.overlapRectangles(bobBounds, tempRect)) {
					//here Bob jumped on the apple's head
					amIDying = true;
					stateTime = 0;
					bobIsOnMyHead = true;
				}
				// top or side hit?
				// test for Bob colliding the apple's side in which case Bob dies
				Rectangle tempRect1 = new Rectangle(position.x + 0.3f, position.y, 0.39999998f, 0.5f);
				if (overlapTest.overlapRectangles(bobBounds, tempRect1)) {
					//here Bob touched the apple's side
					amIDying = false;
					bobIsOnMyHead = false;
					hitBob = true;	
				}
			}
		}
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
	 * stateTime is left as is; update only reads it again once amIDying is set, which resets it to
	 * zero.
	 */
	public void resetPosition() {
		// enemy is re-spawning after dying or Bob died and needs to restart too
		position.set(startPos);
		hitBob = false;
		isActive = true;
		walkingLeft = true;
		velocity.x = -SPEED;
		amIDying = false;
		bobIsOnMyHead = false;
	}
	
	public boolean didIHitBob() {
		return hitBob;
	}
	
	public boolean amIDying() {
		return amIDying;
	}
	
	public boolean amIActive() {
		return isActive;
	}
	
	public boolean bobOnHead() {
		return bobIsOnMyHead;
	}
	
	public boolean isWalkingLeft() {
		return walkingLeft;
	}
}
