package com.raldetro.balls.core.screens;

/**
 * 
 * This class is the basic Screen interface for a game
 *
 */
public interface IScreen
{
	/**
	 * Called by PlayN framework game loop to paint the screen
	 * @param alpha
	 */
	void paint(float alpha);

	/**
	 * Called by PlayN framework game loop to update screen
	 * @param delta
	 */
	void update(int delta);
	
	/**
	 * Initializer of the screen. This method needs to be called in order to display the screen.
	 */
	void init();
	
	/**
	 * Clean the Screen data
	 */
	void release();
}
