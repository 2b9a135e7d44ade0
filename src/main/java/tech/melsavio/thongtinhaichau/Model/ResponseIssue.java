package tech.melsavio.thongtinhaichau.Model;

import java.util.ArrayList;

/**
 * One page of issues as the API pages them.
 */
public class ResponseIssue {
    /**
     * Compare with last_page to decide whether another page can be asked for.
     */
    private int current_page;
    private int last_page;
    private ArrayList<Issue> data;

    public int getCurrent_page() {
        return current_page;
    }

    public int getLast_page() {
        return last_page;
    }

    public ArrayList<Issue> getData() {
        return data;
    }
}
