/*
 * Holds a user as received from the server, with nearly every value kept as a String, plus the
 * groups the user belongs to as GroupLists entries. It serves as a MultiItemEntity with a fixed
 * view type, so every user in a list uses the same row layout.
 */
package net.valmevik.app.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

/**
 * A user as the server sends it. Field names are the JSON keys; every value is a raw String.
 */
public class User implements Serializable, MultiItemEntity {

    /**
     * Most fields have getters but no setters, so outside code can change only name, headImage and
     * sex; the rest keep whatever the object was built with.
     */
    private String sid;
    private String name;
    private String age;
    private String headImage;
    private String introduction;
    private String sex;
    private String story;
    private String slogan;
    private String title;
    private String lastTime;
    private String clientPw;
    private String reciveLove;
    private String reciveHelpful;
    private String reciveLiveThrough;
    public String imageUrl;
    public String birthday;
    /**
     * No default is given, so groupList stays null when the key is absent, and callers must check
     * it before iterating.
     */
    public List<GroupLists> groupList;

    public User() {
    }

    public String getSid() {
        return sid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAge() {
        return age;
    }

    public String getHeadImage() {
        return headImage;
    }

    public void setHeadImage(String headImage) {
        this.headImage = headImage;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getStory() {
        return story;
    }

    public String getSlogan() {
        return slogan;
    }

    public String getTitle() {
        return title;
    }

    public String getLastTime() {
        return lastTime;
    }

    public String getClientPw() {
        return clientPw;
    }

    public String getReciveLove() {
        return reciveLove;
    }

    public String getReciveHelpful() {
        return reciveHelpful;
    }

    public String getReciveLiveThrough() {
        return reciveLiveThrough;
    }

    // Member lists register only view type 1.
    @Override
    public int getItemType() {
        return 1;
    }

    /**
     * One entry of groupList: a group the user belongs to.
     */
    public static class GroupLists implements Serializable {
        /**
         * sid is a String here but an int in Group, and the other fields carry the same names as
         * Group's, so a copy maps them one to one with only sid converted.
         */
        public String sid;
        public String name;
        public String description;
        public String type;
        public String image;
        public int member;
        public String online;
        public String manager;
        public boolean isMemeber;
        public long jgId;
        public String Groups;
        public String __typeName__;
    }
}
