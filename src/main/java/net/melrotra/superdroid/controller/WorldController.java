package net.melrotra.superdroid.controller;

import java.util.HashMap;
import java.util.Map;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

import net.melrotra.superdroid.Assets;
import net.melrotra.superdroid.model.Apple;
import net.melrotra.superdroid.model.Block;
import net.melrotra.superdroid.model.Bob;
import net.melrotra.superdroid.model.Coin;
import net.melrotra.superdroid.model.Ladder;
import net.melrotra.superdroid.model.Laser;
import net.melrotra.superdroid.model.Lift;
import net.melrotra.superdroid.model.MovingSpike;
import net.melrotra.superdroid.model.World;
import net.melrotra.superdroid.model.missile;

/**
 * The rules of play: turns the keys into Bob's moves, keeps him out of the blocks, lets every
 * object of the world run its own update and decides when Bob dies and when the level ends.
 */
public class WorldController {

	enum Keys {
		LEFT, RIGHT, JUMP, FIRE, UP, DOWN
	}

	// the world moves in steps no longer than this, so that Bob never passes through a block
	private static final float MAX_STEP = 1f / 60f;
	// how long Bob is seen dying before the game over dialog opens
	private static final float DIE_TIME = 1.5f;
	// the jump speed of the small hop Bob makes when he dies
	private static final float DEATH_HOP = 3f;
	// the gap left between Bob and a block he walked or jumped into
	private static final float GAP = 0.001f;
	// how far below Bob's feet the ground is looked for
	private static final float PROBE = 0.05f;
	// how far below Bob's feet a lift still carries him while it goes down
	private static final float LIFT_REACH = 0.2f;
	// the speed that Bob.update takes off a slide on ice in each update
	private static final float ICE_FRICTION = 0.02f;

	private World world;
	private Bob bob;
	/**
	 * Every key is put as false in the constructor; processInput unboxes these values, so a key
	 * left out would throw.
	 */
	private Map<Keys, Boolean> keys = new HashMap<Keys, Boolean>();
	// set by a jump, cleared when the jump key is released, so each jump needs a new press
	private boolean jumpUsed = false;
	// the block Bob stands on, or null
	private Block ground;
	/**
	 * The state seen by the last step; the first step after a READY one resets Bob through
	 * startLevel.
	 */
	private int lastState;
	// time of play not yet taken off the countdown
	private float secondTime = 0;
	// the step sound that loops now, or null
	private Sound walkSound;

	public WorldController(World world) {
		this.world = world;
		this.bob = world.getBob();
		for (Keys key : Keys.values()) {
			keys.put(key, false);
		}
		lastState = world.getGameState();
	}

	// ** Key presses and releases ** //

	public void leftPressed() {
		keys.put(Keys.LEFT, true);
	}

	public void rightPressed() {
		keys.put(Keys.RIGHT, true);
	}

	public void jumpPressed() {
		keys.put(Keys.JUMP, true);
	}

	public void firePressed() {
		keys.put(Keys.FIRE, true);
	}

	public void upPressed() {
		keys.put(Keys.UP, true);
	}

	public void downPressed() {
		keys.put(Keys.DOWN, true);
	}

	public void leftReleased() {
		keys.put(Keys.LEFT, false);
	}

	public void rightReleased() {
		keys.put(Keys.RIGHT, false);
	}

	public void jumpReleased() {
		keys.put(Keys.JUMP, false);
		jumpUsed = false;
	}

	public void fireReleased() {
		keys.put(Keys.FIRE, false);
	}

	public void upReleased() {
		keys.put(Keys.UP, false);
	}

	public void downReleased() {
		keys.put(Keys.DOWN, false);
	}

	/** The main update method, split into short steps. */
	public void update(float delta) {
		// A zero or negative delta runs no step. A 0.04 s frame becomes 3 steps of about 0.0133 s,
		// none longer than MAX_STEP.
		int steps = (int) Math.ceil(delta / MAX_STEP);
		for (int i = 0; i < steps; i++) {
			step(delta / steps);
		}
	}

