package net.melrotra.superdroid;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;

import net.melrotra.superdroid.controller.Animation;

/**
 * Holds every texture, animation, font and sound as static state; load() must run once before any
 * of these fields are read.
 */
public class Assets
{
    public static Texture background;
    public static TextureRegion backgroundRegion;

    // the array below contains the different character skins
    public static Array<Texture> characters = new Array<Texture>();

    // a texture holding all the sprites of the character
    public static Texture bobSprite;
    // animation for idle state
    public static Animation bobIdle;
    // animation for jumping state
    public static Animation bobJump;
    // animation for walking state
    public static Animation bobWalk;
    // animation for dying state
    public static Animation bobDying;
    // animation for state with player is on ladders
    public static Animation bobLadders;
    // animation for state when the player is on hit
    public static Animation bobHit;
    // animation for dropping down while in falling state
    public static TextureRegion bobFall;

    // tiles texture
    public static Texture tiles;
    // common blocks
    public static TextureRegion stone, grass, dirt, spikes, goSign, finishSign, laserGun, laserGunRotated, rocketLauncher, ladderTexture, movingSpikeTexture;
    // laser beam texture
    public static Texture laserBeams;
    public static TextureRegion laserBeam;
    // animations of blocks
    public static Animation liftAnimation, missileAnimation, grassDissolveAnim, dirtDissolveAnim, stoneDissolveAnim, iceDissolveAnim;
    // ice stuff
    public static TextureRegion ice;

    // monster: going to be an apple
    public static Texture apple;
    // animation for apples while walking
    public static Animation appleWalking;
    // animation for squishing the apples
    public static Animation appleDying;

    // spinning coin used for spinning items in the game
    public static Texture coinTexture;
    // animation for the gold coin
    public static Animation coinSpinning;

    // the texture used for missile explosions
    public static Texture explosion;

    // animation for explosion
    public static Animation explosionAnimation;

    // used in the popup dialog boxes
    public static Texture popupDialog;

    // the menu screen has a nice logo, a texture for it
    public static Texture gameLogoTexture;
    // this variable references the logo texture
    public static TextureRegion gameLogo;

    // texture and different states of stars
    public static Texture starBig, starSmall;
    public static TextureRegion starBigOn, starBigOff, starSmallOn, starSmallOff;

    // used while drawing all kinds of text labels
    public static BitmapFont font;

    // music and sound
    public static Music music, creditsMusic;
    public static Sound jumpSound, stoneWalk, dirtWalk, deathSound, coinSound, clickSound, finishSound, explosionSound, stepWood, stepIce, appleSquash, highJumpSound;

    // sound flag
    public boolean isSoundOn = true;

    // used for reading images
    public static Texture loadTexture(String file)
    {
        // Paths resolve against the app's internal assets, so the file must ship with the game;
        // each call creates a new Texture the caller owns and must dispose.
        return new Texture(Gdx.files.internal(file));
    }

