/*
 * Event that holds one Appendix to be shown; the appendix can only be read.
 */
package air.uk.lightmaker.theanda.rules.data.event.appendices;

import air.uk.lightmaker.theanda.rules.data.model.Appendix;

public class ShowAppendixEvent {

    private Appendix appendix;

    public ShowAppendixEvent(Appendix appendix) {
        this.appendix = appendix;
    }

    public Appendix getAppendix() {
        return appendix;
    }
}
