package com.raldetro.balls.core.physics;

import com.badlogic.gdx.math.Vector2;
import com.raldetro.balls.core.ScaleHelper;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Just a helper class
 * 
 */
public class PhysicsHelper {
	/**
	 * Truncates a floating point value to 1 decimal.
	 * 
	 * @param number
	 *            floating value to truncate
	 * @return the truncated value
	 */
	public static final float round1(float number) {
		// ROUND_DOWN truncates toward zero, so round1(-1.27f) gives -1.2, not -1.3. The digits
		// truncated are those of the float's shortest decimal form, so round1(0.7f) gives 0.7.
		BigDecimal bd = new BigDecimal(Float.toString(number));
		bd = bd.setScale(1, BigDecimal.ROUND_DOWN);
		return bd.floatValue();
	}

	/**
	 * Truncates a floating point value to 2 decimals.
	 * 
	 * @param number
	 *            floating value to truncate
	 * @return the truncated value
	 */
	public static final float round2(float number) {
		BigDecimal bd = new BigDecimal(Float.toString(number));
		bd = bd.setScale(2, BigDecimal.ROUND_DOWN);
		return bd.floatValue();
	}

	/**
	 * Truncates a floating point value to 3 decimals.
	 * 
	 * @param number
	 *            floating value to truncate
	 * @return the truncated value
	 */
	public static final float round3(float number) {
		BigDecimal bd = new BigDecimal(Float.toString(number));
		bd = bd.setScale(3, BigDecimal.ROUND_DOWN);
		return bd.floatValue();
	}

	/**
	 * Truncates a floating point value to 4 decimals.
	 * 
	 * @param number
	 *            floating value to truncate
	 * @return the truncated value
	 */
	public static final float round4(float number) {
		BigDecimal bd = new BigDecimal(Float.toString(number));
		bd = bd.setScale(4, BigDecimal.ROUND_DOWN);
		return bd.floatValue();
	}

	/**
	 * Convert a coordinate from pixel to physics coordinate dependend of the
	 * physics scale.
	 * 
	 * @param value
	 *            coordinate in pixel dimension
	 * @return returns coordinate in physics dimension
	 */
	public static final float toPhysicUnits(float value) {
		// Returns 0 until a GameWorld has set the scale, since the static field starts at 0.
		return GameWorld.PHYS_UNIT_PER_SCREEN_UNIT * value;
	}
	
	public static final float toScaledPhysicUnits(float value) {
		// Takes design-space pixels: ScaleHelper.scale is applied first, then the pixel-to-physics
		// factor.
		return ScaleHelper.scale(value) * GameWorld.PHYS_UNIT_PER_SCREEN_UNIT;
	}
	
	/**
	 * Samples a cubic Bezier from the first four points. coordlist needs at least four entries,
	 * and any extra entries are ignored.
	 */
	public static final Vector2[] getBezierCurve(Vector2[] coordlist)
	{
		List<Vector2> coords = new ArrayList<Vector2>(); //coordinates on the curve, start with point 0
		float x1,y1; //start point
		float u; //loop counter
		float k = 0.1f;
		float xu = 0f, yu = 0f;
		
		x1 = coordlist[0].x;
		y1 = coordlist[0].y;
		// u = 0 is added here because the loop starts at u = k.
		coords.add(new Vector2(x1, y1));
		
		//calculate coordinates on the cubic curve in steps of k
		for(u=k;u<=1+k;u+=k)
		{		
			// Expanded form of (1-u)^3 P0 + 3u(1-u)^2 P1 + 3u^2(1-u) P2 + u^3 P3. Adding 0.1f
			// drifts, and the 1+k bound keeps the last step near u = 1, giving 11 points in all.
			xu = coordlist[0].x
				+ (-coordlist[0].x * 3.0f + (coordlist[0].x * 3.0f - coordlist[0].x * u) * u) * u
				+ (coordlist[1].x * 3.0f + (coordlist[1].x * -6.0f + coordlist[1].x * 3.0f * u) * u) * u
				+ (u * u * (coordlist[2].x * 3.0f - coordlist[2].x *3.0f*u)) + coordlist[3].x * u * u * u;
			
			yu = coordlist[0].y
				+  (-coordlist[0].y * 3.0f + (coordlist[0].y * 3.0f - coordlist[0].y * u) * u) * u
				+ (coordlist[1].y * 3.0f + (coordlist[1].y * -6.0f + coordlist[1].y * 3.0f * u) * u) * u
				+ (u * u * (coordlist[2].y * 3.0f - coordlist[2].y *3.0f*u)) + coordlist[3].y * u * u * u;
			
			coords.add(new Vector2(xu, yu));
		}

		return coords.toArray(new Vector2[coords.size()]);
	}
}
