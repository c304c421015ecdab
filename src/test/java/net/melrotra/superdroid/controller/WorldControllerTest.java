/*
 * Drives WorldController on small maps built from text rows, each character one unit wide with the
 * bottom row at y = 0, calling update directly rather than through a screen. Each test presses and
 * releases keys, plays a span of time and then checks Bob's state, position and velocity, the
 * world's score fields, the states of tiles, lifts and hazards, and, through mocked sounds, which
 * sounds were played, looped or stopped.
 */
package net.melrotra.superdroid.controller;

import static net.melrotra.superdroid.model.TestMaps.world;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.anyFloat;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;

import org.junit.Before;
import org.junit.Test;

import com.badlogic.gdx.audio.Sound;

import net.melrotra.superdroid.Assets;
import net.melrotra.superdroid.HeadlessGame;
import net.melrotra.superdroid.Settings;
import net.melrotra.superdroid.SuperDroid;
import net.melrotra.superdroid.model.Apple;
import net.melrotra.superdroid.model.Block;
import net.melrotra.superdroid.model.Bob;
import net.melrotra.superdroid.model.World;
import net.melrotra.superdroid.model.missile;
import net.melrotra.superdroid.screens.MainMenu;

public class WorldControllerTest {

	private World world;
	private Bob bob;
	private WorldController controller;

	@Before
	public void startGame() throws Exception {
		SuperDroid game = HeadlessGame.start();
		// no level runs beside these tests
		HeadlessGame.run(() -> {
			game.setScreen(new MainMenu(game));
			return null;
		});
		// Sound is switched on so that the verify calls below can expect the mocked sounds to be
		// played, looped and stopped.
		Settings.soundEnabled = true;
	}

	/**
	 * Each call gives a fresh world and controller, with the game state set to RUNNING so that
	 * keys count from the first update.
	 */
	private void load(String... rows) throws Exception {
		world = world(rows);
		bob = world.getBob();
		controller = new WorldController(world);
		World.setGameState(World.GAME_RUNNING);
	}

	private void play(float seconds) {
		// An update of 1/60 s is a single controller step; 0.2 s gives Math.round(12.0) = 12
		// steps.
		for (int i = 0; i < Math.round(seconds * 60); i++) {
			controller.update(1 / 60f);
		}
	}

	@Test
	public void bobWalksWithTheKeysStopsAtWallsAndSoundsHisSteps() throws Exception {
		load("S    #    E",
			 "###########");
		Assets.stoneWalk = mock(Sound.class);
		controller.rightPressed();
		play(0.2f);
		assertEquals(Bob.WALKING, bob.getState());
		assertFalse(Bob.facingLeft);
		// Twelve steps from x = 0 bring Bob to about 0.6, about 3 units a second.
		assertEquals(0.6f, bob.getPosition().x, 0.05f);
		// The floor takes the stone step sound, which loopWalkSound starts looping once Bob walks.
		verify(Assets.stoneWalk).loop(anyFloat());
		play(2f);
		// The block at column 5 pushes him back to x = 5 - BOB_WIDTH - GAP, with GAP far inside
		// the tolerance.
		assertEquals(5 - Bob.BOB_WIDTH, bob.getPosition().x, 0.01f);
		assertEquals(1f, bob.getPosition().y, 0.02f);
		controller.rightReleased();
		play(0.1f);
		assertEquals(Bob.IDLE, bob.getState());
		assertEquals(0f, bob.getVelocity().x, 0f);
		// An idle Bob has no step sound, so loopWalkSound stops the looping one.
		verify(Assets.stoneWalk).stop();
		controller.leftPressed();
		play(0.1f);
		assertTrue(Bob.facingLeft);
	}

	@Test
	public void bobFallsOffALedgeAndLandsEvenAtLongFrames() throws Exception {
		load("S             E",
			 "###           #",
			 "              #",
			 "              #",
			 "              #",
			 "              #",
			 "              #",
			 "              #",
			 "              #",
			 "              #",
			 "              #",
			 "              #",
			 "              #",
			 "              #",
			 "##############");
		controller.rightPressed();
		play(1.1f);
		controller.rightReleased();
		// After 1.1 s of walking Bob has left the three-block ledge.
		assertEquals(Bob.FALLING, bob.getState());
		// Each update of 0.3 s is split into steps of at most 1/60 s, so the fall cannot pass
		// through the floor and ends on its top at y = 1 exactly.
		for (int i = 0; i < 10; i++) {
			controller.update(0.3f);
		}
		assertEquals(Bob.IDLE, bob.getState());
		assertEquals(1f, bob.getPosition().y, 0f);
	}

