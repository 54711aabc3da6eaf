/*
 * Shows the game title as two stacked white labels centred on the screen. init runs the base init
 * first, since it then uses the inherited layer and iface, and builds a root that holds the label
 * group.
 */
package com.raldetro.balls.core.screens;

import com.raldetro.balls.core.ScaleHelper;

import playn.core.Font;
import playn.core.PlayN;

import tripleplay.ui.Group;
import tripleplay.ui.Label;
import tripleplay.ui.Root;
import tripleplay.ui.SimpleStyles;
import tripleplay.ui.Style;
import tripleplay.ui.layout.AxisLayout;
import tripleplay.util.Colors;

/**
 * 
 * This class is the splash screen showing the game title.
 *
 */
public class SplashScreen extends AScreen
{
	/**
	 * Both title sizes pass through ScaleHelper.scale, so the first line stays twice the height of
	 * the second, 120 to 60 units.
	 */
	private static final Font FONT_TITLE_1 = PlayN.graphics().createFont("default", Font.Style.PLAIN, ScaleHelper.scale(120));
	private static final Font FONT_TITLE_2 = PlayN.graphics().createFont("default", Font.Style.PLAIN, ScaleHelper.scale(60));

	/*
	 *  (non-Javadoc)
	 * @see com.raldetro.balls.core.screens.AScreen#init()
	 */
	@Override
	public void init()
	{
		// Init the base
		super.init();
		
		// show title
		Root root = iface.createRoot(AxisLayout.vertical(), SimpleStyles.newSheet(), layer).addStyles(Style.VALIGN.center, Style.HALIGN.center).setAbsorbsClicks(false);
		// The root spans the whole content area, so its centre alignment puts the title in the
		// middle of the screen.
		root.setBounds(0, 0, ScaleHelper.getContentWidth(), ScaleHelper.getContentHeight());
		root.add(createMessage());
	}
	
	/**
	 * @return the group holding the title labels
	 */
	private Group createMessage()
	{
		Label msg = new Label("100").addStyles(Style.FONT.is(FONT_TITLE_1), Style.COLOR.is(Colors.WHITE));
		Label msg1 = new Label("BALLS+").addStyles(Style.FONT.is(FONT_TITLE_2), Style.COLOR.is(Colors.WHITE));
		Group msgGroup = new Group(AxisLayout.vertical());
		// Vertical layout keeps add order, so the larger label sits above the smaller one.
		msgGroup.add(msg);
		msgGroup.add(msg1);
		return msgGroup;
	}
}
