/*
 * Stand-in for Google Play Games (stubs/, see README): the leaderboards live in this process's
 * memory, keeping the best score submitted for each leaderboard id.
 */
package com.google.android.gms.games;

import android.content.Intent;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.leaderboard.LeaderboardScore;
import com.google.android.gms.games.leaderboard.Leaderboards;

import java.util.HashMap;
import java.util.Map;

public final class Games {
  private static final String TAG = "Games";
  private static final String ACTION_SHOW_LEADERBOARD = "com.google.android.gms.games.SHOW_LEADERBOARD";
  private static final String EXTRA_LEADERBOARD_ID = "leaderboardId";

  public static final Leaderboards Leaderboards = new Leaderboards() {
    private final Map<String, Long> bestScores = new HashMap<String, Long>();

    @Override
    public synchronized void submitScore(GoogleApiClient apiClient, String leaderboardId, long score) {
      Log.d(TAG, "submitScore " + leaderboardId + " " + score);
      Long best = bestScores.get(leaderboardId);
      if (best == null || score > best) {
        bestScores.put(leaderboardId, score);
      }
    }

    @Override
    public Intent getLeaderboardIntent(GoogleApiClient apiClient, String leaderboardId) {
      return new Intent(ACTION_SHOW_LEADERBOARD).putExtra(EXTRA_LEADERBOARD_ID, leaderboardId);
    }

    // Span and collection are ignored: every query gets the one best score kept for the id, while
    // the real service keeps scores per time span and per collection.
    @Override
    public synchronized PendingResult<LoadPlayerScoreResult> loadCurrentPlayerLeaderboardScore(
        GoogleApiClient apiClient, String leaderboardId, int span, int leaderboardCollection) {
      final Long best = bestScores.get(leaderboardId);
      return new PendingResult<LoadPlayerScoreResult>(new LoadPlayerScoreResult() {
        @Override
        public Status getStatus() {
          return new Status(GamesStatusCodes.STATUS_OK);
        }

        @Override
        public LeaderboardScore getScore() {
          return best == null ? null : new LeaderboardScore(best);
        }
      });
    }
  };

  private Games() {
  }
}
