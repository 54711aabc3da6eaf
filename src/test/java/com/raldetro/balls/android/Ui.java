/*
 * Walks the current screen's tripleplay interface for the android tests: GameHost.read pulls
 * BaseGame's currentScreen and that screen's iface, elements flattens every root depth first, and
 * texts and buttons filter that list, so their order is the layout order. The tap methods turn an
 * element's middle into screen coordinates for GameHost.tap, and tapping by text takes the first
 * button that matches.
 */
package com.raldetro.balls.android;

import com.raldetro.balls.core.BaseGame;
import com.raldetro.balls.core.screens.AScreen;

import java.util.ArrayList;
import java.util.List;

import playn.core.Layer;
import pythagoras.f.Point;
import tripleplay.ui.AbstractTextButton;
import tripleplay.ui.Button;
import tripleplay.ui.Container;
import tripleplay.ui.Element;
import tripleplay.ui.Interface;
import tripleplay.ui.Label;
import tripleplay.ui.Root;

/** Reads the current screen's interface for the tests: what it shows, and where to tap. */
final class Ui {
  private Ui() {
  }

  /** The current screen's visible elements, depth first. */
  static List<Element<?>> elements() {
    Object screen = GameHost.read(BaseGame.class, "currentScreen", null);
    Interface iface = (Interface) GameHost.read(AScreen.class, "iface", screen);
    List<Element<?>> all = new ArrayList<Element<?>>();
    for (Root root : iface.roots()) {
      collect(root, all);
    }
    return all;
  }

  private static void collect(Element<?> element, List<Element<?>> all) {
    // A hidden element is skipped together with all its children, visible or not, so hidden rows
    // drop out of texts and buttons.
    if (!element.isVisible()) {
      return;
    }
    all.add(element);
    if (element instanceof Container) {
      Container<?> container = (Container<?>) element;
      for (int i = 0; i < container.childCount(); i++) {
        collect(container.childAt(i), all);
      }
    }
  }

  /** The texts of the current screen's visible labels and text buttons, in order. */
  static List<String> texts() {
    List<String> texts = new ArrayList<String>();
    for (Element<?> element : elements()) {
      // A Label is added even when its text is null; a text button only when its text is set.
      if (element instanceof Label) {
        texts.add(((Label) element).text.get());
      } else if (element instanceof AbstractTextButton && ((AbstractTextButton<?>) element).text.get() != null) {
        texts.add(((AbstractTextButton<?>) element).text.get());
      }
    }
    return texts;
  }

  /** The current screen's buttons, in order. */
  static List<Button> buttons() {
    List<Button> buttons = new ArrayList<Button>();
    for (Element<?> element : elements()) {
      if (element instanceof Button) {
        buttons.add((Button) element);
      }
    }
    return buttons;
  }

  /** Taps the middle of the element. */
  static void tap(GameHost host, Element<?> element) {
    // size() is in the element's own layer coordinates; layerToScreen maps the middle point
    // through the layer and its parents to the screen point host.tap takes.
    Point middle = Layer.Util.layerToScreen(element.layer, element.size().width() / 2, element.size().height() / 2);
    host.tap(middle.x, middle.y);
  }

  /** Taps the button with this text. */
  static void tap(GameHost host, String text) {
    for (Button button : buttons()) {
      // Calling equals on the argument copes with buttons whose text is null; the first match
      // wins.
      if (text.equals(button.text.get())) {
        tap(host, button);
        return;
      }
    }
    // The visible texts go into the failure message, showing which screen was up instead.
    throw new AssertionError("no button " + text + " in " + texts());
  }
}
