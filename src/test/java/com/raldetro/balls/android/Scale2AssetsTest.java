/*
 * Checks that a 640 by 960 host, twice the 320 by 480 size, picks content scale 2 and loads the
 * larger images, then that EASY and one tap start the game.
 */
package com.raldetro.balls.android;

import static org.junit.Assert.assertEquals;

import com.raldetro.balls.core.AssetCache;
import com.raldetro.balls.core.GameLogic;
import com.raldetro.balls.core.ScaleHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Scale2AssetsTest {

  @Test
  public void aDoubleSizedScreenLoadsTheScale2AssetsAndPlays() {
    GameHost host = new GameHost(640, 960);
    host.run(500);
    assertEquals(2, ScaleHelper.getContentScale());
    assertEquals("DifficultyLevelScreen", GameHost.screenName());
    assertEquals(128f, AssetCache.getImage("images/leaderboard.png").width(), 0f);
    assertEquals(32f, AssetCache.getImage("images/balls/ball1.png").width(), 0f);
    assertEquals(60f, AssetCache.getImage("images/containerCC.png").height(), 0f);

    Ui.tap(host, "EASY");
    // 320, 600 is the 160, 300 tap used on the 320 by 480 screen, doubled.
    host.tap(320, 600);
    assertEquals("GameScreen", GameHost.screenName());
    assertEquals(true, GameLogic.isRunning());
  }
}