	private void step(float delta) {
		int state = world.getGameState();
		// READY waits for the first key and PAUSED for Continue: the world stands still
		if (state == World.GAME_READY || state == World.GAME_PAUSED) {
			// Recorded even here, so that the first step after READY can see it.
			lastState = state;
			loopWalkSound(null);
			return;
		}
		// Runs once, on the first step after the state leaves READY.
		if (lastState == World.GAME_READY) {
			startLevel();
		}
		lastState = state;
		// LOST and FINISH take no keys, but the world goes on
		boolean running = state == World.GAME_RUNNING;
		if (running) {
			countDown(delta);
		}
		// A dying Bob hops and falls freely: no ladder, no input, no block collision.
		boolean dying = bob.getState() == Bob.DYING;

		boolean onLadder = false;
		for (Ladder ladder : world.getLadders()) {
			ladder.update(bob.getBounds());
			// The ladder is updated before the or, so no ladder is skipped once one is touched.
			onLadder = onLadder || ladder.isTouched();
		}
		bob.setLadder(onLadder && !dying);
		// Lifts move before Bob and use the ground found in the previous step.
		rideLifts(delta, dying);
		if (!dying) {
			processInput(running);
		}

		// Kept so that collideWithBlocks can take back the part of the move that went into a
		// block.
		float oldX = bob.getPosition().x;
		float oldY = bob.getPosition().y;
		bob.update(delta);
		if (!dying) {
			collideWithBlocks(oldX, oldY);
		}

		for (Block block : world.getBlocks()) {
			block.updateBlock(delta);
		}
		for (Coin coin : world.getCoins()) {
			if (coin.isActive()) {
				coin.update(delta, bob.getBounds());
			}
		}
		updateHazards(delta, running);

		if (bob.getState() != Bob.DYING) {
			world.getEnd().update(delta, bob.getBounds());
		}
		if (world.getGameState() == World.GAME_FINISH) {
			// Recomputed every finished step; the countdown has stopped, so the value stays. Two
			// coins with 498 left give 996.
			World.highScore = World.coinsCollected * World.countDownTimer;
		}
		if (bob.getState() == Bob.DYING) {
			bob.dieTimeElapsed += delta;
			// dieTimeElapsed grows in any state, but only a running game turns into GAME_LOST.
			if (bob.dieTimeElapsed >= DIE_TIME && world.getGameState() == World.GAME_RUNNING) {
				World.setGameState(World.GAME_LOST);
			}
		}
		loopWalkSound(stepSound());
	}

	/** A level that leaves READY starts clean, whatever the last life left behind. */
	private void startLevel() {
		bob.getVelocity().set(0, 0);
		Bob.jump_speed = 0;
		bob.setState(Bob.IDLE);
		bob.setGround(false);
		bob.setFalling(false);
		bob.setLadder(false);
		bob.setRidingLift(false);
		bob.setOnIce(false);
		bob.secondJump = false;
		bob.dieTimeElapsed = 0;
		secondTime = 0;
		// Found here, so that a jump in the first step already counts as a jump from the ground.
		findGround();
	}

	/** The bonus time goes down by one for each second of play. */
	private void countDown(float delta) {
		secondTime += delta;
		// A loop, so that a delta of a second or more still takes off every whole second; the
		// timer stops at 0.
		while (secondTime >= 1f) {
			secondTime -= 1f;
			if (World.countDownTimer > 0) {
				World.countDownTimer--;
			}
		}
	}

	/** Moves the lifts; the one Bob stands on carries him, unless a block holds him up. */
	private void rideLifts(float delta, boolean dying) {
		Rectangle bounds = bob.getBounds();
		// reaches a little below his feet, so that a lift going down keeps him
		Rectangle feet = new Rectangle(bounds.x, bounds.y - LIFT_REACH, bounds.width, bounds.height + LIFT_REACH);
		// Bob still going up in a jump passes through a lift instead of being caught.
		boolean rising = bob.getState() == Bob.JUMPING && Bob.jump_speed > 0;
		Lift riding = null;
		for (Lift lift : world.getLifts()) {
			lift.update(delta, feet);
			// A block under him from the last findGround wins over a lift; with two lifts the last
			// in the list carries him.
			if (lift.isBobRiding() && !dying && !rising && ground == null) {
				riding = lift;
			}
		}
		bob.setRidingLift(riding != null);
		if (riding != null) {
			bob.getPosition().y = riding.getPosition().y + Lift.SIZE_H;
			bob.getBounds().setPosition(bob.getPosition());
			bob.getVelocity().y = 0;
			Bob.jump_speed = 0;
			if (bob.getState() == Bob.JUMPING || bob.getState() == Bob.FALLING) {
				bob.setState(Bob.IDLE);
				// Landing on a lift gives back the air jump.
				bob.secondJump = false;
			}
		}
	}