	@Test
	public void eachJumpNeedsAPressAndOnlyOneMoreIsAllowedInTheAir() throws Exception {
		load("       #   ",
			 "           ",
			 "           ",
			 "S         E",
			 "###########");
		controller.jumpPressed();
		play(0.5f);
		assertEquals(Bob.JUMPING, bob.getState());
		float speed = Bob.jump_speed;
		// Half a second into the jump its speed has already dropped below JUMP_VELOCITY.
		assertTrue(speed < Bob.JUMP_VELOCITY);
		controller.jumpReleased();
		// A new press in the air is the one extra jump: stateTime restarts and the speed is set
		// back to JUMP_VELOCITY.
		controller.jumpPressed();
		play(0.01f);
		assertTrue(bob.secondJump);
		assertTrue(Bob.stateTime < 0.2f);
		assertTrue(Bob.jump_speed > speed);
		controller.jumpReleased();
		play(0.5f);
		speed = Bob.jump_speed;
		// A third press in the air finds secondJump already set and is ignored, so the speed keeps
		// dropping.
		controller.jumpPressed();
		play(0.01f);
		assertTrue(Bob.jump_speed < speed);
		controller.jumpReleased();
		play(3f);
		assertEquals(Bob.IDLE, bob.getState());
		assertFalse(bob.secondJump);

		// a block above ends the jump
		controller.rightPressed();
		play(2f);
		controller.jumpPressed();
		play(0.6f);
		// His head meets the underside of the block at y = 4, where collideWithBlocks stops the
		// jump, so he falls without reaching it.
		assertTrue(bob.getPosition().y < 4 - Bob.BOB_HEIGHT);
		assertEquals(Bob.FALLING, bob.getState());
	}

	@Test
	public void onIceBobSlidesAfterTheKeyIsReleased() throws Exception {
		load("S              E",
			 "IIIIIIIIIIIIIIII");
		controller.rightPressed();
		play(0.5f);
		controller.rightReleased();
		// After release processInput leaves the speed alone on ice, while Bob.update takes
		// ICE_FRICTION off it each update until processInput can zero it.
		play(0.1f);
		assertEquals(Bob.IDLE, bob.getState());
		assertTrue(bob.getVelocity().x > 0);
		float x = bob.getPosition().x;
		play(3f);
		assertTrue(bob.getPosition().x > x + 1);
		assertEquals(0f, bob.getVelocity().x, 0f);
	}

	@Test
	public void aDissolvingTileGivesWayUnderBobAndHeFallsOutOfTheWorld() throws Exception {
		load("  S    E",
			 "##g#####");
		// The third block of the floor row, the one under Bob's start.
		Block tile = world.getBlocks().get(2);
		play(0.3f);
		// Standing on it started its dissolve, but it still holds him for a while.
		assertTrue(tile.doIDissolve());
		assertTrue(tile.amIActive());
		play(0.4f);
		assertFalse(tile.amIActive());
		// With the tile gone he falls, and updateHazards kills him once his top is below y = 0.
		play(1.5f);
		assertEquals(Bob.DYING, bob.getState());
	}

	@Test
	public void bobClimbsALadderAndHoldsOnToIt() throws Exception {
		load("     H   E",
			 "     H    ",
			 "     H    ",
			 "    SH    ",
			 "##########");
		controller.rightPressed();
		play(0.2f);
		controller.rightReleased();
		// The short walk takes him onto the ladder, and holding UP climbs from y = 1 to about 2.5
		// in 0.5 s.
		controller.upPressed();
		play(0.5f);
		assertEquals(Bob.WALKING_LADDER, bob.getState());
		assertEquals(2.5f, bob.getPosition().y, 0.1f);
		// With neither UP nor DOWN held, processInput keeps him on the ladder with no vertical
		// speed.
		controller.upReleased();
		float y = bob.getPosition().y;
		play(1f);
		assertEquals(y, bob.getPosition().y, 0f);
	}

	@Test
	public void aLiftCarriesBobStandingOnItsTopAndHeStepsOffOntoALedge() throws Exception {
		load("   L      E",
			 "     ######",
			 "           ",
			 "   S       ",
			 "   L       ",
			 "###########");
		// Bob starts at y = 2, on top of the lift at y = 1.
		play(0.5f);
		assertTrue(bob.isBobRidingLift());
		play(0.5f);
		float liftTop = world.getLifts().get(0).getPosition().y + 1;
		assertTrue(liftTop > 3);
		// rideLifts puts his y at the lift's y plus Lift.SIZE_H, which the test takes as 1, so the
		// values match exactly.
		assertEquals(liftTop, bob.getPosition().y, 0f);
		assertEquals(Bob.IDLE, bob.getState());
		// a step over the ledge, half still on the lift, which then goes down
		play(0.1f);
		controller.rightPressed();
		play(0.4f);
		controller.rightReleased();
		// Once findGround sees the ledge under part of his feet, rideLifts no longer carries him,
		// so he stays on the ledge top at y = 5 as the lift sinks.
		play(1f);
		assertFalse(bob.isBobRidingLift());
		assertEquals(5f, bob.getPosition().y, 0.05f);
	}

