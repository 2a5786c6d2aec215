/*
 * RecyclerView adapter showing a puzzle's questions, one row per answer. The constructor builds
 * three paints, taking fill colours from theme attributes, which every row's cells view shares. It
 * also stores the typeface cache in a static field so holders can apply the regular font.
 * onCreateViewHolder inflates a row, gives its cells view the paints, tags the root with its
 * holder and attaches the single click listener. onBindViewHolder fills in the question text and
 * strikes it through when the matching bit of state.progress is set. state must be assigned before
 * rows bind, since binding reads it without a check; clicks are ignored while it is null.
 */
package app.alvolia;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solmevel.crossword_puzzle.R;
import com.solmevel.crossword_puzzle.views.AlvoliaListCellsView;
import com.solmevel.crossword_puzzle.views.AlvoliaView;

import game.ScanwordState;
import model.CrosswordPuzzle;
import progress.BitSet64;

public final class QuestionListAdapter extends RecyclerView.Adapter {
    /**
     * Static so the static QuestionHolder can read it; each adapter constructor overwrites it with
     * the shared cache.
     */
    public static TypefaceCache typefaceCache;

    public Paint selectedPaint = null;
    public Paint backgroundPaint = null;
    public Paint strokePaint = null;
    public ScanwordState state = null;
    public int textColor = 0;

    public final CrosswordPuzzle puzzle;

    public QuestionListAdapter(CrosswordPuzzle data, Context context) {
        puzzle = data;

        selectedPaint = new Paint();
        selectedPaint.setStyle(Paint.Style.FILL);

        backgroundPaint = new Paint();
        backgroundPaint.setStyle(Paint.Style.FILL);

        strokePaint = new Paint();
        strokePaint.setColor(0xFF000000);
        strokePaint.setStyle(Paint.Style.STROKE);
        // A 2 dp stroke, which is 6 px at density 3.
        strokePaint.setStrokeWidth(2.0f * LayoutMetrics.getInstance(context).density);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);

        final Resources.Theme theme = context.getTheme();
        // One TypedValue is reused, and each resolve overwrites it, so data is read right after
        // each call.
        final TypedValue value = new TypedValue();
        theme.resolveAttribute(R.attr.swBoardBackgroundColor, value, true);
        backgroundPaint.setColor(value.data);

        theme.resolveAttribute(R.attr.swCurrentlySelectedQuestionBackground, value, true);
        selectedPaint.setColor(value.data);

        theme.resolveAttribute(R.attr.swQuestionListFontColor, value, true);
        textColor = value.data;

        typefaceCache = TypefaceCache.getInstance(context);
    }

    @Override
    public int getItemCount() {
        // Row count comes from answers, while binding reads questions at the same index.
        return puzzle.answers.length;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int index) {
        final QuestionHolder holder = (QuestionHolder) viewHolder;
        final AlvoliaView view = state.alvoliaView;
        final AlvoliaListCellsView cellsView = holder.cellsView;
        // Tells the row's cells view which question it draws and which board view it belongs to.
        cellsView.questionIndex = index;
        cellsView.alvoliaView = view;

        final String questionText = CrosswordPuzzle.formatQuestion(puzzle.questions[index]);
        holder.questionText.setText(questionText);
        holder.questionText.setTextColor(textColor);

        // Answered questions are struck through
        final BitSet64 completion = state.progress;
        // The bit index equals the row index; a null progress leaves every row plain.
        if (completion != null && BoardUtils.isSet(completion, index)) {
            // Cleared explicitly, because recycled holders keep the flags of their previous item.
            holder.questionText.setPaintFlags(holder.questionText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            holder.questionText.setPaintFlags(holder.questionText.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final LinearLayout holderView = (LinearLayout) LayoutInflater.from(parent.getContext())
                .inflate(R.layout.question_entry, parent, false);

        final AlvoliaListCellsView cellsView = (AlvoliaListCellsView) holderView.findViewById(R.id.list_question_cells);
        cellsView.selectedPaint = selectedPaint;
        cellsView.backgroundPaint = backgroundPaint;
        cellsView.strokePaint = strokePaint;

        final QuestionHolder holder = new QuestionHolder(holderView);
        // The tag lets the shared click listener get from the clicked view back to its holder.
        holderView.setTag(holder);
        holderView.setOnClickListener(clickListener);

        return holder;
    }

    /**
     * One listener instance is shared by all rows.
     */
    public final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public final void onClick(View view) {
            if (state == null) {
                return;
            }

            final QuestionHolder holder = (QuestionHolder) view.getTag();
            final ScanwordState currentState = state;
            // The position is read at click time, so it reflects items moved since the row was
            // bound.
            final int entryIndex = holder.getAdapterPosition();

            // The current selection is cleared before the clicked question is selected.
            currentState.clearSelection();
            currentState.selectQuestion(entryIndex, false);
        }
    };

    public static final class QuestionHolder extends RecyclerView.ViewHolder {
        public final TextView questionText;
        public final AlvoliaListCellsView cellsView;

        public QuestionHolder(LinearLayout root) {
            super(root);

            questionText = (TextView) root.findViewById(R.id.list_question);
            // Null until an adapter has been constructed; the TextView then keeps the typeface it
            // was inflated with.
            if (typefaceCache != null) {
                questionText.setTypeface(typefaceCache.regularTypeface);
            }
            cellsView = (AlvoliaListCellsView) root.findViewById(R.id.list_question_cells);
        }
    }
}
