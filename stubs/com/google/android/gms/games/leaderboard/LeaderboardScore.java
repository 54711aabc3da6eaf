/*
 * Stand-in for a Google Play Games leaderboard score (stubs/, see README).
 */
package com.google.android.gms.games.leaderboard;

public final class LeaderboardScore {
  private final long rawScore;

  public LeaderboardScore(long rawScore) {
    this.rawScore = rawScore;
  }

  public long getRawScore() {
    return rawScore;
  }
}
