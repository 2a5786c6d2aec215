package terms;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.solmevel.crossword_puzzle.R;

public final class TermsNavigator {
    // The terms page opens in whatever app views web addresses.
    public static void openUserTerms(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.user_terms_url))));
    }
}
