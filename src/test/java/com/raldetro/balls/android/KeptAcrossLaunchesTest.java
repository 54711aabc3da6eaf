/*
 * Plays NORMAL until a point is scored and then pauses, which saves the best score. It then closes
 * the activity and launches a new one in the same process. The new launch skips the menus, reads
 * the best score back from storage and brings back NORMAL's sizes and speeds of 3, 2, 3 and 2; a
 * touch then starts play.
 */
package com.raldetro.balls.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.raldetro.balls.core.GameLogic;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import playn.core.PlayN;

@RunWith(RobolectricTestRunner.class)
public class KeptAcrossLaunchesTest {

  @Test
  public void aNewLaunchKeepsTheBestScoreAndGoesStraightToTheGameWithTheSameSettingsAndStartsByTouch() {
    GameHost first = new GameHost(320, 480);
    first.run(500);
    Ui.tap(first, "NORMAL");
    first.tap(160, 300);
    while (GameLogic.getScore() == 0) {
      first.tap(160, 300);
      first.run(1000);
    }
    // (160, 380) is the pause button, and pausing saves the best score.
    first.tap(160, 380);
    long best = GameLogic.getBestScore();
    assertTrue(best > 0);
    // the player leaves with back; the process stays
    first.controller.pause().stop().destroy();
    // forget the choices in memory: the new launch has to read them back
    GameLogic.setGlassSize(GameLogic.x2);
    GameLogic.setGlassSpeed(GameLogic.x2);
    GameLogic.setBallSize(GameLogic.x2);
    GameLogic.setBallSpeed(GameLogic.x2);

    GameHost second = new GameHost(320, 480);
    second.run(500);
    assertEquals("GameScreen", GameHost.screenName());
    assertEquals(String.valueOf(best), PlayN.storage().getItem("bestScore"));
    assertEquals(best, GameLogic.getBestScore());
    assertEquals(3, GameLogic.getGlassSize());
    assertEquals(2, GameLogic.getGlassSpeed());
    assertEquals(3, GameLogic.getBallSize());
    assertEquals(2, GameLogic.getBallSpeed());
    second.tap(160, 300);
    assertTrue(GameLogic.isRunning());
  }
}
