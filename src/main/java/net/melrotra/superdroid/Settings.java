package net.melrotra.superdroid;

/**
 * Global mutable game settings and progress, all held in static fields with default values.
 */
public class Settings
{
    public static boolean soundEnabled = true;          // turn sounds on/off
    /**
     * Fixed size of 16 levels; any level index must stay in 0 to 15 for both the score and the
     * star arrays.
     */
    public static int[] levelScores = new int[16];      // levels' scores
    public static int[] levelStars = new int[16];       // levels' stars
    public static int levelsFinished = 0;               // how many levels are finished

    public static boolean musicEnabled = true;          // on/off for music
    public static float musicVolume = 0.5f;             // music volume
    public static float soundEffectVolume = 1.0f;       // sound effect volume
    /**
     * Used as an index into Assets.characters, so it must be below that array's size.
     */
    public static int characterID = 0;                  // index of chosen character
}
