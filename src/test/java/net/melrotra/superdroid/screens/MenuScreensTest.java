/*
 * Clicks through the main menu, level select, options and credits screens on the game's thread,
 * checking which screen each button opens and what it writes to Settings. Before each test, the
 * click sound and both music tracks in Assets are replaced with Mockito mocks so that plays and
 * stops can be verified, and the static Settings are reset. show sets a screen and returns it with
 * its concrete type. button finds a TextButton by its label text.
 */
package net.melrotra.superdroid.screens;

import static net.melrotra.superdroid.HeadlessGame.click;
import static net.melrotra.superdroid.HeadlessGame.field;
import static net.melrotra.superdroid.HeadlessGame.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.anyFloat;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import net.melrotra.superdroid.Assets;
import net.melrotra.superdroid.HeadlessGame;
import net.melrotra.superdroid.Settings;
import net.melrotra.superdroid.SuperDroid;

public class MenuScreensTest {

	private SuperDroid game;

	@Before
	public void startGame() throws Exception {
		game = HeadlessGame.start();
		Settings.soundEnabled = true;
		Settings.musicEnabled = true;
		Settings.characterID = 0;
		Settings.levelsFinished = 0;
		// Assets fields are static, so fresh mocks each test keep verify counts from carrying
		// over.
		Assets.clickSound = mock(Sound.class);
		Assets.music = mock(Music.class);
		Assets.creditsMusic = mock(Music.class);
	}

	@After
	public void backToTheMenu() throws Exception {
		HeadlessGame.run(() -> {
			game.setScreen(new MainMenu(game));
			return null;
		});
	}

	private <T extends AbstractScreen> T show(T screen) {
		game.setScreen(screen);
		return screen;
	}

	private TextButton button(AbstractScreen screen, String text) {
		for (TextButton button : find(screen.stage.getRoot(), TextButton.class)) {
			if (button.getText().toString().equals(text)) {
				return button;
			}
		}
		// Failing here names the missing label rather than giving a null pointer later.
		throw new AssertionError("no button " + text);
	}

	@Test
	public void theMainMenuButtonsLeadToTheirScreens() throws Exception {
		HeadlessGame.run(() -> {
			MainMenu menu = show(new MainMenu(game));
			click(button(menu, "Help"));
			// Help leaves the menu showing but still plays the click sound, at any volume.
			verify(Assets.clickSound).play(anyFloat());
			assertSame(menu, game.getScreen());
			// The same menu object is clicked after each screen change, so its buttons work even
			// when another screen is showing.
			click(button(menu, "Start game"));
			assertTrue(game.getScreen() instanceof LevelSelectScreen);
			click(button(menu, "Options"));
			assertTrue(game.getScreen() instanceof OptionsScreen);
			click(button(menu, "About"));
			assertTrue(game.getScreen() instanceof CreditScreen);
			Application app = Gdx.app;
			// Exit calls Gdx.app.exit, so the application is mocked to keep the test run alive and
			// restored afterwards.
			Gdx.app = mock(Application.class);
			try {
				click(button(menu, "Exit"));
				verify(Gdx.app).exit();
			} finally {
				Gdx.app = app;
			}
			return null;
		});
	}

	@Test
	public void theLevelSelectFreesTheLevelAfterTheLastFinishedOneAndShowsTheStars() throws Exception {
		// One finished level with two stars means level 2 is open, level 3 is locked and two small
		// stars show.
		Settings.levelsFinished = 1;
		Settings.levelStars[0] = 2;
		HeadlessGame.run(() -> {
			show(new LevelSelectScreen(game));
			// Building the select screen a second time must not add managed textures.
			int textures = Texture.getNumManagedTextures();
			LevelSelectScreen select = show(new LevelSelectScreen(game));
			assertEquals(textures, Texture.getNumManagedTextures());
			// 16 level buttons plus the back button.
			assertEquals(17, find(select.stage.getRoot(), TextButton.class).size());
			int starsOn = 0;
			for (Image image : find(select.stage.getRoot(), Image.class)) {
				if (image.getDrawable() instanceof TextureRegionDrawable
						&& ((TextureRegionDrawable) image.getDrawable()).getRegion() == Assets.starSmallOn) {
					starsOn++;
				}
			}
			assertEquals(2, starsOn);
			TextButton locked = button(select, "3");
			// A locked level uses the skin's inactive style, and clicking it leaves the screen in
			// place.
			assertSame(select.getSkin().get("inactive", TextButton.TextButtonStyle.class), locked.getStyle());
			click(locked);
			assertSame(select, game.getScreen());
			click(button(select, "2"));
			// Level 2's button opens a GameScreen whose levelId is 2.
			assertEquals(2, field(game.getScreen(), "levelId"));
			click(button(select, "Back To Main Menu"));
			assertTrue(game.getScreen() instanceof MainMenu);
			return null;
		});
	}

	@Test
	public void theOptionsSetSoundMusicVolumesAndTheCharacter() throws Exception {
		HeadlessGame.run(() -> {
			OptionsScreen options = show(new OptionsScreen(game));
			List<CheckBox> boxes = find(options.stage.getRoot(), CheckBox.class);
			// The first box toggles sound, the second music; turning music off stops the track.
			click(boxes.get(0));
			assertFalse(Settings.soundEnabled);
			click(boxes.get(1));
			assertFalse(Settings.musicEnabled);
			verify(Assets.music).stop();

			List<Slider> sliders = find(options.stage.getRoot(), Slider.class);
			// setValue fires the slider's listener, which writes the volume to Settings.
			sliders.get(0).setValue(0.3f);
			assertEquals(0.3f, Settings.soundEffectVolume, 0.001f);
			sliders.get(1).setValue(0.4f);
			assertEquals(0.4f, Settings.musicVolume, 0.001f);
			verify(Assets.music).setVolume(0.4f);

			Image character = (Image) field(options, "characterImage");
			// Five clicks step through four characters and wrap from 3 back to 0.
			for (int skin : new int[] { 1, 2, 3, 0, 1 }) {
				click(character);
				assertEquals(skin, Settings.characterID);
			}
			// Building a GameScreen takes Bob's sprite from Settings.characterID, which is 1 after
			// the fifth click.
			new GameScreen(game, 0);
			assertSame(Assets.characters.get(1), Assets.bobSprite);

			click(button(options, "Back To Main Menu"));
			assertTrue(game.getScreen() instanceof MainMenu);
			return null;
		});
	}

	@Test
	public void theCreditsPlayTheirOwnMusicUntilBack() throws Exception {
		HeadlessGame.run(() -> {
			CreditScreen credits = show(new CreditScreen(game));
			// Opening the credits swaps the main music for the credits music.
			verify(Assets.music).stop();
			verify(Assets.creditsMusic).play();
			boolean shown = false;
			for (Label label : find(credits.stage.getRoot(), Label.class)) {
				// Any label reading CREDITS is enough.
				shown = shown || label.getText().toString().equals("CREDITS");
			}
			assertTrue(shown);
			click(button(credits, "Back To Main Menu"));
			// Back reverses the swap before the main menu shows.
			verify(Assets.creditsMusic).stop();
			verify(Assets.music).play();
			assertTrue(game.getScreen() instanceof MainMenu);
			return null;
		});
	}
}
