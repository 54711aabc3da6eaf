/*
 * Starts a real EASY game and then moves entities by hand. It checks each ball level's value and
 * image, and that a ball dropped into a glass inside the score window is scored once, at its value
 * before it levels up. It also checks that two balls in one glass each count once, even with a
 * repeated contact, and that a ball pushed past the world's edge is deactivated and taken off the
 * ball count.
 */
package com.raldetro.balls.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.raldetro.balls.core.AssetCache;
import com.raldetro.balls.core.GameLogic;
import com.raldetro.balls.core.physics.GameWorld;
import com.raldetro.balls.core.physics.PhysicsHelper;
import com.raldetro.balls.core.physics.entitiies.Ball;
import com.raldetro.balls.core.physics.entitiies.Glass;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Ball values, scoring in the window and balls lost, in a running game. */
@RunWith(RobolectricTestRunner.class)
public class BallRulesTest {

  @Test
  public void ballsAreWorthTheirLevelScoreOnceInTheWindowAndCountDownWhenLost() {
    GameHost host = new GameHost(320, 480);
    host.run(500);
    Ui.tap(host, "EASY");
    host.tap(160, 300);

    Ball ball = (Ball) GameWorld.getDynamicEntity(50);
    int[] values = {1, 3, 5, 10, 15, 20, 25, 30};
    for (int level = 1; level <= 8; level++) {
      ball.setLevel(level);
      assertEquals(values[level - 1], ball.getValue());
      assertSame(AssetCache.getImage("images/balls/ball" + level + ".png"), ball.getLayer().image());
    }
    ball.setLevel(2);

    // a level 3 glass in the score window (x 52 to 190) with the ball dropped into it
    Glass glass = (Glass) GameWorld.getDynamicEntity(0);
    glass.setLevel(3);
    glass.setPos(PhysicsHelper.toScaledPhysicUnits(120), Glass.MAX_Y, 0);
    ball.setPos(PhysicsHelper.toScaledPhysicUnits(120), Glass.MAX_Y, 0);
    ball.getBody().setActive(true);
    host.run(200);
    // 3 is the value of a level 2 ball, values[1]. After scoring, the ball stands at level 3 and
    // is worth 5.
    assertEquals(3, GameLogic.getScore());
    assertEquals(3, GameLogic.getScoreLevel2());
    assertTrue(Ui.texts().contains("+3"));
    assertEquals(3, ball.getLevel());
    assertEquals(5, ball.getValue());
    // Another second with the ball still in the glass leaves the score at 3, so it was not counted
    // again.
    host.run(1000);
    assertEquals(3, GameLogic.getScore());

    // two balls held by a glass on the last update of its score window both score, once each,
    // though the first touched the sensor twice
    Glass last = (Glass) GameWorld.getDynamicEntity(1);
    // 107.9 to the left of the middle. If the middle is x 160, that is x 52.1, just inside the
    // window's edge at 52.
    last.setPos(GameWorld.WIDTH / 2 - PhysicsHelper.toScaledPhysicUnits(107.9f), Glass.MAX_Y, 0);
    for (int index = 70; index <= 71; index++) {
      Ball held = (Ball) GameWorld.getDynamicEntity(index);
      held.setPos(last.getBody().getPosition().x, Glass.MAX_Y, 0);
      last.contact(held);
    }
    last.contact(GameWorld.getDynamicEntity(70));
    host.run(200);
    // This is 3 plus one for each of the two balls; counting ball 70 twice would have given more.
    assertEquals(5, GameLogic.getScore());

    // a ball beyond the world's edge is let go
    int balls = GameLogic.getBalls();
    Ball lost = (Ball) GameWorld.getDynamicEntity(60);
    lost.setPos(-2 * GameWorld.LIMIT_OFFSET, Glass.MAX_Y, 0);
    lost.getBody().setActive(true);
    host.run(100);
    assertFalse(lost.getBody().isActive());
    assertEquals(balls - 1, GameLogic.getBalls());
  }
}
