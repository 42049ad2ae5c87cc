/*
 * Sticky event that carries a downloaded list of quick guides to BaseToolbarActivity, which stores
 * the list in the database.
 */
package air.uk.lightmaker.theanda.rules.data.event.persistence;

import air.uk.lightmaker.theanda.rules.data.model.QuickGuide;

import java.util.List;

/**
 * Carries the downloaded list of quick guides.
 */
public class QuickGuideDownloadedEvent {

    /**
     * Read by the handler on a background thread after the event is posted.
     */
    private List<QuickGuide> quickGuideDataList;

    public QuickGuideDownloadedEvent(List<QuickGuide> quickGuideDataList) {
        this.quickGuideDataList = quickGuideDataList;
    }

    public List<QuickGuide> getQuickGuideDataList() {
        return quickGuideDataList;
    }

    public void setQuickGuideDataList(List<QuickGuide> quickGuideDataList) {
        this.quickGuideDataList = quickGuideDataList;
    }
}
