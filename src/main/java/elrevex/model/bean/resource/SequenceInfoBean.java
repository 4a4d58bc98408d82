/*
 * Serializable holder for one sequence entry: an integer ID, a name and a search-result flag, each
 * read and written through plain accessors. toString prints all three for logging.
 */
package elrevex.model.bean.resource;

import java.io.Serializable;

/**
 * 轮巡信息
 */
public class SequenceInfoBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private int sequenceID;
    /**
     * Starts as an empty string rather than null, so a fresh bean's name can be used without a
     * null check until a setter stores null.
     */
    private String sequenceName = "";
    private boolean searchResult;

    public int getSequenceID() {
        return sequenceID;
    }

    public void setSequenceID(int sequenceID) {
        this.sequenceID = sequenceID;
    }

    public String getSequenceName() {
        return sequenceName;
    }

    public void setSequenceName(String sequenceName) {
        this.sequenceName = sequenceName;
    }

    public boolean isSearchResult() {
        return searchResult;
    }

    public void setSearchResult(boolean searchResult) {
        this.searchResult = searchResult;
    }

    @Override
    public String toString() {
        return "SequenceInfoBean{sequenceID=" + sequenceID + ", sequenceName=" + sequenceName
                + ", searchResult=" + searchResult + "}";
    }
}
