package net.melrotra.superdroid.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.OnActionCompleted;
import com.badlogic.gdx.scenes.scene2d.actions.Delay;
import com.badlogic.gdx.scenes.scene2d.actions.FadeIn;
import com.badlogic.gdx.scenes.scene2d.actions.FadeOut;
import com.badlogic.gdx.scenes.scene2d.actions.Sequence;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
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

		img = new Image(new TextureRegion(texture), Scaling.stretch);
		img.x = 0;
		img.y = 0;
		img.width = stage.width();
		img.height = stage.height();
		// Starts transparent so the first FadeIn has something to show.
		img.color.a = 0;

		// This sequence action first fades in the image for 0.75f seconds,
		// pauses for 1.75 seconds, then fades out. Using the onactioncompleted,
		// we send it to the next screen
		Sequence actions = Sequence.$(FadeIn.$(0.75f),
				Delay.$(FadeOut.$(0.75f), 1.75f));

		// The screen changes only when the whole sequence finishes, not after the first fade.
		actions.setCompletionListener(new OnActionCompleted() {

			@Override
			public void completed(Action action) {
				game.setScreen(new MainMenu(game));
			}
		});

		img.action(actions);

		stage.addActor(img);

	}

}
