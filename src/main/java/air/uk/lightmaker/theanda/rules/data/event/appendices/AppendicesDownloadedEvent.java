/*
 * Sticky event that carries a downloaded list of appendices to BaseToolbarActivity, which stores
 * the list in the database.
 */
package air.uk.lightmaker.theanda.rules.data.event.appendices;

import air.uk.lightmaker.theanda.rules.data.model.Appendix;

import java.util.List;

/**
 * Carries the downloaded list of appendices.
 */
public class AppendicesDownloadedEvent {

    /**
     * Read by the handler on a background thread after the event is posted.
     */
    private List<Appendix> appendicesDataList;

    public AppendicesDownloadedEvent(List<Appendix> appendicesDataList) {
        this.appendicesDataList = appendicesDataList;
    }

    public List<Appendix> getAppendicesDataList() {
        return appendicesDataList;
    }

    public void setAppendicesDataList(List<Appendix> appendicesDataList) {
        this.appendicesDataList = appendicesDataList;
    }
}
