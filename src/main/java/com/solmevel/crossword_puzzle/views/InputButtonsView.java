/*
 * Draws a two-row, seven-column keyboard of letter keys plus up to nine answer slots, each
 * underlined by a stroke. Tapping a key animates it into the lowest free slot, recorded in
 * slotPool and the key's slot index; tapping it again sends it back. onMeasure rebuilds the whole
 * layout whenever the size changes, then re-runs setSlotCount and re-places keys sitting in slots.
 * Labels or slot counts set before the first measure are stored and completed there, since icons
 * need the iconLoader that measuring creates.
 */
package com.solmevel.crossword_puzzle.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.solmevel.crossword_puzzle.R;

import app.alvolia.BitmapCache;
import app.alvolia.KeyButton;
import app.alvolia.LayoutMetrics;
import app.alvolia.LetterBuffer;
import app.alvolia.TypefaceCache;

import game.ScanwordState;

import geometry.LayoutUtils;

import theme.ThemeUtils;

import ui.BitmapLoader;

public class InputButtonsView extends View implements View.OnTouchListener {
	private static final int ROWS = 2;
	private static final int COLUMNS = 7;
	private static final int SLOTS = 9;

	public Context context;

	public TypefaceCache typefaces;
	public BitmapLoader iconLoader;
	public LayoutMetrics dimensions;
	public BitmapCache palette;
	public Paint linePaint;

	/**
	 * -1 never equals a measured size, so the first onMeasure always builds the layout.
	 */
	public int viewWidth = -1;
	public int viewHeight = -1;
	public final RectF[][] buttonBounds = new RectF[ROWS][COLUMNS];
	public final KeyButton[][] buttons = new KeyButton[ROWS][COLUMNS];

	public final RectF[] slotBounds = new RectF[SLOTS];
	public final KeyButton[] slotButtons = new KeyButton[SLOTS];

	public int lineCount = 0;
	/**
	 * Four floats per underline (x0, y0, x1, y1), the layout Canvas.drawLines expects.
	 */
	public final float[] linePoints = new float[4 * SLOTS];

	public final LetterBuffer slotPool = new LetterBuffer();

	/**
	 * Width and height of an answer slot, not of a grid key.
	 */
	public float keyWidth;
	public float keyHeight;

	public int strokeWidth;
	public float keySpacing;
	public float keyPadding;
	public float topMargin;

	public ScanwordState state;

	public InputButtonsView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		this.typefaces = TypefaceCache.getInstance(this.context);

		final int themeMode = ThemeUtils.getThemeMode(context.getTheme());
		// The bitmap cache is created once and shared, but its bitmaps are reloaded for the
		// current theme mode by each new view.
		if (BitmapCache.instance == null) {
			BitmapCache.instance = new BitmapCache(context, themeMode);
		}
		BitmapCache.instance.loadBitmaps(this.context, themeMode);
		this.palette = BitmapCache.instance;

		this.dimensions = LayoutMetrics.getInstance(this.context);

		this.linePaint = new Paint();
		this.linePaint.setColor(ThemeUtils.resolveColor(this.context.getTheme(),
				R.attr.swLetterStrokeColor));
		this.linePaint.setStyle(Paint.Style.STROKE);
		this.linePaint.setStrokeCap(Paint.Cap.BUTT);

		for (int iRow = 0; iRow < this.buttons.length; ++iRow) {
			for (int iColumn = 0; iColumn < this.buttons[iRow].length; ++iColumn) {
				this.buttons[iRow][iColumn] = new KeyButton();
			}
		}

		for (int iSlot = 0; iSlot < SLOTS; ++iSlot) {
			this.slotBounds[iSlot] = new RectF();
			this.slotButtons[iSlot] = new KeyButton();
			this.slotButtons[iSlot].attach(this);
			// Slot buttons only show placed letters: they never take touches and stay hidden until
			// setSlotLabel.
			this.slotButtons[iSlot].touchable = false;
			this.slotButtons[iSlot].visible = false;
			this.slotButtons[iSlot].cellBitmap = this.palette.orangeCell;
		}

