package net.melrotra.superdroid.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Scaling;

import net.melrotra.superdroid.SuperDroid;

/**
 * Splash image shown at start, which then moves on to the main menu by itself.
 */
public class SplashScreen extends AbstractScreen {

	private Texture texture;
	private Image img;

	/**
	 * In the constructor of abstractScreen we give it the Superdroid game object
	 * 
	 * @param superDroid
	 */
	public SplashScreen(SuperDroid superDroid) {
		super(superDroid);
	}

	/**
	 * Show is when the screen is first appearing
	 */
	@Override
	public void show() {

		Gdx.input.setInputProcessor(stage);

		texture = new Texture(Gdx.files.internal("images/splash.png"));

		font = new BitmapFont(Gdx.files.internal("fonts/font.fnt"), false);

		img = new Image(new TextureRegionDrawable(new TextureRegion(texture)), Scaling.stretch);
		img.setX(0);
		img.setY(0);
		img.setWidth(stage.getWidth());
		img.setHeight(stage.getHeight());
		// Starts transparent so the first FadeIn has something to show.
		img.getColor().a = 0;

		// This sequence action first fades in the image for 0.75f seconds,
		// pauses for 1.75 seconds, then fades out. Using a run action at its end,
		// we send it to the next screen
		SequenceAction actions = Actions.sequence(Actions.fadeIn(0.75f),
				Actions.delay(1.75f, Actions.fadeOut(0.75f)));

		// The screen changes only when the whole sequence finishes, not after the first fade.
		actions.addAction(Actions.run(new Runnable() {

			@Override
			public void run() {
				game.setScreen(new MainMenu(game));
			}
		}));

		img.addAction(actions);

		stage.addActor(img);

	}

	/**
	 * Frees what show() loaded, as the game leaves this screen.
	 */
	@Override
	public void hide() {
		texture.dispose();
		font.dispose();
	}
}
