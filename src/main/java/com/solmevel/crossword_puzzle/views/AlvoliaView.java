/*
 * Sizes itself from the width so that its 9 columns and 8 rows give square cells. It draws every
 * word of the open level cell by cell from state.cells, drawing the selected one last. Touches go
 * to a GestureDetector built around BoardGestureListener. handleTap maps a tap to a word through
 * the board's cellLinks and selects it on the shared ScanwordState.
 */
package com.solmevel.crossword_puzzle.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.solmevel.crossword_puzzle.R;

import app.alvolia.BitmapCache;
import app.alvolia.BoardGestureListener;
import app.alvolia.TypefaceCache;
import game.ScanwordState;
import model.CrosswordPuzzle;
import theme.ThemeUtils;

/**
 * The board of 8 rows by 9 columns: the level's cells, the solved letters and the selected word,
 * red while a wrong answer shows.
 */
public class AlvoliaView extends View {
	public ScanwordState state;
	public final GestureDetector detector;
	public final BitmapCache bitmaps;
	public final int backgroundColor;
	public final Paint letterPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	public final RectF cellBounds = new RectF();
	public float cellSize;

	public AlvoliaView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		this.detector = new GestureDetector(context, new BoardGestureListener(this));
		this.bitmaps = BitmapCache.getInstance(context, ThemeUtils.getThemeMode(context.getTheme()));
		this.backgroundColor = ThemeUtils.resolveColor(context.getTheme(), R.attr.swBoardBackgroundColor);
		this.letterPaint.setColor(ThemeUtils.resolveColor(context.getTheme(), R.attr.swKeyboardAndGridColor));
		this.letterPaint.setTypeface(TypefaceCache.getInstance(context).mediumTypeface);
		this.letterPaint.setTextAlign(Paint.Align.CENTER);
	}

	@Override
	public void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
		final int width = MeasureSpec.getSize(widthMeasureSpec);
		// Height is width × 8 / 9 in integer arithmetic. A 900 px width gives 800, and a 1000 px
		// width gives 888 after truncation.
		this.setMeasuredDimension(width, width * ScanwordState.ROWS / ScanwordState.COLUMNS);
	}

	@Override
	public void onSizeChanged(final int width, final int height, final int oldWidth, final int oldHeight) {
		// With 9 columns, a 900 px width gives 100 px cells, and 8 of them fill the measured
		// height.
		this.cellSize = (float) width / ScanwordState.COLUMNS;
		// Letters are 60% of a cell, the same ratio the question list rows use.
		this.letterPaint.setTextSize(this.cellSize * 0.6f);
	}

	@Override
	public void onDraw(final Canvas canvas) {
		canvas.drawColor(this.backgroundColor);
		if (this.state == null) {
			return;
		}
		final CrosswordPuzzle.Word[] words = this.state.puzzle.words;
		for (int w = 0; w < words.length; ++w) {
			if (w != this.state.selected) {
				// A crossing cell is drawn once for each word it belongs to. Its bitmap and letter
				// depend only on the cell, so the second draw matches the first.
				this.drawWord(canvas, words[w], null);
			}
		}
		// The selected word last, so crossing words do not cover it.
		if (this.state.selected >= 0) {
			// The cell bitmap passed here replaces the green and blue bitmaps for every cell of
			// the selected word. Red shows while mode is 1.
			this.drawWord(canvas, words[this.state.selected],
					this.state.mode == 1 ? this.bitmaps.redCell : this.bitmaps.orangeCell);
		}
	}

	public void drawWord(final Canvas canvas, final CrosswordPuzzle.Word word, final Bitmap selectedCell) {
		for (int row = word.rowStart; row <= word.rowEnd; ++row) {
			for (int col = word.colStart; col <= word.colEnd; ++col) {
				final String letter = this.state.cells[row][col];
				// Without a selected bitmap, a revealed cell is green and a hidden one blue.
				final Bitmap cell = selectedCell != null ? selectedCell
						: letter != null ? this.bitmaps.greenCell : this.bitmaps.blueCell;
				// Row 2, column 3 with 100 px cells gives the rectangle 300, 200, 400, 300.
				this.cellBounds.set(col * this.cellSize, row * this.cellSize,
						(col + 1) * this.cellSize, (row + 1) * this.cellSize);
				canvas.drawBitmap(cell, null, this.cellBounds, null);
				if (letter != null) {
					// Same vertical centring as the list rows: the mean of ascent and descent is
					// subtracted from the cell's centre.
					canvas.drawText(letter, this.cellBounds.centerX(),
							this.cellBounds.centerY() - (this.letterPaint.ascent() + this.letterPaint.descent()) / 2.0f,
							this.letterPaint);
				}
			}
		}
	}

	@Override
	public boolean onTouchEvent(final MotionEvent event) {
		return this.detector.onTouchEvent(event);
	}

	/**
	 * Selects the word under the tap: the across word first, the down word when the across one is
	 * already selected or there is none. An empty cell selects nothing.
	 */
	public void handleTap(final MotionEvent event) {
		// cellSize stays 0 until the first layout. Returning here avoids dividing by it.
		if (this.state == null || this.cellSize <= 0.0f) {
			return;
		}
		// Truncation picks the cell: y = 250 with 100 px cells gives row 2. Values outside the
		// grid are rejected by the next check.
		final int row = (int) (event.getY() / this.cellSize);
		final int col = (int) (event.getX() / this.cellSize);
		if (row < 0 || row >= ScanwordState.ROWS || col < 0 || col >= ScanwordState.COLUMNS) {
			return;
		}
		final int[] links = this.state.board.cellLinks[row][col];
		// links[0] is the across word and links[1] the down word, -1 for none. Take a cell in
		// across word 3 and down word 5. The first tap selects 3, a second tap while 3 is selected
		// gives 5, and a third gives 3 again. A cell with no across word always gives its down
		// word, and a cell with neither gives -1.
		final int word = links[0] >= 0 && (links[0] != this.state.selected || links[1] < 0) ? links[0] : links[1];
		if (word >= 0) {
			// Keys still in the previous word's slots go back to the keyboard before
			// selectQuestion sets the new labels and slots.
			this.state.clearSelection();
			this.state.selectQuestion(word, true);
		}
	}
}
