/*
 * Plain notice record: public string fields, filled and read directly, with no accessors or
 * checks.
 */
package net.valmevik.app.bean;

public class NoticeOfCompliment {

    public String type;
    public String content;
    public String __typeName__;
    public String resType;
    public String receiver;
    public String sender;
    public String time;
    public String state;
    public String refPost;
    public String subType;
    public String refUser;
    public String user_name;

}
