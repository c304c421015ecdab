/*
 * Shows one splash image stretched over the whole screen and reports its lifecycle through two
 * public flags. setSize loads the texture and batch and then sets loadingReady, render draws the
 * image, and dispose frees both and sets loadingDone.
 */
package net.melrotra.superdroid.view;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import net.melrotra.superdroid.model.World;

/**
 * Full-screen splash shown while loading; setSize must be called before render, since the batch
 * and image are created there.
 */
public class LoadingScreen {

    World map;
    private int width;
    private int height;

    SpriteBatch batch;
    TextureRegion loadingPic;
    public boolean loadingReady = false;
    public boolean loadingDone = false;


    public void setSize(int w, int h) {
        this.width = w;
        this.height = h;
        loadAssets();
        loadingReady = true;
    }

    private void loadAssets() {
        Texture loadTexture = new Texture(Gdx.files.internal("images/loading_screen.png"));
        // The region is the 1280x800 area at the texture's top-left; render stretches it to width
        // x height, so a screen of another aspect ratio distorts it.
        loadingPic = new TextureRegion(loadTexture, 0, 0, 1280, 800); //splash screeen.

        batch = new SpriteBatch();
        // One unit is one screen pixel with the origin at the bottom-left, so render's draw at (0,
        // 0, width, height) fills the screen exactly.
        batch.getProjectionMatrix().setToOrtho2D(0, 0, width, height);

    }

    public void render() {
        // Blending is off because the splash is an opaque image that overwrites the whole frame.
        batch.disableBlending();
        batch.begin();
        batch.draw(loadingPic, 0, 0, width, height);
        batch.end();


    }

    public void dispose() {
        loadingPic.getTexture().dispose();
        batch.dispose();
        loadingDone = true;
    }
}