    // loads the assets for the game
    public static void load()
    {
        // loading background
        background = loadTexture("images/bg_sunflowers.png");
        // Covers a 960 by 640 area starting at the top left of the background image.
        backgroundRegion = new TextureRegion(background, 0,0, 960, 640);

        // loading the character sprites
        characters.add(loadTexture("images/bob.png"));
        characters.add(loadTexture("images/tux.png"));
        characters.add(loadTexture("images/firefox.png"));
        characters.add(loadTexture("images/sara.png"));

        //tiles
        tiles = loadTexture("images/tiles_2.png");
        // The tile sheet is laid out on an 80 pixel grid, so x and y offsets are multiples of 80;
        // each block row also holds its dissolve frames further to the right.
        stone = new TextureRegion(tiles, 0, 80, 80, 80);
        grass = new TextureRegion(tiles, 0, 160, 80, 80);
        dirt = new TextureRegion(tiles, 0, 240, 80, 80);
        spikes = new TextureRegion(tiles, 160, 0, 80, 80);
        goSign = new TextureRegion(tiles, 0, 0, 80, 80);
        finishSign = new TextureRegion(tiles, 80, 0, 80, 80);
        laserGun = new TextureRegion(tiles, 400, 160, 80, 80);
        laserGunRotated = new TextureRegion(tiles, 400, 240, 80, 80);
        rocketLauncher = new TextureRegion(tiles, 480, 560, 80, 80);
        ladderTexture = new TextureRegion(tiles, 480, 480, 80 , 80);
        // Two pixels shorter than the other 80 pixel tiles, so this region is 80 by 78.
        movingSpikeTexture = new TextureRegion(tiles, 480, 400, 80 , 78);
        // Missile frames run upward on the sheet, from y 568 to 347, each 40 by 73; the last step
        // is 75 pixels rather than 73, so the frames are not evenly spaced.
        missileAnimation = new Animation(0.1f, new TextureRegion(tiles, 400,568, 40,73), new TextureRegion(tiles, 400,495, 40,73),
                new TextureRegion(tiles, 400,422, 40,73), new TextureRegion(tiles, 400,347, 40,73));

        // animations of the blocks
        liftAnimation = new Animation(0.2f, new TextureRegion(tiles, 0, 640, 160, 80),
                new TextureRegion(tiles, 160, 640, 160, 80));

        // dissolving blocks: grass, dirt and stone
        grassDissolveAnim = new Animation(0.15f, new TextureRegion(tiles, 0, 160, 80, 80),
                new TextureRegion(tiles, 80, 160, 80, 80), new TextureRegion(tiles, 160, 160, 80, 80), new TextureRegion(tiles, 240, 160, 80, 80));
        // The first frame of each dissolve animation is the same region as the intact block, so
        // the dissolve starts from what the player already sees.
        dirtDissolveAnim = new Animation(0.15f, new TextureRegion(tiles, 0, 240, 80, 80),
                new TextureRegion(tiles, 80, 240, 80, 80), new TextureRegion(tiles, 160, 240, 80, 80), new TextureRegion(tiles, 240, 240, 80, 80));
        stoneDissolveAnim = new Animation(0.15f, new TextureRegion(tiles, 0, 80, 80, 80),
                new TextureRegion(tiles, 80, 80, 80, 80), new TextureRegion(tiles, 160, 80, 80, 80), new TextureRegion(tiles, 240, 80, 80, 80));

        // loading ice
        ice = new TextureRegion(tiles, 0, 560, 80, 80);
        // Ice sits on row 560 of the sheet, the same row as the rocket launcher at x 480.
        iceDissolveAnim = new Animation(0.15f, new TextureRegion(tiles, 0, 560, 80, 80),
                new TextureRegion(tiles, 80, 560, 80, 80), new TextureRegion(tiles, 160, 560, 80, 80), new TextureRegion(tiles, 240, 560, 80, 80));

        //monsters
        apple = loadTexture("images/apple.png");
        // Apple walking frames are on row 80; the dying frames run over rows 160 and 240, three
        // per row, six in all.
        appleWalking = new Animation(0.1f, new TextureRegion(apple, 0, 80, 80, 80),
                new TextureRegion(apple, 80, 80, 80, 80), new TextureRegion(apple, 160, 80, 80, 80));
        appleDying = new Animation(0.1f, new TextureRegion(apple, 0, 160, 80, 80), new TextureRegion(apple, 80, 160, 80, 80),
                new TextureRegion(apple, 160, 160, 80, 80), new TextureRegion(apple, 0, 240, 80, 80), new TextureRegion(apple, 80, 240, 80, 80),
                new TextureRegion(apple, 160, 240, 80, 80));

        // items
        coinTexture = loadTexture("images/coin_gold.png");
        // Seven 32 by 24 coin frames laid side by side, 0 to 192 on x, so the sheet needs to be at
        // least 224 pixels wide.
        coinSpinning = new Animation(0.1f, new TextureRegion(coinTexture, 0, 0, 32, 24), new TextureRegion(coinTexture, 32, 0, 32, 24),
                new TextureRegion(coinTexture, 64, 0, 32, 24), new TextureRegion(coinTexture, 96, 0, 32, 24),
                new TextureRegion(coinTexture, 128, 0, 32, 24), new TextureRegion(coinTexture, 160, 0, 32, 24),
                new TextureRegion(coinTexture, 192, 0, 32, 24));

        // explosion
        explosion = loadTexture("images/explosion.png");
        // Six 20 by 17 explosion frames in a single row, 20 pixels apart.
        explosionAnimation = new Animation(0.1f, new TextureRegion(explosion, 0, 0, 20, 17),
                new TextureRegion(explosion, 20, 0, 20, 17), new TextureRegion(explosion, 40, 0, 20, 17),
                new TextureRegion(explosion, 60, 0, 20, 17), new TextureRegion(explosion, 80, 0, 20, 17),
                new TextureRegion(explosion, 100, 0, 20, 17));

        // popup dialog box
        popupDialog = loadTexture("images/confirm_dialog.png");

        // laser
        laserBeams = loadTexture("images/laserBeams.png");
        // Only the second 12 pixel column of the beam sheet is used, at x 12.
        laserBeam = new TextureRegion(laserBeams, 12, 0, 12, 164);

        // menu screen logo
        gameLogoTexture = loadTexture("images/logo.png");
        gameLogo = new TextureRegion(gameLogoTexture, 0, 0, 300, 50);

        // loading stars
        starBig = loadTexture("images/starBig.png");
        // On and off states share one texture, with the off state to the right at the star's
        // width.
        starBigOn = new TextureRegion(starBig, 0, 0, 40, 40);
        starBigOff = new TextureRegion(starBig, 40, 0, 40, 40);
        starSmall = loadTexture("images/starSmall.png");
        starSmallOn = new TextureRegion(starSmall, 0, 0, 20, 20);
        starSmallOff = new TextureRegion(starSmall, 20, 0, 20, 20);

        // loading the font with libgdx's 'fnt' format
        font = new BitmapFont(Gdx.files.internal("fonts/font.fnt"), Gdx.files.internal("fonts/font.png"), false);

        // background music
        music = Gdx.audio.newMusic(Gdx.files.internal("sounds/music.mp3"));
        music.setLooping(true);
        music.setVolume(0.2f);
        // Background music starts as soon as assets load, at volume 0.2 rather than
        // Settings.musicVolume, and without checking musicEnabled; playMusic applies the settings
        // volume later.
        music.play();

        // Credits music is prepared but not started here; it begins only when playMusic is called
        // on it.
        creditsMusic = Gdx.audio.newMusic(Gdx.files.internal("sounds/credits.mp3"));
        creditsMusic.setLooping(true);
        creditsMusic.setVolume(0.2f);

        // sound effects
        jumpSound = Gdx.audio.newSound(Gdx.files.internal("sounds/jump.ogg"));
        stoneWalk = Gdx.audio.newSound(Gdx.files.internal("sounds/stone.wav"));
        dirtWalk = Gdx.audio.newSound(Gdx.files.internal("sounds/dirt.ogg"));
        deathSound = Gdx.audio.newSound(Gdx.files.internal("sounds/death.wav"));
        coinSound = Gdx.audio.newSound(Gdx.files.internal("sounds/coin.wav"));
        clickSound = Gdx.audio.newSound(Gdx.files.internal("sounds/click.ogg"));
        finishSound = Gdx.audio.newSound(Gdx.files.internal("sounds/round_end.wav"));
        explosionSound = Gdx.audio.newSound(Gdx.files.internal("sounds/explosion.wav"));
        stepWood = Gdx.audio.newSound(Gdx.files.internal("sounds/stepwood.wav"));
        stepIce = Gdx.audio.newSound(Gdx.files.internal("sounds/stepsnow.wav"));
        appleSquash = Gdx.audio.newSound(Gdx.files.internal("sounds/applesquash.wav"));
    }