		this.setOnTouchListener(this);
	}

	public void resetButtons() {
		this.updateColors();
		for (int iRow = 0; iRow < ROWS; ++iRow) {
			for (int iColumn = 0; iColumn < COLUMNS; ++iColumn) {
				final KeyButton button = this.buttons[iRow][iColumn];

				// A key mid-animation is snapped to its target rectangle and its animator stopped
				// before any slot handling.
				if (button.animating) {
					button.animating = false;
					button.setBounds(button.toRect);
					button.animator.cancel();
					button.view.invalidate();
				}

				// A key parked in a slot goes back to its grid cell and its slot is freed, so
				// every slot ends empty.
				if (this.buttons[iRow][iColumn].slot != -1) {
					this.buttons[iRow][iColumn].setBounds(this.buttonBounds[iRow][iColumn]);
					this.slotPool.clearLetter(this.buttons[iRow][iColumn].slot);
					this.buttons[iRow][iColumn].slot = -1;
				}
			}
		}
	}

	public void updateColors() {
		for (int iRow = 0; iRow < ROWS; ++iRow) {
			for (int iColumn = 0; iColumn < COLUMNS; ++iColumn) {
				this.buttons[iRow][iColumn].cellBitmap = this.palette.blueCell;
			}
		}

		for (int iSlot = 0; iSlot < SLOTS; ++iSlot) {
			this.slotButtons[iSlot].cellBitmap = this.palette.orangeCell;
		}
	}

	public void setSlotLabel(final int iSlot, final String label) {
		// Before the first measure iconLoader is null, so only the label is kept; onMeasure later
		// builds the bitmap for any label whose bitmap is still null.
		if (this.iconLoader != null) {
			final KeyButton button = this.slotButtons[iSlot];
			final Bitmap bitmap = this.iconLoader.getBitmap(label);
			button.label = label;
			button.bitmap = bitmap;
		} else {
			final KeyButton button = this.slotButtons[iSlot];
			button.label = label;
			button.bitmap = null;
		}

		this.slotButtons[iSlot].setBounds(this.slotBounds[iSlot]);
		this.slotButtons[iSlot].visible = true;
	}

	public void setLabels(final String[] labels) {
		if (this.iconLoader != null) {
			for (int iRow = 0; iRow < this.buttons.length; ++iRow) {
				for (int iColumn = 0; iColumn < this.buttons[iRow].length; ++iColumn) {
					// Labels are read row by row: row 1, column 3 takes index 1*7+3 = 10, so at
					// least 14 labels are needed.
					final String label = labels[iRow * COLUMNS + iColumn];
					final KeyButton button = this.buttons[iRow][iColumn];
					final Bitmap bitmap = this.iconLoader.getBitmap(label);
					button.label = label;
					button.bitmap = bitmap;
					this.buttons[iRow][iColumn].updateVisibility();
				}
			}
		} else {
			for (int iRow = 0; iRow < this.buttons.length; ++iRow) {
				for (int iColumn = 0; iColumn < this.buttons[iRow].length; ++iColumn) {
					final String label = labels[iRow * COLUMNS + iColumn];
					final KeyButton button = this.buttons[iRow][iColumn];
					button.label = label;
					button.bitmap = null;
					this.buttons[iRow][iColumn].updateVisibility();
				}
			}
		}
	}

	/**
	 * count must not exceed nine, the size of linePoints and slotBounds; zero draws no lines and
	 * leaves slot geometry untouched.
	 */
	public void setSlotCount(final int count) {
		this.lineCount = count;

		if (count > 0) {
			// Slots are centred: keyWidth 40, keySpacing 10 and count 3 give 140 wide, so on a
			// 300-wide view startX is 80.
			final float lineWidth = this.keyWidth * count + this.keySpacing * (count - 1);
			final float startX = (this.viewWidth - lineWidth) / 2.0f;
			final float startY = this.topMargin + this.keyHeight;
			// A stroke is centred on its line, so moving down half the stroke width puts its top
			// edge at the bottom of the slots.
			final float y = startY + (float) this.strokeWidth / 2.0f;

			for (int iLine = 0; iLine < this.lineCount; ++iLine) {
				this.linePoints[iLine * 4] = LayoutUtils.cellStart(this.keySpacing, this.keyWidth, iLine, startX);
				this.linePoints[iLine * 4 + 1] = y;
				this.linePoints[iLine * 4 + 2] = this.linePoints[iLine * 4] + this.keyWidth;
				this.linePoints[iLine * 4 + 3] = y;
			}

			for (int iSlot = 0; iSlot < this.lineCount; ++iSlot) {
				this.slotBounds[iSlot].top = this.topMargin + this.keyPadding;
				this.slotBounds[iSlot].bottom = this.topMargin + this.keyHeight + this.keyPadding;
				this.slotBounds[iSlot].left = LayoutUtils.cellStart(this.keySpacing, this.keyWidth, iSlot, startX);
				this.slotBounds[iSlot].right = this.slotBounds[iSlot].left + this.keyWidth;
			}
		}
	}

	@Override
	public void onDraw(final Canvas canvas) {
		super.onDraw(canvas);

		if (this.lineCount > 0) {
			// drawLines takes a float count, four per line.
			canvas.drawLines(this.linePoints, 0, this.lineCount * 4, this.linePaint);
		}

		// Slots are drawn before keys, so a key flying into a slot appears above it.
		for (int iSlot = 0; iSlot < this.slotButtons.length; ++iSlot) {
			if (this.slotButtons[iSlot].visible) {
				this.slotButtons[iSlot].draw(canvas);
			}
		}

		for (int iRow = 0; iRow < this.buttons.length; ++iRow) {
			for (int iColumn = 0; iColumn < this.buttons[iRow].length; ++iColumn) {
				this.buttons[iRow][iColumn].draw(canvas);
			}
		}
	}

	@Override
	public void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
		final int width = MeasureSpec.getSize(widthMeasureSpec);
		final int height = MeasureSpec.getSize(heightMeasureSpec);

		// The layout is only rebuilt when the size changes; the measured size is always the spec
		// size, whatever its mode.
		if (this.viewWidth != width || this.viewHeight != height) {
			this.viewWidth = width;
			this.viewHeight = height;

			final int color = ThemeUtils.resolveColor(this.context.getTheme(), R.attr.swKeyboardAndGridColor);
			this.iconLoader = BitmapLoader.create(this.viewWidth, this.typefaces, color);

			this.strokeWidth = (int) (this.dimensions.density * 6.0f);
			this.keyPadding = this.dimensions.density * 0.6f;
			this.linePaint.setStrokeWidth(this.strokeWidth);

			final float availableHeight = this.viewHeight - this.strokeWidth;
			// Nine slots of four parts and eight gaps of one part (keySpacing is a quarter slot)
			// make 44 parts, shared across the width minus 16 dp.
			final float maxSlotSize = ((float) this.viewWidth - this.dimensions.density * 16.0f) / 44.0f * 4.0f;

			// Base size of a keyboard button.
			final float unit = Math.min((float) this.viewWidth / 31.0f * 3.0f, availableHeight / 13.9f * 3.0f);
			// E.g. width 620, height 429, density 2: strokeWidth 12, availableHeight 417, unit =
			// min(60, 90) = 60, maxSlotSize 53.45, slotSize 48.
			float slotSize = Math.min(maxSlotSize, 0.8f * unit);
			this.topMargin = 1.25f * unit / 3.0f;
			final float gridTop = this.strokeWidth + unit;

			// Spare height first goes to growing the answer slots.
			float freeHeight = availableHeight - (11.5f * unit / 3.0f + slotSize);
			if (freeHeight > 0.0f) {
				// Growth stops at the smaller of maxSlotSize and unit; in the example freeHeight
				// 139 grows the slot by 5.45 to 53.45, leaving 133.55.
				final float grow = Math.min(freeHeight, Math.min(maxSlotSize, unit) - slotSize);
				slotSize += grow;
				freeHeight -= grow;
			}

			this.keySpacing = slotSize / 4.0f;

			final float rowGap = unit / 3.0f;
			final float keysWidth = 7.0f * unit;
			final float sideSpace = this.viewWidth - keysWidth;
			final float maxColumnGap = rowGap * 2.0f;
			final float columnGap;
			// Column gaps widen only if each side would still keep more than two row gaps;
			// otherwise they equal the row gap (in the example both sides are 40, so the gap stays
			// 20).
			if ((sideSpace - 6.0f * unit / 3.0f) / 2.0f > maxColumnGap) {
				columnGap = Math.min(maxColumnGap, sideSpace / 10.0f);
			} else {
				columnGap = rowGap;
			}

			final float scalableHeight = 2.0f * unit + slotSize;
			float scaleY;
			if (freeHeight > 0.0f) {
				// Stretch grows with spare height but is capped at 35%: the example gives 1.65,
				// held at 1.35.
				scaleY = Math.min(1.35f, 0.85f * freeHeight / scalableHeight + 1.0f);
			} else {
				scaleY = 1.0f;
			}

			final float slotsWidth = 9.0f * slotSize;
			final float freeSlotsWidth = this.viewWidth
					- this.dimensions.density * 32.0f
					- slotsWidth
					- this.keySpacing * 8.0f;
			final float columnGapsWidth = 6.0f * columnGap;
			final float freeKeysWidth = this.viewWidth - 8.34f * unit - columnGapsWidth;
			float scaleX = Math.min(1.35f,
					Math.min(freeSlotsWidth > 0.0f ? freeSlotsWidth / slotsWidth + 1.0f : 1.0f,
							freeKeysWidth > 0.0f ? freeKeysWidth / keysWidth + 1.0f : 1.0f));

			// Only the larger of the two scales is kept.
			if (scaleX > scaleY) {
				scaleY = 1.0f;
			} else {
				scaleX = 1.0f;
			}

			// Stretches under 1% are dropped so keys keep their base size.
			if (scaleY < 1.01f) scaleY = 1.0f;
			if (scaleX < 1.01f) scaleX = 1.0f;

			if (scaleY > 1.0f) {
				// Height used by the vertical stretch is no longer free for spacing: 0.35 * 173.45
				// leaves 72.85 in the example.
				freeHeight -= (scaleY - 1.0f) * scalableHeight;
			}

			float freeSpaceTop = 0.0f;
			float freeSpaceMid;
			if (freeHeight > 0.0f) {
				// Leftover height is cut into 5.3 parts: two above the slots, 1.3 between slots
				// and keys, the rest at the bottom.
				final float part = freeHeight / 5.3f;
				freeSpaceTop = 2.0f * part;
				freeSpaceMid = part * 1.3f;
			} else {
				freeSpaceMid = 0.0f;
			}

			this.keyWidth = slotSize * scaleX;
			this.keyHeight = slotSize * scaleY;

			this.topMargin += freeSpaceTop;
			final float gridStartY = freeSpaceTop + freeSpaceMid + this.keyHeight + gridTop;

			final float activeW = scaleX * unit;
			final float activeH = unit * scaleY;
			// The grid is centred using the scaled key width and the column gaps.
			final float gridStartX = (this.viewWidth - 7.0f * activeW - columnGapsWidth) / 2.0f;

			for (int iRow = 0; iRow < this.buttons.length; ++iRow) {
				for (int iColumn = 0; iColumn < this.buttons[iRow].length; ++iColumn) {
					// Keys are attached and reset to the blue cell on every rebuild, not in the
					// constructor.
					this.buttons[iRow][iColumn].attach(this);
					this.buttons[iRow][iColumn].cellBitmap = this.palette.blueCell;

					final float x = LayoutUtils.cellStart(activeW, columnGap, iColumn, gridStartX);
					final float y = LayoutUtils.cellStart(activeH, rowGap, iRow, gridStartY);
					this.buttonBounds[iRow][iColumn] = new RectF(x, y, x + activeW, y + activeH);
					this.buttons[iRow][iColumn].setBounds(this.buttonBounds[iRow][iColumn]);
				}
			}

			for (int iRow = 0; iRow < this.buttons.length; ++iRow) {
				for (int iColumn = 0; iColumn < this.buttons[iRow].length; ++iColumn) {
					final String label = this.buttons[iRow][iColumn].getLabel();
					// Completes icons for labels set before iconLoader existed.
					if (label != null && this.buttons[iRow][iColumn].bitmap == null) {
						final KeyButton button = this.buttons[iRow][iColumn];
						final Bitmap bitmap = this.iconLoader.getBitmap(label);
						button.label = label;
						button.bitmap = bitmap;
					}
				}
			}

			// Re-running it puts slot rectangles and underlines on the new keyWidth, keyHeight and
			// topMargin.
			this.setSlotCount(this.lineCount);

			// Keys sitting in a slot take that slot's recomputed bounds, not their grid cell's.
			for (int iRow = 0; iRow < this.buttons.length; ++iRow) {
				for (int iColumn = 0; iColumn < this.buttons[iRow].length; ++iColumn) {
					final KeyButton button = this.buttons[iRow][iColumn];
					if (button.slot != -1) {
						button.setBounds(this.slotBounds[button.slot]);
					}
				}
			}

			for (int iSlot = 0; iSlot < this.slotButtons.length; ++iSlot) {
				final String label = this.slotButtons[iSlot].getLabel();
				if (label != null) {
					if (this.slotButtons[iSlot].bitmap == null) {
						final KeyButton button = this.slotButtons[iSlot];
						final Bitmap bitmap = this.iconLoader.getBitmap(label);
						button.label = label;
						button.bitmap = bitmap;
					}
					this.slotButtons[iSlot].setBounds(this.slotBounds[iSlot]);
				}
			}

			this.invalidate();
		}

		this.setMeasuredDimension(width, height);
	}

	@Override
	public boolean onTouch(final View view, final MotionEvent event) {
		// Only the initial press acts; returning true claims every event for this view.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			final float x = event.getX();
			final float y = event.getY();

			outer:
			for (int iRow = 0; iRow < ROWS; ++iRow) {
				for (int iColumn = 0; iColumn < COLUMNS; ++iColumn) {
					final boolean contains = this.buttons[iRow][iColumn].touchable
							&& this.buttons[iRow][iColumn].bounds.contains(x, y);

					// A key still animating ignores taps, so it cannot be sent two ways at once.
					if (contains && !this.buttons[iRow][iColumn].animating) {
						final KeyButton button = this.buttons[iRow][iColumn];
						if (button.slot == -1) {
							// With no free slot the tap does nothing.
							if (this.slotPool.freeCount != 0) {

								int iSlot = 0;

								// The lowest-index slot with no letter is taken, so answers fill
								// left to right.
								while (this.slotPool.letters[iSlot] != null) {
									++iSlot;
								}

								this.slotPool.setLetter(button.getLabel(), iSlot);
								button.slot = iSlot;
								button.animate(this.buttonBounds[iRow][iColumn], this.slotBounds[iSlot], true);
							}
						} else {
							final int iSlot = button.slot;
							this.slotPool.clearLetter(iSlot);
							button.slot = -1;
							button.animate(this.slotBounds[iSlot], this.buttonBounds[iRow][iColumn], false);
						}

						// At most one key responds to a touch.
						break outer;
					}
				}
			}
		}

		return true;
	}
}
