/*
 * Draws the touch-control overlay in screen pixels, on top of whatever the world renderer drew. A
 * pause button and an audio toggle sit at the top-left on every platform, and a d-pad and jump
 * button sit along the bottom only on Android. setSize must run before render, since it stores the
 * pixel size, loads the textures and builds the batch whose projection uses that size. The audio
 * icon is picked each frame from Settings.soundEnabled, so render needs no call when the setting
 * changes.
 */
package net.melrotra.superdroid.view;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import net.melrotra.superdroid.Settings;
import net.melrotra.superdroid.model.World;

/**
 * Screen-space overlay drawn in pixel coordinates set by setSize, independent of the world camera.
 */
public class OnscreenControlRenderer {

    TextureRegion cubeFollow, cubeControl, left, right, jump, dpad, pauseBtn, audioBtnOn, audioBtnOff;
    World map;
    SpriteBatch batch;
    private int width;
    private int height;

    /**
     * Draws the touch buttons, the pause button and the audio button.
     **/

    public OnscreenControlRenderer(World world) {
        this.map = world;
    }

    public void setSize(int w, int h) {
        this.width = w;
        this.height = h;
        loadAssets();
    }

    private void loadAssets() {
        // Touch Buttons

        Texture onscreen = new Texture(
                Gdx.files.internal("images/controls.png"));
        // split cuts the sheet into a grid of 64x64 tiles. Row 0 gives left, right, jump and
        // cubeControl in column order, and row 1, column 2 gives cubeFollow.
        TextureRegion[] buttons = TextureRegion.split(onscreen, 64, 64)[0];
        left = buttons[0];
        right = buttons[1];
        jump = buttons[2];
        cubeControl = buttons[3];
        cubeFollow = TextureRegion.split(onscreen, 64, 64)[1][2];

        // This 128x128 region starts at y=64, so it covers the first two columns of tile rows 1
        // and 2 of the same sheet.
        dpad = new TextureRegion(onscreen, 0, 64, 128, 128); // d-pad

        // pause and audio button
        Texture pauseBtnTexture = new Texture(Gdx.files.internal("images/pauseBtn.png"));
        Texture audioBtnOnTexture = new Texture(Gdx.files.internal("images/audio_button_on.png"));
        Texture audioBtnOffTexture = new Texture(Gdx.files.internal("images/audio_button_off.png"));


        pauseBtn = new TextureRegion(pauseBtnTexture, 0, 0, 48, 48);
        audioBtnOn = new TextureRegion(audioBtnOnTexture, 0, 0, 48, 48);
        audioBtnOff = new TextureRegion(audioBtnOffTexture, 0, 0, 48, 48);

        batch = new SpriteBatch();
        batch.getProjectionMatrix().setToOrtho2D(0, 0, width, height);
    }

    public void render() {

        batch.begin();
        // The 48 px icon is placed 10 px from the left and 58 px below the top, which leaves a 10
        // px top margin. The audio icon at x=68 keeps a 10 px gap to its right.
        batch.draw(pauseBtn, 10, height - 58);


        if (Settings.soundEnabled) {
            batch.draw(audioBtnOn, 68, height - 58);
        } else {
            batch.draw(audioBtnOff, 68, height - 58);
        }

        // On other application types only the pause and audio buttons are drawn. The jump button
        // at width - 64 sits flush with the bottom-right corner.
        if (Gdx.app.getType() == Application.ApplicationType.Android) {
            batch.draw(this.dpad, 0, 0); // left directional pad
            batch.draw(jump, width - 64, 0); // jump button
        }

        batch.end();

    }

    public void dispose() {
        // The d-pad, arrows, jump and cube regions all come from the one controls texture, so
        // disposing it through dpad frees all of them.
        dpad.getTexture().dispose();
        pauseBtn.getTexture().dispose();
        audioBtnOn.getTexture().dispose();
        audioBtnOff.getTexture().dispose();
        batch.dispose();

    }
}
