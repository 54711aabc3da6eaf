/*
 * Keeps a static map from image path to Image that the whole game shares. A lookup that misses
 * loads from the folder for the current content scale and does not store the result.
 */
package com.raldetro.balls.core;

import java.util.HashMap;

import playn.core.Image;
import playn.core.PlayN;

public class AssetCache {
  private static final String FOLDER_IMAGES = "images/";
  private static HashMap<String, Image> cacheImage = new HashMap<String, Image>();
  public static void putImage(String path, Image image){
    cacheImage.put(path, image);
  }
  public static Image getImage(String path){
    if(cacheImage.containsKey(path)){
      return cacheImage.get(path);
    } else{
      return PlayN.assets().getImage(FOLDER_IMAGES + "x" + ScaleHelper.getContentScale() + "/" + getFilename(path));
    }
  }
  /**
   * Keeps the last slash, e.g. "images/start.png" gives "/start.png".
   */
  private static String getFilename(String path){
    return path.substring(path.lastIndexOf("/"), path.length());
  }
  
  public static void releaseImages(){
    cacheImage.clear();
    cacheImage = new HashMap<String, Image>();
  }
  
  public static void release(){
    releaseImages();
  }
}
