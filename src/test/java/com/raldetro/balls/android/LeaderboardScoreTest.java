/*
 * Starts with connectOnStart saved and 500 on the leaderboard. It checks that the launch takes 500
 * as the best score and keeps it through the menu. After a local best of 800 is saved and the
 * activity stops and restarts, both the local best and the leaderboard read 800.
 */
package com.raldetro.balls.android;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.google.android.gms.games.Games;
import com.google.android.gms.games.leaderboard.LeaderboardVariant;
import com.raldetro.balls.core.GameLogic;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LeaderboardScoreTest {
  private static final String LEADERBOARD = "LEADERBOARD_ID_PLACEHOLDER";

  private static long leaderboardScore() {
    // A one-element array lets the lambda hand the score back. It is read straight after, so the
    // result has to arrive within setResultCallback.
    long[] score = new long[1];
    Games.Leaderboards.loadCurrentPlayerLeaderboardScore(null, LEADERBOARD, LeaderboardVariant.TIME_SPAN_ALL_TIME,
        LeaderboardVariant.COLLECTION_PUBLIC).setResultCallback(result -> score[0] = result.getScore().getRawScore());
    return score[0];
  }

  @Test
  public void signingInTakesAHigherLeaderboardScoreAndSubmitsAHigherLocalBest() {
    // signed in on an earlier launch, with 500 on the leaderboard from another device
    RuntimeEnvironment.getApplication().getSharedPreferences("pref", Context.MODE_PRIVATE).edit()
        .putBoolean("connectOnStart", true).commit();
    Games.Leaderboards.submitScore(null, LEADERBOARD, 500);

    GameHost host = new GameHost(320, 480);
    assertEquals(500, GameLogic.getBestScore());
    host.run(500);
    Ui.tap(host, "EASY");
    assertEquals(500, GameLogic.getBestScore());

    GameLogic.saveBestScore(800);
    host.controller.pause().stop().restart();
    assertEquals(800, GameLogic.getBestScore());
    assertEquals(800, leaderboardScore());
  }
}
