/*
 * Holds a rocket launcher's map position and 1x1 bounds; the missile it fires is a separate
 * missile object that World creates beside it and that keeps its own state.
 */
package net.melrotra.superdroid.model;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

public class rockets {
    public static final float SIZE = 1f;

    Vector2 position = new Vector2();
    Rectangle bounds = new Rectangle();
    private boolean shot = false;
    private boolean active = true;

    public rockets (Vector2 pos) {
        this.position = pos;
        this.bounds = new Rectangle(pos.x, pos.y, SIZE, SIZE);
    }

    public boolean isActive() {
        return active;
    }

    public Vector2 getPosition() {return position;}
    public Rectangle getBounds() {return bounds;}

}
