/*
 * Runs one of two jobs chosen by kind. Kind 0 is the one AppInitializer queues. It opens the
 * game-state Room database, settles the US or UK word variant and decodes the matching word asset.
 * It then fills the word-state index from stored progress and clears progress for some ids based
 * on the previous version label. Finally it hands everything to the StartupGate, sets dataLoaded
 * and tries to show the content. Any other kind casts its four fields to other types and forwards
 * them in a single call.
 */
package app.splash;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Build;
import android.os.LocaleList;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.solmevel.crossword_puzzle.database.GameStateDatabase;
import com.solmevel.crossword_puzzle.state.AppSettings;
import com.solmevel.crossword_puzzle.state.LangVariantRecord;
import com.solmevel.crossword_puzzle.state.ProgressReset;
import com.solmevel.crossword_puzzle.state.SaveLangVariantTask;
import com.solmevel.crossword_puzzle.state.WordStateIndex;
import com.solmevel.crossword_puzzle.words.BinaryInput;
import com.solmevel.crossword_puzzle.words.AlvoliaData;
import com.solmevel.crossword_puzzle.words.WordsLoader;
import com.google.android.gms.internal.ads.du2;
import com.google.android.gms.internal.ads.iu2;
import com.google.android.gms.internal.ads.tu2;
import com.google.android.gms.internal.ads.uu2;

import progress.BitSet64;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;
import java.util.concurrent.ThreadPoolExecutor;

public final class DatabaseLoadTask implements Runnable {
	public final int kind;
	public final Object context;
	public final Object gate;
	public final Object settings;
	public final Object executor;

	public DatabaseLoadTask(Object app, Object gate, Object settings, Object executor, int i) {
		this.kind = i;
		this.context = app;
		this.gate = gate;
		this.settings = settings;
		this.executor = executor;
	}

