package air.uk.lightmaker.theanda.rules.quiz;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of the quiz, given as ready-made fragments. getItem returns the very fragment from the
 * list, so callers can act on the page shown. Every list set gets item ids of its own, so the
 * pager never brings back a fragment of an earlier list under the same position.
 */
public class QuizPagerAdapter extends FragmentPagerAdapter {

    private List<AbstractQuizFragment> mItems = new ArrayList<>();
    /**
     * Counts the lists set. It makes the high half of each item id, and the position the low half.
     */
    private long mListNumber = 0;

    /**
     * The context is not needed: every title comes from its fragment.
     */
    public QuizPagerAdapter(Context context, FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    /**
     * The pager sees the new list after notifyDataSetChanged or after the adapter is set again.
     */
    public void setItems(List<AbstractQuizFragment> items) {
        mItems = items;
        mListNumber++;
    }

    @Override
    public Fragment getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // FragmentPagerAdapter tags each fragment with this id and looks the tag up before asking
        // getItem, so ids must differ between lists.
        return (mListNumber << 32) + position;
    }

    @Override
    public int getItemPosition(Object object) {
        // A fragment no longer in the list is dropped from the pager.
        final int position = mItems.indexOf(object);
        return position >= 0 ? position : POSITION_NONE;
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mItems.get(position).getTitle();
    }
}
