/*
 * Builds an AlertDialog with a title, a message, and yes and no buttons each time the fragment
 * creates its dialog, so it is rebuilt after the activity is recreated.
 */
package air.uk.lightmaker.theanda.rules.ui.quiz;

import air.uk.lightmaker.theanda.rules.R;
import air.uk.lightmaker.theanda.rules.analytics.Analytics;
import air.uk.lightmaker.theanda.rules.analytics.AnalyticsHelper;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

/**
 * Asks before quitting a started round. Yes logs the quit and closes the quiz; no keeps playing.
 */
public class QuizQuitDialogFragment extends DialogFragment {

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.quiz_quit_title)
                .setMessage(R.string.quiz_quit_message)
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Logged before finish, while the activity is still reachable through
                        // getActivity.
                        AnalyticsHelper.logEvent(Analytics.EVENT_QUIZ_QUIT_ROUND);
                        getActivity().finish();
                        // Called right after finish so the closing screen slides out to the right,
                        // the mirror of the slide ListDetailActivity.start uses to open screens.
                        getActivity().overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                    }
                })
                // A button without a listener just closes the dialog.
                .setNegativeButton(R.string.no, null)
                .create();
    }
}
