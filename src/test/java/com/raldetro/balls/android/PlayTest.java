/*
 * Drives a whole game on a 320 by 480 GameHost under Robolectric: it picks EASY, starts the world
 * with a tap, holds and releases a touch to open and close the containers, drops balls over the
 * moving glasses, then runs the game until levels rise. The helpers read GameWorld's static state
 * directly: dynamic entities 0 to 7 are cast to Glass, 8 to 107 are counted as balls, and the
 * first three static entities are checked as the containers C, L and R.
 */
package com.raldetro.balls.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.raldetro.balls.core.AssetCache;
import com.raldetro.balls.core.GameLogic;
import com.raldetro.balls.core.physics.GameWorld;
import com.raldetro.balls.core.physics.entitiies.AStaticEntity;
import com.raldetro.balls.core.physics.entitiies.Glass;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PlayTest {

  /**
   * Counts the active bodies among dynamic entities 8 to 107, the hundred indices this test treats
   * as balls.
   */
  private static int activeBalls() {
    int active = 0;
    for (int i = 8; i < 108; i++) {
      active += GameWorld.getDynamicEntity(i).getBody().isActive() ? 1 : 0;
    }
    return active;
  }

  private static void assertContainers(String state) {
    // The state is an image name suffix, O while a touch is held and C after release, so container
    // C open is images/containerCO.png; assertSame needs the very image AssetCache hands out.
    AStaticEntity[] containers = (AStaticEntity[]) GameHost.read(GameWorld.class, "staticEntities", null);
    String[] names = {"C", "L", "R"};
    for (int i = 0; i < names.length; i++) {
      assertSame(AssetCache.getImage("images/container" + names[i] + state + ".png"), containers[i].getLayer().image());
    }
  }

  private static int highestGlassLevel() {
    int level = 0;
    for (int i = 0; i < 8; i++) {
      level = Math.max(level, ((Glass) GameWorld.getDynamicEntity(i)).getLevel());
    }
    return level;
  }

  @Test
  public void touchesStartTheWorldAndReleaseBallsThatGlassesCatch() {
    GameHost host = new GameHost(320, 480);
    host.run(500);
    Ui.tap(host, "EASY");
    assertTrue(Ui.texts().contains("TOUCH TO START"));
    host.tap(160, 300);
    assertTrue(GameLogic.isRunning());
    assertFalse(Ui.texts().contains("TOUCH TO START"));
    assertEquals(20, activeBalls());
    float glassX = GameWorld.getDynamicEntity(0).getBody().getPosition().x;

    host.press(160, 300);
    assertContainers("O");
    // Starting puts 20 balls in play and a press adds two more, 22.
    assertEquals(22, activeBalls());
    host.release(160, 300);
    assertContainers("C");

    // the glasses come in along the bottom; balls let go over them score, the others are lost
    for (int i = 0; i < 40; i++) {
      host.tap(160, 300);
      host.run(800);
    }
    assertTrue(GameWorld.getDynamicEntity(0).getBody().getPosition().x < glassX);
    assertTrue(GameLogic.getScore() > 0);
    assertTrue(GameLogic.getBalls() < 100);
    assertTrue(Ui.texts().contains(String.valueOf(GameLogic.getScore())));

    // laps raise the level, and later the glasses step up
    for (int t = 0; t < 600000 && highestGlassLevel() < 2; t += 1000) {
      host.run(1000);
    }
    assertEquals("GameScreen", GameHost.screenName());
    assertTrue(GameLogic.getLevel() >= 3);
    assertEquals(2, highestGlassLevel());
    assertTrue(Ui.texts().contains(String.valueOf(GameLogic.getLevel())));
  }
}