    // below are the methods responsible for sound effects and music
    
    // plays a sound effect
    public static void playSound(Sound sound)
    {
        // Sound effects are gated only by soundEnabled; the instance field isSoundOn is not
        // consulted.
        if (Settings.soundEnabled)
        sound.play(Settings.soundEffectVolume);
    }
    
    // loops a sound effect
    public static void loopSound(Sound sound)
    {
        // A looping sound keeps playing until stopped, even if soundEnabled is turned off
        // afterwards.
        if (Settings.soundEnabled)
            sound.loop(Settings.soundEffectVolume);
    }

    // sets the volume for a background music and plays it
    public static void playMusic(Music music)
    {
        // Music ignores both soundEnabled and musicEnabled; the volume from Settings is reapplied
        // on every call.
        music.setVolume(Settings.musicVolume);
        music.play();
    }

    // load the character based on the chosen ID by the user
    public static void loadCharacter()
    {
        // characterID indexes the characters array filled in load(), so load() must run first and
        // the ID must stay within 0 to 3, the four skins added there.
        bobSprite = characters.get(Settings.characterID);

        // loading the animations for the main character
        bobIdle = new Animation(0.2f, new TextureRegion(bobSprite, 0, 0, 56, 80),
                                      new TextureRegion(bobSprite, 56, 0, 56, 80),
                                      new TextureRegion(bobSprite, 112, 0, 56, 80));
        // on ladders
        bobLadders = new Animation(0.13f, new TextureRegion(bobSprite, 0, 400, 56, 80),
                new TextureRegion(bobSprite, 56, 400, 56, 80),
                new TextureRegion(bobSprite, 112, 400, 56, 80));
        // jumping
        bobJump = new Animation(0.2f, new TextureRegion(bobSprite, 0, 160, 56, 80),
                new TextureRegion(bobSprite, 56, 160, 56, 80));
        // walking
        bobWalk = new Animation(0.15f, new TextureRegion(bobSprite, 0, 80, 56, 80),
                new TextureRegion(bobSprite, 56, 80, 56, 80),
                new TextureRegion(bobSprite, 112, 80, 56, 80));
        
        // A single still frame taken from the jump row, right after the two jump frames at x 0 and
        // 56, so falling shows no motion.
        bobFall = new TextureRegion(bobSprite, 112, 160, 56, 80);
        // dying
        bobDying = new Animation(0.2f, new TextureRegion(bobSprite, 0, 640, 56, 80),
                new TextureRegion(bobSprite, 56, 640, 56, 80),
                new TextureRegion(bobSprite, 112, 640, 56, 80));
    }
}
