/*
 * Holds one profile counter row as three plain values: an int icon, plus the label and the count
 * kept as Strings, so the count is shown as given rather than formatted.
 */
package net.valmevik.app.bean;

/**
 * One row of the profile counters: icon, label and count.
 */
public class MyMessage {

    private int icon;
    private String text;
    private String num;

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }
}
