/*
 * Draws the game world each frame through an orthographic camera that shows 15 by 10 world units,
 * then overlays HUD text in screen pixels. render first moves the camera to follow Bob inside the
 * world bounds, then draws the background and the red laser beams, and then blocks, props, guns,
 * apples, Bob and missiles in one blended batch pass, where later draws cover earlier ones. The
 * text and menu helpers switch the same batch to a pixel projection, so render must reapply
 * cam.combined at the start of every frame. setSize must run before text is drawn, because width
 * and height define that pixel space.
 */
package net.melrotra.superdroid.view;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ImmediateModeRenderer20;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;

import net.melrotra.superdroid.Assets;
import net.melrotra.superdroid.model.Apple;
import net.melrotra.superdroid.model.Block;
import net.melrotra.superdroid.model.Bob;
import net.melrotra.superdroid.model.Coin;
import net.melrotra.superdroid.model.Ladder;
import net.melrotra.superdroid.model.Laser;
import net.melrotra.superdroid.model.Lift;
import net.melrotra.superdroid.model.MovingSpike;
import net.melrotra.superdroid.model.World;
import net.melrotra.superdroid.model.gosign;
import net.melrotra.superdroid.model.missile;
import net.melrotra.superdroid.model.rockets;

public class WorldRenderer {

    /**
     * These are the world units visible at once. setSize divides screen pixels by them: a
     * 1500x1000 screen gives ppuX = ppuY = 100.
     */
    public static final float CAMERA_WIDTH = 15f;
    public static final float CAMERA_HEIGHT = 10f;

    private World world;
    public OrthographicCamera cam;
    ShapeRenderer debugRenderer = new ShapeRenderer();
    /**
     * The arguments request colours but no normals and no texture coordinates, which is all
     * renderLaserBeams needs to emit coloured line vertices.
     */
    ImmediateModeRenderer20 renderer = new ImmediateModeRenderer20(false, true,
            0);
    private SpriteBatch spriteBatch;
    private boolean debug = false;
    private int width;
    private int height;
    private float ppuX; // pixels per unit on the X axis
    private float ppuY; // pixels per unit on the Y axis

    Vector3 lerpTarget = new Vector3();

    TextureRegion background;
    /**
     * This is the Play Again button's box in screen pixels, not world units. It is static, so
     * every instance shares it. It starts as a 10x10 box at (10,10) and is replaced each time a
     * menu draws the button.
     */
    public static Rectangle playAgainBtn = new Rectangle(10, 10, 10, 10);

    public WorldRenderer(World world, boolean debug) {
        this.world = world;
        cam = new OrthographicCamera(CAMERA_WIDTH, CAMERA_HEIGHT);
        // Centring the camera on half the view size puts its lower-left corner at the world origin
        // (0,0).
        cam.position.set(CAMERA_WIDTH / 2, CAMERA_HEIGHT / 2, 0);
        this.debug = debug;
        spriteBatch = new SpriteBatch();
        renderBackground();
    }

    public void setSize(int w, int h) {
        this.width = w;
        this.height = h;
        ppuX = width / CAMERA_WIDTH;
        ppuY = height / CAMERA_HEIGHT;

    }

    /**
     * Fills exactly the rectangle the camera sees, cam.position minus half the view size, so the
     * background moves with the camera. Blending is off because this is the opaque bottom layer.
     */
    public void renderBackground() {
        spriteBatch.disableBlending();
        spriteBatch.begin();
        spriteBatch.draw(Assets.backgroundRegion, cam.position.x
                        - CAMERA_WIDTH / 2, cam.position.y - CAMERA_HEIGHT / 2,
                CAMERA_WIDTH, CAMERA_HEIGHT);
        spriteBatch.end();
    }



