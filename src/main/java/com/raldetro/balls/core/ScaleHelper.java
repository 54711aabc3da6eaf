/*
 * Picks an integer content scale, 1 or 2, for a 320x480 logical layout by comparing the screen's
 * longer side with 1x, 2x and 4x that size. It also sets a float scale that maps the real width
 * onto the content width. The size and margin getters divide the real screen size by that scale,
 * and the margins centre the content. initScale must run first, or the getters use scale 1.
 */
package com.raldetro.balls.core;

import playn.core.PlayN;

public class ScaleHelper
{
    private static final int contentWidth = 320;
    private static final int contentHeight = 480;
    private static int contentScale = 1;

    private static float scale = 1;

    /**
     * Example: with 800x1280, the height is compared with 480, giving distances 800, 320 and 640,
     * so 2x is chosen and scale = 800 / 640 = 1.25. If 4x is closest, or distances tie,
     * contentScale keeps its previous value.
     */
    public static void initScale(int width, int height)
    {
        int screenSize;
        int contentSize;
        if(width > height)
        {
            screenSize = width;
            contentSize = contentWidth;
        }
        else
        {
            screenSize = height;
            contentSize = contentHeight;
        }

        float dw_1 = Math.abs(screenSize - contentSize);
        float dw_2 = Math.abs(screenSize - contentSize * 2);
        float dw_4 = Math.abs(screenSize - contentSize * 4);

        if(dw_1 < dw_2 && dw_1 < dw_4)
        {
            contentScale = 1;
        }
        else if(dw_2 < dw_1 && dw_2 < dw_4)
        {
            contentScale = 2;
        }

        // Only the width sets scale, so the scaled content can be taller or shorter than the
        // screen.
        scale = (float) width / (contentScale * contentWidth);

    }

    public static float getScale()
    {
        return scale;
    }

    /**
     * The screen width in content units, which getMarginX uses.
     */
    public static float getWidth()
    {
        return PlayN.graphics().width() / scale;
    }

    public static float getHeight()
    {
        return PlayN.graphics().height() / scale;
    }

    public static float getScaledWidth()
    {
        return contentWidth * scale;
    }

    public static float getScaledHeight()
    {
        return contentHeight * scale;
    }

    public static int getContentScale()
    {
        return contentScale;
    }

    public static float getContentWidth()
    {
        return contentScale * contentWidth;
    }

    public static float getContentHeight()
    {
        return contentScale * contentHeight;
    }

    /**
     * Multiplies by contentScale only, not by the float scale.
     */
    public static float scale(float value)
    {
        return contentScale * value;
    }

    /**
     * Half of the screen width left over after the content, in content units. It is negative if
     * the content is wider than the screen.
     */
    public static float getMarginX()
    {
        return (ScaleHelper.getWidth() - ScaleHelper.getContentWidth()) / 2.0f;
    }

    public static float getMarginY()
    {
        return (ScaleHelper.getHeight() - ScaleHelper.getContentHeight()) / 2.0f;
    }

}
