package air.uk.lightmaker.theanda.rules.commons;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * The vertical layout manager of BaseListFragment's lists. A list whose height wraps its content
 * is measured by its rows, so its height tells BaseListFragment how much room the rows take.
 */
public class MyLinearLayoutManager extends LinearLayoutManager {

    public MyLinearLayoutManager(Context context) {
        super(context);
    }
}
