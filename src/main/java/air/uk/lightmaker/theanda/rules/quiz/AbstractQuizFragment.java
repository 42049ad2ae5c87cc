package air.uk.lightmaker.theanda.rules.quiz;

import air.uk.lightmaker.theanda.rules.R;
import air.uk.lightmaker.theanda.rules.utils.Constants;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;

/**
 * Base for quiz screens. Each subclass supplies its own title.
 */
public abstract class AbstractQuizFragment extends Fragment {

    protected abstract String getTitle();

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without this call, the fragment's options menu callbacks are not invoked.
        setHasOptionsMenu(true);
    }

    /**
     * Return the appropriate level label based on the selected level (1,2..)
     *
     * @param level the selected quiz level
     * @return the label for the level, the beginner label for unknown levels
     */
    protected String getLevelTitle(int level) {
        switch (level) {
            case Constants.QUIZ_LEVEL_EASY:
                return getString(R.string.beginner);
            case Constants.QUIZ_LEVEL_MODERATE:
                return getString(R.string.competitive);
            case Constants.QUIZ_LEVEL_DIFFICULT:
                return getString(R.string.professional);
            default:
                return getString(R.string.beginner);
        }
    }
}
