/*
 * main passes the command-line words in a system property and runs play through JUnit, then prints
 * failure traces and exits with 0 on success or 1 on failure. play parses the words into a size, a
 * gap, an end time and a list of steps, and launches a GameHost. It then runs frames up to each
 * step and performs it, printing SURFACE, TAP, RELAUNCH, INTENT and STATE lines on standard
 * output.
 */
package com.raldetro.balls.android;

import android.content.Intent;

import com.raldetro.balls.core.ScaleHelper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the game as Android would, from BallsGameActivity under Robolectric, and plays the taps
 * given on the command line. Not a test (its name keeps it out of the test run): Robolectric only
 * runs inside a JUnit runner, so main hands this class to one.
 *
 * <pre>
 * GameLauncher [WIDTHxHEIGHT] [gap=SECONDS] [time=SECONDS] [x,y | wait=SECONDS | relaunch ...]
 * </pre>
 * The screen is 320x480 unless given. Taps (screen pixels) come gap seconds apart (1 by default),
 * the first after one gap; wait=SECONDS between two steps adds to the gap there. relaunch closes the
 * activity, as the back key does, and launches a new one in the same process, as Android does when
 * the player comes back.
 * The run ends after time seconds (by default one gap after the last step). Times are the game's
 * clock.
 */
@RunWith(RobolectricTestRunner.class)
public class GameLauncher {
  private static final String ARGS = "balls.args";

  public static void main(String[] args) {
    // Robolectric loads this class again in its own class loader, so the arguments go by property.
    System.setProperty(ARGS, String.join(" ", args));
    Result result = new JUnitCore().run(GameLauncher.class);
    for (Failure failure : result.getFailures()) {
      System.out.println(failure.getTrace());
    }
    System.exit(result.wasSuccessful() ? 0 : 1);
  }

  @Test
  public void play() {
    int width = 320;
    int height = 480;
    double gap = 1;
    // -1 means no time= was given.
    double time = -1;
    // a step is a tap {x, y, extra wait in ms} or a relaunch {-1, -1, extra wait in ms}
    List<float[]> steps = new ArrayList<float[]>();
    float wait = 0;
    // With no arguments the property is empty, and split then gives one empty word, which the
    // first branch skips.
    for (String arg : System.getProperty(ARGS).trim().split("\\s+")) {
      if (arg.isEmpty()) {
        continue;
      } else if (arg.matches("\\d+x\\d+")) {
        width = Integer.parseInt(arg.split("x")[0]);
        height = Integer.parseInt(arg.split("x")[1]);
      } else if (arg.startsWith("gap=")) {
        gap = Double.parseDouble(arg.substring(4));
      } else if (arg.startsWith("time=")) {
        time = Double.parseDouble(arg.substring(5));
      } else if (arg.startsWith("wait=")) {
        // Several wait= words add up. The total goes to the next tap or relaunch, and then starts
        // again from 0.
        wait += Float.parseFloat(arg.substring(5)) * 1000;
      } else if (arg.matches("\\d+(\\.\\d+)?,\\d+(\\.\\d+)?")) {
        steps.add(new float[] {Float.parseFloat(arg.split(",")[0]), Float.parseFloat(arg.split(",")[1]), wait});
        wait = 0;
      } else if (arg.equals("relaunch")) {
        steps.add(new float[] {-1, -1, wait});
        wait = 0;
      } else {
        throw new IllegalArgumentException("not understood: " + arg);
      }
    }
    long gapMs = (long) (gap * 1000);

    // The game's Android log output goes to standard output along with the printed lines.
    ShadowLog.stream = System.out;
    GameHost host = new GameHost(width, height);
    System.out.println("SURFACE " + width + "x" + height + ", content scale " + ScaleHelper.getContentScale());
    long clock = 0;
    for (float[] step : steps) {
      // The 200 ms held back is the time every step is booked for, added at clock += 200. Example:
      // gap=2 wait=1 before a tap runs frames to 2800 ms; the tap follows, and the clock then
      // stands at 3000, one gap plus the wait.
      clock = runTo(host, clock, clock + gapMs + (long) step[2] - 200);
      if (step[0] < 0) {
        System.out.println("RELAUNCH");
        // The old activity is closed before the new host is built; static game state stays, as it
        // does in the same process.
        host.controller.pause().stop().destroy();
        host = new GameHost(width, height);
      } else {
        System.out.println("TAP " + step[0] + "," + step[1]);
        host.tap(step[0], step[1]);
      }
      clock += 200;
      printIntents(host);
      System.out.println("STATE " + GameHost.state());
    }
    // Without time=, the run ends one gap after the last step began, since clock already includes
    // that step's 200 ms. With time=, the value is an absolute point on the game's clock, and
    // nothing more runs if it has already passed.
    runTo(host, clock, time < 0 ? clock + gapMs - 200 : (long) (time * 1000));
    System.out.println("STATE " + GameHost.state());
  }

  private static long runTo(GameHost host, long from, long to) {
    // Advances 16 ms at a time and returns where it stopped, which may lie up to 15 ms past to;
    // the overshoot carries into the next step.
    for (; from < to; from += GameHost.FRAME_MS) {
      host.frame();
      printIntents(host);
    }
    return from;
  }

  private static void printIntents(GameHost host) {
    // Prints every intent started since the last call, each once, as a URI.
    for (Intent intent = host.nextStartedActivity(); intent != null; intent = host.nextStartedActivity()) {
      System.out.println("INTENT " + intent.toUri(0));
    }
  }
}
