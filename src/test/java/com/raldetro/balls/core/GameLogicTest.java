/*
 * Checks GameLogic's rules off Android: each test installs a fresh PlayN StubPlatform, so storage
 * starts empty, and sets all four settings back to x2, since GameLogic's static state would
 * otherwise carry over from the last test. The tests cover how init turns the glass and ball speed
 * settings into speed and aspeed, how eight incrementLevel calls make a level and when the glass
 * maximum level steps up, per-level score buckets, storing bests only when beaten, reading stored
 * settings all or nothing, and counting balls only while the game runs.
 */
package com.raldetro.balls.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

import playn.core.PlayN;
import playn.core.StubPlatform;

/** The rules of GameLogic on PlayN's own stand-in platform, whose storage is a map. */
public class GameLogicTest {

  @Before
  public void setUp() {
    PlayN.setPlatform(new StubPlatform());
    GameLogic.setGlassSize(GameLogic.x2);
    GameLogic.setGlassSpeed(GameLogic.x2);
    GameLogic.setBallSize(GameLogic.x2);
    GameLogic.setBallSpeed(GameLogic.x2);
  }

  /**
   * init derives both speeds from the settings just set; floats are compared within 1e-6.
   */
  private static void assertSpeeds(int glassSpeed, int ballSpeed, float speed, float aspeed) {
    GameLogic.setGlassSpeed(glassSpeed);
    GameLogic.setBallSpeed(ballSpeed);
    GameLogic.init();
    assertEquals(speed, GameLogic.getSpeed(), 1e-6f);
    assertEquals(aspeed, GameLogic.getASpeed(), 1e-6f);
  }

  @Test
  public void speedsFollowTheGlassAndBallSpeedSettings() {
    // faster balls slow the glasses down
    assertSpeeds(GameLogic.x1, GameLogic.x1, 0.3f * 2.2f, 0.3f * 2.2f * 0.666666671f);
    // x2 with x2: 0.4 times 1.6 gives speed 0.64, and aspeed is 0.64 times 0.952380957, about
    // 0.6095.
    assertSpeeds(GameLogic.x2, GameLogic.x2, 0.4f * 1.6f, 0.4f * 1.6f * 0.952380957f);
    assertSpeeds(GameLogic.x3, GameLogic.x3, 0.6f * 1.2f, 0.6f * 1.2f * 1.238095288f);
    // Ball speed x4 adds no factor, so speed is the x4 glass base, 0.8, alone.
    assertSpeeds(GameLogic.x4, GameLogic.x4, 0.8f, 0.8f * 1.523809575f);
    // The glass setting picks the base, 0.8 as for x4 above, and the ball setting picks the 2.2
    // factor and the aspeed ratio, as for x1 above.
    assertSpeeds(GameLogic.x4, GameLogic.x1, 0.8f * 2.2f, 0.8f * 2.2f * 0.666666671f);
  }

  @Test
  public void eightLapsMakeALevelAndGlassLevelsStepUpAtTheirThresholds() {
    GameLogic.init();
    float speed = GameLogic.getSpeed();
    GameLogic.incrementLevel();
    // 0.064 more per level, shared by the 8 glasses
    assertEquals(speed + 0.064f / 8, GameLogic.getSpeed(), 1e-6f);
    // The level stays 1 for seven more calls; the eighth call in all makes it 2.
    for (int i = 1; i < 8; i++) {
      assertEquals(1, GameLogic.getLevel());
      GameLogic.incrementLevel();
    }
    assertEquals(2, GameLogic.getLevel());
    // The glass maximum level is 1 at level 2 and steps to 2 at level 3.
    assertEquals(1, GameLogic.getGlassMaxLevel());

    for (int i = 0; i < 8; i++) {
      GameLogic.incrementLevel();
    }
    assertEquals(3, GameLogic.getLevel());
    assertEquals(2, GameLogic.getGlassMaxLevel());

    // a glass that took the step resets the maximum until the next threshold, at level 7
    GameLogic.resetGlassMaxLevel();
    // Four more levels, 32 calls, take the level from 3 to 7 while the maximum stays 1 until the
    // last of them.
    for (int level = 3; level < 7; level++) {
      assertEquals(1, GameLogic.getGlassMaxLevel());
      for (int i = 0; i < 8; i++) {
        GameLogic.incrementLevel();
      }
    }
    assertEquals(7, GameLogic.getLevel());
    assertEquals(3, GameLogic.getGlassMaxLevel());
  }

