/*
 * Drives a GameScreen without a display through the phases of a level: waiting for a key, walking
 * and jumping, dying and restarting, finishing, pausing, the sound toggle and the Android touch
 * pad. Each test goes through play, which runs on the game's thread, builds the screen for a level
 * and reads its World and Bob by reflection. Frames are then stepped by render at a fixed 60 per
 * second. Input is fed straight into the screen's key and touch handlers, and dialog buttons are
 * clicked by their index in the screen's table. Settings and World keep static state, so each test
 * resets what it relies on.
 */
package net.melrotra.superdroid.screens;

import static net.melrotra.superdroid.HeadlessGame.click;
import static net.melrotra.superdroid.HeadlessGame.field;
import static net.melrotra.superdroid.HeadlessGame.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import net.melrotra.superdroid.Assets;
import net.melrotra.superdroid.HeadlessGame;
import net.melrotra.superdroid.Settings;
import net.melrotra.superdroid.SuperDroid;
import net.melrotra.superdroid.model.Bob;
import net.melrotra.superdroid.model.World;
import net.melrotra.superdroid.view.WorldRenderer;

public class GameScreenTest {

	private SuperDroid game;
	private GameScreen screen;
	/**
	 * Set inside play from the screen's private world field, so assertions read the same World the
	 * screen updates.
	 */
	private World world;
	private Bob bob;

	@Before
	public void startGame() throws Exception {
		game = HeadlessGame.start();
		// Static values that other tests change, such as the sound toggle or a finished level, so
		// each test resets them before it runs.
		Settings.soundEnabled = true;
		Settings.levelsFinished = 0;
		Settings.characterID = 0;
	}

	@After
	public void backToTheMenu() throws Exception {
		// Runs on the game's thread, like every screen change, so the next test starts from a
		// fresh MainMenu.
		HeadlessGame.run(() -> {
			game.setScreen(new MainMenu(game));
			return null;
		});
	}

	/** Opens a level as its level button does, and plays it on the game's thread. */
	private void play(int level, Callable<Void> test) throws Exception {
		HeadlessGame.run(() -> {
			// GameScreen takes a button hash code rather than a level number: filling the 16 slots
			// with 1000 to 1015 maps level 1 to 1000 and level 16 to 1015.
			for (int i = 0; i < 16; i++) {
				game.btnHashCodes[i] = 1000 + i;
			}
			screen = new GameScreen(game, 1000 + level - 1);
			game.setScreen(screen);
			// The world field is private, so it is read by reflection.
			world = (World) field(screen, "world");
			bob = world.getBob();
			return test.call();
		});
	}

	private void render(float seconds) {
		// Uses fixed 1/60 s steps, so 2 seconds is 120 frames; Math.round keeps 0.1 × 60 at
		// exactly 6 frames.
		for (int i = 0; i < Math.round(seconds * 60); i++) {
			screen.render(1 / 60f);
		}
	}

	private void begin() {
		// Pressing and releasing X starts the level without leaving a key held, so Bob stays idle.
		screen.keyDown(Keys.X);
		screen.keyUp(Keys.X);
		render(0.1f);
	}

	private boolean shows(String text) {
		for (Label label : find(screen.stage.getRoot(), Label.class)) {
			if (label.getText().toString().equals(text)) {
				return true;
			}
		}
		return false;
	}

	/** The dialog's buttons: Menu, Restart, then Next or Continue. */
	private ImageButton dialogButton(int index) throws Exception {
		// Searches only the dialog table, so buttons elsewhere on the stage don't shift the
		// indices.
		return find((Table) field(screen, "table"), ImageButton.class).get(index);
	}

	@Test
	public void aLevelWaitsForAKeyThenBobWalksAndJumpsAndTheCameraFollows() throws Exception {
		play(1, () -> {
			render(0.5f);
			assertEquals(World.GAME_READY, world.getGameState());
			float x = bob.getPosition().x;
			screen.keyDown(Keys.DPAD_RIGHT);
			assertEquals(World.GAME_RUNNING, world.getGameState());
			render(2f);
			assertEquals(Bob.WALKING, bob.getState());
			// 120 frames of walking move Bob 6 units, about 3 units a second, within 0.1.
			assertEquals(x + 6, bob.getPosition().x, 0.1f);
			WorldRenderer renderer = (WorldRenderer) field(screen, "renderer");
			assertEquals(bob.getPosition().x, renderer.cam.position.x, 0f);
			screen.keyUp(Keys.DPAD_RIGHT);
			// Right is released first, so the jump starts from standing.
			screen.keyDown(Keys.SPACE);
			render(0.2f);
			assertEquals(Bob.JUMPING, bob.getState());
			return null;
		});
	}

	@Test
	public void afterADeathTheGameOverDialogRestartsTheLevel() throws Exception {
		play(1, () -> {
			begin();
			// Putting Bob below the world kills him; 2 seconds leaves time for the dialog to
			// appear.
			bob.getPosition().y = -2;
			render(2f);
			assertEquals(World.GAME_LOST, world.getGameState());
			assertTrue(shows("Oh No! Game Over!"));
			// While the dialog is up, the stage takes input instead of the screen.
			assertSame(screen.stage, Gdx.input.getInputProcessor());
			click(dialogButton(1));
			assertEquals(World.GAME_READY, world.getGameState());
			render(0.5f);
			// A restart puts Bob back at the spawn point.
			assertEquals(Bob.spawnX, bob.getPosition().x, 0f);
			assertEquals(Bob.spawnY, bob.getPosition().y, 0f);
			begin();
			render(0.5f);
			assertEquals(World.GAME_RUNNING, world.getGameState());
			assertEquals(Bob.IDLE, bob.getState());
			return null;
		});
	}

