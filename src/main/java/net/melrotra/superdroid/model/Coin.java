/*
 * A collectible that checks each frame whether Bob's bounds overlap its own and, if so, marks
 * itself collected, adds to World's shared coin count and plays the coin sound.
 */
package net.melrotra.superdroid.model;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

import net.melrotra.superdroid.Assets;
import net.melrotra.superdroid.controller.overlapTest;

public class Coin {
	public static final float SIZE = 0.7f;
	
	public float stateTime = 0;
	Vector2 position = new Vector2();
	Rectangle bounds = new Rectangle();
	boolean active = true;
	
	public Coin(Vector2 pos) {
		super();
		position = pos;
		bounds = new Rectangle(pos.x, pos.y, SIZE, SIZE);
	}
	
	// collision detection with bob:
	public void update(float delta, Rectangle bobBounds) {
		// update does not check active itself, so each call made while Bob overlaps adds another
		// coin and plays the sound again.
		stateTime += delta;
		
		//get collected
		if(overlapTest.overlapRectangles(bobBounds, bounds)) {
			active = false;
			World.coinsCollected += 1;
			Assets.playSound(Assets.coinSound);
		}
	}
	
	public boolean isActive () {
		return active;
	}
	
	public Vector2 getPosition() {
		return position;
	}
	
	public Rectangle getBounds() {
		return bounds;
	}
}
