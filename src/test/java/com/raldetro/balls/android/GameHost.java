/*
 * The constructor returns only once the game is running on the GL thread. From then on, tests move
 * the game with frame, run and the touch methods, and look into private and static state through
 * screenName, state and read. Every touch is followed by a frame, so the game has seen it before
 * the caller goes on.
 */
package com.raldetro.balls.android;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.opengl.GLSurfaceView;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.raldetro.balls.core.BaseGame;
import com.raldetro.balls.core.GameLogic;

import java.lang.reflect.Field;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * Android's part in running the game under Robolectric, which gives the game view no surface: it
 * sets the activity up, hands the view's renderer a surface, draws frames as the GL thread would
 * (idling the main looper between them, where image loads finish) and delivers touches. PlayN's
 * clock is the Android one here (robolectric.properties instruments PlayN), so the game's time goes
 * by a frame at a time, whatever the wall clock does.
 */
public class GameHost {
  /** One frame at 60 frames a second. */
  public static final int FRAME_MS = 16;

  public final ActivityController<BallsGameActivity> controller;
  public final BallsGameActivity activity;
  private final GLSurfaceView.Renderer renderer;

  public GameHost(int width, int height) {
    // Image and text loads run as AsyncTasks: here they run when the main looper takes them up.
    ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    // setup() takes the activity through create, start and resume, so the game view and its
    // renderer exist after it.
    controller = Robolectric.buildActivity(BallsGameActivity.class).setup();
    activity = controller.get();
    // The renderer is private to GLSurfaceView, so it is read by reflection.
    renderer = (GLSurfaceView.Renderer) read(GLSurfaceView.class, "mRenderer", activity.gameView());
    // Created and then changed, in the order the GL thread uses; width and height are the surface
    // size the renderer is told.
    renderer.onSurfaceCreated(null, null);
    renderer.onSurfaceChanged(null, width, height);
    // main() runs on the view's GL thread: frames are drawn once an event queued after it has run.
    CountDownLatch started = new CountDownLatch(1);
    activity.gameView().queueEvent(started::countDown);
    try {
      // Fails after a minute instead of hanging when the game never starts.
      if (!started.await(60, TimeUnit.SECONDS)) {
        throw new IllegalStateException("the game did not start");
      }
    } catch (InterruptedException e) {
      throw new IllegalStateException(e);
    }
  }

  /** Draws one frame, then lets the main looper run for a frame's time. */
  public void frame() {
    renderer.onDrawFrame(null);
    shadowOf(Looper.getMainLooper()).idleFor(FRAME_MS, TimeUnit.MILLISECONDS);
  }

  /** Draws frames for the given time of the game's clock. */
  public void run(long millis) {
    // t steps by 16, so the game's time is rounded up to whole frames: run(1000) draws 63 frames,
    // 1008 ms, and run(500) draws 32 frames, 512 ms.
    for (long t = 0; t < millis; t += FRAME_MS) {
      frame();
    }
  }

  public void press(float x, float y) {
    touch(MotionEvent.ACTION_DOWN, x, y);
  }

  public void release(float x, float y) {
    touch(MotionEvent.ACTION_UP, x, y);
  }

  /** A press and, a tenth of a second later, its release. */
  public void tap(float x, float y) {
    press(x, y);
    // Each run(100) draws 7 frames, and press and release each draw one more, so a tap moves the
    // game 16 frames, 256 ms.
    run(100);
    release(x, y);
    run(100);
  }

  private void touch(int action, float x, float y) {
    long now = SystemClock.uptimeMillis();
    MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
    activity.gameView().onTouchEvent(event);
    // The event goes back to the pool once the view has handled it; the frame after it lets the
    // game act on the touch.
    event.recycle();
    frame();
  }

  /** The earliest intent the activity started that nobody has taken yet, or null. */
  public Intent nextStartedActivity() {
    return shadowOf(activity).getNextStartedActivity();
  }

  public static String screenName() {
    // A static field, so there is no target; the result is "none" until the game has set a screen.
    Object screen = read(BaseGame.class, "currentScreen", null);
    return screen == null ? "none" : screen.getClass().getSimpleName();
  }

  public static String state() {
    return "screen " + screenName() + ", score " + GameLogic.getScore() + ", level " + GameLogic.getLevel()
        + ", balls " + GameLogic.getBalls() + ", running " + GameLogic.isRunning() + ", cup size/speed "
        + GameLogic.getGlassSize() + "/" + GameLogic.getGlassSpeed() + ", ball size/speed " + GameLogic.getBallSize()
        + "/" + GameLogic.getBallSpeed();
  }

  static Object read(Class<?> owner, String name, Object target) {
    try {
      // getDeclaredField sees only fields declared on owner itself, so owner must be the declaring
      // class; target is null for static fields.
      Field field = owner.getDeclaredField(name);
      field.setAccessible(true);
      return field.get(target);
    } catch (ReflectiveOperationException e) {
      throw new IllegalStateException(e);
    }
  }
}