    public void render(float deltaTime) {
        Bob bob = world.getBob();

        // Horizontal follow. The camera moves right as soon as Bob passes its centre, clamped so
        // the right edge stops at WORLD_WIDTH. It moves left only once Bob is more than one unit
        // left of centre, keeping him one unit left and clamping at CAMERA_WIDTH/2. With cam.x=9
        // and Bob at x=5: 5 < 8, so cam.x = max(6, 7.5) = 7.5.
        if (bob.getPosition().x > cam.position.x
                && cam.position.x <= (World.WORLD_WIDTH) - CAMERA_WIDTH / 2) {
            cam.position.x = Math.min(bob.getPosition().x, World.WORLD_WIDTH - CAMERA_WIDTH / 2);
        } else if (bob.getPosition().x < cam.position.x - 1
                && cam.position.x > CAMERA_WIDTH / 2) {
            cam.position.x = Math.max(bob.getPosition().x + 1, CAMERA_WIDTH / 2);
        }
        // The vertical follow has the same shape but uses no min or max. An upward move copies
        // Bob's y, allowed while the camera is at or below WORLD_HEIGHT - 5. A downward move sets
        // the camera one unit above Bob, allowed only while the camera is above 5.1.
        if (bob.getPosition().y > cam.position.y
                && cam.position.y <= (World.WORLD_HEIGHT) - CAMERA_HEIGHT / 2) {
            cam.position.y = bob.getPosition().y;
        } else if (bob.getPosition().y < cam.position.y - 1
                && cam.position.y > (CAMERA_HEIGHT / 2) + 0.1f) {
            cam.position.y = bob.getPosition().y + 1;
        }

        // update rebuilds cam.combined from the new position. The batch must take it again here
        // because drawText switched the batch to pixel space during the previous frame.
        cam.update();
        spriteBatch.setProjectionMatrix(cam.combined);
        renderBackground();
        // Beams go through the separate immediate renderer before the batch starts, so the guns,
        // blocks and Bob drawn afterwards cover the beam ends.
        renderLaserBeams();
        // renderBackground left blending off; sprites with transparent pixels need it back on.
        spriteBatch.enableBlending();
        spriteBatch.begin();

        // The call order sets the layering: blocks and props at the bottom, then guns, apples and
        // Bob, with missiles and explosions on top.
        drawBlocks();
        drawLasers();
        drawApples();
        drawBob();
        drawOverBob();

        spriteBatch.end();

        /*
         * If we are in DEBUG mode then outline the play again button
         */
        if (debug) {

            drawDebug();
        }

        // The HUD is drawn after the world batch has ended, in pixel space, right-aligned along
        // the top edge.
        drawText("Bonus Time: " + World.countDownTimer + "     Coins: " + World.coinsCollected + "/" + World.coinCount);
        // GAME_READY shows the start prompt over the world.
        if (world.getGameState() == World.GAME_READY) {
            drawTextInMiddle("Press the screen or any key to begin playing!");
        }
    }

    private void drawOverBob() {
        for (missile missile : world.getMissiles()) {
            if (missile.getState() == missile.STATE_FLYING) {
                // Arguments are origin (0.1, 0.3), size 0.5x0.5 and scale (0.5, 1), so the drawn
                // missile is 0.25 wide and 0.5 tall. Subtracting 90 from the velocity angle gives
                // rotation 0 when the missile flies straight up (90°).
                spriteBatch.draw(Assets.missileAnimation.getKeyFrame(missile.getStateTime(), 0), missile.getPosition().x, missile.getPosition().y, .1f, .3f, .5f, .5f, 0.5f, 1f, missile.getVel().angle() - 90f);
            }
            if (missile.getState() == missile.STATE_EXPLODING) {
                spriteBatch.draw(Assets.explosionAnimation.getKeyFrame(missile.getStateTime(), 1), missile.getPosition().x, missile.getPosition().y, 1f, 1f);
            }
        }
    }

