/*
 * Builds line segments for arrow glyphs into four float arrays, four floats (x1, y1, x2, y2) per
 * segment, the layout Canvas.drawLines accepts. Each count is the number of floats used so far,
 * and these methods only ever increase it. Sizes scale with unitX and unitY, which must be set
 * before adding glyphs. addTopGlyph and addRightGlyph draw a 4.5 * unitY shaft into lineVerts,
 * then a triangle head pointing right or down into outlineVerts. Each head also adds one segment
 * to leftVerts and one to rightVerts inside the triangle.
 */
package app.alvolia;

public final class StrokeBuilder {

  /**
   * Capacity: 90 outline segments (30 triangle heads), 30 inner segments each in left and right,
   * and 60 shafts.
   */
  public final float[] outlineVerts = new float[360];
  public final float[] leftVerts = new float[120];
  public final float[] rightVerts = new float[120];
  public final float[] lineVerts = new float[240];
  public float unitX;
  public float unitY;
  public int outlineCount;
  public int rightCount;
  public int leftCount;
  public int lineCount;

  public final void addLeftGlyph(float baseX, float baseY) {
    // A right-pointing triangle: the vertical edge is at baseX and the apex 7u to the right on
    // baseY. For unitX 2 at (10, 20), the edge runs (10, 13)-(10, 27) and the apex is at (24, 20).
    final float startY = baseY - unitX * 3.5f;
    addOutlineLine(baseX, startY, baseX, startY + unitX * 7.0f);
    addOutlineLine(baseX, startY + unitX * 7.0f, baseX + unitX * 7.0f, startY + unitX * 3.5f);
    addOutlineLine(baseX + unitX * 7.0f, startY + unitX * 3.5f, baseX, startY);

    final float midX = baseX + unitX * 3.5f;
    final float midY = startY + unitX * 3.5f;

    // The left segment runs along the middle line from the base edge to 3.5u in.
    int index = leftCount;
    leftVerts[index++] = baseX;
    leftVerts[index++] = midY;
    leftVerts[index++] = midX;
    leftVerts[index++] = midY;
    leftCount = index;

    final float midY2 = startY + unitX * 3.5f;

    // The right segment lies on the same middle line, from 3.4u to 5.6u past baseX.
    index = rightCount;
    rightVerts[index++] = baseX + unitX * 3.4f;
    rightVerts[index++] = midY2;
    rightVerts[index++] = baseX + unitX * 5.6f;
    rightVerts[index++] = midY2;
    rightCount = index;
  }

  public final void addLine(float startX, float startY, float endX, float endY) {
    int index = lineCount;
    lineVerts[index++] = startX;
    lineVerts[index++] = startY;
    lineVerts[index++] = endX;
    lineVerts[index++] = endY;
    lineCount = index;
  }

  public final void addOutlineLine(float startX, float startY, float endX, float endY) {
    int index = outlineCount;
    outlineVerts[index++] = startX;
    outlineVerts[index++] = startY;
    outlineVerts[index++] = endX;
    outlineVerts[index++] = endY;
    outlineCount = index;
  }

  public final void addRightGlyph(float baseX, float baseY) {
    // The shaft runs 4.5 * unitY down from the base point, and the head starts where it ends.
    final float lineBottomY = baseY + unitY * 9.0f / 2.0f;
    addLine(baseX, baseY, baseX, lineBottomY);
    addBottomGlyph(baseX, lineBottomY);
  }

  public final void addBottomGlyph(float baseX, float baseY) {
    // The head starts 3.4u left of baseX and spans 7u, so its apex, 7u below, is at baseX + 0.1u.
    // For unitX 2 and baseX 10, that gives 3.2 to 17.2 with the apex at x 10.2.
    final float startX = baseX - unitX * 1.7f * 2.0f;
    addOutlineLine(startX, baseY, startX + unitX * 7.0f, baseY);
    addOutlineLine(startX + unitX * 7.0f, baseY, startX + unitX * 7.0f * 0.5f, baseY + unitX * 7.0f);
    addOutlineLine(startX + unitX * 7.0f * 0.5f, baseY + unitX * 7.0f, startX, baseY);

    final float midX = startX + unitX * 7.0f * 0.5f;
    final float midY = baseY + unitX * 7.0f * 0.5f;

    // The left segment runs down the middle from the top edge to the triangle's centre.
    int index = leftCount;
    leftVerts[index++] = midX;
    leftVerts[index++] = baseY;
    leftVerts[index++] = midX;
    leftVerts[index++] = midY;
    leftCount = index;

    final float leftMidX = startX + unitX * 7.0f * 0.5f;

    // The right segment lies on the same vertical, from 3.4u to 5.6u below the top edge.
    index = rightCount;
    rightVerts[index++] = leftMidX;
    rightVerts[index++] = baseY + unitX * 1.7f * 2.0f;
    rightVerts[index++] = leftMidX;
    rightVerts[index++] = baseY + unitX * 8.0f * 0.7f;
    rightCount = index;
  }

  public final void addTopGlyph(float baseX, float baseY) {
    // The shaft length uses unitY while the head's size uses unitX.
    final float lineRightX = baseX + unitY * 9.0f / 2.0f;
    addLine(baseX, baseY, lineRightX, baseY);
    addLeftGlyph(lineRightX, baseY);
  }
}
