/*
 * Computes pixel sizes for the screen regions from the view size and screen density, cached on one
 * shared instance. layout returns early when the size is unchanged. Otherwise it picks base cell
 * and row sizes from the height in dp. It then either hands out spare height, when the ideal
 * keyboard, the board (8/9 of the width), one cell and one row all fit, or shrinks the cell, row
 * and bottom pad when they do not. In every branch, sideWidth + bottomPad + rowHeight + cellSize +
 * extraSpace equals viewHeight. Panel and list heights and an optional text size are derived last.
 */
package app.alvolia;

import android.content.Context;

public final class LayoutMetrics {
    public static LayoutMetrics instance;

    /**
     * Start at -1 so the first layout call never matches and always computes.
     */
    public int viewWidth = -1;
    public int viewHeight = -1;

    public int cellSize;
    public int headerHeight;
    public int rowHeight;
    public int bottomPad;
    public int sideWidth;
    /**
     * densityDpi / 160, so a 480 dpi screen gives 3.0.
     */
    public float density;
    public int textSize;
    /**
     * Height left after the final residual growth; zero in every other branch.
     */
    public int extraSpace = 0;
    public int panelHeight;
    public int listHeight;
    /**
     * True when spare height remained after the row and side budgets were taken.
     */
    public boolean hasSpare = false;

    public static LayoutMetrics getInstance(Context context) {
        if (instance == null) {
            instance = new LayoutMetrics(context);
        }
        return instance;
    }

    public LayoutMetrics(Context context) {
        density = (float) context.getResources().getDisplayMetrics().densityDpi / 160.0f;
    }