    private void drawText(String text) {
        // The local width shadows the field, which is why the field is reached as this.width.
        // Drawing at this.width - width puts the text's right end on the screen's right edge.
        float width = new GlyphLayout(Assets.font, text).width;
        // This changes the shared batch's projection to pixel coordinates; the camera matrix comes
        // back only when render sets it next frame.
        spriteBatch.getProjectionMatrix().setToOrtho2D(0, 0, this.width, this.height);
        spriteBatch.begin();
        Assets.font.draw(spriteBatch, text, this.width - width, this.height - 20);
        spriteBatch.end();
    }

    private void drawTextInMiddle(String text) {
        float width = new GlyphLayout(Assets.font, text).width;
        spriteBatch.getProjectionMatrix().setToOrtho2D(0, 0, this.width, this.height);
        spriteBatch.begin();
        // Text is centred horizontally: an 800 px screen and a 300 px text give x = 250. The
        // font's y is the top of the text, placed at half the screen height.
        Assets.font.draw(spriteBatch, text, (this.width - width) / 2, this.height / 2);
        spriteBatch.end();
    }

    /**
     * Draws a panel of the given pixel size centred on screen, holding a title, the score from
     * World.highScore and a Play Again label. The label's box is stored in playAgainBtn.
     */
    private void levelComplete(float width, float height, float dieTime) {
        spriteBatch.getProjectionMatrix().setToOrtho2D(0, 0, this.width, this.height);
        spriteBatch.begin();
        // The 8 px borders on every side keep the panel's corners unscaled while its middle
        // stretches to width x height.
        NinePatch sPatch = new NinePatch(new Texture(
                Gdx.files.internal("images/menuskin.png")), 8, 8, 8, 8);
        sPatch.draw(spriteBatch, this.width / 2 - width / 2, this.height / 2
                - height / 2, width, height);
        String text = "LEVEL COMPLETE!";
        float textWidth = new GlyphLayout(Assets.font, text).width;
        Assets.font.draw(spriteBatch, text, this.width / 2 - textWidth / 2,
                this.height / 2 + height / 2 - 10);

        String spackage = "Score: " + World.highScore;
        float scorepackageWidth = new GlyphLayout(Assets.font, spackage).width;
        float scorepackageHeight = new GlyphLayout(Assets.font, spackage).height;
        float scorebtnx = this.width / 2 - scorepackageWidth / 2;
        // Lines are stacked down from the panel top, which is this.height/2 + height/2. The title
        // sits 10 px below it, the score at text height + 20 and Play Again at text height + 40.
        float scorebtny = this.height / 2 + height / 2 - scorepackageHeight - 20;
        Assets.font.draw(spriteBatch, spackage, scorebtnx, scorebtny);

        String playStr = "Play Again";
        float playtextWidth = new GlyphLayout(Assets.font, playStr).width;
        float playtextHeight = new GlyphLayout(Assets.font, playStr).height;
        float btnx = this.width / 2 - playtextWidth / 2;
        float btny = this.height / 2 + height / 2 - playtextHeight - 40;
        Assets.font.draw(spriteBatch, playStr, btnx, btny);

        // The font draws downward from btny, so the box starts at btny - playtextHeight to cover
        // the glyphs. For btny = 300 and a text height of 20, the box spans y 280 to 300.
        playAgainBtn = new Rectangle(btnx, btny - playtextHeight,
                playtextWidth, playtextHeight);

        spriteBatch.end();

    }

