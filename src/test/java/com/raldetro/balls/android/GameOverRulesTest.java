/*
 * Uses up balls and then glasses by calling GameLogic directly; losing the last ball or the last
 * glass switches to the game over screen. Seven glass losses leave the game running and the eighth
 * ends it, so a game here starts with eight glasses. Retry, the second button, restores 100 balls.
 */
package com.raldetro.balls.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.raldetro.balls.core.GameLogic;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameOverRulesTest {

  @Test
  public void theGameIsOverAtNoBallsOrNoGlasses() {
    GameHost host = new GameHost(320, 480);
    host.run(500);
    Ui.tap(host, "EASY");
    host.tap(160, 300);
    while (GameLogic.getBalls() > 1) {
      GameLogic.decrementBalls();
    }
    assertTrue(GameLogic.isRunning());
    GameLogic.decrementBalls();
    assertEquals("GameOverScreen", GameHost.screenName());
    assertTrue(GameLogic.isGameOver());

    host.run(500);
    Ui.tap(host, Ui.buttons().get(1));
    host.tap(160, 300);
    for (int i = 0; i < 7; i++) {
      GameLogic.decrementGlasses();
    }
    assertTrue(GameLogic.isRunning());
    GameLogic.decrementGlasses();
    assertEquals("GameOverScreen", GameHost.screenName());
    assertEquals(100, GameLogic.getBalls());
  }
}
