/*
 * Calls create again on the running headless game, then checks that it shows the splash screen,
 * fills the assets asserted below and zeroes the stored stars and score of level 3, and that the
 * splash goes on to the main menu by itself within 8 s.
 */
package net.melrotra.superdroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import net.melrotra.superdroid.screens.MainMenu;
import net.melrotra.superdroid.screens.SplashScreen;

public class SuperDroidTest {

	@Test
	public void createLoadsTheAssetsAndTheSplashOpensTheMainMenuByItself() throws Exception {
		SuperDroid game = HeadlessGame.start();
		// Nonzero values here let the asserts below tell that create set them back to zero.
		Settings.levelStars[3] = 2;
		Settings.levelScores[3] = 900;
		HeadlessGame.run(() -> {
			// the start already loaded them once
			Assets.characters.clear();
			game.create();
			return null;
		});
		assertTrue(HeadlessGame.run(() -> game.getScreen() instanceof SplashScreen));
		assertNotNull(Assets.font);
		assertNotNull(Assets.coinSpinning);
		assertNotNull(Assets.appleSquash);
		assertEquals(0, Settings.levelStars[3]);
		assertEquals(0, Settings.levelScores[3]);
		HeadlessGame.await(() -> game.getScreen() instanceof MainMenu, 8);
	}
}
