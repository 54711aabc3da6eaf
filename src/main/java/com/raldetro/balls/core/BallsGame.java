/*
 * Concrete game type; both constructors pass straight through to BaseGame.
 */
package com.raldetro.balls.core;

public class BallsGame extends BaseGame {
    
  public BallsGame(){
    super();
  }
  public BallsGame(GameStatusObservable statusObservable, GameAds ads){
    super(statusObservable, ads);
  }
}
