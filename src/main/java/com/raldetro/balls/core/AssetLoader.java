/*
 * Loads the images for one content scale and the sprite atlas, puts each into AssetCache, and
 * waits on a single AssetWatcher before leaving the splash screen. The six images join the watcher
 * as soon as they are requested. The atlas image and its JSON are then fetched in turn, each frame
 * is cut out as a sub-image and added too, and only then is the watcher started. When everything
 * has loaded, the listener adds the tiled background and switches to the saved game or to the
 * difficulty screen.
 */
package com.raldetro.balls.core;

import playn.core.AssetWatcher;
import playn.core.Image;
import playn.core.ImageLayer;
import playn.core.Json;
import playn.core.PlayN;
import playn.core.util.Callback;

public class AssetLoader {
  
  private final AssetWatcher watcher = new AssetWatcher(new AssetWatcher.Listener() {
      @Override public void error(Throwable e) {
        PlayN.log().error("CAN'T LOAD ASSETS.", e);
      }
      @Override public void done() {
        // set background
        Image bgImage = AssetCache.getImage("images/background.png");
        bgImage.setRepeat(true, true);
        ImageLayer bgLayer = PlayN.graphics().createImageLayer(bgImage);
        bgLayer.setSize(ScaleHelper.getWidth(), ScaleHelper.getHeight());
        // The lowest possible depth keeps the background below every other layer on the root.
        bgLayer.setDepth(Short.MIN_VALUE);
        PlayN.graphics().rootLayer().add(bgLayer);
          
        // if continue game...
        if (GameLogic.readLevelSettings()) {
          BallsGame.changeScreen(BaseGame.GAME_SCREEN);
        } else {
          BallsGame.changeScreen(BaseGame.DIFFICULTY_LEVEL_SCREEN);
        }
      }
    });
  
  /**
   * Only scales 1 and 2 are handled; any other value loads nothing, so the watcher is never
   * started and the listener never fires.
   */
  public void load(int contentScale){
    switch(contentScale){
      case 1 : {
        loadImages("x1/");
        preLoadSprite("x1/sprite.png", "x1/sprite.json");
        break;
      }
      case 2 : {
        loadImages("x2/");
        preLoadSprite("x2/sprite.png", "x2/sprite.json");
        break;
      }
    }
    
  }
  
  private void loadImages(String resFolder){
    String[] IMAGES = new String[]{"background.png", "chain.png", "leaderboard.png", "retry.png", "start.png", "rate.png"};
    for(int i = 0; i < IMAGES.length; i++){
      Image image = PlayN.assets().getImage("images/" + resFolder + IMAGES[i]);
      watcher.add(image);
      // Cached under the unscaled path, e.g. "images/start.png" for "images/x2/start.png", so
      // callers need not know the scale.
      AssetCache.putImage("images/" + IMAGES[i], image);
    }
  }
  
  /**
   * The descriptor is requested only after the atlas image succeeds; a failure at either step is
   * only logged, and loadSprite, and with it watcher.start, is skipped.
   */
  private void preLoadSprite(String imagePath, final String jsonPath){
    final Image image = PlayN.assets().getImage("sprites/" + imagePath);
    image.addCallback(new Callback<Image>() {
      @Override
      public void onSuccess(Image result) {
        PlayN.assets().getText("sprites/" + jsonPath, new Callback<String>() {
          @Override
          public void onSuccess(String json) {
            loadSprite(image, json);
          }
  
          @Override
          public void onFailure(Throwable t) {
            PlayN.log().error("CAN'T LOAD SPRITES DESCRIPTOR", t);
          }
        });
      }
      @Override
      public void onFailure(Throwable t) {
        PlayN.log().error("CAN'T LOAD SPRITES IMAGE", t);
      }
    });
  }
  
  private void loadSprite(Image image, String json){
    // json file TexturePacker JSON Array (libgdx)
    Json.Array spriteImages = PlayN.json().parse(json).getArray("frames");
    for(int i = 0; i < spriteImages.length(); i++){
      Json.Object jsonSpriteImage = spriteImages.getObject(i);
      String name = jsonSpriteImage.getString("filename");
      // get size and location on atlas texture page
      Json.Object jsonSpriteFrame = jsonSpriteImage.getObject("frame");
      int x = jsonSpriteFrame.getInt("x");
      int y = jsonSpriteFrame.getInt("y");
      int width = jsonSpriteFrame.getInt("w");
      int height = jsonSpriteFrame.getInt("h");
      Image subImage = image.subImage(x, y, width, height);
      // Sub-images join the watcher before start() below, so done waits for them as well as for
      // the six images.
      watcher.add(subImage);
      AssetCache.putImage(name, subImage);
    }
    watcher.start();
  }
}
