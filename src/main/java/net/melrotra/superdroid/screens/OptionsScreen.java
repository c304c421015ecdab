package net.melrotra.superdroid.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.FadeIn;
import com.badlogic.gdx.scenes.scene2d.actions.Sequence;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.ui.ClickListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.tablelayout.Table;
import com.badlogic.gdx.scenes.scene2d.ui.tablelayout.TableLayout;
import com.badlogic.gdx.utils.Scaling;

import net.melrotra.superdroid.Assets;
import net.melrotra.superdroid.Settings;
import net.melrotra.superdroid.SuperDroid;

/**
 * Options screen for sound and music switches, the two volumes, and the choice of character.
 */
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
		// Loaded here and held in tuxTexture; nothing on this screen draws it.
		tuxTexture = new Texture(Gdx.files.internal("images/tux_character.gif"));
		font = new BitmapFont(Gdx.files.internal("fonts/font.fnt"), false);
		img = new Image(new TextureRegion(texture), Scaling.stretch);
		img.x = 0;
		img.y = 0;
		img.width = stage.width();
		img.height = stage.height();

		logoImage = new Image(Assets.gameLogo, Scaling.stretch);
		logoImage.y = stage.height() - logoImage.height - 10;
		logoImage.x = 10;
		logoImage.color.a = 0;

		Sequence logoFadeIn = Sequence.$(FadeIn.$(0.75f));
		logoImage.action(logoFadeIn);

		table = new Table(skin);
		table.width = stage.width();
		table.height = stage.height();

		tableButtons = new Table(skin);
		tableButtons.width = stage.width();
		tableButtons.height = stage.height();

		table.color.a = 0;
		tableButtons.color.a = 0;
		img.color.a = 0;

		Sequence actionIMG = Sequence.$(FadeIn.$(0.5f));
		Sequence actionTable = Sequence.$(FadeIn.$(0.5f));
		// The back button table fades in over 0.75 seconds, slower than the 0.5 second fade of the
		// options table.
		Sequence actionTableButtons = Sequence.$(FadeIn.$(0.75f));
		table.action(actionTable);
		img.action(actionIMG);
		tableButtons.action(actionTableButtons);

		stage.addActor(img);
		stage.addActor(table);
		stage.addActor(tableButtons);
		stage.addActor(logoImage);

		TableLayout btnLayout = tableButtons.getTableLayout();
		btnLayout.row();
		// Back to menu button
		TextButton backToMenuBtn = new TextButton("Back To Main Menu", skin);
		backToMenuBtn.setClickListener(new ClickListener() {
			@Override
			public void click(Actor actor, float x, float y) {
				System.out.println("back clicked");
				Assets.playSound(Assets.clickSound);
				game.setScreen(new MainMenu(game));
			}
		});

		btnLayout.add(backToMenuBtn).width(180);
		btnLayout.bottom().left();

		// Options title
		table.add("OPTIONS").padBottom(20).colspan(3).left();
		table.row();

		// View options set up. An image with the character
		final TableLayout tableLayout = table.getTableLayout();

		final CheckBox soundEffectsCheckbox = new CheckBox(skin);
		soundEffectsCheckbox.setChecked(Settings.soundEnabled);
		soundEffectsCheckbox.setClickListener(new ClickListener() {
			@Override
			public void click(Actor actor, float x, float y) {
				// The checkbox has already toggled when click runs, so isChecked gives the new
				// state.
				boolean enabled = soundEffectsCheckbox.isChecked();
				Settings.soundEnabled = enabled;
				Assets.playSound(Assets.clickSound);
			}
		});
		tableLayout.add(soundEffectsCheckbox);
		table.add(" Sound effects ").left().padLeft(10);
		tableLayout.row();

		final CheckBox musicCheckBox = new CheckBox(skin);
		musicCheckBox.setChecked(Settings.musicEnabled);
		musicCheckBox.setClickListener(new ClickListener() {
			@Override
			public void click(Actor actor, float x, float y) {
				boolean enabled = musicCheckBox.isChecked();
				Settings.musicEnabled = enabled;
				// Turning music on plays the click sound and restarts the music; turning it off
				// only stops the music, with no click.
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

		// Range 0 to 1 in steps of 0.1, the same scale as the stored volume settings.
		final Slider volumeSlider = new Slider(0, 1, 0.1f, skin);
		volumeSlider.setValue(Settings.soundEffectVolume);
		volumeSlider.setValueChangedListener(new Slider.ValueChangedListener() {
			@Override
			public void changed(Slider slider, float value) {
				Settings.soundEffectVolume = value;
			}
		});
		tableLayout.add(volumeSlider);
		table.add(" Sound Effect Volume ").left().padLeft(10);
		tableLayout.row();

		final Slider musicVolumeSlider = new Slider(0, 1, 0.1f, skin);
		musicVolumeSlider.setValue(Settings.musicVolume);
		musicVolumeSlider.setValueChangedListener(new Slider.ValueChangedListener() {
			@Override
			public void changed(Slider slider, float value) {
				Settings.musicVolume = value;
				// Music volume is applied at once; the sound effect volume is only stored.
				Assets.music.setVolume(value);
			}
		});
		tableLayout.add(musicVolumeSlider);
		table.add(" Music Volume ").left().padLeft(10);
		tableLayout.row();

		// Only the 56 by 80 pixel area at the top left of the character texture is shown.
		characterImage = new Image(new TextureRegion(
				Assets.characters.get(Settings.characterID), 0, 0, 56, 80),
				Scaling.stretch);
		characterImage.setClickListener(new ClickListener() {
			@Override
			public void click(Actor actor, float x, float y) {
				// Moves to the next character and wraps back to 0 after the last, e.g. with 3
				// characters it goes 0, 1, 2, 0.
				Settings.characterID += 1;
				if (Settings.characterID == Assets.characters.size) {
					Settings.characterID = 0;
				}
				System.out.println("Character changed");
				Assets.playSound(Assets.clickSound);

				characterImage.setRegion(new TextureRegion(
						Assets.characters.get(Settings.characterID), 0, 0, 56,
						80));
			}
		});

		tableLayout.add(characterImage).colspan(2).padTop(10);
		
		tableLayout.center();

	}

}