	/** Walking, jumping and climbing; no key counts unless the game runs. */
	private void processInput(boolean running) {
		boolean left = running && keys.get(Keys.LEFT);
		boolean right = running && keys.get(Keys.RIGHT);
		boolean up = running && keys.get(Keys.UP);
		boolean down = running && keys.get(Keys.DOWN);
		boolean jump = running && keys.get(Keys.JUMP);
		Vector2 velocity = bob.getVelocity();

		// Up and down together count as neither.
		if (bob.getLadder() && up != down) {
			bob.setState(Bob.WALKING_LADDER);
			velocity.y = up ? Bob.SPEED : -Bob.SPEED;
			Bob.jump_speed = 0;
		} else if (bob.getLadder() && (bob.getState() == Bob.WALKING_LADDER || bob.getState() == Bob.FALLING)) {
			// he holds on to the ladder
			bob.setState(Bob.WALKING_LADDER);
			velocity.y = 0;
			Bob.jump_speed = 0;
		} else if (bob.getState() == Bob.WALKING_LADDER) {
			// off the ladder
			bob.setState(Bob.FALLING);
			Bob.jump_speed = 0;
			bob.setGround(false);
		}

		// A press is used up even when no jump follows, so a third press in the air does nothing
		// until the key is released.
		if (jump && !jumpUsed) {
			jumpUsed = true;
			if (ground != null || bob.isBobRidingLift() || bob.getLadder()) {
				bob.secondJump = false;
				jump();
			} else if (!bob.secondJump) {
				// the one more jump allowed in the air
				bob.secondJump = true;
				jump();
			}
		}

		// Left and right together stop him as no key does.
		if (left != right) {
			bob.setFacingLeft(left);
			velocity.x = left ? -Bob.SPEED : Bob.SPEED;
			if (bob.getState() == Bob.IDLE) {
				bob.setState(Bob.WALKING);
			}
		} else {
			if (bob.getState() == Bob.WALKING) {
				bob.setState(Bob.IDLE);
			}
			// on ice Bob.update slows him down instead
			if (!bob.isOnIce() || Math.abs(velocity.x) <= ICE_FRICTION) {
				// A slide no faster than one update's friction ends at exactly 0.
				velocity.x = 0;
			}
		}
	}

	private void jump() {
		bob.setState(Bob.JUMPING);
		Bob.stateTime = 0;
		Bob.jump_speed = Bob.JUMP_VELOCITY;
		bob.setGround(false);
		bob.setRidingLift(false);
		// Cleared, so that the next press counts as an air jump until findGround finds a block
		// again.
		ground = null;
		Assets.playSound(Assets.jumpSound);
	}

	/**
	 * Takes back the part of Bob's last move that went into a block, first across, then up or
	 * down, and finds what he stands on.
	 */
	private void collideWithBlocks(float oldX, float oldY) {
		Vector2 position = bob.getPosition();
		Vector2 velocity = bob.getVelocity();
		Rectangle bounds = bob.getBounds();
		float newY = position.y;

		// The move across is tested at the old height, so that walking along a floor never counts
		// as running into it.
		position.y = oldY;
		bounds.setPosition(position);
		for (Block block : world.getcollidableBlocks()) {
			if (isSolid(block) && overlapTest.overlapRectangles(bounds, block.getBounds())) {
				if (position.x > oldX) {
					// GAP leaves a small space, so that float rounding does not put him back
					// inside the block on the next test.
					position.x = block.getBounds().x - Bob.BOB_WIDTH - GAP;
				} else if (position.x < oldX) {
					position.x = block.getBounds().x + block.getBounds().width + GAP;
				}
				velocity.x = 0;
				bounds.setPosition(position);
			}
		}

		boolean landed = false;
		position.y = newY;
		bounds.setPosition(position);
		for (Block block : world.getcollidableBlocks()) {
			if (isSolid(block) && overlapTest.overlapRectangles(bounds, block.getBounds())) {
				if (position.y < oldY) {
					// No gap here: an edge that only touches does not overlap, and findGround's
					// probe still reaches the top.
					position.y = block.getBounds().y + block.getBounds().height;
					landed = true;
				} else if (position.y > oldY) {
					// head against a block: the jump turns into a fall
					position.y = block.getBounds().y - Bob.BOB_HEIGHT - GAP;
					Bob.jump_speed = 0;
				}
				velocity.y = 0;
				bounds.setPosition(position);
			}
		}
		// True only when this move went down into a block.
		bob.setGround(landed);

		findGround();
		if (ground != null) {
			int type = ground.getType();
			bob.setOnIce(type == Block.ICE || type == Block.ICE_DISSOLVE);
			if (type == Block.GRASS_DISOLVE || type == Block.DIRT_DISSOLVE || type == Block.STONE_DISSOLVE
					|| type == Block.ICE_DISSOLVE) {
				// Called again in every step he stands on it.
				ground.dissolve();
			}
		} else if ((bob.getState() == Bob.IDLE || bob.getState() == Bob.WALKING) && !bob.isBobRidingLift()
				&& !bob.getLadder()) {
			// nothing under him
			bob.setState(Bob.FALLING);
			// Only IDLE or WALKING turn to FALLING; a jump in progress keeps its state.
			Bob.jump_speed = 0;
			bob.setGround(false);
		}
	}

