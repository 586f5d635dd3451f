/*
 * Serializable user profile made only of public string fields, so it can be put in an Intent or
 * Bundle as a Serializable extra.
 */
package net.valmevik.app.bean;

import java.io.Serializable;

public class SubUser implements Serializable {

    public String headImage;
    public String reciveHelpful;
    public String sid;
    public String age;
    public String introduction;
    public String clientPw;
    public String state;
    public String __typeName__;
    public String reported;
    public String role;
    public String lastTime;
    public String hot;
    public String ipAddress;
    public String sex;
    public String title;
    public String imageUrl;
    /**
     * Dates are kept as strings here; no format is enforced.
     */
    public String registerDate;
    public String reciveLiveThrough;
    public String birthday;
    public String phone;
    public String reciveLove;
    public String name;
    public String slogan;
    public String story;
}