    /**
     * Same panel as levelComplete with a GAME OVER title and no score line, so Play Again sits
     * only 20 px plus its text height below the panel top.
     */
    private void restartMenu(float width, float height, float dieTime) {
        spriteBatch.getProjectionMatrix().setToOrtho2D(0, 0, this.width, this.height);
        spriteBatch.begin();
        NinePatch sPatch = new NinePatch(new Texture(
                Gdx.files.internal("images/menuskin.png")), 8, 8, 8, 8);
        sPatch.draw(spriteBatch, this.width / 2 - width / 2, this.height / 2
                - height / 2, width, height);
        String text = "GAME OVER!";
        float textWidth = new GlyphLayout(Assets.font, text).width;
        Assets.font.draw(spriteBatch, text, this.width / 2 - textWidth / 2,
                this.height / 2 + height / 2 - 10);

        String playStr = "Play Again";
        float playtextWidth = new GlyphLayout(Assets.font, playStr).width;
        float playtextHeight = new GlyphLayout(Assets.font, playStr).height;
        float btnx = this.width / 2 - playtextWidth / 2;
        float btny = this.height / 2 + height / 2 - playtextHeight - 20;
        Assets.font.draw(spriteBatch, playStr, btnx, btny);

        playAgainBtn = new Rectangle(btnx, btny - playtextHeight,
                playtextWidth, playtextHeight);

        spriteBatch.end();
    }

    private void drawBlocks() {
        TextureRegion blockSurface = null;
        for (Block block : world.getBlocks()) {
            if (block.amIActive()) {


                if (block.getType() == Block.STONE) { //stone platform
                    blockSurface = Assets.stone;
                }
                if (block.getType() == Block.GRASS) { //grass surface
                    blockSurface = Assets.grass;
                }
                if (block.getType() == Block.DIRT) { //plain dirt
                    blockSurface = Assets.dirt;
                }
                if (block.getType() == Block.ICE) { //ice surface
                    blockSurface = Assets.ice;

                }

                if (block.getType() == Block.SPIKES) { //spikes
                    blockSurface = Assets.spikes;
                }
                // A dissolving type shows its plain surface until doIDissolve() is true. After
                // that it shows the matching dissolve animation's frame for the block's state
                // time.
                if ((block.getType() == Block.GRASS_DISOLVE) && (!block.doIDissolve()) && block.amIActive()) { //grass platform
                    blockSurface = Assets.grass;
                }
                if ((block.getType() == Block.GRASS_DISOLVE) && (block.doIDissolve()) && block.amIActive()) { //grass platform
                    blockSurface = Assets.grassDissolveAnim.getKeyFrame(block.getStateTime(), 1);
                }
                if ((block.getType() == Block.DIRT_DISSOLVE) && (!block.doIDissolve()) && block.amIActive()) { //dirt platform
                    blockSurface = Assets.dirt;
                }
                if ((block.getType() == Block.DIRT_DISSOLVE) && (block.doIDissolve()) && block.amIActive()) { //dirt platform
                    blockSurface = Assets.dirtDissolveAnim.getKeyFrame(block.getStateTime(), 1);
                }
                if ((block.getType() == Block.STONE_DISSOLVE) && (!block.doIDissolve()) && block.amIActive()) { //stone platform
                    blockSurface = Assets.stone;
                }
                if ((block.getType() == Block.STONE_DISSOLVE) && (block.doIDissolve()) && block.amIActive()) { //stone platform
                    blockSurface = Assets.stoneDissolveAnim.getKeyFrame(block.getStateTime(), 1);
                }
                if ((block.getType() == Block.ICE_DISSOLVE) && (!block.doIDissolve()) && block.amIActive()) { //ice platform
                    blockSurface = Assets.ice;
                }
                if ((block.getType() == Block.ICE_DISSOLVE) && (block.doIDissolve()) && block.amIActive()) { //ice platform
                    blockSurface = Assets.iceDissolveAnim.getKeyFrame(block.getStateTime(), 1);
                }


                // The width is always one unit and the height comes from getSizeY, so a taller
                // block stretches its texture vertically.
                spriteBatch.draw(blockSurface, block.getPosition().x, block.getPosition().y, 1, block.getSizeY()); //draw block
            }
        }
        for (gosign goSign : world.getGoSign()) {
            spriteBatch.draw(Assets.goSign, goSign.getPosition().x, goSign.getPosition().y, 1, 1); //draw go sign
        }
        for (rockets rocketLauncher : world.getRockets()) {
            spriteBatch.draw(Assets.rocketLauncher, rocketLauncher.getPosition().x, rocketLauncher.getPosition().y, 1, 1); //draw rocket launcher
        }
        for (Coin coin : world.getCoins()) {
            if (coin.isActive()) {
                // Coins are 0.7 units square, drawn from their position as the lower-left corner.
                spriteBatch.draw(Assets.coinSpinning.getKeyFrame(coin.stateTime, 0), coin.getPosition().x, coin.getPosition().y, 0.7f, 0.7f); //draw coin
            }
        }
        for (Ladder ladder : world.getLadders()) {
            spriteBatch.draw(Assets.ladderTexture, ladder.getPosition().x, ladder.getPosition().y, 1, 1); //draw ladder
        }
        for (Lift lift : world.getLifts()) {
            // Lifts are drawn two units wide and one tall, animated by the lift's own time.
            spriteBatch.draw(Assets.liftAnimation.getKeyFrame(lift.getTime(), 0), lift.getPosition().x, lift.getPosition().y, 2, 1); //draw lift
        }
        for (MovingSpike spike : world.getMovingSpikes()) {
            spriteBatch.draw(Assets.movingSpikeTexture, spike.getPosition().x, spike.getPosition().y, 1, 1); //draw moving spike
        }
        spriteBatch.draw(Assets.finishSign, world.getEnd().getPosition().x, world.getEnd().getPosition().y, 1, 1); //draw finish sign
    }