	/** The block right under Bob's feet, unless he is on his way up. */
	private void findGround() {
		Vector2 position = bob.getPosition();
		ground = null;
		if (bob.getVelocity().y <= 0) {
			// A strip PROBE high under his feet; with two blocks under him the last in the list
			// wins.
			Rectangle feet = new Rectangle(position.x, position.y - PROBE, Bob.BOB_WIDTH, PROBE);
			for (Block block : world.getcollidableBlocks()) {
				if (isSolid(block) && overlapTest.overlapRectangles(feet, block.getBounds())) {
					ground = block;
				}
			}
		}
	}

	private boolean isSolid(Block block) {
		// Spikes and dissolved blocks are passed through.
		return block.amIActive() && block.getType() != Block.SPIKES;
	}

	/** Every hazard moves on; while the game runs, one that touches Bob kills him. */
	private void updateHazards(float delta, boolean running) {
		Rectangle bounds = bob.getBounds();
		boolean hit = false;
		for (Block block : world.getcollidableBlocks()) {
			if (block.getType() == Block.SPIKES && block.amIActive()
					&& overlapTest.overlapRectangles(bounds, block.getBounds())) {
				hit = true;
			}
		}
		for (MovingSpike spike : world.getMovingSpikes()) {
			spike.update(delta, bounds);
			hit = hit || spike.didIHitBob();
		}
		for (Apple apple : world.getApples()) {
			if (apple.amIActive()) {
				// Read before the update, so the squash sound plays only in the step that Bob
				// lands on the apple.
				boolean squashed = apple.bobOnHead();
				apple.update(delta, bounds);
				if (!squashed && apple.bobOnHead()) {
					Assets.playSound(Assets.appleSquash);
				}
				hit = hit || apple.didIHitBob();
			}
		}
		for (Laser laser : world.getLasers()) {
			laser.update(delta);
			Rectangle beam = beam(laser);
			if (beam != null && laser.isActive() && overlapTest.overlapRectangles(bounds, beam)) {
				hit = true;
			}
		}
		for (missile missile : world.getMissiles()) {
			missile.update(delta, bounds, bob.getPosition());
			if (missile.getState() == missile.STATE_FLYING) {
				for (Block block : world.getcollidableBlocks()) {
					if (isSolid(block) && overlapTest.overlapRectangles(missile.getBounds(), block.getBounds())) {
						missile.hitABlock();
					}
				}
			}
			// a missile that hits Bob explodes where he stands; its flag alone outlives a restart
			hit = hit || (missile.didIHitBob() && missile.getPosition().equals(bob.getPosition()));
		}
		// fallen out of the world
		hit = hit || bob.getPosition().y + Bob.BOB_HEIGHT < 0;
		if (running && hit) {
			die();
		}
	}

	/** The line of a laser's beam, as WorldRenderer draws it; a gun with no block beside it has none. */
	private Rectangle beam(Laser laser) {
		float x = laser.getPosition().x;
		float y = laser.getPosition().y;
		float length = laser.getLength();
		switch (laser.getType()) {
		case Laser.GROUND:
			// Beams have no width or height and still overlap Bob. A GROUND gun at y 5 with length
			// 3 covers y 5 to 8, a CEILING one y 2 to 6.
			return new Rectangle(x + .5f, y, 0, length);
		case Laser.CEILING:
			return new Rectangle(x + .5f, y - length, 0, length + 1);
		case Laser.LEFT:
			return new Rectangle(x, y + .5f, length, 0);
		case Laser.RIGHT:
			return new Rectangle(x - length, y + .5f, length + 1, 0);
		default:
			return null;
		}
	}

	private void die() {
		// A second hit neither replays the sound nor resets dieTimeElapsed.
		if (bob.getState() == Bob.DYING) {
			return;
		}
		bob.setState(Bob.DYING);
		Assets.playSound(Assets.deathSound);
		// a small hop, then Bob.update lets him fall out of the world
		Bob.jump_speed = DEATH_HOP;
		bob.setGround(false);
		bob.setRidingLift(false);
		bob.dieTimeElapsed = 0;
	}

	/** The step sound of what Bob walks on, or null when he does not walk. */
	private Sound stepSound() {
		// Ladder steps sound only while he moves on it.
		if (bob.getState() == Bob.WALKING_LADDER && !bob.getVelocity().isZero()) {
			return Assets.stepWood;
		}
		if (bob.getState() != Bob.WALKING || ground == null) {
			return null;
		}
		switch (ground.getType()) {
		case Block.STONE:
		case Block.STONE_DISSOLVE:
			return Assets.stoneWalk;
		case Block.ICE:
		case Block.ICE_DISSOLVE:
			return Assets.stepIce;
		default:
			return Assets.dirtWalk;
		}
	}

	private void loopWalkSound(Sound sound) {
		// The same sound keeps looping; only a change stops the old one.
		if (sound == walkSound) {
			return;
		}
		if (walkSound != null) {
			walkSound.stop();
		}
		walkSound = sound;
		if (sound != null) {
			Assets.loopSound(sound);
		}
	}
}
