/*
 * Marks the object changed, then passes the int action to its observers.
 */
package com.raldetro.balls.core;

import java.util.Observable;

public class GameStatusObservable extends Observable
{

    public void notifyAction(int action)
    {
        setChanged();
        notifyObservers(action);
    }

}
