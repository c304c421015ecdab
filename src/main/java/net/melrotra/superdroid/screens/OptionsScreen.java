/*
 * Builds the options screen, whose widgets write straight into the static Settings fields. Two
 * checkboxes switch sound effects and music, two sliders set their volumes, and a clickable
 * character preview cycles Settings.characterID. A separate full-stage table holds a back button
 * in the lower left that returns to the main menu. The background, logo and both tables fade in on
 * entry. Music changes take effect at once through Assets.music, while the sound flag and effect
 * volume are only stored. show() loads the textures and font that hide() disposes.
 */
package net.melrotra.superdroid.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Scaling;

import net.melrotra.superdroid.Assets;
import net.melrotra.superdroid.Settings;
import net.melrotra.superdroid.SuperDroid;

public class OptionsScreen extends AbstractScreen {

	private Image img;
	private Texture texture;
	private Texture tuxTexture;
	private Table table;
	private Table tableButtons;
	private Image characterImage;
	private Image logoImage;

	/**
	 * In the constructor of abstractScreen we give it the Superdroid game object
	 * 
	 * @param superDroid
	 */
	public OptionsScreen(SuperDroid superDroid) {
		super(superDroid);
	}

	/**
	 * Show is when the screen is first appearing
	 */

	@Override
	public void show() {
		final Skin skin = super.getSkin();
		Gdx.input.setInputProcessor(stage);

		texture = new Texture(Gdx.files.internal("images/background.jpg"));
		tuxTexture = new Texture(Gdx.files.internal("images/tux_character.gif"));
		font = new BitmapFont(Gdx.files.internal("fonts/font.fnt"), false);
		img = new Image(new TextureRegionDrawable(new TextureRegion(texture)), Scaling.stretch);
		img.setX(0);
		img.setY(0);
		img.setWidth(stage.getWidth());
		img.setHeight(stage.getHeight());

		logoImage = new Image(new TextureRegionDrawable(Assets.gameLogo), Scaling.stretch);
		// The logo goes in the top-left corner with a 10-pixel margin, placed the same way as on
		// the level picker.
		logoImage.setY(stage.getHeight() - logoImage.getHeight() - 10);
		logoImage.setX(10);
		logoImage.getColor().a = 0;

		SequenceAction logoFadeIn = Actions.sequence(Actions.fadeIn(0.75f));
		logoImage.addAction(logoFadeIn);

		table = new Table(skin);
		table.setWidth(stage.getWidth());
		table.setHeight(stage.getHeight());

		tableButtons = new Table(skin);
		tableButtons.setWidth(stage.getWidth());
		tableButtons.setHeight(stage.getHeight());

		// All four parts start at alpha 0; the options table and background fade in over 0.5
		// seconds, and the back-button table and logo over 0.75.
		table.getColor().a = 0;
		tableButtons.getColor().a = 0;
		img.getColor().a = 0;

		SequenceAction actionIMG = Actions.sequence(Actions.fadeIn(0.5f));
		SequenceAction actionTable = Actions.sequence(Actions.fadeIn(0.5f));
		SequenceAction actionTableButtons = Actions.sequence(Actions.fadeIn(0.75f));
		table.addAction(actionTable);
		img.addAction(actionIMG);
		tableButtons.addAction(actionTableButtons);

		stage.addActor(img);
		stage.addActor(table);
		stage.addActor(tableButtons);
		stage.addActor(logoImage);

		Table btnLayout = tableButtons;
		btnLayout.row();
		// Back to menu button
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
		btnLayout.bottom().left();

		// Options title
		table.add("OPTIONS").padBottom(20).colspan(3).left();
		// Ends the title row; each option row below has its widget in the first column and its
		// label in the second.
		table.row();

		// View options set up. An image with the character
		final Table tableLayout = table;

		final CheckBox soundEffectsCheckbox = new CheckBox("", skin);
		soundEffectsCheckbox.setChecked(Settings.soundEnabled);
		soundEffectsCheckbox.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// The CheckBox registers its own click handling in its constructor, before this
				// listener, so isChecked() already returns the new state here.
				boolean enabled = soundEffectsCheckbox.isChecked();
				Settings.soundEnabled = enabled;
				Assets.playSound(Assets.clickSound);
			}
		});
		tableLayout.add(soundEffectsCheckbox);
		table.add(" Sound effects ").left().padLeft(10);
		tableLayout.row();

		final CheckBox musicCheckBox = new CheckBox("", skin);
		musicCheckBox.setChecked(Settings.musicEnabled);
		musicCheckBox.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				boolean enabled = musicCheckBox.isChecked();
				Settings.musicEnabled = enabled;
				// Turning music on plays the click sound and starts the track; turning it off
				// stops the track without a click.
				if (enabled) {
					Assets.playSound(Assets.clickSound);
					Assets.playMusic(Assets.music);
				} else {
					Assets.music.stop();
				}
			}
		});
		tableLayout.add(musicCheckBox);
		table.add(" Music ").left().padLeft(10);
		tableLayout.row();

		// Both sliders run from 0 to 1 in steps of 0.1. The value is set before the listener is
		// attached, so this initial setValue does not write back to Settings.
		final Slider volumeSlider = new Slider(0, 1, 0.1f, false, skin);
		volumeSlider.setValue(Settings.soundEffectVolume);
		volumeSlider.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				float value = volumeSlider.getValue();
				// The value is only stored here; nothing in this listener changes sounds that are
				// already playing.
				Settings.soundEffectVolume = value;
			}
		});
		tableLayout.add(volumeSlider);
		table.add(" Sound Effect Volume ").left().padLeft(10);
		tableLayout.row();

		final Slider musicVolumeSlider = new Slider(0, 1, 0.1f, false, skin);
		musicVolumeSlider.setValue(Settings.musicVolume);
		musicVolumeSlider.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				float value = musicVolumeSlider.getValue();
				Settings.musicVolume = value;
				// The volume is applied to the music straight away, so dragging the slider is
				// heard while the track plays.
				Assets.music.setVolume(value);
			}
		});
		tableLayout.add(musicVolumeSlider);
		table.add(" Music Volume ").left().padLeft(10);
		tableLayout.row();

		// Shows the 56 by 80 region at the top-left of the current character's texture, the same
		// crop the click handler uses after cycling.
		characterImage = new Image(new TextureRegionDrawable(new TextureRegion(
				Assets.characters.get(Settings.characterID), 0, 0, 56, 80)),
				Scaling.stretch);
		characterImage.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				Settings.characterID += 1;
				// Wraps the index back to 0 after the last character: with three character
				// textures, the IDs go 0, 1, 2, 0.
				if (Settings.characterID == Assets.characters.size) {
					Settings.characterID = 0;
				}
				System.out.println("Character changed");
				Assets.playSound(Assets.clickSound);

				characterImage.setDrawable(new TextureRegionDrawable(new TextureRegion(
						Assets.characters.get(Settings.characterID), 0, 0, 56,
						80)));
			}
		});

		// The preview spans two columns, under both the widget column and the label column.
		tableLayout.add(characterImage).colspan(2).padTop(10);
		
		tableLayout.center();

	}

	/**
	 * Frees what show() loaded, as the game leaves this screen.
	 */
	@Override
	public void hide() {
		texture.dispose();
		tuxTexture.dispose();
		font.dispose();
	}
}