    private void drawApples() {
        for (Apple apple : world.getApples()) {
            if (apple.amIActive()) {
                TextureRegion appleTexture;
                if (apple.amIDying()) {//die
                    appleTexture = Assets.appleDying.getKeyFrame(apple.getTime(), 1);
                } else { //walk
                    appleTexture = Assets.appleWalking.getKeyFrame(apple.getTime(), 0);
                }

                if (apple.isWalkingLeft()) {
                    // A negative width mirrors the sprite. Shifting x by +1 makes it cover the
                    // same cell: with x = 3 it spans from 4 back to 3.
                    spriteBatch.draw(appleTexture, apple.getPosition().x + 1, apple.getPosition().y, -1f, 1f); //draw apple
                } else {
                    spriteBatch.draw(appleTexture, apple.getPosition().x, apple.getPosition().y, 1f, 1f);
                }

            }

        }
    }

    private void drawLasers() {
        for (Laser laser : world.getLasers()) {
            if (laser.getType() == Laser.GROUND) {
                spriteBatch.draw(Assets.laserGun, laser.getPosition().x, laser.getPosition().y, 1, 1); //draw laser gun
            }
            if (laser.getType() == Laser.CEILING) {
                // A height of -1 drawn from y+1 flips ceiling guns upside down within the same
                // cell. Right-wall guns are mirrored the same way along x.
                spriteBatch.draw(Assets.laserGun, laser.getPosition().x, laser.getPosition().y + 1, 1, -1); //draw laser gun
            }
            if (laser.getType() == Laser.LEFT) {
                spriteBatch.draw(Assets.laserGunRotated, laser.getPosition().x, laser.getPosition().y, 1, 1); //draw laser gun
            }
            if (laser.getType() == Laser.RIGHT) {
                spriteBatch.draw(Assets.laserGunRotated, laser.getPosition().x + 1, laser.getPosition().y, -1, 1); //draw laser gun
            }
        }
    }
    /**
     * The beam endpoints are fields that each active laser overwrites in its type branch before
     * its two vertices are emitted.
     */
    private float sx, ex, sy, ey;
    private void renderLaserBeams() {
        renderer.begin(cam.combined, GL20.GL_LINES);

        for (int i = 0; i < world.getLasers().size; i++) {
            Laser laser = world.getLasers().get(i);
            if (laser.isActive()) {
                // Beam geometry per type: a ground laser at (4,2) with length 3 runs from (4.5,2)
                // up to (4.5,5). A ceiling beam starts at the cell top y+1 and ends at y - length.
                // A left beam runs right from x, and a right beam runs left from x+1, both at
                // mid-height.
                if (laser.getType() == Laser.GROUND) {
                    sx = laser.getPosition().x + (1f / 2);
                    sy = laser.getPosition().y;
                    ex = laser.getPosition().x + (1f / 2);
                    ey = laser.getPosition().y + laser.getLength();
                }
                if (laser.getType() == Laser.CEILING) {
                    sx = laser.getPosition().x + (1f / 2);
                    sy = laser.getPosition().y + 1f;
                    ex = laser.getPosition().x + (1f / 2);
                    ey = laser.getPosition().y - laser.getLength();
                }
                if (laser.getType() == Laser.LEFT) {
                    sx = laser.getPosition().x;
                    sy = laser.getPosition().y + (1f / 2);
                    ex = laser.getPosition().x + laser.getLength();
                    ey = laser.getPosition().y + (1f / 2);
                }
                if (laser.getType() == Laser.RIGHT) {
                    sx = laser.getPosition().x + 1f;
                    sy = laser.getPosition().y + (1f / 2);
                    ex = laser.getPosition().x - laser.getLength();
                    ey = laser.getPosition().y + (1f / 2);
                }
                // GL_LINES joins each pair of vertices into one segment, so every active laser
                // adds exactly one opaque red line.
                renderer.color(1, 0, 0, 1);
                renderer.vertex(sx, sy, 0);
                renderer.color(1, 0, 0, 1);
                renderer.vertex(ex, ey, 0);
            }
        }
        renderer.end();
    }


