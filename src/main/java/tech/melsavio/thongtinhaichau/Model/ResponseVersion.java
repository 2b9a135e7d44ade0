/*
 * Holds settings for two platforms (android, ios) and two audiences (leader, people). Each of the
 * four pairs has a boolean lock flag and an int, and only the android people pair also carries a
 * message string. Every field is read and written through its own plain getter and setter, and
 * nothing checks or links the values.
 */
package tech.melsavio.thongtinhaichau.Model;

public class ResponseVersion {
    private boolean android_lock_leader;
    private boolean android_lock_people;
    private boolean ios_lock_leader;
    private boolean ios_lock_people;
    private int android_leader;
    private int android_people;
    private int ios_leader;
    private int ios_people;

    /**
     * This field is set only through its setter. The eight-argument constructor leaves it alone,
     * so it stays null unless set.
     */
    private String android_lock_people_message;

    public String getAndroid_lock_people_message() {
        return android_lock_people_message;
    }

    public void setAndroid_lock_people_message(String android_lock_people_message) {
        this.android_lock_people_message = android_lock_people_message;
    }

    /**
     * Takes the four lock flags first (android leader, android people, ios leader, ios people),
     * then the four ints in that same order. The message is left null.
     */
    public ResponseVersion(boolean android_lock_leader, boolean android_lock_people, boolean ios_lock_leader, boolean ios_lock_people, int android_leader, int android_people, int ios_leader, int ios_people) {
        this.android_lock_leader = android_lock_leader;
        this.android_lock_people = android_lock_people;
        this.ios_lock_leader = ios_lock_leader;
        this.ios_lock_people = ios_lock_people;
        this.android_leader = android_leader;
        this.android_people = android_people;
        this.ios_leader = ios_leader;
        this.ios_people = ios_people;
    }

    /**
     * Leaves every flag false, every int 0 and the message null, ready to be filled field by field
     * through the setters.
     */
    public ResponseVersion() {
    }

    public boolean isAndroid_lock_leader() {
        return android_lock_leader;
    }

    public void setAndroid_lock_leader(boolean android_lock_leader) {
        this.android_lock_leader = android_lock_leader;
    }

    public boolean isAndroid_lock_people() {
        return android_lock_people;
    }

    public void setAndroid_lock_people(boolean android_lock_people) {
        this.android_lock_people = android_lock_people;
    }

    public boolean isIos_lock_leader() {
        return ios_lock_leader;
    }

    public void setIos_lock_leader(boolean ios_lock_leader) {
        this.ios_lock_leader = ios_lock_leader;
    }

    public boolean isIos_lock_people() {
        return ios_lock_people;
    }

    public void setIos_lock_people(boolean ios_lock_people) {
        this.ios_lock_people = ios_lock_people;
    }

    public int getAndroid_leader() {
        return android_leader;
    }

    public void setAndroid_leader(int android_leader) {
        this.android_leader = android_leader;
    }

    public int getAndroid_people() {
        return android_people;
    }

    public void setAndroid_people(int android_people) {
        this.android_people = android_people;
    }

    public int getIos_leader() {
        return ios_leader;
    }

    public void setIos_leader(int ios_leader) {
        this.ios_leader = ios_leader;
    }

    public int getIos_people() {
        return ios_people;
    }

    public void setIos_people(int ios_people) {
        this.ios_people = ios_people;
    }
}