	@Test
	public void theFinishShowsTheScoreAndStarsRecordsThemAndLeadsOn() throws Exception {
		play(1, () -> {
			begin();
			// Collecting every coin makes the score the coin count times the countdown timer and
			// earns all three big stars.
			World.coinsCollected = World.coinCount;
			bob.getPosition().set(world.getEnd().getPosition());
			render(0.1f);
			assertEquals(World.GAME_FINISH, world.getGameState());
			assertEquals(World.coinCount * World.countDownTimer, World.highScore);
			assertTrue(shows("Score: " + World.highScore));
			int starsOn = 0;
			for (Image image : find((Table) field(screen, "table"), Image.class)) {
				if (((TextureRegionDrawable) image.getDrawable()).getRegion() == Assets.starBigOn) {
					starsOn++;
				}
			}
			assertEquals(3, starsOn);
			assertEquals(1, Settings.levelsFinished);
			assertEquals(World.highScore, Settings.levelScores[0]);
			assertEquals(3, Settings.levelStars[0]);
			click(dialogButton(2));
			assertEquals(2, field(game.getScreen(), "levelId"));
			return null;
		});
	}

	@Test
	public void nextAfterTheLastLevelOpensTheLevelSelect() throws Exception {
		play(16, () -> {
			begin();
			bob.getPosition().set(world.getEnd().getPosition());
			render(0.1f);
			// With coinsCollected left untouched here, finishing the last level records one star
			// in slot 15.
			assertEquals(1, Settings.levelStars[15]);
			click(dialogButton(2));
			assertTrue(game.getScreen() instanceof LevelSelectScreen);
			return null;
		});
	}

	@Test
	public void pauseFreezesTheLevelUntilContinueOrMenu() throws Exception {
		play(1, () -> {
			begin();
			// Escape acts on release, not on press.
			screen.keyUp(Keys.ESCAPE);
			render(0.1f);
			assertTrue(shows("GAME PAUSED!"));
			// A held direction key must not move Bob while paused.
			screen.keyDown(Keys.DPAD_RIGHT);
			float x = bob.getPosition().x;
			render(1f);
			assertEquals(x, bob.getPosition().x, 0f);
			click(dialogButton(2));
			assertEquals(World.GAME_RUNNING, world.getGameState());
			render(0.1f);
			// Continue hands input back from the stage to the screen.
			assertSame(screen, Gdx.input.getInputProcessor());
			// A tap at (20, 20) hits the pause control and reopens the dialog.
			screen.touchUp(20, 20, 0, 0);
			render(0.1f);
			assertEquals(World.GAME_PAUSED, world.getGameState());
			click(dialogButton(0));
			assertTrue(game.getScreen() instanceof MainMenu);
			return null;
		});
	}

	@Test
	public void theSoundButtonTurnsSoundAndMusicOffAndOn() throws Exception {
		Assets.music = mock(Music.class);
		play(1, () -> {
			// A tap at (80, 20) toggles sound; a second tap at the same place turns it back on.
			screen.touchUp(80, 20, 0, 0);
			assertFalse(Settings.soundEnabled);
			verify(Assets.music).stop();
			screen.touchUp(80, 20, 0, 0);
			assertTrue(Settings.soundEnabled);
			verify(Assets.music).play();
			return null;
		});
	}

	@Test
	public void onAndroidTheTouchPadWalksBob() throws Exception {
		play(1, () -> {
			// The Gdx statics are saved and restored in finally, so later tests keep the headless
			// backend even if an assertion fails.
			Application app = Gdx.app;
			Input input = Gdx.input;
			Graphics graphics = Gdx.graphics;
			try {
				Gdx.app = mock(Application.class);
				when(Gdx.app.getType()).thenReturn(Application.ApplicationType.Android);
				Gdx.graphics = mock(Graphics.class);
				when(Gdx.graphics.getWidth()).thenReturn(960);
				when(Gdx.graphics.getHeight()).thenReturn(640);
				Gdx.input = mock(Input.class);
				// The resize tells the screen the mocked 960 × 640 size, which the touch pad's
				// placement depends on.
				screen.resize(960, 640);
				screen.touchDown(0, 0, 0, 0);
				float x = bob.getPosition().x;
				when(Gdx.input.isTouched(0)).thenReturn(true);
				when(Gdx.input.getX(0)).thenReturn(100);
				// Gdx input y counts down from the top, so 600 of 640 puts pointer 0 near the
				// bottom left.
				when(Gdx.input.getY(0)).thenReturn(600);
				render(0.5f);
				assertEquals(Bob.WALKING, bob.getState());
				assertTrue(bob.getPosition().x > x + 1);
				when(Gdx.input.isTouched(0)).thenReturn(false);
				// Once the pointer is lifted, Bob stops walking.
				render(0.1f);
				assertEquals(Bob.IDLE, bob.getState());
			} finally {
				Gdx.app = app;
				Gdx.input = input;
				Gdx.graphics = graphics;
			}
			return null;
		});
	}
}
