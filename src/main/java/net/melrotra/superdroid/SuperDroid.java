package net.melrotra.superdroid;

import com.badlogic.gdx.Game;

import java.util.Arrays;

import net.melrotra.superdroid.screens.SplashScreen;

public class SuperDroid extends Game
{
    public SuperDroid(){
    }

    /**
     * Sixteen slots, the same count as the level arrays in Settings.
     */
    public int[] btnHashCodes = new int[16];        // hash codes of buttons

    // sets up the game
    @Override
    public void create()
    {
        // Assets must load before the splash screen is created, because screens read the static
        // fields.
        Assets.load();
        // Progress is reset to zero at every launch, overwriting whatever is held in Settings.
        Arrays.fill(Settings.levelStars, 0);        // resetting the stars
        Arrays.fill(Settings.levelScores, 0);       // and the scores
        setScreen(new SplashScreen(this));          // loading the splash screen
    }
}
