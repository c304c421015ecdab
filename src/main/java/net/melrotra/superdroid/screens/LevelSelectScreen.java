/*
 * Builds the level picker: a faded-in background, logo and back button, plus a table of sixteen
 * numbered level buttons laid out four per row. Each row of buttons is followed by a row of three
 * small star images per level, taken from Settings.levelStars. Settings.levelsFinished decides
 * which buttons can be used. A usable button's click opens a GameScreen given that button's hash
 * code, which show() also records in game.btnHashCodes by level index. show() loads the background
 * texture and font that hide() later disposes, so hide() relies on show() having run first.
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
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Scaling;

import net.melrotra.superdroid.Assets;
import net.melrotra.superdroid.Settings;
import net.melrotra.superdroid.SuperDroid;

public class LevelSelectScreen extends AbstractScreen {

	private Image img;
	private Image logoImage;
	private Texture texture;
	private Table table;
	private Table tableButtons;

	/**
	 * In the constructor of abstractScreen we give it the Superdroid game object
	 * 
	 * @param superDroid
	 */
	public LevelSelectScreen(SuperDroid superDroid) {
		super(superDroid);
	}

	/**
	 * Show is when the screen is first appearing
	 */
	@Override
	public void show() {
		final Skin skin = super.getSkin();
		// Routing input to the stage is what lets the buttons receive clicks; the other screens'
		// show() methods do the same for their own stages.
		Gdx.input.setInputProcessor(stage);

		texture = new Texture(Gdx.files.internal("images/background.jpg"));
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

		// The tables and background start fully transparent so the fadeIn actions added below can
		// raise their alpha from 0 to 1 over 0.75 seconds.
		table.getColor().a = 0;
		tableButtons.getColor().a = 0;
		img.getColor().a = 0;

		logoImage = new Image(new TextureRegionDrawable(Assets.gameLogo), Scaling.stretch);
		// Pins the logo to the top-left corner with a 10-pixel margin; for a 480-high stage and a
		// 100-high logo, y is 370.
		logoImage.setY(stage.getHeight() - logoImage.getHeight() - 10);
		logoImage.setX(10);
		logoImage.getColor().a = 0;

		SequenceAction logoFadeIn = Actions.sequence(Actions.fadeIn(0.75f));
		logoImage.addAction(logoFadeIn);
		
		SequenceAction actionIMG = Actions.sequence(Actions.fadeIn(0.75f));
		SequenceAction actionTable = Actions.sequence(Actions.fadeIn(0.75f));
		SequenceAction actionTableButtons = Actions.sequence(Actions.fadeIn(0.75f));

		table.addAction(actionTable);
		tableButtons.addAction(actionTableButtons);
		img.addAction(actionIMG);

		// Actors draw in the order they are added, so the background goes first and stays behind
		// both tables and the logo.
		stage.addActor(img);
		stage.addActor(table);
		stage.addActor(tableButtons);
		stage.addActor(logoImage);

		// Buttons

		Table btnLayout = tableButtons;
		btnLayout.row();

		TextButton backToMenuBtn = new TextButton("Back To Main Menu", skin);
		backToMenuBtn.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				System.out.println("back clicked");
				Assets.playSound(Assets.clickSound);
				game.setScreen(new MainMenu(game));

			}

		});
		btnLayout.add(backToMenuBtn).width(180);
		// Aligns the button table's content to the lower-left corner of its full-stage area, where
		// the back button ends up.
		btnLayout.bottom().left();

		// Level buttons, with a row of stars under every four of them
		final Table tableLayout = table;
		final Array<TextButton> levelBtns = new Array<TextButton>();
		final Array<Image> starImg = new Array<Image>();
		tableLayout.row();
		// Runs to 16 rather than 15 so the star row for the last four levels (indices 12 to 15) is
		// still written at i == 16 before the loop breaks; only indices 0 to 15 get buttons.
		for (int i = 0; i <= 16; i++) {
			if (i % 4 == 0 && i != 0) { // do we need a new row?
				tableLayout.row();
				for (int k = i - 4; k < i; k++) {
					// A star count of 0 to 3 adds exactly three images per level: 0 gives three
					// off; otherwise one on, then two on for 3, on and off for 2, or two off for
					// 1. So levelStars[5] == 2 puts on, on, off at indices 15 to 17, which the k *
					// 3 lookups below rely on.
					if (Settings.levelStars[k] == 0) {
						starImg.add(new Image(new TextureRegionDrawable(Assets.starSmallOff),
								Scaling.stretch));
						starImg.add(new Image(new TextureRegionDrawable(Assets.starSmallOff),
								Scaling.stretch));
						starImg.add(new Image(new TextureRegionDrawable(Assets.starSmallOff),
								Scaling.stretch));
					} else {
						starImg.add(new Image(new TextureRegionDrawable(Assets.starSmallOn),
								Scaling.stretch));
					}
					if (Settings.levelStars[k] == 3) {
						starImg.add(new Image(new TextureRegionDrawable(Assets.starSmallOn),
								Scaling.stretch));
						starImg.add(new Image(new TextureRegionDrawable(Assets.starSmallOn),
								Scaling.stretch));
					}
					if (Settings.levelStars[k] == 2) {
						starImg.add(new Image(new TextureRegionDrawable(Assets.starSmallOn),
								Scaling.stretch));
						starImg.add(new Image(new TextureRegionDrawable(Assets.starSmallOff),
								Scaling.stretch));
					}
					if (Settings.levelStars[k] == 1) {
						starImg.add(new Image(new TextureRegionDrawable(Assets.starSmallOff),
								Scaling.stretch));
						starImg.add(new Image(new TextureRegionDrawable(Assets.starSmallOff),
								Scaling.stretch));
					}

					// Three 20-pixel cells per level sit under that level's button, whose
					// colspan(3) covers the same three columns; the 25-pixel side padding frames
					// each group.
					tableLayout.add(starImg.get(k * 3 + 0)).width(20).height(20)
							.padLeft(25).padBottom(15);
					tableLayout.add(starImg.get(k * 3 + 1)).width(20)
							.height(20).padBottom(15);
					tableLayout.add(starImg.get(k * 3 + 2)).width(20)
							.height(20).padRight(25).padBottom(15);
				}
				tableLayout.row();
			}

			if (i == 16) {
				break;
			}

			// A level is open when its index is at most levelsFinished: with levelsFinished at 2,
			// buttons 1 to 3 (i from 0 to 2) use the normal style and the rest use the skin's
			// inactive style.
			if (Settings.levelsFinished < i) {

				levelBtns
						.add(new TextButton(Integer.toString(i + 1),
								skin.get("inactive",
										TextButton.TextButtonStyle.class)));
			} else {
				levelBtns.add(new TextButton(Integer.toString(i + 1), skin));
			}

			tableLayout.add(levelBtns.get(i)).width(60).height(60).padBottom(3)
					.colspan(3);
			// Records which hash code belongs to level index i; the click handler passes the
			// clicked button's hash code, not i, to GameScreen.
			game.btnHashCodes[i] = levelBtns.get(i).hashCode();

			// Locked buttons get no listener, so clicking them does nothing.
			if (Settings.levelsFinished >= i) {
				levelBtns.get(i).addListener(new ClickListener() {
					@Override
					public void clicked(InputEvent event, float x, float y) {
						Assets.playSound(Assets.clickSound);

						game.setScreen(new GameScreen(game, event.getListenerActor().hashCode()));
					}
				});
			}
		}
		tableLayout.center();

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