    public final void layout(Context context, int width, int height) {
        if(width == viewWidth && height == viewHeight) {
            return;
        }
        viewWidth = width;
        viewHeight = height;

        density = (float) context.getResources().getDisplayMetrics().densityDpi / 160.0f;
        extraSpace = 0;
        hasSpare = false;

        // Taller than 800 dp uses 56 dp cells, otherwise 48 dp. At 2400 px and density 3 the
        // height is exactly 800 dp, which takes the 48 dp branch (144 px) because the test is
        // strict.
        if (viewHeight / density > 800.0f) {
            cellSize = (int) (56.0f * density);
            headerHeight = rowHeight =  cellSize;
            headerHeight = (int) (48.0f * density);
        } else {
            headerHeight = rowHeight = cellSize = (int) (48.0f * density);
        }

        // The ideal keyboard height is width / 2.5, clamped to 200-250 dp. At 1080 px wide and
        // density 3, 432 is raised to 600. Because width / 1.9 = 568 is below 600,
        // maxBottomPadDelta is 0 and the pad cannot grow by delta.
        final float minKdHeight = 200.0f * density;
        final float maxKdHeight = 250.0f * density;
        final float idealKdHeight = viewWidth * 1.0f / 2.5f;
        final float idealKdClamped = Math.min(maxKdHeight, Math.max(minKdHeight, idealKdHeight));
        final float maxKdHeightByWidth = viewWidth * 1.0f / 1.9f;

        final float rowShrinkWeight = 0.1f;
        final float cellShrinkWeight = 0.2f;
        final float sideShrinkWeight = 0.15f;
        final float shrinkRatio = 0.08f;

        final float baseBottomPad = idealKdClamped;
        final float maxBottomPadDelta = Math.max(idealKdClamped, maxKdHeightByWidth) - baseBottomPad;
        // With 1080 px width the board is 960 and boardShrink is 960 * 0.08 / 2 = 38.4.
        final float boardHeight = viewWidth * 8 / 9.0f;
        final float boardShrink = boardHeight * shrinkRatio / 2.0f;

        // Example at 2400 by 1080, density 3: 600 + 960 + 144 + 144 = 1848 fits, leaving 552
        // spare.
        if ((idealKdClamped + boardHeight + cellSize + rowHeight) < (viewHeight + 0.1f)) {
            // Everything fits: hand out the spare height
            final float shrinkable = viewHeight - idealKdClamped - boardHeight - cellSize - rowHeight;
            final float extraShrink = Math.max(0.0f, shrinkable);

            final float homeDelta = Math.min(maxBottomPadDelta, extraShrink);
            final float grownKdHeight = baseBottomPad + homeDelta;

            final float rowRemaining = extraShrink - homeDelta;
            // Continuing the example: homeDelta is 0, rowBudget is min(14.4, 552) cast to 14, so
            // rowHeight becomes 158. sideBudget is 38.4 and cellBudget is 538 - 38.4 = 499.6, so
            // hasSpare is set.
            final int rowBudget = (int) Math.min(rowShrinkWeight * rowHeight, rowRemaining);
            rowHeight += rowBudget;

            final float sideBudget = Math.min(boardShrink, rowRemaining - rowBudget);
            final float sideHeight = boardHeight + sideBudget;

            final float cellBudget = rowRemaining - rowBudget - sideBudget;
            if (cellBudget > 0.0f) {
                hasSpare = true;
            }

            // Pool is 499.6 / (90 + 28.8 + 31.6 + 38.4), about 2.65, capped at 1. That gives
            // sideWidth 1036, rowHeight 189, cellSize 172 and bottomPad 690.
            final float shrinkPool = cellBudget / (
                    sideShrinkWeight * grownKdHeight +
                    (cellShrinkWeight * cellSize + cellShrinkWeight * rowHeight) +
                    boardShrink);
            final float shrinkFactor = Math.min(1.0f, shrinkPool);

            sideWidth = (int) (boardShrink * shrinkFactor + sideHeight);
            final float growFactor = cellShrinkWeight * shrinkFactor + 1.0f;
            rowHeight = (int) (rowHeight * growFactor);
            cellSize = (int) (cellSize * growFactor);
            bottomPad = (int) ((sideShrinkWeight * shrinkFactor + 1.0f) * grownKdHeight);

            // Example: 2400 - 1036 - 690 - 189 - 172 = 313 left. Less than 10 would go straight to
            // the pad; otherwise the pad and row grow by at most 8%.
            final int remainingHeight = viewHeight - sideWidth - bottomPad - rowHeight - cellSize;
            if (remainingHeight < 10) {
                bottomPad += remainingHeight;
            } else {
                final float residualBase = (bottomPad + rowHeight) * shrinkRatio;
                // Example: base (690 + 189) * 0.08 = 70.32 is below 313, so the shrink is the full
                // 0.08. bottomPad becomes 745 and rowHeight 204, leaving extraSpace 243.
                final float residualShrink = Math.min(remainingHeight, residualBase) / residualBase * shrinkRatio;
                bottomPad += (int) (bottomPad * residualShrink);
                rowHeight += (int) (rowHeight * residualShrink);
                extraSpace = viewHeight - sideWidth - bottomPad - rowHeight - cellSize;
            }
        } else {
            // Not enough height: shrink the parts
            final float overflowHeight = Math.max(0.0f,
                    boardHeight - (viewHeight - idealKdClamped - cellSize - rowHeight));
            final float remainingHeight = rowHeight * 0.05f +
                    (idealKdClamped * 0.1f + cellSize * 0.1f);

            // If those cuts are not enough, apply the fixed cuts and give the board whatever
            // height remains.
            if (overflowHeight > remainingHeight + 0.1) {
                final float shrinkFactor = 0.9f;
                cellSize = (int) (cellSize * shrinkFactor);
                rowHeight = (int) (rowHeight * 0.95f);
                bottomPad = (int) (idealKdClamped * 0.9);
                sideWidth = viewHeight - bottomPad - cellSize - rowHeight;
            } else {
                // Cuts scale with the overflow: a ratio of 0.5 shrinks the cell by 5% and the row
                // by 2.5%, the board keeps its full height and the pad takes the rest.
                final float overflowRatio = overflowHeight / remainingHeight;
                cellSize = (int) (cellSize * (1.0f - 0.1f * overflowRatio));
                rowHeight = (int) (rowHeight * (1.0f - 0.05f * overflowRatio));
                sideWidth = (int) boardHeight;
                bottomPad = viewHeight - sideWidth - cellSize - rowHeight;
            }
        }

        panelHeight = listHeight = viewHeight - cellSize - extraSpace;

        textSize = 0;
        // textSize stays 0 unless the width is below 520 dp and the scale exceeds 0.05. In the
        // 1080 example, 0.085 * (1080 - 408) = 57.1 against 102 * 0.87 / 1.1 = 80.7 gives a scale
        // of about -0.28, so textSize stays 0.
        final int innerWidth = viewWidth - 2 * rowHeight;
        final float measuredTextWidth = 0.085f * innerWidth;
        final float letterWidth = 0.5f * rowHeight;
        final float textAspectScaled = letterWidth * 0.87f / 1.1f;
        final float textHeightAdjusted = textAspectScaled;
        final float textScaleFactor = measuredTextWidth / textHeightAdjusted - 1.0f;
        final float finalTextScale = 0.95f * textScaleFactor;
        final float maxWidth = 520.0f * density;

        if(viewWidth < maxWidth && finalTextScale > 0.05) {
            final float widthRatio = viewWidth / 31.0f * 3.0f;
            final float heightRatio = bottomPad / 13.9f * 3.0f;
            // The *3 and /3 cancel, so the first term is min(width / 31, bottomPad / 13.9) * 0.5;
            // the smaller of that and finalTextScale * rowHeight wins.
            textSize = Math.min((int) (Math.min(widthRatio, heightRatio) * 1.25f / 3.0f * 0.4f),
                    (int) (finalTextScale * rowHeight));
        }
    }
}
