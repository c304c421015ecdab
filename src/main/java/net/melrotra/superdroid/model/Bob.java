/*
 * Player character that the caller steers through setters (ground, ladder, lift, ice, state) and
 * then advances once per frame with update(). Jump speed, state, facing direction, spawn point and
 * stateTime are static, so all Bob instances share them and the last writer wins. update() treats
 * riding a lift or climbing a ladder as standing on ground, runs the jump arc from jump_speed, and
 * moves position by velocity times delta. While DYING, Bob only moves when not on ground.
 */
package net.melrotra.superdroid.model;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

public class Bob {
	// constants
	public static final float BOB_HEIGHT = 0.9f;
	public static final float BOB_WIDTH =  0.9f;
	public static final float SPEED = 3f;
	public static final float JUMP_VELOCITY = 6.2f;
	
	// Bob's character Index
	public static final int IDLE = 0;
	public static final int WALKING = 1;
	public static final int JUMPING = 2;
	public static final int DYING = 3;
	public static final int FALLING = 4;
	public static final int HITTING = 5;
	public static final int WALKING_LADDER = 6;
	
	static public float stateTime = 0.0f;
	static public float jump_speed = 0.0f;
	static public float spawnX = 1f;
	static public float spawnY = 10f;
	static public int state = IDLE;
	static public boolean facingLeft = false;
	public float dieTimeElapsed = 0.0f;
	public boolean secondJump = false;
	
	Vector2 position = new Vector2();
	Vector2 acceleration = new Vector2();
	Vector2 velocity = new Vector2();
	Rectangle bounds = new Rectangle();
	
	public boolean isFalling = false;
	boolean isGround = false;
	boolean isLadder = false;
	boolean amIWalking = false;
	boolean amIRidingLift = false;
	boolean imOnIce = false;
	
	public Bob(Vector2 position) {
		this.position = position;
		// Bounds are rebuilt from position after every move, so this only sets the starting box.
		this.bounds = new Rectangle(position.x, position.y, Bob.BOB_WIDTH, Bob.BOB_HEIGHT);
		stateTime = 0;

	}
	
	public Rectangle getBounds() {
		return bounds;
	}
	
	public Vector2 getPosition() {
		return position;
	}
	
	public void setState(int newState) {
		state = newState;
	}
	
	public void update(float delta) {
		
		// A lift counts as solid ground, so a jump ends as soon as landing conditions below are
		// met.
		if(amIRidingLift) {
			isGround = true;
			isFalling = false;
		}
		
		if(state != DYING) {
		if(state==WALKING_LADDER || isLadder == true) {
			isGround = true;
			isFalling=false;
		}
		
	
		// test for bob jumping
		if(state == JUMPING || state == FALLING){
			// Landing needs both flags: isFalling is set on the first airborne frame, so a
			// grounded Bob that has just started a jump is not snapped back to IDLE.
			if(isGround==true && isFalling==true){
				state = IDLE;
				isFalling=false;
				//it's important to set the velocity to zero
				velocity.y = 0;
				secondJump = false;
			} else {
				// Jump speed drops by 6.2 per second of delta. For example, a jump_speed of 3.1
				// reaches zero after 0.5 s in total, and the state then switches from JUMPING to
				// FALLING.
				jump_speed = jump_speed - JUMP_VELOCITY*delta;
				isFalling=true;
				// past the top of the jump bob starts falling
				if(jump_speed<=0)
					state = FALLING;
				velocity.y = jump_speed;
			}

		}
		
		// On ice an idle Bob slides, losing 0.02 of horizontal speed per update whatever the
		// delta, so the slowdown depends on frame rate.
		if(imOnIce) {
			if(state == IDLE && velocity.x < 0) velocity.x += 0.02f;
			if(state == IDLE && velocity.x > 0) velocity.x -= 0.02f;
		}

		// Fix framerate issues
		position.mulAdd(velocity, delta);
		bounds = new Rectangle(position.x, position.y, BOB_WIDTH, BOB_HEIGHT);
		
		} else {
			// we are dying
			if(isGround==false){
				if(isGround==true && isFalling==true){
					isFalling=false;
					velocity.y = 0;
				} else {
					jump_speed = jump_speed - JUMP_VELOCITY*delta;
					isFalling=true;
					velocity.y = jump_speed;
				}
				// While dying, horizontal speed shrinks by 0.1 per second and is clamped at zero,
				// so any leftward speed is cut to zero at once.
				velocity.x += -0.1f*delta;
				System.out.println(velocity.x);
				if(velocity.x <= 0)
					velocity.x = 0;
				// Position and velocity of bob while in the air
				// Fix framerate issues
				position.mulAdd(velocity, delta);
				bounds = new Rectangle(position.x, position.y, BOB_WIDTH, BOB_HEIGHT);
			}
		}
		
		// Counts up in every state, including a grounded death where nothing moves.
		stateTime += delta;
		
	}
	
	public void setFacingLeft(boolean b) {
		facingLeft = b;
	}
	
	public Vector2 getVelocity() {
		return velocity;
	}
	
	public Vector2 getAcceleration() {
		return acceleration;
	}

	public void setFalling(boolean b) {
		isFalling = b;
	}
	
	public void setGround(boolean b) {
		isGround = b;
	}

	public int getState() {
		return state;
	}

	/**
	 * Moves Bob to the shared spawn point and restarts the clocks. Velocity, state and the ground
	 * flags are left as they were.
	 */
	public void resetPosition() {
		position.set(spawnX, spawnY);
		dieTimeElapsed = 0;
		bounds = new Rectangle(position.x, position.y, BOB_WIDTH, BOB_HEIGHT);
		stateTime = 0;
	}
	
	public void setLadder(boolean b) {
		isLadder = b;
	}
	
	public boolean getLadder() {
		return isLadder;
	}
	
	public boolean isBobWalking() {
		return amIWalking;
	}
	
	public void setBobWalking(boolean bb) {
		amIWalking = bb;	
	}
	
	public void setRidingLift(boolean b) {
		amIRidingLift = b;
	}
	
	public boolean isBobRidingLift() {
		return amIRidingLift;
	}
	
	public void setOnIce(boolean b) {
		imOnIce = b;
	}
	
	public boolean isOnIce() {
		return imOnIce;
	}
}
