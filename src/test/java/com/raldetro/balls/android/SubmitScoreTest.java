/*
 * Sets the connectOnStart preference so sign-in happens at launch, plays an EASY game until
 * GameLogic stops running, and checks that the game over screen follows and that exactly one score
 * reached the stub leaderboard, found in the log under the Games tag.
 */
package com.raldetro.balls.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.raldetro.balls.core.GameLogic;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class SubmitScoreTest {

  @Test
  public void theBestScoreIsSubmittedWhenAGameEnds() {
    RuntimeEnvironment.getApplication().getSharedPreferences("pref", Context.MODE_PRIVATE).edit()
        .putBoolean("connectOnStart", true).commit();
    GameHost host = new GameHost(320, 480);
    host.run(500);
    Ui.tap(host, "EASY");
    host.tap(160, 300);
    // Forty drops 800 ms apart, as in PlayTest, so that some score is made.
    for (int i = 0; i < 40; i++) {
      host.tap(160, 300);
      host.run(800);
    }
    // One-second steps, at most 900000 ms of game time, until the game ends.
    for (int t = 0; t < 900000 && GameLogic.isRunning(); t += 1000) {
      host.run(1000);
    }
    assertEquals("GameOverScreen", GameHost.screenName());
    assertTrue(GameLogic.getBestScore() > 0);
    // the sign-in at start had no best score to submit
    List<ShadowLog.LogItem> submits = ShadowLog.getLogsForTag("Games");
    assertEquals(1, submits.size());
    // The logged message carries the leaderboard id and the score submitted, which must equal the
    // best score.
    assertEquals("submitScore LEADERBOARD_ID_PLACEHOLDER " + GameLogic.getBestScore(), submits.get(0).msg);
  }
}
