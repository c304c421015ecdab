package net.melrotra.superdroid;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import java.lang.reflect.Field;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * Starts SuperDroid once for all tests, as the launcher does but on the headless backend, with a
 * mocked GL20 in place of the GPU whose shaders compile and link, and whose textures get a handle
 * that dispose() frees.
 */
public final class HeadlessGame {

	private static SuperDroid game;

	public static synchronized SuperDroid start() throws Exception {
		// Only the first call builds the game; later calls, from any test, get the same one.
		if (game == null) {
			GL20 gl = mock(GL20.class);
			// A handle of 0 counts as failure to create, so every shader, program and texture gets
			// 1.
			when(gl.glCreateShader(anyInt())).thenReturn(1);
			when(gl.glCreateProgram()).thenReturn(1);
			when(gl.glGenTexture()).thenReturn(1);
			// Reports 1 only for the compile status asked for; every other query gets 0.
			doAnswer(call -> status(call.getArgument(1), call.getArgument(2), GL20.GL_COMPILE_STATUS))
					.when(gl).glGetShaderiv(anyInt(), anyInt(), any(IntBuffer.class));
			doAnswer(call -> status(call.getArgument(1), call.getArgument(2), GL20.GL_LINK_STATUS))
					.when(gl).glGetProgramiv(anyInt(), anyInt(), any(IntBuffer.class));
			Gdx.gl = gl;
			Gdx.gl20 = gl;
			game = new SuperDroid();
			new HeadlessApplication(game, new HeadlessApplicationConfiguration());
			Gdx.app.setLogLevel(Application.LOG_ERROR);
			// an input that remembers which processor the game gave it
			InputProcessor[] processor = new InputProcessor[1];
			Gdx.input = mock(Input.class);
			doAnswer(call -> processor[0] = call.getArgument(0)).when(Gdx.input).setInputProcessor(any());
			when(Gdx.input.getInputProcessor()).thenAnswer(call -> processor[0]);
			// Returns only after the game thread has run a task, so create() has finished by then.
			run(() -> game.getScreen());
		}
		return game;
	}

	private static Object status(int name, IntBuffer result, int wanted) {
		// Writes at index 0 without moving the buffer's position.
		result.put(0, name == wanted ? 1 : 0);
		return null;
	}

	/** Runs the task on the game's own thread, between two frames, and returns its result. */
	public static <T> T run(Callable<T> task) throws Exception {
		CompletableFuture<T> result = new CompletableFuture<T>();
		Gdx.app.postRunnable(() -> {
			try {
				result.complete(task.call());
			} catch (Throwable e) {
				result.completeExceptionally(e);
			}
		});
		// Waits at most 10 seconds; a failure in the task comes back wrapped in an
		// ExecutionException.
		return result.get(10, TimeUnit.SECONDS);
	}

	/** Waits, while the game runs its frames, until the condition holds on the game's thread. */
	public static void await(Callable<Boolean> condition, float seconds) throws Exception {
		long end = System.nanoTime() + (long) (seconds * 1e9);
		// The condition is tried at least once, even with no time given.
		while (!run(condition)) {
			if (System.nanoTime() > end) {
				throw new AssertionError("condition not met in " + seconds + " s");
			}
			Thread.sleep(20);
		}
	}

	/** Every actor of the given type in the group, in the order they were added. */
	public static <T extends Actor> List<T> find(Group group, Class<T> type) {
		List<T> found = new ArrayList<T>();
		collect(group, type, found);
		return found;
	}

	/**
	 * Depth first, a parent before its children.
	 */
	private static <T extends Actor> void collect(Actor actor, Class<T> type, List<T> found) {
		if (type.isInstance(actor)) {
			found.add(type.cast(actor));
		}
		if (actor instanceof Group) {
			for (Actor child : ((Group) actor).getChildren()) {
				collect(child, type, found);
			}
		}
	}

	/** A click as the stage hands it to the actor's click listeners. */
	public static void click(Actor actor) {
		InputEvent event = new InputEvent();
		event.setListenerActor(actor);
		for (EventListener listener : actor.getListeners()) {
			if (listener instanceof ClickListener) {
				((ClickListener) listener).clicked(event, 0, 0);
			}
		}
	}

	/** A private field of the program, read as it is now. */
	public static Object field(Object owner, String name) throws Exception {
		// Finds only fields declared by the owner's own class, not inherited ones.
		Field field = owner.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return field.get(owner);
	}
}
