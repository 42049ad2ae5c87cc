/*
 * Names one item to open in detail by an int result type code and a string item id, both fixed at
 * construction.
 */
package air.uk.lightmaker.theanda.rules.data.event.search;

public class ShowResultDetail {

    private int resultType;
    private String itemId;

    public ShowResultDetail(int type, String id){
        resultType = type;
        itemId = id;
    }

    public int getResultType() {
        return resultType;
    }

    public String getItemId() {
        return itemId;
    }
}