  @Test
  public void scoresGoToTheTotalAndToTheBucketOfTheBallsLevel() {
    GameLogic.init();
    // Each score goes to the total and to the bucket of the level given: 5 to level 3 and 30 to
    // level 8; the 1 at level 9 still counts in the total of 36.
    GameLogic.addScore(5, 3);
    GameLogic.addScore(30, 8);
    GameLogic.addScore(1, 9);
    assertEquals(36, GameLogic.getScore());
    assertEquals(0, GameLogic.getScoreLevel1());
    assertEquals(5, GameLogic.getScoreLevel3());
    assertEquals(30, GameLogic.getScoreLevel8());

    GameLogic.showScoreLevel();
    assertTrue(GameLogic.isScoreLevelVisible());
    // Hiding empties the buckets, level 3 from 5 back to 0, but leaves the total.
    GameLogic.hideScoreLevel();
    assertFalse(GameLogic.isScoreLevelVisible());
    assertEquals(0, GameLogic.getScoreLevel3());
    assertEquals(36, GameLogic.getScore());
  }

  @Test
  public void bestScoreAndLevelAreSavedOnlyWhenBeaten() {
    GameLogic.init();
    // A best of 0 is not stored at all, so the key stays missing.
    GameLogic.saveBestScore(0);
    assertNull(PlayN.storage().getItem("bestScore"));
    GameLogic.saveBestScore(50);
    // 30 is below the stored 50 and leaves it.
    GameLogic.saveBestScore(30);
    assertEquals("50", PlayN.storage().getItem("bestScore"));

    // level 1 is where every game starts: not a best level
    GameLogic.save();
    assertNull(PlayN.storage().getItem("bestLevel"));
    for (int i = 0; i < 8; i++) {
      GameLogic.incrementLevel();
    }
    // Eight increments make level 2, which save stores as the text "2".
    GameLogic.save();
    assertEquals("2", PlayN.storage().getItem("bestLevel"));

    // a new game reads them back
    GameLogic.init();
    assertEquals(50, GameLogic.getBestScore());
    assertEquals(2, GameLogic.getBestLevel());
  }

  @Test
  public void settingsAreStoredByInitAndReadOnlyWhenAllFourAreThere() {
    // Fresh storage holds none of the four settings.
    assertFalse(GameLogic.readLevelSettings());
    GameLogic.setGlassSize(GameLogic.x1);
    GameLogic.setBallSpeed(GameLogic.x4);
    // init stores the current settings: glass size x1, ball speed x4, the rest x2.
    GameLogic.init();

    GameLogic.setGlassSize(GameLogic.x3);
    GameLogic.setBallSpeed(GameLogic.x3);
    // A full read overwrites the x3 values set since init.
    assertTrue(GameLogic.readLevelSettings());
    assertEquals(GameLogic.x1, GameLogic.getGlassSize());
    assertEquals(GameLogic.x4, GameLogic.getBallSpeed());

    PlayN.storage().removeItem("ballSize");
    GameLogic.setGlassSize(GameLogic.x3);
    // With ballSize gone the read reports false and changes nothing, so glass size stays x3.
    assertFalse(GameLogic.readLevelSettings());
    assertEquals(GameLogic.x3, GameLogic.getGlassSize());
  }

  @Test
  public void ballsCountDownOnlyWhileTheGameRuns() {
    GameLogic.init();
    assertEquals(100, GameLogic.getBalls());
    // Before start the count stays at 100.
    GameLogic.decrementBalls();
    assertEquals(100, GameLogic.getBalls());
    GameLogic.start();
    GameLogic.decrementBalls();
    assertEquals(99, GameLogic.getBalls());
    GameLogic.stop();
    // After stop, neither decrementGlasses nor decrementBalls changes the ball count.
    GameLogic.decrementGlasses();
    GameLogic.decrementBalls();
    assertEquals(99, GameLogic.getBalls());
  }
}
