/*
 * Abstract base activity that installs a subclass's toolbar as the support action bar, flattens
 * its elevation, shows the up arrow, and plays a slide-left/slide-right transition when the screen
 * is left by back or up. Between onStart and onStop it is registered on the default EventBus with
 * sticky delivery, so download events posted before the activity started still reach it. Each
 * download handler writes its list to the database on a new thread and then removes that sticky
 * event. Every handler except the quiz one then posts a sticky DatabaseSyncedEvent. Subclasses
 * supply the toolbar and app bar layout ids.
 */
package air.uk.lightmaker.theanda.rules.commons;

import air.uk.lightmaker.theanda.rules.R;
import air.uk.lightmaker.theanda.rules.data.event.appendices.AppendicesDownloadedEvent;
import air.uk.lightmaker.theanda.rules.data.event.persistence.DatabaseSyncedEvent;
import air.uk.lightmaker.theanda.rules.data.event.persistence.DefinitionsDownloadedEvent;
import air.uk.lightmaker.theanda.rules.data.event.persistence.EtiquetteDownloadedEvent;
import air.uk.lightmaker.theanda.rules.data.event.persistence.QuickGuideDownloadedEvent;
import air.uk.lightmaker.theanda.rules.data.event.persistence.RulesDownloadedEvent;
import air.uk.lightmaker.theanda.rules.data.event.quiz.QuizQuestionsDownloadedEvent;
import air.uk.lightmaker.theanda.rules.utils.DataUtils;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import de.greenrobot.event.EventBus;

import java.sql.SQLException;

/**
 * Acts as a base class for activties with Toolbar.
 *
 * @see android.support.v7.widget.Toolbar
 */
public abstract class BaseToolbarActivity extends BaseActivity {

    @Override
    @SuppressWarnings("deprecation")
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The id from getToolbarId must be a view in the content view set up by super.onCreate;
        // otherwise findViewById returns null and the next line throws.
        Toolbar toolbar = findViewById(getToolbarId());
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);
        // From Lollipop on, the shadow is removed from the AppBarLayout view itself; on older
        // versions it is removed from the support action bar, and only when one exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            AppBarLayout appBarLayout = findViewById(getAppBarLayoutId());
            appBarLayout.setElevation(0);
            displayHomeAsUp();
        } else {
            if (getSupportActionBar() != null) {
                getSupportActionBar().setElevation(0);
                displayHomeAsUp();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Sticky registration immediately hands this activity the latest sticky event of each type
        // it handles, so a download that finished while no activity was started is still stored.
        EventBus.getDefault().registerSticky(this);
    }

    @Override
    public void onStop() {
        // Unregistering before super.onStop keeps events from being delivered to an activity that
        // is no longer started.
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Set after the back handling so that the closing screen slides out to the right.
        this.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    @SuppressWarnings("MagicNumber")
    public boolean onOptionsItemSelected(final MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            // The up arrow acts like back: it finishes the activity with the same transition and
            // returns true so the item counts as handled.
            finish();
            this.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Shows the up arrow in place of the logo; does nothing when there is no support action bar.
     */
    protected void displayHomeAsUp() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayUseLogoEnabled(false);
        }
    }

    /**
     * Reverses displayHomeAsUp by hiding the up arrow and showing the logo.
     */
    protected void hideHomeAsUp() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setDisplayShowHomeEnabled(false);
            getSupportActionBar().setDisplayUseLogoEnabled(true);
        }
    }

    @SuppressWarnings("all")
    public void onEvent(final QuizQuestionsDownloadedEvent event) {
        // The database write runs on a new thread, off whichever thread delivered the event.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    DataUtils.storeQuizQuestionsInDatabase(event.getQuestionDataList());
                    // The sticky event is removed only after a successful store; on SQLException
                    // it stays, so the next sticky registration delivers it again and the store is
                    // retried. Unlike the other content types, no DatabaseSyncedEvent follows.
                    EventBus.getDefault().removeStickyEvent(QuizQuestionsDownloadedEvent.class);
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    @SuppressWarnings("all")
    public void onEvent(final QuickGuideDownloadedEvent event) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    DataUtils.storeQuickGuides(event.getQuickGuideDataList());
                    EventBus.getDefault().removeStickyEvent(QuickGuideDownloadedEvent.class);
                    // A sticky DatabaseSyncedEvent follows each stored content type, so several
                    // can be posted in one sync, one per type.
                    EventBus.getDefault().postSticky(new DatabaseSyncedEvent());
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    @SuppressWarnings("all")
    public void onEvent(final RulesDownloadedEvent event) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    DataUtils.storeRules(event.getRuleDataList());
                    EventBus.getDefault().removeStickyEvent(RulesDownloadedEvent.class);
                    EventBus.getDefault().postSticky(new DatabaseSyncedEvent());
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    @SuppressWarnings("all")
    public void onEvent(final EtiquetteDownloadedEvent event) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    DataUtils.storeEtiquettes(event.getEtiquetteDataList());
                    EventBus.getDefault().removeStickyEvent(EtiquetteDownloadedEvent.class);
                    EventBus.getDefault().postSticky(new DatabaseSyncedEvent());
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    @SuppressWarnings("all")
    public void onEvent(final DefinitionsDownloadedEvent event) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    DataUtils.storeDefinitions(event.getDefinitionsDataList());
                    EventBus.getDefault().removeStickyEvent(DefinitionsDownloadedEvent.class);
                    EventBus.getDefault().postSticky(new DatabaseSyncedEvent());
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    @SuppressWarnings("all")
    public void onEvent(final AppendicesDownloadedEvent event) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    DataUtils.storeAppendices(event.getAppendicesDataList());
                    EventBus.getDefault().removeStickyEvent(AppendicesDownloadedEvent.class);
                    EventBus.getDefault().postSticky(new DatabaseSyncedEvent());
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Must return the id of the {@link android.support.v7.widget.Toolbar} used for this activity.
     *
     * @return the {@link android.support.v7.widget.Toolbar} resource id.
     */
    public abstract int getToolbarId();

    /**
     * Must return the id of the {@link android.support.design.widget.AppBarLayout} used for this activity.
     *
     * @return the {@link android.support.design.widget.AppBarLayout} resource id.
     */
    public abstract int getAppBarLayoutId();

}
