/*
 * Runs the game loop and routes it to one active screen held in static fields, so changeScreen and
 * sendAction can be called from anywhere once init has built the screens. init sets up scaling,
 * starts asset loading, shows the splash screen and turns ads on. update and paint forward to the
 * current screen, and game actions reach the platform through the shared GameStatusObservable.
 */
package com.raldetro.balls.core;

import com.badlogic.gdx.utils.GdxNativesLoader;
import com.raldetro.balls.core.screens.DifficultyLevelScreen;
import com.raldetro.balls.core.screens.GameOverScreen;
import com.raldetro.balls.core.screens.GameScreen;
import com.raldetro.balls.core.screens.IScreen;
import com.raldetro.balls.core.screens.SetupLevelScreen;
import com.raldetro.balls.core.screens.SplashScreen;

import playn.core.Game;
import playn.core.PlayN;

public abstract class BaseGame extends Game.Default {
  
  public static final int SPLASH_SCREEN = 0;
  public static final int DIFFICULTY_LEVEL_SCREEN = 1;
  public static final int SETUP_LEVEL_SCREEN = 2;
  public static final int GAME_SCREEN = 3;
  public static final int GAME_OVER_SCREEN = 4;
  
  /**
   * Passed to Game.Default as the update interval, so update runs every 25 ms, or 40 times per
   * second.
   */
  public static final int UPDATE_RATE = 25;
  public static final int SHOW_LEADER_BOARD_ACTION = 1;
  public static final int SUBMIT_SCORE_ACTION = 2;
  public static final int SHOW_STORE_ACTION = 3;
  
  private static IScreen[] screens;
  private static IScreen currentScreen;
  private static GameStatusObservable gameStatus;
  private final GameAds gameAds;
  
  public BaseGame(GameStatusObservable statusObservable, GameAds ads){
    super(UPDATE_RATE);
    gameStatus = statusObservable;
    gameAds = ads;
  }
  
  /**
   * Supplies its own observable with no observers, and ads that do nothing.
   */
  public BaseGame(){
    super(UPDATE_RATE);
    gameStatus = new GameStatusObservable();
    gameAds = new GameAds() {
      @Override
      public void refreshAds() {
        // nothing to do
      }
      @Override
      public void deactivateAds() {
        // nothing to do
      }
      @Override
      public void activateAds() {
        // nothing to do
      }
    };
  }
  
  /**
   * The scale must be known before the root layer is scaled and the assets for that content scale
   * load. AssetLoader's listener calls changeScreen when loading finishes, and changeScreen reads
   * the screens array built here.
   */
  @Override
  public void init(){
    // load native library
    GdxNativesLoader.load();
    // init ScaleHelper
    ScaleHelper.initScale(PlayN.graphics().width(), PlayN.graphics().height());
    // set scaling
    PlayN.graphics().rootLayer().setScale(ScaleHelper.getScale());
    // preload assets on screen
    new AssetLoader().load(ScaleHelper.getContentScale());
    // init screens
    screens = new IScreen[] {
        new SplashScreen(),
        new DifficultyLevelScreen(),
        new SetupLevelScreen(),
        new GameScreen(),
        new GameOverScreen()
    };
    // set current screen
    changeScreen(SPLASH_SCREEN);
    // activate ads
    gameAds.activateAds();
  }

  /**
   * currentScreen is set only by changeScreen, so update and paint assume init has run.
   */
  @Override
  public void update(int delta){
    currentScreen.update(delta);
  }
  
  @Override
  public void paint(float alpha){
    currentScreen.paint(alpha);
  }
  
  /**
   * index must be one of the five screen constants. Any current screen is released before the new
   * one is initialised, so passing the current index restarts that screen.
   */
  public static void changeScreen(int index){
    if(currentScreen != null){
      currentScreen.release();
    }
    if(currentScreen != screens[index]){
      currentScreen = screens[index];
    }
    currentScreen.init();
  }

  public static void sendAction(int action) {
    // Calls made before a game is constructed are ignored, as are codes of 0 or less.
    if (gameStatus != null && action > 0) {
      PlayN.log().debug("NOTIFY ACTION " + action);
      gameStatus.notifyAction(action);
    }
  }
 
}
