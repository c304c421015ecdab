/*
 * Holds the position and 1x1 bounds of a sign tile placed from the map; it has no behaviour of its
 * own.
 */
package net.melrotra.superdroid.model;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

public class gosign {
    public static final float SIZE = 1f;

    Vector2 position = new Vector2();
    Rectangle bounds = new Rectangle();

    public gosign (Vector2 pos) {
        this.position = pos;
        this.bounds = new Rectangle(pos.x, pos.y, SIZE, SIZE);
    }

    public Vector2 getPosition() {return position;}
    public Rectangle getBounds() {return bounds;}

}