	@Test
	public void coinsAreCollectedAndTheFinishScoresThemAgainstTheBonusTime() throws Exception {
		load("S C C  E  ",
			 "##########");
		controller.rightPressed();
		play(2.5f);
		// Reaching the end at column 7 took just over two seconds, so two were taken off the bonus
		// time and the score is 2 × 498 = 996.
		assertEquals(World.GAME_FINISH, world.getGameState());
		assertEquals(2, World.coinsCollected);
		assertEquals(498, World.countDownTimer);
		assertEquals(2 * 498, World.highScore);
		// the finished level takes no keys
		play(0.5f);
		// The held RIGHT key is ignored, so WALKING turns to IDLE, and the countdown stands still.
		assertEquals(Bob.IDLE, bob.getState());
		assertEquals(498, World.countDownTimer);
	}

	@Test
	public void hazardsKillBob() throws Exception {
		String[][] maps = {
			{ "S ^  E", "######" },
			{ "M    E", "      ", "S     ", "######" },
			{ "#S   A  E", "#########" },
			{ "S  |   E", "########" },
			{ "S   R    E", "##########" },
		};
		// Every map puts one hazard in Bob's way; holding right for 3 s must bring him to DYING,
		// and the joined rows name a map that fails.
		for (String[] map : maps) {
			load(map);
			controller.rightPressed();
			play(3f);
			assertEquals(String.join("/", map), Bob.DYING, bob.getState());
		}
	}

	@Test
	public void aStompedAppleDiesAndBobLives() throws Exception {
		load("   S     E",
			 "          ",
			 "  #A      ",
			 "##########");
		Assets.appleSquash = mock(Sound.class);
		Apple apple = world.getApples().get(0);
		// Bob drops from y = 3 onto the apple's head; the squash sound plays on the step the
		// squash begins.
		play(0.8f);
		assertTrue(apple.amIDying());
		verify(Assets.appleSquash).play(anyFloat());
		play(1f);
		assertFalse(apple.amIActive());
		assertEquals(Bob.IDLE, bob.getState());
	}

	@Test
	public void aMissileExplodesOnABlockBetweenItAndBob() throws Exception {
		load("S # R     E",
			 "###########");
		missile missile = world.getMissiles().get(0);
		// The block at column 2 stands between Bob and the missile, so the missile explodes on it
		// and Bob stays idle.
		play(1f);
		assertEquals(missile.STATE_EXPLODING, missile.getState());
		assertEquals(Bob.IDLE, bob.getState());
	}

	@Test
	public void aDeathEndsTheGameAndARestartStartsClean() throws Exception {
		load("S   R    E",
			 "##########");
		controller.rightPressed();
		play(0.5f);
		for (int i = 0; i < 30 && bob.getState() != Bob.DYING; i++) {
			play(0.1f);
		}
		assertEquals(Bob.DYING, bob.getState());
		controller.rightReleased();
		// Dying lasts DIE_TIME, 1.5 s from the hit, so the game is still running 1.4 s later and
		// lost after 0.2 s more.
		play(1.4f);
		assertEquals(World.GAME_RUNNING, world.getGameState());
		play(0.2f);
		assertEquals(World.GAME_LOST, world.getGameState());

		world.reload();
		// After reload the world waits in READY, where each step returns at once.
		play(1f);
		assertEquals(World.GAME_READY, world.getGameState());
		// Leaving READY makes the next step call startLevel, which clears what the death left
		// behind.
		World.setGameState(World.GAME_RUNNING);
		play(1f);
		assertEquals(Bob.IDLE, bob.getState());
		assertEquals(0f, bob.getPosition().x, 0f);
		assertEquals(1f, bob.getPosition().y, 0.02f);
		assertTrue(bob.getVelocity().isZero());

		// the missile comes again; Restart from the pause dialog right after its hit
		for (int i = 0; i < 30 && bob.getState() != Bob.DYING; i++) {
			play(0.1f);
		}
		// Pausing right after the hit, then reloading and resuming, must still give a clean start:
		// the missile's leftover hit flag no longer matches Bob's position.
		World.setGameState(World.GAME_PAUSED);
		play(0.1f);
		world.reload();
		play(0.1f);
		World.setGameState(World.GAME_RUNNING);
		play(0.5f);
		assertEquals(Bob.IDLE, bob.getState());
	}
}
