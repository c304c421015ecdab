/*
 * Marks the level's exit as a 1x1 tile. Each update advances its animation time, and while Bob's
 * bounds overlap the tile it sets the shared game state to GAME_FINISH. The finish sound plays
 * only on the first overlapping frame, because the active flag is cleared after it.
 */
package net.melrotra.superdroid.model;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

import net.melrotra.superdroid.Assets;
import net.melrotra.superdroid.controller.overlapTest;

public class finishMark {
    public static final float SIZE = 1f;

    Vector2 position = new Vector2();
    Rectangle bounds = new Rectangle();
    public float stateTime = 0;
    boolean active = true;

    public finishMark (Vector2 pos) {
        this.position = pos;
        this.bounds =  new Rectangle(pos.x, pos.y,SIZE ,SIZE);
    }

    public void update(float delta, Rectangle bobBounds) {
       stateTime += delta;
        if (overlapTest.overlapRectangles(bobBounds, bounds)) {
            if (active) {Assets.playSound(Assets.finishSound);}
            active = false;
            World.setGameState(World.GAME_FINISH);
        }
    }

    public Vector2 getPosition() {return position;}
    public Rectangle getBounds() {return bounds;}

}
