/*
 * A homing missile tied to one launcher, which update moves each frame through READY, FLYING and
 * EXPLODING. In READY it waits until Bob's bounds enter a square around its start position. It
 * then flies straight at Bob each frame until it touches him or the caller reports a block hit
 * through hitABlock. An explosion lasts 0.6 seconds, after which the missile returns to its
 * launcher and is READY again.
 */
package net.melrotra.superdroid.model;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

import net.melrotra.superdroid.Assets;
import net.melrotra.superdroid.controller.overlapTest;

 public class missile {
    public static final float SIZE_W = .1f;
    public static final float SIZE_H = .3f;
    public static final float VELOCITY = 2.5f;
    /**
     * Half the side of the detection square: 4 gives an 8x8 square centred on the launcher's
     * corner.
     */
    public static final float DETECTION_RANGE = 4.0F;
    public static final int STATE_FLYING = 1;
    public static final int STATE_EXPLODING = 2;
    public static final int STATE_READY = 3;

    private float stateTime = 0;
    Vector2 MissilePosition = new Vector2();
    Vector2 vel = new Vector2();
    Rectangle bounds = new Rectangle();
    boolean active = true;
    private Vector2 startPosition = new Vector2();
    int rocketState;
    private boolean didIHitBlock;
    private boolean iHitBob;

    public missile (Vector2 pos, Vector2 startPos){
        // Stores the given position plus half a tile in each direction.
        this.MissilePosition.set(pos.x+.5f, pos.y+.5f);
        this.bounds.x = MissilePosition.x +.1f;
        this.bounds.y = MissilePosition.y + .3f;
        this.rocketState = STATE_READY;
        startPosition.set(startPos);
        didIHitBlock = false;
        iHitBob =false;
    }

    public void update(float delta, Rectangle bobBounds, Vector2 bobPos) {
        // A flying missile freezes once the game is lost or finished; missiles in other states
        // keep updating.
        if (World.game_state == World.GAME_LOST && rocketState == STATE_FLYING) {
            return;
        }
        if (World.game_state == World.GAME_FINISH && rocketState == STATE_FLYING) {
            return;
        }
        stateTime += delta;
        //check for player detection
        if (this.rocketState == STATE_READY) {
            // While READY nothing moves; stateTime still grows, but it is zeroed when an explosion
            // starts.
            Rectangle rangeBoundaries = new Rectangle(startPosition.x - DETECTION_RANGE, startPosition.y - DETECTION_RANGE,
                    2*DETECTION_RANGE, 2*DETECTION_RANGE);
        if (overlapTest.overlapRectangles (bobBounds, rangeBoundaries)) {
                this.rocketState = STATE_FLYING;
            } else {return;}
        }
        // A block hit reported through hitABlock takes effect on the next update, before any
        // movement.
        if (didIHitBlock && rocketState == STATE_FLYING) {
            this.rocketState = STATE_EXPLODING;
            Assets.playSound(Assets.explosionSound);
            stateTime = 0;
            didIHitBlock = false;
        }
        if (this.rocketState == STATE_FLYING ) {
            // Homing step: the direction from missile to Bob, normalised and scaled to 2.5 units
            // per second, so a 0.016 s frame moves it 0.04 units.
            vel.set(bobPos);
            vel.sub(this.MissilePosition);
            vel.nor().scl(VELOCITY);
            this.MissilePosition.add(vel.x * delta, vel.y * delta);
            bounds.x = MissilePosition.x +.1f;
            bounds.y = MissilePosition.y + .3f;
            if (overlapTest.overlapRectangles(bobBounds, bounds)) {
                System.out.println("missile touched");
                // Moves onto Bob's position before exploding; iHitBob stays set until the missile
                // resets.
                MissilePosition.set(bobPos);
                this.rocketState = STATE_EXPLODING;
                Assets.playSound(Assets.explosionSound);
                stateTime = 0;
                iHitBob = true;
            }
        }
        else if (stateTime > 0.6 && rocketState != STATE_READY){
            didIHitBlock = false;
            MissilePosition.set(startPosition.x+.5f, startPosition.y + .3f);
            this.rocketState = STATE_READY;
            iHitBob = false;
            bounds.x = MissilePosition.x +.1f;
            bounds.y = MissilePosition.y + .3f;
        }
    }
    public boolean isActive() {
        return active;
    }
    public Vector2 getPosition() {return MissilePosition;}
    public Rectangle getBounds() {return bounds;}

    public void setPosition(Vector2 pos) { this.MissilePosition = pos;}

    public void setActiveStatus (boolean activeStatus) { active = activeStatus;}

    public float getStateTime() {return this.stateTime;}

    public Vector2 getVel() {return this.vel;}

    public int getState() { return rocketState; }

    public void hitABlock() { didIHitBlock = true;}

    public boolean getHitABlock() {return didIHitBlock;}

    public boolean didIHitBob() { return iHitBob;}

    /**
     * Sets READY and moves the missile to the start point without the offset that update applies;
     * bounds, stateTime and the hit flags are left unchanged.
     */
    public void resetStatus() {
        this.rocketState = STATE_READY;
        this.MissilePosition.set(startPosition);
    }


}
