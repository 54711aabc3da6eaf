/*
 * Base for screens that own a clock, a tripleplay Interface and a group layer on the PlayN root
 * layer. init builds a fresh interface and layer, and shifts the layer by the margins on any axis
 * where the screen is larger than the content area. update and paint drive the clock and interface
 * each frame, and release destroys both.
 */
package com.raldetro.balls.core.screens;

import com.raldetro.balls.core.BaseGame;
import com.raldetro.balls.core.ScaleHelper;

import playn.core.GroupLayer;
import playn.core.PlayN;
import playn.core.util.Clock;

import tripleplay.ui.Interface;

public abstract class AScreen implements IScreen {

    final Clock.Source clock = new Clock.Source(BaseGame.UPDATE_RATE);
    Interface iface = new Interface();
    GroupLayer layer = PlayN.graphics().createGroupLayer();

    public void init() {
        iface = new Interface();
        layer = PlayN.graphics().createGroupLayer();
        if (ScaleHelper.getWidth() > ScaleHelper.getContentWidth()) {
            layer.setTx(ScaleHelper.getMarginX());
        }
        if (ScaleHelper.getHeight() > ScaleHelper.getContentHeight()) {
            layer.setTy(ScaleHelper.getMarginY());
        }
        PlayN.graphics().rootLayer().add(layer);
    }

    public void update(int delta) {
        clock.update(delta);
        if (iface != null) {
            iface.update(delta);
        }
    }

    public void paint(float alpha) {
        clock.paint(alpha);
        if (iface != null) {
            // The clock is passed in so that the widgets read the interpolation alpha set on the
            // line above.
            iface.paint(clock);
        }
    }

    public void release() {
        if (iface != null) {
            iface.destroyRoots();
        }
        if (layer != null) {
            layer.destroy();
        }
    }

    public float getPaintAlpha() {
        return clock.alpha();
    }
}
