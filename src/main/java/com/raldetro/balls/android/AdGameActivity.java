/*
 * Wraps the PlayN game view in a RelativeLayout that also holds a banner AdView pinned to the
 * bottom, and lets the core game control that banner. setContentView posts the layout build to the
 * UI thread: createAdview adds the banner, starts its first load and hides it, then the game view
 * is added and the layout becomes the window content. The inner AndroidAds passes show, hide and
 * reload requests to the UI thread, and the lifecycle overrides pause, resume and destroy the
 * banner along with the activity. adView is the state they share; it stays null until the posted
 * build has run.
 */
package com.raldetro.balls.android;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.raldetro.balls.core.GameAds;

import playn.android.GameActivity;
import playn.android.GameViewGL;

public abstract class AdGameActivity extends GameActivity {
  
  private static final String TAG = "AdGameActivity";
  
  private final static String AD_BANNER_ID = "ca-app-pub-0000000000000000/0000000000";
  
  public boolean adsactive; 
  
  AdView adView;
  
  AlertDialog.Builder builder;
  
  /**
   * Gives the panel's children a layout animation: each fades in over 100 ms while sliding down
   * over 500 ms from one of its own heights above (-1.0 relative to self) to its place. The 0.25
   * delay staggers successive children by a quarter of the animation length. It plays when the
   * panel is next laid out or when startLayoutAnimation is called.
   */
  public static void setLayoutAnim_slidedownfromtop(ViewGroup panel, Context ctx) {
    AnimationSet set = new AnimationSet(true);
    Animation animation = new AlphaAnimation(0.0f, 1.0f);
      animation.setDuration(100);
      set.addAnimation(animation);
      animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
          Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f,
          Animation.RELATIVE_TO_SELF, 0.0f);
    animation.setDuration(500);
    set.addAnimation(animation);
    LayoutAnimationController controller 
      = new LayoutAnimationController(set, 0.25f);
    panel.setLayoutAnimation(controller);
  }

  public void createAdview(RelativeLayout layout)
  {
    // The banner is pinned to the bottom edge and centred across it.
    RelativeLayout.LayoutParams params
     = new RelativeLayout.LayoutParams(
       RelativeLayout.LayoutParams.WRAP_CONTENT,
        RelativeLayout.LayoutParams.WRAP_CONTENT);
    params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
    params.addRule(RelativeLayout.CENTER_IN_PARENT);     

    layout.setLayoutParams(
        new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.FILL_PARENT,
            LinearLayout.LayoutParams.FILL_PARENT));

    adView = new AdView(this);
    // SMART_BANNER lets the ad span the screen width, with a height chosen for the device.
    adView.setAdSize(AdSize.SMART_BANNER);
    adView.setAdUnitId(AD_BANNER_ID);
    
    gameView().setBackgroundColor(Color.TRANSPARENT);

    if (gameView() != null) {
       layout.addView(adView, params);
       layout.bringToFront();
       layout.bringChildToFront(adView);

       setLayoutAnim_slidedownfromtop(adView, this);

       AdRequest adRequest = new AdRequest.Builder().build();

       // The first ad is requested now, but the view is left GONE so it can load out of sight
       // until activateAds makes it visible.
       adView.loadAd(adRequest);
       adView.setVisibility(View.GONE);   
    }
    layout.forceLayout();
 }

  @Override
  protected void setContentView(GameViewGL gameView){
    final RelativeLayout layout = new RelativeLayout(this);
    gameView.setKeepScreenOn(true);
    // Views must be created and attached on the UI thread.
    runOnUiThread(new Runnable() {
        public void run() {
          createAdview(layout);
          // The listener only logs events, except that it raises the banner again when an ad loads
          // or opens.
          adView.setAdListener(new AdListener(){
            @Override
            public void onAdClosed() {
              Log.d(TAG, "onAdClosed");
            }
            @Override
            public void onAdFailedToLoad(int errorCode){
              Log.d(TAG, "onAdFailedToLoad");
            }
            @Override
            public void onAdLeftApplication(){
              Log.d(TAG, "onAdLeftApplication");
            }
            @Override
            public void onAdLoaded(){
              Log.d(TAG, "onAdLoaded");
              // The game view is added after the banner, so it would otherwise be drawn on top of
              // it; bringing the banner forward keeps it visible.
              adView.bringToFront();
            }
            @Override
            public void onAdOpened(){
              Log.d(TAG, "onAdOpened");
              adView.bringToFront();
            }
          });
          layout.setBackgroundColor(Color.BLACK);
          layout.setGravity(Gravity.CENTER);
          // Added after createAdview, which puts it above the banner in drawing order until a
          // listener call raises the banner again.
          layout.addView(gameView());
          ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
          getWindow().setContentView(layout, params);
        }
    });
  }

  @Override
  public void onResume() {
    super.onResume();
    // adView is created on the UI thread after setContentView, so it may still be null here.
    if (adView != null) {
      adView.resume();
    }
  }

  @Override
  public void onPause() {
    // The banner is paused before super.onPause, while onResume resumes it only after
    // super.onResume.
    if (adView != null) {
      adView.pause();
    }
    super.onPause();
  }

  @Override
  public void onDestroy() {
    if (adView != null) {
      adView.destroy();
    }
    super.onDestroy();
  }
  
  /**
   * GameAds implementation for the core game. Each call is posted with runOnUiThread because views
   * may only be touched on the UI thread, and each call relies on adView already existing.
   */
  public class AndroidAds implements GameAds {

    @Override
    public void activateAds() {
      runOnUiThread(new Runnable(){
        @Override
        public void run() {
          adView.setVisibility(View.VISIBLE);
          // Replays the slide-down animation from setLayoutAnim_slidedownfromtop as the banner
          // appears.
          adView.startLayoutAnimation();
        }
      });
    }

    @Override
    public void deactivateAds() {
      runOnUiThread(new Runnable(){
        @Override
        public void run() {
          adView.setVisibility(View.GONE);  
        }
      });
    }

    @Override
    public void refreshAds() {
      runOnUiThread(new Runnable(){
        @Override
        public void run() {
          // A fresh request replaces the current ad, and the slide animation is played again.
          AdRequest adRequest = new AdRequest.Builder().build();
          adView.startLayoutAnimation();
          adView.loadAd(adRequest);  
        }
      });
    }
    
  }
}
