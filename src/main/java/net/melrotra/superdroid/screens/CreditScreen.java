/*
 * Builds the credits screen on the stage each time it is shown. It points input at the stage,
 * loads the background and logo textures and a font, and swaps the main music for the credits
 * track. It then stacks a full-stage background, a centered text table, a bottom-left button table
 * and the game logo, and fades each one in from transparent. The one button restores the main
 * music and opens the main menu. hide() frees what show() loaded, so show and hide must alternate.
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

public class CreditScreen extends AbstractScreen {

	private Texture texture;
	private Texture libgdxLogo;
	private Image img;
	private Image libgdxLogoImg;
	private Image logoImage;
	private Table table;
	private Table tableButtons;

	public CreditScreen(final SuperDroid game) {
		super(game);
	}

	@Override
	public void show() {

		final Skin skin = super.getSkin();
		// The back button's ClickListener only receives clicks once the stage is the input
		// processor.
		Gdx.input.setInputProcessor(stage);
		texture = new Texture(Gdx.files.internal("images/background.jpg"));
		libgdxLogo = new Texture(Gdx.files.internal("images/libgdx.png"));
		// The main track is stopped first so that it and the credits track never play together.
		Assets.music.stop();
		Assets.playMusic(Assets.creditsMusic);

		// A new font is made on every show() and disposed in hide(), keeping each load paired with
		// one free.
		font = new BitmapFont(Gdx.files.internal("fonts/font.fnt"), false);

		img = new Image(new TextureRegionDrawable(new TextureRegion(texture)), Scaling.stretch);

		img.setX(0);
		img.setY(0);
		img.setWidth(stage.getWidth());
		img.setHeight(stage.getHeight());

		table = new Table(skin);
		table.setWidth(stage.getWidth());
		table.setHeight(stage.getHeight());

		tableButtons = new Table(skin);
		tableButtons.setWidth(stage.getWidth());
		tableButtons.setHeight(stage.getHeight());
		
		// With alpha at zero, the fadeIn actions below animate these actors from invisible to
		// opaque instead of starting already visible.
		table.getColor().a = 0f;
		tableButtons.getColor().a = 0f;
		img.getColor().a = 0f;
		
		logoImage = new Image(new TextureRegionDrawable(Assets.gameLogo), Scaling.stretch);
		// Places the logo 10 units from the top-left corner; on a 480-high stage with a 100-high
		// logo, y = 480 − 100 − 10 = 370.
		logoImage.setY(stage.getHeight() - logoImage.getHeight() - 10);
		logoImage.setX(10);
		logoImage.getColor().a = 0f;
		SequenceAction logoFadeIn = Actions.sequence(Actions.fadeIn(0.75f));
		logoImage.addAction(logoFadeIn);
		
		SequenceAction actionIMG = Actions.sequence(Actions.fadeIn(0.5f));
		SequenceAction actionTable = Actions.sequence(Actions.fadeIn(0.5f));
		SequenceAction actionTableButtons = Actions.sequence(Actions.fadeIn(0.75f));
		
		table.addAction(actionTable);
		img.addAction(actionIMG);
		tableButtons.addAction(actionTableButtons);
		
		// Actors draw in the order they are added, so the background sits underneath and the logo
		// is drawn over both tables.
		stage.addActor(img);
		stage.addActor(table);
		stage.addActor(tableButtons);
		stage.addActor(logoImage);
		
		Table btnLayout = tableButtons;
		
		btnLayout.row();
		TextButton backToMenuBtn = new TextButton("Back To Main Menu", skin);
		backToMenuBtn.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				System.out.println("back clicked");
				Assets.playSound(Assets.clickSound);
				Assets.creditsMusic.stop();
				Assets.playMusic(Assets.music);
				game.setScreen(new MainMenu(game));
			}
		});
		btnLayout.add(backToMenuBtn).width(180);
		// Because this table fills the stage, the alignment pins the button to the bottom-left
		// corner.
		btnLayout.bottom().left();

		// colspan(3) lets the heading span three columns, though each later row has only one cell.
		table.add("CREDITS").padBottom(20).colspan(3);
		table.row();
		table.add("Developed by Jordan Miles");
		table.row();
		table.add("Resources:").padTop(50);
		table.row();
		table.add("Sam Carter of Pixel Hollow Studio");
		table.row();
		table.add("http://opengameart.org");
		table.row();
		table.add("Play this game online").padTop(50);
		table.row();
		table.add("or download it for your PC at");
		table.row();
		table.add("official home page: http://homepage.example").padTop(5);
		table.row();
		
		libgdxLogoImg = new Image(new TextureRegionDrawable(new TextureRegion(libgdxLogo)), Scaling.stretch);
		table.add(libgdxLogoImg);

		// Centers the block of credit rows inside the full-stage table.
		table.center();

	}

	/**
	 * Frees what show() loaded, as the game leaves this screen.
	 */
	@Override
	public void hide() {
		texture.dispose();
		libgdxLogo.dispose();
		font.dispose();
	}
}
