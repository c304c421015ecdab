/*
 * Runs one level of the platformer: it resolves which level was chosen, builds the world model,
 * controller and two renderers when shown, and drives them every frame from render(). Input
 * reaches the controller two ways: key and touch callbacks on this screen itself, and, on Android,
 * a per-frame poll of up to two touch pointers mapped onto on-screen button regions. The world's
 * game state, read each frame, decides when a lost, finished or paused dialog opens. Opening one
 * hands input to the stage and releases every held control, and the dialog's buttons restart,
 * resume or leave the level. Three boolean flags stop each dialog from being rebuilt every frame
 * while its state persists, and the textures each dialog loads are kept until one of its buttons
 * closes it.
 */
package net.melrotra.superdroid.screens;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Scaling;

import net.melrotra.superdroid.Assets;
import net.melrotra.superdroid.Settings;
import net.melrotra.superdroid.SuperDroid;
import net.melrotra.superdroid.controller.WorldController;
import net.melrotra.superdroid.model.World;
import net.melrotra.superdroid.view.OnscreenControlRenderer;
import net.melrotra.superdroid.view.WorldRenderer;

/**
 * GameScreen is implemented from abstract AbstractScreen class and provides
 * input-processing events through stage inherited from the abstract class
 * 
 * @see Screen, InputProcessor
 * 
 * 
 */
public class GameScreen extends AbstractScreen implements Screen, InputProcessor {
	
