/*
 * A single level tile with a type code and an optional dissolve timer: dissolve() starts the
 * timer, updateBlock() advances it each frame until the block goes inactive, and resetBlock()
 * restores it. SPIKES blocks get half-height bounds, and every other type is a full 1x1 square.
 * The type is fixed at construction.
 */
package net.melrotra.superdroid.model;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

public class Block {
	// Block Types
	public static final int STONE = 0;
	public static final int GRASS = 1;
	public static final int DIRT = 2;
	public static final int SPIKES = 3;
	// Block dissolving
	public static final int GRASS_DISOLVE = 4;
	public static final int DIRT_DISSOLVE = 5;
	public static final int STONE_DISSOLVE = 6;
	// Block ice
	public static final int ICE = 7;
	public static final int ICE_DISSOLVE = 8;
	
	// Constants
	public static final float SIZE = 1f; 
	public static final float SIZEX = 1f; 
	
	Vector2 position = new Vector2();
	Rectangle bounds = new Rectangle();
	int type = STONE;
	float SIZEY = SIZE;
	float stateTime = 0;
	boolean isActive = true;
	boolean doDissolve = false;
	public static final float dissolveTime = .6f;
	
	public Block(Vector2 pos, int stype) {
		super();
		// Keeps the caller's vector itself, so later changes to that vector move the reported
		// position but not the bounds.
		position = pos;
		// A spike block is 1 wide and 0.5 tall, anchored at pos, so it covers only the lower half
		// of its cell.
		if(stype == SPIKES){
			SIZEY = SIZE/2f;
		} else SIZEY = SIZE;
		bounds = new Rectangle(pos.x, pos.y, SIZE, SIZEY);
		type = stype;
	}
	
	public Vector2 getPosition() {
		return position;
	}
	
	public Rectangle getBounds() {
		return bounds;
	}

	public float getSizeY() {
		return SIZEY;
	}
	
	public int getType() {
		return type;
	}
	
	public float getStateTime() {
		return stateTime;
	}
	
	public void dissolve() {
		//we get here if the dissolving process has begun
		doDissolve = true;
	}
	
	public boolean doIDissolve() {
		return doDissolve;
	}
	
	public boolean amIActive() {
		return isActive;
	}
	
	/**
	 * Time only counts once dissolve() has been called. With delta 0.25, two calls give 0.5, which
	 * is still active, and the third gives 0.75, which is at least 0.6, so the block turns
	 * inactive.
	 */
	public void updateBlock(float delta) {
		if(doDissolve) {
			stateTime += delta;

			// the block disappears once it has fully dissolved
			if(stateTime >= dissolveTime){
				isActive = false;
			}
		}
	}
	
	/**
	 * Clears only the timer and flags; position, type and bounds stay as built.
	 */
	public void resetBlock(){
		stateTime = 0;
		isActive = true;
		doDissolve = false;
	}
	
}
