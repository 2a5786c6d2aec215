/*
 * Draws one square per cell of the row's word, each as tall as the view, laid side by side in
 * board order. A cell is filled with the selected paint when this row's question is selected and
 * with the background paint otherwise, then outlined, with the solved letter centred on it.
 * Everything is read through alvoliaView.state, so the row stays blank until the adapter sets
 * alvoliaView and a level is open.
 */
package com.solmevel.crossword_puzzle.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.solmevel.crossword_puzzle.R;

import app.alvolia.TypefaceCache;
import game.ScanwordState;
import model.CrosswordPuzzle;
import theme.ThemeUtils;

/**
 * One answer's cells in the question list, with its letters once they are solved. The paints are
 * the adapter's, shared by every row.
 */
public class AlvoliaListCellsView extends View {
	public int questionIndex;
	public AlvoliaView alvoliaView;
	public Paint selectedPaint;
	public Paint backgroundPaint;
	public Paint strokePaint;
	public final Paint letterPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public AlvoliaListCellsView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		this.letterPaint.setColor(ThemeUtils.resolveColor(context.getTheme(), R.attr.swQuestionListFontColor));
		this.letterPaint.setTypeface(TypefaceCache.getInstance(context).mediumTypeface);
		this.letterPaint.setTextAlign(Paint.Align.CENTER);
	}

	@Override
	public void onDraw(final Canvas canvas) {
		final ScanwordState state = this.alvoliaView == null ? null : this.alvoliaView.state;
		if (state == null) {
			return;
		}
		final CrosswordPuzzle.Word word = state.puzzle.words[this.questionIndex];
		final float size = this.getHeight();
		// Half the stroke width keeps the outline inside each square. A 2 px stroke gives an inset
		// of 1, so a 40 px cell is outlined from 1 to 39.
		final float inset = this.strokePaint.getStrokeWidth() / 2.0f;
		final Paint fill = this.questionIndex == state.selected ? this.selectedPaint : this.backgroundPaint;
		this.letterPaint.setTextSize(size * 0.6f);
		int k = 0;
		for (int row = word.rowStart; row <= word.rowEnd; ++row) {
			for (int col = word.colStart; col <= word.colEnd; ++col, ++k) {
				// k counts across both loops. A word lies in one row or one column, so k runs 0,
				// 1, 2… along it whichever way it goes.
				final float left = k * size;
				canvas.drawRect(left + inset, inset, left + size - inset, size - inset, fill);
				canvas.drawRect(left + inset, inset, left + size - inset, size - inset, this.strokePaint);
				final String letter = state.cells[row][col];
				if (letter != null) {
					// Subtracting the mean of ascent (negative) and descent puts the glyph's
					// middle, not its baseline, at the square's centre.
					canvas.drawText(letter, left + size / 2.0f,
							size / 2.0f - (this.letterPaint.ascent() + this.letterPaint.descent()) / 2.0f, this.letterPaint);
				}
			}
		}
	}
}
