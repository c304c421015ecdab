package net.melrotra.superdroid.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

import net.melrotra.superdroid.SuperDroid;

/**
 * Base of every screen: holds the game, a stage for the scene2d widgets and the font a screen
 * loads, and shares one skin among all screens.
 */
public abstract class AbstractScreen implements Screen {

	protected final SuperDroid game;
	protected final Stage stage;
	protected BitmapFont font;

	// loaded by the first screen that asks for it
	private static Skin skin;

	public AbstractScreen(SuperDroid game) {
		this.game = game;
		this.stage = new Stage();
	}

	protected Skin getSkin() {
		if (skin == null) {
			skin = new Skin(Gdx.files.internal("images/uiskin.json"));
		}
		return skin;
	}

	@Override
	public void render(float delta) {
		// Cleared to opaque black every frame before the stage draws.
		Gdx.gl.glClearColor(0f, 0f, 0f, 1f);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		stage.act(delta);
		stage.draw();
	}

	@Override
	public void resize(int width, int height) {
		// true centres the camera, so stage coordinates start at the window's bottom left corner.
		stage.getViewport().update(width, height, true);
	}

	@Override
	public void hide() {
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void dispose() {
		stage.dispose();
	}
}
