/*
 * A laser emitter with a direction code and length set by the caller after construction. A pulsing
 * laser switches on and off every two seconds of accumulated delta, and a steady one stays active.
 */
package net.melrotra.superdroid.model;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

public class Laser {
	public static final float SIZE = 1f;
	public static final float activeTime = 2f;
	public static final int GROUND = 1;
	public static final int CEILING = 2;
	public static final int LEFT = 3;
	public static final int RIGHT = 4;
	
	float laserLength;
	/**
	 * Stays 0, matching none of the direction constants, until setType is called.
	 */
	int laserType;
	Vector2 position = new Vector2();
	Rectangle bounds = new Rectangle();
	private boolean pulsing = false;
	private float pulse = 0f;
	private boolean active = true;
	
	public Laser(Vector2 pos, boolean pulsating) {
		super();
		position = pos;
		pulsing = pulsating;
		// The bounds are a fixed 1x1 cell at the emitter, whatever the length.
		bounds = new Rectangle(pos.x, pos.y,SIZE , SIZE);
	}
	
	public void update (float delta) {

				if(pulsing){
					pulse += delta;
					// With delta 0.5, the fourth call reaches 2.0, so pulse resets and active
					// flips. Any time past 2 s is dropped, not carried over.
					if(pulse >= activeTime){
						pulse = 0f;
						active =! active;
					}
				}
	}
	
	//laser direction
	public void setType(int type) {
		laserType = type;
	}
	
	public void setLength(float length) {
		laserLength = length;
	}
	
	public float getLength() {
		return laserLength;
	}

	public boolean isActive() {
		return active;
	}
	
	public int getType() {
		return laserType;
	}
	
	public Vector2 getPosition() {
		return position;
	}
	
	public Rectangle getBounds() {
		return bounds;
	}
}
