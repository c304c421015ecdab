/*
 * Shows the main menu: a background image and one centered table holding the game logo above five
 * stacked buttons. The background and the table fade in over half a second. Clicks play the click
 * sound and then open the level picker, the options screen or the credits screen, or exit the
 * application. Help does nothing beyond the sound. The background texture and font loaded in
 * show() are released in hide(), so the two must be called in that order.
 */
package net.melrotra.superdroid.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Scaling;

import net.melrotra.superdroid.Assets;
import net.melrotra.superdroid.SuperDroid;

public class MainMenu extends AbstractScreen {

	private Texture texture;
	private Table table;
	private Image img;
	private Image logoImage;

	/**
	 * In the constructor of abstractScreen we give it the Superdroid game object
	 * 
	 * @param superDroid
	 */
	public MainMenu(SuperDroid superDroid) {
		super(superDroid);
	}

	/**
	 * Show is when the screen is first appearing
	 */
	@Override
	public void show() {

		final Skin skin = super.getSkin();
		// Routing input to the stage is what lets these buttons receive clicks.
		Gdx.input.setInputProcessor(stage);

		texture = new Texture(Gdx.files.internal("images/background.jpg"));
		font = new BitmapFont(Gdx.files.internal("fonts/font.fnt"), false);
		img = new Image(new TextureRegionDrawable(new TextureRegion(texture)), Scaling.stretch);
		img.setX(0);
		img.setY(0);
		img.setWidth(stage.getWidth());
		img.setHeight(stage.getHeight());
		logoImage = new Image(new TextureRegionDrawable(Assets.gameLogo), Scaling.stretch);

		table = new Table(skin);
		table.setWidth(stage.getWidth());
		table.setHeight(stage.getHeight());

		// The table and background start transparent so their 0.5-second fadeIn actions have a
		// range to animate; the logo sits inside the table and fades with it.
		table.getColor().a = 0;
		img.getColor().a = 0;

		SequenceAction actionIMG = Actions.sequence(Actions.fadeIn(0.5f));
		SequenceAction actionTable = Actions.sequence(Actions.fadeIn(0.5f));

		table.addAction(actionTable);
		img.addAction(actionIMG);

		stage.addActor(img);
		stage.addActor(table);

		final Table layout = table;

		// The logo is the table's first row, with 15 pixels below it before the buttons.
		layout.add(logoImage).padBottom(15);
		layout.row();

		// add buttons
		final TextButton startGameButton = new TextButton("Start game", skin);
		startGameButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				System.out.println("Start Game clicked");
				Assets.playSound(Assets.clickSound);
				// A new level picker is built on each click, so its show() runs again and rereads
				// the level progress and stars from Settings.
				game.setScreen(new LevelSelectScreen(game));

			}

		});
		// All buttons share a 200-pixel width and a 10-pixel left pad so they line up in one
		// column; each later button adds 10 pixels above to space them.
		layout.add(startGameButton).padLeft(10).width(200);
		layout.row();

		final TextButton helpButton = new TextButton("Help", skin);
		helpButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				System.out.println("Help clicked");
				// Help only logs and plays the click sound; it does not change the screen.
				Assets.playSound(Assets.clickSound);

			}

		});
		layout.add(helpButton).padLeft(10).padTop(10).width(200);
		layout.row();

		final TextButton optionsButton = new TextButton("Options", skin);
		optionsButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				System.out.println("About clicked");
				Assets.playSound(Assets.clickSound);
				game.setScreen(new OptionsScreen(game));

			}

		});
		layout.add(optionsButton).padLeft(10).padTop(10).width(200);
		layout.row();

		final TextButton aboutGameButton = new TextButton("About", skin);
		aboutGameButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				System.out.println("About clicked");
				Assets.playSound(Assets.clickSound);
				 game.setScreen(new CreditScreen(game));

			}

		});
		layout.add(aboutGameButton).padLeft(10).padTop(10).width(200);
		layout.row();
		
		
		
		final TextButton exitGameButton = new TextButton("Exit", skin);
		exitGameButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				System.out.println("Exit Game clicked");
				Assets.playSound(Assets.clickSound);
				// Ends the application through libGDX instead of switching screens.
				Gdx.app.exit(); 
			}

		});
		layout.add(exitGameButton).padLeft(10).padTop(10).width(200);

		
		// done with the table. now center the widgets in the center of the
		// table, in both dimensions.
		layout.center();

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
