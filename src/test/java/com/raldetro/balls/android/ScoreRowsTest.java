/*
 * Seeds a best score of 120 and a best level of 3 in storage, starts an EASY game, and compares
 * the visible texts of the pause summary and of the game over screen with the rows expected.
 */
package com.raldetro.balls.android;

import static org.junit.Assert.assertEquals;

import com.raldetro.balls.core.GameLogic;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import playn.core.PlayN;

/** The rows of the pause summary and of the game over screen. */
@RunWith(RobolectricTestRunner.class)
public class ScoreRowsTest {

  @Test
  public void theCurrentRowsShowOnlyBelowTheBestAndANewBestShowsAlone() {
    GameHost host = new GameHost(320, 480);
    host.run(500);
    GameLogic.saveBestScore(120);
    PlayN.storage().setItem("bestLevel", "3");
    Ui.tap(host, "EASY");
    host.tap(160, 300);

    GameLogic.addScore(80, 1);
    host.tap(160, 380);
    assertEquals(Arrays.asList("Score", "80", "Level", "1", "Best score", "120", "Best level", "3", "RETRY", "NEW GAME"),
        Ui.texts());

    host.tap(160, 380);
    GameLogic.addScore(100, 1);
    GameLogic.gameOver();
    // 80 plus 100 makes 180, above the 120 saved, so the row reads New best score and the Score
    // and Best score rows are gone.
    assertEquals(Arrays.asList("GAME OVER", "Level", "1", "New best score", "180", "Best level", "3"), Ui.texts());
  }
}
