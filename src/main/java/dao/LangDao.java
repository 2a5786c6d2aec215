package dao;

import com.solmevel.crossword_puzzle.state.LangVariantRecord;

/**
 * The lang_v1 table: the language variant the data was chosen for.
 */
public interface LangDao {
    LangVariantRecord load();

    void save(LangVariantRecord record);
}