	boolean reloadLevel = false;
	/**
	 * Latest size given to resize(). processKeys scales pointer positions into this space, so its
	 * touch regions are measured in these units, not in window pixels.
	 */
	private int width, height;
	private World world;
	private WorldRenderer renderer;
	private WorldController controller;
	private OnscreenControlRenderer controlRenderer;
	/**
	 * Each flag is set when its dialog is built and cleared by that dialog's restart or continue
	 * button. render() opens a dialog only while its flag is false, so each dialog opens once per
	 * entry into its state.
	 */
	private boolean isGameOverScreenActive = false;
	private boolean isGameFinishedScreenActive = false;
	private boolean isPauseGameScreenActive = false;
	private Vector3 touchPoint = new Vector3();
	/**
	 * One-based level number found from the button hash. It stays 0 if no button hash matched.
	 */
	private int levelId;
	/**
	 * The dialog currently on the stage. Each show method overwrites it, and closeDialog removes
	 * whichever table was built last.
	 */
	private Table table;
	// the textures of the open dialog, freed when one of its buttons closes it
	private Array<Texture> dialogTextures = new Array<Texture>();
	
	
	/**
	 * GameScreen constructor finds the level according to the hashcode from
	 * the button pressed in main menu.
	 *
	 * @param        game        an instance of the SuperDroid class
	 * @param        hashCode    the hashCode of the pressed level button
	 */
	public GameScreen (SuperDroid game, int hashCode) {
		super(game);
		// Character assets are loaded at construction, before show() builds the world.
		Assets.loadCharacter();
		// Scans the first 16 button hashes and stops at the first match. A match at index i gives
		// level i + 1, so index 0 is level 1 and index 15 is level 16.
		for (int i = 0; i < 16; i++) {
			System.out.println(game.btnHashCodes[i]);
			if(game.btnHashCodes[i] == hashCode) {
				levelId = i + 1;
				break;
			} 
		}
	}

/**
* This method performs the following:
* 	- Initialize a new instance of the World class
* 	- Initialize a new instance of the WorldRenderer Class
* 	- Initialize a new instance of the WorldController Class
* 	- Initialize a new instance of the OnscreenControlRenderer Class
*	- set an Input Processor to the Gdx.input
 */
	@Override
	public void show () {
		// The world is built from levelId, so the constructor's lookup must already have run. The
		// controller and both renderers share this one world instance.
		world = new World(levelId);
		renderer = new WorldRenderer(world, false);
		controller = new WorldController(world);
		controlRenderer = new OnscreenControlRenderer(world);
		// This screen receives key and touch callbacks until a dialog hands input to the stage.
		Gdx.input.setInputProcessor(this);
	}

/*
 * This method that renders the game loop
 * It checks the game states 
 */
	@Override
	public void render (float delta) {
		// if more than 0.3 seconds per frame, we ignore it!
		if (delta > 0.3) return;
		
		// The stage acts every frame, even when nothing on it is drawn, so a dialog's fade-in
		// starts advancing from the frame the dialog is added.
		stage.act(delta);

		// clear the screen
		Gdx.gl.glClearColor(0.1f, 0.1f, 0.1f, 1.0f);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
	
		// process user input
		processKeys();

		// update the world
		controller.update(delta);

		// render the world to screen
		renderer.render(delta);
	
		// render the on-screen control
		controlRenderer.render();
		
		
		// Each check fires only on the first frame of its state, because the show method sets its
		// flag. releaseAllKeys then clears every control held at that moment, so none of them is
		// still pressed when play resumes.
		if(world.getGameState() == World.GAME_LOST && !isGameOverScreenActive) {
			showGameOverScreen();
			releaseAllKeys();
		}
		if(world.getGameState() == World.GAME_FINISH && !isGameFinishedScreenActive) {
			showGameFinishedScreen();
			releaseAllKeys();
		}
		if(world.getGameState() == World.GAME_PAUSED && !isPauseGameScreenActive) {
			showPauseGameScreen();
			releaseAllKeys();
		}
		// The stage is drawn after the world and the controls, so a dialog appears on top of them.
		// It is drawn only while a dialog flag is set.
		if (isGameOverScreenActive || isGameFinishedScreenActive || isPauseGameScreenActive) {
			stage.draw();
		}
		// While the world is ready or running, input is handed back to this screen on every frame.
		// This undoes the stage handoff once a dialog button has reset the state.
		if(world.getGameState() == World.GAME_READY || world.getGameState() == World.GAME_RUNNING)
			Gdx.input.setInputProcessor(this);
}

/**
* This method processes the on-screen touch controls.
* It only runs on Android.
*/
	private void processKeys () {		
		// check input and apply to controller
		if (Gdx.app.getType().equals(Application.ApplicationType.Android)) {
			// Pointer positions are scaled from the window's pixel size to the size given to
			// resize(). For example, with a 1280-pixel window and width 480, x 640 becomes 240. Y
			// grows downward, so height - 150 marks the bottom 150 units.
			float touch1X = Gdx.input.getX(0) / (float)Gdx.graphics.getWidth() * width;
			float touch2X = Gdx.input.getX(1) / (float)Gdx.graphics.getWidth() * width;
			float touch1Y = Gdx.input.getY(0) / (float)Gdx.graphics.getHeight() * height;
			float touch2Y = Gdx.input.getY(1) / (float)Gdx.graphics.getHeight() * height;
	
			// touch handling
			boolean left = (Gdx.input.isTouched(0) && touch1X < 50 && touch1Y > height - 150) || 
						   (Gdx.input.isTouched(1) && touch2X < 50 && touch2Y > height - 150);
			// Each control accepts pointer 0 or pointer 1, so two fingers can press, for example,
			// right and jump together. Left is x below 50 and right is x from 90 to 134, both in
			// the bottom 150 units. Jump is the bottom-right 64-unit square.
			boolean right = (Gdx.input.isTouched(0) && touch1X > 90 && touch1X < 134 && touch1Y > height - 150) ||
							(Gdx.input.isTouched(1) && touch2X > 90 && touch2X < 134 && touch2Y > height - 150);
			boolean jump = (Gdx.input.isTouched(0) && touch1X > width - 64 && touch1X < width && touch1Y > height - 64 ) ||
						   (Gdx.input.isTouched(1) && touch2X > width - 64 && touch2X < width && touch2Y > height - 64);
			// Up and down share the x < 128 band, which also covers the left region. Up is above
			// height - 50 and down is below height - 90, so a finger between those two lines
			// presses both.
			boolean up = (Gdx.input.isTouched(0) && touch1Y < height - 50 && touch1X < 128 && touch1Y > height - 150) ||
						 (Gdx.input.isTouched(1) && touch2Y < height - 50 && touch2X < 128 && touch2Y > height - 150);
			boolean down = (Gdx.input.isTouched(0) && touch1Y > height - 90 && touch1X < 128 && touch1Y > height - 150) ||
						   (Gdx.input.isTouched(1) && touch2Y > height - 90 && touch2X < 128 && touch2Y > height - 150);
	
			// Every control is set to pressed or released on every frame. Lifting a finger
			// therefore releases its control on the next frame, with no touch-up event needed.
			if (left)
				controller.leftPressed();
			else
				controller.leftReleased();
			if (right)
				controller.rightPressed();
			else
				controller.rightReleased();
			if (jump)
				controller.jumpPressed();
			else
				controller.jumpReleased();
			if(up)
				controller.upPressed();
			else
				controller.upReleased();
			if(down)
				controller.downPressed();
			else
				controller.downReleased();
		}
	}

	
	/**
	* This method shows the game over dialog and routes input to the stage.
	*/
	private void showGameOverScreen () {
		// Input goes to the stage so the dialog buttons receive clicks. render() takes it back
		// once the state returns to ready or running.
		Gdx.input.setInputProcessor(stage);
		Skin skin = super.getSkin();
		
		Texture textureSolid = new Texture(Gdx.files.internal("images/menuskin.png"));
		NinePatch sPatch = new NinePatch(textureSolid,8,8,8,8);
		table = new Table(skin);
		table.setWidth(250);
		table.setHeight(160);
		// Centres the 250 by 160 table on the stage. On a 480 by 320 stage it sits at x 115 and y
		// 80.
		table.setX(stage.getWidth() / 2 - table.getWidth() / 2);
		table.setY(stage.getHeight() / 2 - table.getHeight() / 2);
		// Alpha starts at 0, so the fade-in action takes the table from invisible to opaque over
		// half a second.
		table.getColor().a = 0;
		table.setBackground(new NinePatchDrawable(sPatch));
		SequenceAction actions = Actions.sequence(Actions.fadeIn(0.5f));
		table.addAction(actions);
		Table layout = table;
		// colspan(3) makes each text row span the button row below it, which holds two buttons in
		// this dialog.
		table.add("Oh No! Game Over!").padBottom(20).colspan(3);
		table.row();
		table.add("Better luck next time!").padBottom(20).colspan(3);
		table.row();
		
		Texture menubtnImgUp = new Texture(Gdx.files.internal("images/menu_button.png"));
		Texture menubtnImgDown = new Texture(Gdx.files.internal("images/menu_button_press.png"));
		// Only the 48 by 48 top-left region of each button texture is used, for both the up and
		// the pressed image.
		ImageButton menuBtn = new ImageButton(new TextureRegionDrawable(new TextureRegion(menubtnImgUp, 0, 0, 48, 48)), new TextureRegionDrawable(new TextureRegion(menubtnImgDown, 0, 0, 48, 48)));
		menuBtn.setWidth(48);
		menuBtn.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				System.out.println("Exit button clicked");
				Assets.playSound(Assets.clickSound);
				// The screen switch happens before closeDialog, so the dialog's textures are
				// disposed after the menu is set.
				game.setScreen(new MainMenu(game));
				closeDialog();
			}
		});
		layout.add(menuBtn).width(48);
		
		Texture restartbtnImgUp = new Texture(Gdx.files.internal("images/restart_btn.png"));
		Texture restartbtnImgDown = new Texture(Gdx.files.internal("images/restart_btn_press.png"));
		ImageButton restartLevelBtn = new ImageButton(new TextureRegionDrawable(new TextureRegion(restartbtnImgUp, 0, 0, 48, 48)), new TextureRegionDrawable(new TextureRegion(restartbtnImgDown, 0, 0, 48, 48)));
		restartLevelBtn.setWidth(48);
		restartLevelBtn.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				System.out.println("Restart button clicked");
				Assets.playSound(Assets.clickSound);
				// Restart moves the camera back to half the camera size, reloads the world and
				// sets it to ready. The next key or touch then starts play again.
				GameScreen.this.renderer.cam.position.set(WorldRenderer.CAMERA_WIDTH / 2, WorldRenderer.CAMERA_HEIGHT / 2, 0);
				GameScreen.this.world.reload();
				GameScreen.this.reloadLevel = false;
				GameScreen.this.isGameOverScreenActive = false;
				World.setGameState(World.GAME_READY);
				closeDialog();
			}
		});
		layout.add(restartLevelBtn).width(48);
		layout.center();
		isGameOverScreenActive = true;
		// closeDialog disposes these textures. The table's drawables refer to them, so closeDialog
		// takes the table off the stage first.
		dialogTextures.addAll(textureSolid, menubtnImgUp, menubtnImgDown, restartbtnImgUp, restartbtnImgDown);
		stage.addActor(table);
	}
	
	/**
	* This method prompts the player when the Game is finished.
	*
	*/
	private void showGameFinishedScreen () {
		Gdx.input.setInputProcessor(stage);
		Skin skin = super.getSkin();
		Array<Image> starImg = new Array<Image>();
		// Progress only moves forward: finishing an earlier level again leaves levelsFinished
		// unchanged.
		if (Settings.levelsFinished < levelId)
			Settings.levelsFinished = levelId;
		
		// The stored score for this level is replaced by the current highScore, whatever its size.
		// levelId - 1 converts the one-based level to the array index.
		Settings.levelScores[levelId - 1] = World.highScore;
		
		// Three stars need the estimated points reached and every coin collected. Two need half
		// the estimate, and anything else gives one. For example, with an estimate of 1000 and a
		// score of 600, the first test fails, 500 <= 600 passes, and the level gets two stars.
		if (World.starEstimatedPoints <= World.highScore && World.coinsCollected == World.coinCount) {
			starImg.add(new Image(new TextureRegionDrawable(Assets.starBigOn), Scaling.stretch));
			starImg.add(new Image(new TextureRegionDrawable(Assets.starBigOn), Scaling.stretch));
			starImg.add(new Image(new TextureRegionDrawable(Assets.starBigOn), Scaling.stretch));
			Settings.levelStars[levelId - 1] = 3;
		} else if (World.starEstimatedPoints / 2 <= World.highScore) {
			starImg.add(new Image(new TextureRegionDrawable(Assets.starBigOn), Scaling.stretch));
			starImg.add(new Image(new TextureRegionDrawable(Assets.starBigOn), Scaling.stretch));
			starImg.add(new Image(new TextureRegionDrawable(Assets.starBigOff), Scaling.stretch));
			Settings.levelStars[levelId - 1] = 2;
		} else {
			starImg.add(new Image(new TextureRegionDrawable(Assets.starBigOn), Scaling.stretch));
			starImg.add(new Image(new TextureRegionDrawable(Assets.starBigOff), Scaling.stretch));
			starImg.add(new Image(new TextureRegionDrawable(Assets.starBigOff), Scaling.stretch));
			Settings.levelStars[levelId - 1] = 1;
		}
		Texture textureSolid = new Texture(Gdx.files.internal("images/menuskin.png"));
		NinePatch sPatch = new NinePatch(textureSolid,8,8,8,8);
		table = new Table(skin);
		table.setWidth(250);
		// This dialog is taller than the other two (300) to fit the score line and the row of
		// stars.
		table.setHeight(300);
		table.setX(stage.getWidth() / 2 - table.getWidth() / 2);
		table.setY(stage.getHeight() / 2 - table.getHeight() / 2);
		table.getColor().a = 0;
		table.setBackground(new NinePatchDrawable(sPatch));
		SequenceAction actions = Actions.sequence(Actions.fadeIn(0.5f));
		table.addAction(actions);
		
		table.add("LEVEL COMPLETE!").padBottom(20).colspan(3);
		table.row();
		table.add("You're awesome!").padBottom(20).colspan(3);
		table.row();
		String score = "Score: " + World.highScore;
		table.add(score).padBottom(10).colspan(3);
		table.row();
		Table layout = table;
		// The three star images fill the three columns that colspan(3) spans in the rows above.
		layout.add(starImg.get(0)).width(40).padBottom(20);
		layout.add(starImg.get(1)).width(40).padBottom(20);
		layout.add(starImg.get(2)).width(40).padBottom(20);
		layout.row();
		Texture menubtnImgUp = new Texture(Gdx.files.internal("images/menu_button.png"));
		Texture menubtnImgDown = new Texture(Gdx.files.internal("images/menu_button_press.png"));
		ImageButton menuBtn = new ImageButton(new TextureRegionDrawable(new TextureRegion(menubtnImgUp, 0, 0, 48, 48)), new TextureRegionDrawable(new TextureRegion(menubtnImgDown, 0, 0, 48, 48)));
		menuBtn.setWidth(48);
		menuBtn.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				System.out.println("Exit button clicked");
				Assets.playSound(Assets.clickSound);
				game.setScreen(new MainMenu(game));
				closeDialog();
			}
		});
		layout.add(menuBtn).width(48);
		
		Texture restartbtnImgUp = new Texture(Gdx.files.internal("images/restart_btn.png"));
		Texture restartbtnImgDown = new Texture(Gdx.files.internal("images/restart_btn_press.png"));
		ImageButton restartLevelBtn = new ImageButton(new TextureRegionDrawable(new TextureRegion(restartbtnImgUp, 0, 0, 48, 48)), new TextureRegionDrawable(new TextureRegion(restartbtnImgDown, 0, 0, 48, 48)));
		restartLevelBtn.setWidth(48);
		restartLevelBtn.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				System.out.println("Restart button clicked");
				Assets.playSound(Assets.clickSound);
				GameScreen.this.renderer.cam.position.set(WorldRenderer.CAMERA_WIDTH / 2, WorldRenderer.CAMERA_HEIGHT / 2, 0);
				GameScreen.this.world.reload();
				GameScreen.this.reloadLevel = false;
				GameScreen.this.isGameFinishedScreenActive = false;
				World.setGameState(World.GAME_READY);
				closeDialog();
			}
		});
		layout.add(restartLevelBtn).width(48);
		
		Texture btnImgUp = new Texture(Gdx.files.internal("images/nextBtn.png"));
		Texture btnImgDown = new Texture(Gdx.files.internal("images/nextBtnPress.png"));
		ImageButton nextLevelBtn = new ImageButton(new TextureRegionDrawable(new TextureRegion(btnImgUp, 0, 0, 48, 48)), new TextureRegionDrawable(new TextureRegion(btnImgDown, 0, 0, 48, 48)));
		nextLevelBtn.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				System.out.println("Next level button clicked");
				Assets.playSound(Assets.clickSound);
				// btnHashCodes[levelId] is the button of the next level, because levelId is
				// one-based and the array is zero-based. For example, levelId 3 looks up index 3,
				// which is the fourth button. After the last level there is no next one, so the
				// level select screen opens instead.
				game.setScreen(levelId < game.btnHashCodes.length ? new GameScreen(game,game.btnHashCodes[levelId]) : new LevelSelectScreen(game));
				closeDialog();
			}
		});
		nextLevelBtn.setWidth(48);
		layout.add(nextLevelBtn).width(48);
		layout.row();
		layout.center();
		// The textures list here has seven entries, because this dialog adds the next-level
		// images.
		isGameFinishedScreenActive = true;
		dialogTextures.addAll(textureSolid, menubtnImgUp, menubtnImgDown, restartbtnImgUp, restartbtnImgDown, btnImgUp, btnImgDown);
		stage.addActor(table);
	}
	
	/**
	 * Screen for Pausing the game. Also the interface which provides option
	 * to restart or exit the menu from the paused screen
	 */
	private void showPauseGameScreen () {
		// Pause uses the same stage handoff as the other dialogs. It is reached from keyUp or
		// touchUp through the GAME_PAUSED state.
		Gdx.input.setInputProcessor(stage);
		Skin skin = super.getSkin();
		Texture textureSolid = new Texture(Gdx.files.internal("images/menuskin.png"));
		NinePatch sPatch = new NinePatch(textureSolid,8,8,8,8);
		table = new Table(skin);
		table.setWidth(250);
		table.setHeight(120);
		table.setX(stage.getWidth() / 2 - table.getWidth() / 2);
		table.setY(stage.getHeight() / 2 - table.getHeight() / 2);
		table.getColor().a = 0;
		table.setBackground(new NinePatchDrawable(sPatch));
		SequenceAction actions = Actions.sequence(Actions.fadeIn(0.5f));
		table.addAction(actions);
		table.add("GAME PAUSED!").padBottom(20).colspan(3);
		table.row();
		Table layout = table;
		
		
		Texture menubtnImgUp = new Texture(Gdx.files.internal("images/menu_button.png"));
		Texture menubtnImgDown = new Texture(Gdx.files.internal("images/menu_button_press.png"));
		ImageButton menuBtn = new ImageButton(new TextureRegionDrawable(new TextureRegion(menubtnImgUp, 0, 0, 48, 48)), new TextureRegionDrawable(new TextureRegion(menubtnImgDown, 0, 0, 48, 48)));
		menuBtn.setWidth(48);
		menuBtn.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				System.out.println("Exit button clicked");
				Assets.playSound(Assets.clickSound);
				game.setScreen(new MainMenu(game));
				closeDialog();
			}
		});
		layout.add(menuBtn).width(48);
		
		Texture restartbtnImgUp = new Texture(Gdx.files.internal("images/restart_btn.png"));
		Texture restartbtnImgDown = new Texture(Gdx.files.internal("images/restart_btn_press.png"));
		ImageButton restartLevelBtn = new ImageButton(new TextureRegionDrawable(new TextureRegion(restartbtnImgUp, 0, 0, 48, 48)), new TextureRegionDrawable(new TextureRegion(restartbtnImgDown, 0, 0, 48, 48)));
		restartLevelBtn.setWidth(48);
		restartLevelBtn.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				System.out.println("Restart button clicked");
				Assets.playSound(Assets.clickSound);
				GameScreen.this.renderer.cam.position.set(WorldRenderer.CAMERA_WIDTH / 2, WorldRenderer.CAMERA_HEIGHT / 2, 0);
				GameScreen.this.world.reload();
				GameScreen.this.reloadLevel = false;
				GameScreen.this.isPauseGameScreenActive = false;
				World.setGameState(World.GAME_READY);
				closeDialog();
			}
		});
		layout.add(restartLevelBtn).width(48);
		
		Texture btnImgUp = new Texture(Gdx.files.internal("images/nextBtn.png"));
		Texture btnImgDown = new Texture(Gdx.files.internal("images/nextBtnPress.png"));
		// The continue button reuses the next-level button images.
		ImageButton continueLevelBtn = new ImageButton(new TextureRegionDrawable(new TextureRegion(btnImgUp, 0, 0, 48, 48)), new TextureRegionDrawable(new TextureRegion(btnImgDown, 0, 0, 48, 48)));
		continueLevelBtn.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				System.out.println("Continue button clicked");
				Assets.playSound(Assets.clickSound);
				// Continue sets the state straight to running, not ready, so play resumes without
				// another key press. The next render() then gives input back to this screen.
				isPauseGameScreenActive = false;
				World.setGameState(World.GAME_RUNNING);
				closeDialog();
			}
		});
		continueLevelBtn.setWidth(48);
		layout.add(continueLevelBtn).width(48);
		layout.row();
		
		layout.center();
		isPauseGameScreenActive = true;
		dialogTextures.addAll(textureSolid, menubtnImgUp, menubtnImgDown, restartbtnImgUp, restartbtnImgDown, btnImgUp, btnImgDown);
		stage.addActor(table);
	}

	/**
	 * Takes the open dialog off the stage and frees the textures it loaded.
	 */
	private void closeDialog () {
		// The table is removed before the textures are disposed, so the stage no longer draws
		// drawables backed by freed textures. Clearing the list lets the next dialog start with an
		// empty one.
		table.remove();
		for (Texture texture : dialogTextures)
			texture.dispose();
		dialogTextures.clear();
	}

	@Override
	public void resize (int width, int height) {
		// Both renderers and processKeys use these dimensions. Until the first resize, processKeys
		// scales every touch to 0.
		renderer.setSize(width, height);
		this.width = width;
		this.height = height;
		controlRenderer.setSize(width, height);
	}

	@Override
	public void hide () {
		// Detaches this screen from input when another screen replaces it.
		Gdx.input.setInputProcessor(null);
	}
	

	@Override
	public void pause () {
	}

	@Override
	public void resume () {
	}

	@Override
	public void dispose () {
		Gdx.input.setInputProcessor(null);
	}

	@Override
	public boolean keyDown (int keycode) {
		// The first key press takes the world from ready to running, and the same key is still
		// handled as a control below.
		if(world.getGameState() == World.GAME_READY)
			World.setGameState(World.GAME_RUNNING);
		
		// Left Key
		if (keycode == Keys.DPAD_LEFT) {
			controller.leftPressed();
		}	

		// Right Key
		if (keycode == Keys.DPAD_RIGHT) {
			controller.rightPressed();
		}

		// Space Key
		if (keycode == Keys.SPACE) {
			controller.jumpPressed();			
		}
		
		//Fire Key
		if (keycode == Keys.X) {
			controller.firePressed();
		}
		
		if (keycode == Keys.DPAD_UP) {
			controller.upPressed();
		}
		if (keycode == Keys.DPAD_DOWN) {
			controller.downPressed();
		}
		
		// Returns true for every key, so each key counts as handled.
		return true;
	}
	
	/**
	 * Releases all six controls, including fire, which processKeys never sets.
	 */
	private void releaseAllKeys() {
		controller.leftReleased();
		controller.rightReleased();
		controller.jumpReleased();
		controller.fireReleased();
		controller.upReleased();
		controller.downReleased();
	}

	@Override
	public boolean keyUp (int keycode) {
		// Left Key
		if (keycode == Keys.DPAD_LEFT) {
			controller.leftReleased();
		}	

		// Right Key
		if (keycode == Keys.DPAD_RIGHT) {
			controller.rightReleased();
		}

		// Space Key
		if (keycode == Keys.SPACE) {
			controller.jumpReleased();			
		}
		if(keycode == Keys.X) {
			controller.fireReleased();
		}
		if(keycode == Keys.DPAD_UP) {
			controller.upReleased();
		}
		if(keycode == Keys.DPAD_DOWN) {
			controller.downReleased();
		}
		
		// Escape is checked alongside P. Either one moves the world to GAME_PAUSED, and the next
		// render() opens the pause dialog.
		if(keycode == Keys.ESCAPE || keycode == Keys.P)
			World.setGameState(World.GAME_PAUSED);
			
		return true;
	}

	@Override
	public boolean keyTyped (char character) {
		return false;
	}

	@Override
	public boolean touchDown (int x, int y, int pointer, int button) {
		// A touch anywhere starts a ready level. The touched position is not checked here.
		if(world.getGameState() == World.GAME_READY)
			World.setGameState(World.GAME_RUNNING);
		
		return true;
	}
	
	@Override
	public boolean touchUp (int x, int y, int pointer, int button) {
			// These regions use the raw window coordinates the framework passes, with y measured
			// from the top, not the scaled units of processKeys. Lifting a touch in the top-left
			// 50 by 58 area pauses the game.
			if(x < 50 && y < 58) {
				Assets.playSound(Assets.clickSound);
				World.setGameState(World.GAME_PAUSED);
			}
			// Lifting a touch between x 68 and 116, in the same top strip, flips the sound flag
			// first, then plays the click and starts or stops the music to match the new value.
			if(x > 68 && x < 116 && y < 58) {
				Settings.soundEnabled =  !Settings.soundEnabled;
			
				Assets.playSound(Assets.clickSound);
				if(Settings.soundEnabled)
					Assets.music.play();
				else
					Assets.music.stop();
			}
		// Returns true for every touch-up, so each one counts as handled, even outside both
		// regions.
		return true;
	}

	@Override
	public boolean touchDragged (int x, int y, int pointer) {
		// Drags are claimed as handled but change nothing. Android movement comes from the polling
		// in processKeys instead.
		return true;
	}

	public boolean touchMoved (int x, int y) {
		return false;
	}

	@Override
	public boolean scrolled (float amountX, float amountY) {
		return false;
	}

	public boolean mouseMoved (int x, int y) {
		return false;
	}
	
}
