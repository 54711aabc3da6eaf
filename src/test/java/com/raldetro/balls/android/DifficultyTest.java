/*
 * Picks HARD from the difficulty menu and checks that it opens the game screen with that preset's
 * sizes and speeds. The overall speed, 0.6 × 1.2 = 0.72, is a float product, so it is compared
 * within 1e-6.
 */
package com.raldetro.balls.android;

import static org.junit.Assert.assertEquals;

import com.raldetro.balls.core.GameLogic;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DifficultyTest {

  @Test
  public void aPresetSetsCupAndBallSizeAndSpeedAndOpensTheGame() {
    GameHost host = new GameHost(320, 480);
    host.run(500);
    Ui.tap(host, "HARD");
    assertEquals("GameScreen", GameHost.screenName());
    assertEquals(2, GameLogic.getGlassSize());
    assertEquals(3, GameLogic.getGlassSpeed());
    assertEquals(2, GameLogic.getBallSize());
    assertEquals(3, GameLogic.getBallSpeed());
    assertEquals(0.6f * 1.2f, GameLogic.getSpeed(), 1e-6f);
  }
}
