/*
 * Follows sign-in through the leaderboard button on the game over screen. Signed out, the first
 * press connects, once, then shows the leaderboard and saves connectOnStart as true. Signed in, a
 * second press shows it without connecting again. Stopping the activity disconnects, and the next
 * launch comes up signed in because of the saved setting.
 */
package com.raldetro.balls.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;

import com.raldetro.balls.core.GameLogic;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import tripleplay.ui.Button;

@RunWith(RobolectricTestRunner.class)
public class LeaderboardTest {

  /**
   * Takes the next activity started for a result and checks request code 1, the show-leaderboard
   * action and the leaderboard id extra.
   */
  private static void assertLeaderboardShown(GameHost host) {
    ShadowActivity.IntentForResult shown = shadowOf(host.activity).getNextStartedActivityForResult();
    assertEquals(1, shown.requestCode);
    assertEquals("com.google.android.gms.games.SHOW_LEADERBOARD", shown.intent.getAction());
    assertEquals("LEADERBOARD_ID_PLACEHOLDER", shown.intent.getStringExtra("leaderboardId"));
  }

  @Test
  public void signedOutTheLeaderboardConnectsFirstSignedInItOpensAtOnceAndTheNextLaunchConnects() {
    GameHost host = new GameHost(320, 480);
    host.run(500);
    assertFalse(host.activity.isSignedIn());
    Ui.tap(host, "EASY");
    host.tap(160, 300);
    // Ends the game directly so that the game over buttons appear.
    GameLogic.gameOver();
    host.run(500);
    Button leaderboard = Ui.buttons().get(0);

    Ui.tap(host, leaderboard);
    assertTrue(host.activity.isSignedIn());
    assertLeaderboardShown(host);
    assertEquals(1, ShadowLog.getLogsForTag("Observer").stream().filter(l -> l.msg.equals("Connect...")).count());
    assertTrue(host.activity.getSharedPreferences("pref", Context.MODE_PRIVATE).getBoolean("connectOnStart", false));

    host.run(500);
    Ui.tap(host, leaderboard);
    assertLeaderboardShown(host);
    assertEquals(1, ShadowLog.getLogsForTag("Observer").stream().filter(l -> l.msg.equals("Connect...")).count());

    // onStop reaches GameHelper.onStop, which disconnects a connected client.
    host.controller.pause().stop();
    assertFalse(host.activity.isSignedIn());
    GameHost next = new GameHost(320, 480);
    assertTrue(next.activity.isSignedIn());
  }
}
