/*
 * Pauses a NORMAL game after its first point, using the button at (160, 380): play stops, the
 * score is saved as the best and the summary shows. Another press resumes. A pause followed by
 * RETRY gives a fresh game waiting for a touch, and a pause followed by NEW GAME goes back to the
 * difficulty menu.
 */
package com.raldetro.balls.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.raldetro.balls.core.GameLogic;
import com.raldetro.balls.core.physics.GameWorld;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import playn.core.PlayN;

@RunWith(RobolectricTestRunner.class)
public class PauseTest {

  @Test
  public void pauseSavesAndShowsTheSummaryAndPlayResumes() {
    GameHost host = new GameHost(320, 480);
    host.run(500);
    Ui.tap(host, "NORMAL");
    host.tap(160, 300);
    // Keeps tapping, a second of game time apart, until something has scored.
    while (GameLogic.getScore() == 0) {
      host.tap(160, 300);
      host.run(1000);
    }
    // the pause button stands at (160, 380)
    host.tap(160, 380);
    assertFalse(GameLogic.isRunning());
    assertEquals(String.valueOf(GameLogic.getScore()), PlayN.storage().getItem("bestScore"));
    assertTrue(Ui.texts().containsAll(Arrays.asList("New best score", "RETRY", "NEW GAME")));
    float glassX = GameWorld.getDynamicEntity(0).getBody().getPosition().x;
    host.run(1000);
    // Zero tolerance: the glass must not move at all while the game is paused.
    assertEquals(glassX, GameWorld.getDynamicEntity(0).getBody().getPosition().x, 0f);

    host.tap(160, 380);
    assertTrue(GameLogic.isRunning());
    assertFalse(Ui.texts().contains("RETRY"));

    host.tap(160, 380);
    Ui.tap(host, "RETRY");
    assertEquals("GameScreen", GameHost.screenName());
    assertEquals(0, GameLogic.getScore());
    assertTrue(Ui.texts().contains("TOUCH TO START"));

    host.tap(160, 300);
    host.tap(160, 380);
    Ui.tap(host, "NEW GAME");
    assertEquals("DifficultyLevelScreen", GameHost.screenName());
  }
}
