/*
 * Starts the game on Android and links it to Play Games sign-in, the leaderboard, the store page
 * and app analytics. main registers the font and builds a GameStatusObservable whose observer
 * turns the game's action codes into leaderboard submits, leaderboard screens or a store link. It
 * then runs BallsGame with that observable and an AndroidAds. Two flags follow sign-in:
 * connectOnStart is stored in shared preferences after the first successful sign-in, and
 * showLeaderBoardOnSignInSucceeded holds back a leaderboard request until sign-in finishes. On
 * sign-in, the local best score and the leaderboard score are exchanged in both directions.
 */
package com.raldetro.balls.android;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesStatusCodes;
import com.google.android.gms.games.leaderboard.LeaderboardVariant;
import com.google.android.gms.games.leaderboard.Leaderboards;
import com.raldetro.balls.core.AssetCache;
import com.raldetro.balls.core.BallsGame;
import com.raldetro.balls.core.BaseGame;
import com.raldetro.balls.core.GameLogic;
import com.raldetro.balls.core.GameStatusObservable;

import java.util.Observable;
import java.util.Observer;

import playn.core.Font;
import playn.core.PlayN;

public class BallsGameActivity extends BaseGameActivity  {
  
  private static final String TAG = "BallsGameActivity";
  
  private static final String PREF_NAME = "pref";
  private static final String PREF_CONNECT_ON_START = "connectOnStart";
  private static final String LEADER_BOARD_ID = "LEADERBOARD_ID_PLACEHOLDER";
  
  /**
   * Set when the player asks for the leaderboard while signed out; onSignInSucceeded shows it and
   * clears the flag.
   */
  private boolean showLeaderBoardOnSignInSucceeded = false;
  private boolean connectOnStart = false;
  
  @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2) 
  @Override public void onCreate(Bundle savedInstance){
    // Read before super.onCreate, so a helper created from then on by getGameHelper already gets
    // the stored flag.
    SharedPreferences prefs = getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    connectOnStart = prefs.getBoolean(PREF_CONNECT_ON_START, false);
    
    super.onCreate(savedInstance);
  }
  
  @Override
  public GameHelper getGameHelper() {
    // Built once, on the first call; later calls return the same helper, so a later change to
    // connectOnStart does not reach it.
    if (mHelper == null) {
        mHelper = new GameHelper(this, mRequestedClients);
        mHelper.setConnectOnStart(connectOnStart);
        mHelper.enableDebugLog(mDebugLog);
    }
    return mHelper;
  }
  
  @Override public void main() {
    Log.d(TAG, "START 100 BALLS+");
    // register font
    platform().graphics().registerFont("fonts/UbuntuTitling-Bold.ttf", "default", Font.Style.PLAIN);
    
    GameStatusObservable gameStatus = new GameStatusObservable();
    gameStatus.addObserver(new Observer() {
      private static final String TAG = "Observer";

      @Override
      public void update(Observable observable, Object data) {
        Log.d(TAG, "Notified action: " + data);
        // data is expected to be the Integer code given to sendAction, which forwards only codes
        // above zero.
        int action = ((Integer)data).intValue();
        // A submit while signed out is dropped; the local best is sent instead on the next
        // successful sign-in.
        if (action == BaseGame.SUBMIT_SCORE_ACTION && isSignedIn()) {
          Log.d(TAG, "Submit score");
          Games.Leaderboards.submitScore(getApiClient(), LEADER_BOARD_ID, GameLogic.getBestScore());
        } else if (action == BaseGame.SHOW_LEADER_BOARD_ACTION) {
          if (isSignedIn()) {
            Log.d(TAG, "Show leaderboard");
            startActivityForResult(Games.Leaderboards.getLeaderboardIntent(getApiClient(), LEADER_BOARD_ID), 1);
          } else {
            Log.d(TAG, "Connect...");
            // The leaderboard cannot open while signed out, so the request is remembered and
            // replayed by onSignInSucceeded after connect().
            showLeaderBoardOnSignInSucceeded = true;
            getGameHelper().connect();
          }
        } else if (action == BaseGame.SHOW_STORE_ACTION) {
          Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.raldetro.balls.android"));
          startActivity(intent);
        }
      }
    });
    PlayN.run(new BallsGame(gameStatus, new AndroidAds()));
    
    // Records one app view under the screen name GAME once the game has started.
    Tracker t = ((GameApplication) getApplication()).getTracker(
        GameApplication.TrackerName.APP_TRACKER);
    t.setScreenName("GAME");
    t.send(new HitBuilders.AppViewBuilder().build());

  }

  @Override public boolean usePortraitOrientation() {
    return true;
  }

  @Override
  public void onSignInFailed() {
    Log.d(TAG, "onSignInFailed");
  }

  @Override
  public void onSignInSucceeded() {
    Log.d(TAG, "onSignInSucceeded");
    // Only the first success writes the preference, because afterwards connectOnStart is already
    // true; commit() writes synchronously.
    if (!connectOnStart) {
      Log.d(TAG, "write pref.connectOnStart=true");
      connectOnStart = true;
      SharedPreferences prefs = getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
      prefs.edit().putBoolean(PREF_CONNECT_ON_START, connectOnStart).commit();
    }
    
    // save best score from device to cloud
    if (GameLogic.getBestScore() > 0L) {
      Log.d(TAG, "Submit score");
      Games.Leaderboards.submitScore(getApiClient(), LEADER_BOARD_ID, GameLogic.getBestScore());
    }
    
    // Then the all-time public score is fetched and, when the call succeeds with a score, stored
    // as the local best; a null score leaves the local value unchanged.
    PendingResult<Leaderboards.LoadPlayerScoreResult> result = Games.Leaderboards.
        loadCurrentPlayerLeaderboardScore(getApiClient(), LEADER_BOARD_ID, LeaderboardVariant.TIME_SPAN_ALL_TIME, LeaderboardVariant.COLLECTION_PUBLIC);
    result.setResultCallback(new ResultCallback<Leaderboards.LoadPlayerScoreResult>() {
      private static final String TAG = "LoadPlayerScoreResult";
      
      @Override
      public void onResult(Leaderboards.LoadPlayerScoreResult result) {
        if (result.getStatus().getStatusCode() == GamesStatusCodes.STATUS_OK && result.getScore() != null) {
          Log.d(TAG, "Save score from leaderboard");
          GameLogic.saveBestScore(result.getScore().getRawScore());
        }
      }
    });
    
    // Completes a leaderboard request made while signed out, then clears the flag so the next
    // sign-in does not reopen it.
    if (showLeaderBoardOnSignInSucceeded) {
      Log.d(TAG, "Show leaderboard");
      startActivityForResult(Games.Leaderboards.getLeaderboardIntent(getApiClient(), LEADER_BOARD_ID), 1);
      showLeaderBoardOnSignInSucceeded = false;
    }
  }
  
  @Override 
  public void onDestroy() {
    // The image cache lives in static fields, so it is emptied here instead of outliving the
    // activity.
    AssetCache.release();
    super.onDestroy();
  }
}
