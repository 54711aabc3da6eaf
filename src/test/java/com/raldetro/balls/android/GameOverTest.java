/*
 * Lets PRO games run untouched until they end, then checks the game over screen and its buttons.
 * Rate opens the store page, and start goes to the difficulty menu. Retry opens a fresh game that
 * waits for a touch, with PRO's cup speed of 4 and 100 balls.
 */
package com.raldetro.balls.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.raldetro.balls.core.GameLogic;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import tripleplay.ui.Button;

@RunWith(RobolectricTestRunner.class)
public class GameOverTest {

  private static void playAlone(GameHost host) {
    host.tap(160, 300);
    // Runs the game one second at a time, up to 900 seconds of game time, until GameLogic reports
    // that it has stopped.
    for (int t = 0; t < 900000 && GameLogic.isRunning(); t += 1000) {
      host.run(1000);
    }
  }

  @Test
  public void aGameLeftAloneEndsAndItsButtonsStartAnother() {
    GameHost host = new GameHost(320, 480);
    host.run(500);
    Ui.tap(host, "PRO");
    playAlone(host);
    assertEquals("GameOverScreen", GameHost.screenName());
    assertTrue(GameLogic.isGameOver());
    // no glass caught anything, so all were thrown off with balls to spare
    assertTrue(GameLogic.getBalls() > 0);
    assertTrue(Ui.texts().contains("GAME OVER"));

    // leaderboard, retry, start, rate
    List<Button> buttons = Ui.buttons();
    assertEquals(4, buttons.size());
    Ui.tap(host, buttons.get(3));
    Intent store = shadowOf(host.activity).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, store.getAction());
    assertEquals("market://details?id=com.raldetro.balls.android", store.getDataString());
    host.run(500);
    Ui.tap(host, buttons.get(2));
    assertEquals("DifficultyLevelScreen", GameHost.screenName());

    Ui.tap(host, "PRO");
    playAlone(host);
    Ui.tap(host, Ui.buttons().get(1));
    assertEquals("GameScreen", GameHost.screenName());
    // Not running: the new game waits for a touch.
    assertFalse(GameLogic.isRunning());
    assertEquals(4, GameLogic.getGlassSpeed());
    assertEquals(100, GameLogic.getBalls());
  }
}
