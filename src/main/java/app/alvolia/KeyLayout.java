/*
 * Static layout constants: the key labels, eleven fixed 50-unit cell rectangles and two text
 * sizes.
 */
package app.alvolia;

import android.graphics.Rect;

public final class KeyLayout {
  public static final String[] keyLabels = androidx.activity.m_2.s;

  /**
   * Eleven rects on a 56-unit grid (50 wide plus a 6 gap); each rect is next to the one before it,
   * so index order traces a connected path around the grid's edge.
   */
  public static final Rect[] cellBounds = {
      new Rect(75, 19, 125, 69), new Rect(131, 19, 181, 69), new Rect(187, 19, 237, 69),
      new Rect(187, 75, 237, 125), new Rect(187, 131, 237, 181), new Rect(131, 131, 181, 181),
      new Rect(131, 187, 181, 237), new Rect(75, 187, 125, 237), new Rect(19, 187, 69, 237),
      new Rect(19, 131, 69, 181), new Rect(19, 75, 69, 125)
  };

  public static final float largeSize;
  public static final float smallSize;

  static {
    largeSize = 70.0f;
    smallSize = 45.0f;
  }
}
