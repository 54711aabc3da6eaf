/*
 * Lets the core game show, hide and reload ads without Android types.
 */
package com.raldetro.balls.core;

public interface GameAds {
  public void activateAds();
  public void deactivateAds();
  public void refreshAds();
}
