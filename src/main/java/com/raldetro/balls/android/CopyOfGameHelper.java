/*
 * Declares an empty public class with no fields or methods.
 */
package com.raldetro.balls.android;

public class CopyOfGameHelper {}
