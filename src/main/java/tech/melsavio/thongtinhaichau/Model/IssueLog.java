package tech.melsavio.thongtinhaichau.Model;

/**
 * One entry of an issue's log_documents; logs of state 1 or 5 carry the district's reply.
 */
public class IssueLog {
    /**
     * Defaults to 0 when the JSON omits it, and 0 is neither reply state.
     */
    private int state;
    private String description;

    public int getState() {
        return state;
    }

    public String getDescription() {
        return description;
    }
}