	@Override
	public final void run() {
		RoomDatabase.Builder<GameStateDatabase> builder;
		boolean langChanged;
		GameStateDatabase db;
		WordStateIndex index;
		WordsLoader loader;
		StartupGate gate;
		switch (this.kind) {
			case 0:
				Context context = ((Context) this.context).getApplicationContext();
				builder = Room.databaseBuilder(context, GameStateDatabase.class, "game_state_v1");
				builder.addMigrations(GameStateDatabase.MIGRATION_1_2);
				db = (GameStateDatabase) builder.build();
				// This shares the single-thread startup executor, so tasks queued through
				// queryExecutor while this load task runs, such as SaveLangVariantTask below,
				// start only after it returns.
				db.queryExecutor = (ThreadPoolExecutor) this.executor;
				db.cachedGameStateDao = db.gameStateDao();
				langChanged = false;
				Context context2 = (Context) this.context;
				AppSettings settings2 = (AppSettings) this.settings;
				String langVariant = settings2.langVariant;
				// The variant comes first from settings, then from the stored LangVariantRecord,
				// then from locale and SIM detection. Only the detected case writes it back and
				// sets langChanged.
				if (langVariant.isEmpty()) {
					LangVariantRecord entity = db.langDao().load();
					if (entity == null) {
						langVariant = "";
					} else {
						langVariant = entity.variant;
					}
					if (langVariant.isEmpty()) {
						// UK variant if the locale or the SIM country is Great Britain, otherwise US
						Locale currentLocale = null;
						String simIso;
						if (Build.VERSION.SDK_INT >= 24) {
							LocaleList list = context2.getResources().getConfiguration().getLocales();
							currentLocale = list.get(0);
						} else {
							Configuration config = context2.getResources().getConfiguration();
							currentLocale = config.locale;
						}
						boolean localeIsUk = false;
						if (currentLocale != null) {
							String localeStr = currentLocale.toString().toLowerCase();
							String regex = "-|_";
							// Example: the locale string en_GB lowercases to en_gb and splits into
							// [en, gb], so parts[1] is gb and the UK variant is picked. A bare en
							// has one part and falls through to the SIM check.
							String[] parts = localeStr.split(regex);
							int splitLen = parts.length;
							if (splitLen > 1) {
								String country = parts[1];
								if (country.equals("gb") || country.equals("gbr")) {
									localeIsUk = true;
								}
							}
						}
						boolean simIso2 = localeIsUk;
						if (!simIso2) {
							Object telephonyObj = context2.getSystemService(Context.TELEPHONY_SERVICE);
							TelephonyManager tm = (TelephonyManager) telephonyObj;
							if (tm != null) {
								simIso = tm.getSimCountryIso();
								if (simIso != null) {
									// The SIM is checked only when the locale did not match; a
									// missing TelephonyManager or a null ISO leaves the result as
									// US.
									simIso2 = (simIso.equalsIgnoreCase("gb") || simIso.equalsIgnoreCase("gbr"));
								}
							}
							if (!simIso2) {
								langVariant = "US";
							} else {
								langVariant = "UK";
							}
						} else {
							langVariant = "UK";
						}
						// The variant is persisted to preferences and, asynchronously, to the
						// database record.
						settings2.langVariant = langVariant;
						android.content.SharedPreferences.Editor editor = settings2.editor;
						editor.putString("LANG_VARIANT", langVariant);
						editor.apply();
						java.util.concurrent.Executor exec = db.queryExecutor;
						SaveLangVariantTask task = new SaveLangVariantTask(db, langVariant);
						exec.execute(task);
						// Marks a freshly detected variant so that stored word states are not
						// loaded into the index below.
						langChanged = true;
					}
				}
				loader = new WordsLoader(((Context) this.context).getAssets());
				try {
					String shadeFile;
					// Any variant other than UK, including US, reads the shadess asset.
					if (!"UK".equals(langVariant)) {
						shadeFile = "shadess.bin";
					} else {
						shadeFile = "shadesk.bin";
					}
					try (BinaryInput in = new BinaryInput(loader.assetManager.open(shadeFile))) {
						loader.decoder.read(in);
					}
				} catch (IOException ignored) {
					String msg = "Scanwords cannot load";
					String tag = "AssetsDB";
					Log.e(tag, msg);
				}
				AlvoliaData scanwords = (AlvoliaData) loader.decoder.data;
				int maxId = scanwords.words.length;
				// Example: 1001 decoded words give a maxWords of 1000, which is the value passed
				// to WordStateIndex.
				int maxWords = maxId - 1;
				index = new WordStateIndex(db, maxWords);
				if (!langChanged) {
					ArrayList<BitSet64> indices = (ArrayList<BitSet64>) index.database.cachedGameStateDao.getAll();
					Iterator iterator = indices.iterator();
					while (iterator.hasNext()) {
						BitSet64 entry = (BitSet64) iterator.next();
						// Each stored state goes to the slot of its own id, so an id outside the
						// states array throws here.
						index.states[entry.id] = entry;
					}
				}
				gate = (StartupGate) this.gate;
				// These are set before dataLoaded, so any thread that sees the flag under the gate
				// lock also finds the loader, database and index.
				gate.wordsLoader = loader;
				gate.database = db;
				gate.wordIndex = index;
				// Id lists handed over depending on the previously stored version label
				if (!langVariant.equals("UK")) {
					if (gate.versionLabel != null &&
							(gate.versionLabel.isEmpty() || "1_".equals(gate.versionLabel) ||
									"2_".equals(gate.versionLabel) || "3_".equals(gate.versionLabel))) {
						int word1 = 237;
						ProgressReset.clearLevels(gate, new int[]{word1});
					}
				} else if (gate.versionLabel != null) {
					if (gate.versionLabel.isEmpty() || "1_".equals(gate.versionLabel)) {
						int word1 = 99;
						int word2 = 273;
						int word3 = 274;
						int word4 = 334;
						int word5 = 348;
						int word6 = 407;
						int word7 = 450;
						int word8 = 757;
						ProgressReset.clearLevels(gate, new int[]{word1, word2, word3, word4, word5, word6, word7, word8});
					} else if ("2_".equals(gate.versionLabel)) {
						int word2 = 273;
						int word3 = 334;
						int word4 = 407;
						int word5 = 450;
						int word6 = 757;
						ProgressReset.clearLevels(gate, new int[]{word2, word3, word4, word5, word6});
					} else if ("3_".equals(gate.versionLabel)) {
						int word2 = 334;
						int word3 = 407;
						int word4 = 757;
						ProgressReset.clearLevels(gate, new int[]{word2, word3, word4});
					}
				}
				// The flag is written under the gate lock, matching the reads in showIfReady and
				// SplashScreenController.show.
				synchronized (gate) {
					gate.dataLoaded = true;
				}
				// Progress clearing is already done at this point, so content can appear only
				// after it.
				gate.showIfReady();
				return;
			default:
				// For any kind other than 0, the fields are reinterpreted as the four arguments of
				// uuManager.a.
				tu2 tuRequest = (tu2) this.context;
				uu2 uuManager = (uu2) this.gate;
				du2 duKey = (du2) this.settings;
				iu2 iuListener = (iu2) this.executor;
				uuManager.a(tuRequest.a, tuRequest.b, duKey, iuListener);
				return;
		}
	}
}
