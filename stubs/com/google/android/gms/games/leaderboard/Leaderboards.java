/*
 * Stand-in for Google Play Games' leaderboards (stubs/, see README).
 */
package com.google.android.gms.games.leaderboard;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;

public interface Leaderboards {
  interface LoadPlayerScoreResult extends Result {
    /** null when the player has no score on the leaderboard. */
    LeaderboardScore getScore();
  }

  void submitScore(GoogleApiClient apiClient, String leaderboardId, long score);

  Intent getLeaderboardIntent(GoogleApiClient apiClient, String leaderboardId);

  PendingResult<LoadPlayerScoreResult> loadCurrentPlayerLeaderboardScore(GoogleApiClient apiClient,
      String leaderboardId, int span, int leaderboardCollection);
}
