/*
 * Holds one group as a serializable bean filled from JSON keys, plus a local select flag. Its
 * picture can come from either of two keys, and getImageUrl decides which one is shown.
 */
package net.valmevik.app.bean;

import java.io.Serializable;

/**
 * A group from Groups/list.js. Field names are the JSON keys.
 */
public class Group implements Serializable {

    private int sid;
    private String name;
    private String type;
    private String description;
    private String imageUrl;
    private String image;
    /**
     * member and sid are ints here, while User.GroupLists carries sid as a String, so copying
     * between the two needs a conversion.
     */
    private int member;
    private String online;
    private String manager;
    private boolean isMemeber;
    private long jgId;
    private String Groups;
    private String __typeName__;
    /**
     * Selection state kept with the group: it starts false and changes only through setSelect, and
     * as a plain field it is serialized along with the rest.
     */
    private boolean select;

    public int getSid() {
        return sid;
    }

    public void setSid(int sid) {
        this.sid = sid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    // Falls back to image, which is all a group built from User.GroupLists carries.
    public String getImageUrl() {
        // imageUrl wins whenever it is non-null, even if it is empty; only a null imageUrl returns
        // image, and with both null the result is null.
        return imageUrl != null ? imageUrl : image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getMember() {
        return member;
    }

    public void setMember(int member) {
        this.member = member;
    }

    public void setOnline(String online) {
        this.online = online;
    }

    public void setManager(String manager) {
        this.manager = manager;
    }

    public boolean isMemeber() {
        return isMemeber;
    }

    public void setMemeber(boolean memeber) {
        isMemeber = memeber;
    }

    public long getJgId() {
        return jgId;
    }

    public void setJgId(long jgId) {
        this.jgId = jgId;
    }

    public void setGroups(String groups) {
        Groups = groups;
    }

    public void set__typeName__(String __typeName__) {
        this.__typeName__ = __typeName__;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