    private void drawBob() {
        Bob bob = world.getBob();
        TextureRegion keyFrame;
        // State and state time are read as statics on the Bob class, while position comes from the
        // instance returned by world.getBob(). Any unlisted state is drawn with the idle
        // animation.
        switch (Bob.state) {
            case Bob.FALLING:
                keyFrame = Assets.bobFall;
                break;
            case Bob.JUMPING:
                keyFrame = Assets.bobJump.getKeyFrame(Bob.stateTime,
                        1);
                break;
            case Bob.DYING:
                keyFrame = Assets.bobDying.getKeyFrame(Bob.stateTime,
                        0);
                break;
            case Bob.IDLE:
                keyFrame = Assets.bobIdle.getKeyFrame(Bob.stateTime,
                        0);
                break;
            case Bob.WALKING_LADDER:
                keyFrame = Assets.bobLadders.getKeyFrame(Bob.stateTime,
                        0);
                break;
            case Bob.WALKING:
                keyFrame = Assets.bobWalk.getKeyFrame(Bob.stateTime,
                        0);
                break;
            default:
                keyFrame = Assets.bobIdle.getKeyFrame(Bob.stateTime,
                        0);
        }

        // Bob is drawn 0.9 by 1.1 units. Facing left mirrors him with a width of -0.9 and shifts x
        // by 0.9 so he covers the same span.
        if (Bob.facingLeft) {
            spriteBatch.draw(keyFrame, bob.getPosition().x + 0.9f,
                    bob.getPosition().y, -0.9f, 1.1f);
        } else {
            spriteBatch.draw(keyFrame, bob.getPosition().x, bob.getPosition().y,
                    0.9f, 1.1f);
        }
    }

    private void drawDebug() {
        // Outlines playAgainBtn in screen pixels, the units the menus set it in.
        debugRenderer.getProjectionMatrix().setToOrtho2D(0, 0, this.width, this.height);
        // ShapeRenderer needs updateMatrices after its projection matrix is changed in place, or
        // it keeps drawing with the old matrix.
        debugRenderer.updateMatrices();
        debugRenderer.begin(ShapeRenderer.ShapeType.Line);
        debugRenderer.setColor(new Color(0, 1, 0, 1));
        debugRenderer.rect(playAgainBtn.x, playAgainBtn.y, playAgainBtn.width, playAgainBtn.height);
        debugRenderer.end();
    }

}
