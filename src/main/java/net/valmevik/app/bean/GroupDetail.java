/*
 * Models a post for a multi-type list: the post carries its fields, its author, a list of comments
 * and a view type. Each comment nests further comments of the same class, so a thread is a tree of
 * any depth. getItemType gives the adapter the view type, which is set through the constructor or
 * setItemType.
 */
package net.valmevik.app.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A post. Field names are the JSON keys; counters and times are numeric Strings.
 */
public class GroupDetail implements Serializable, MultiItemEntity {

    public String sid;
    public String content;
    public String love;
    public String helpful;
    public String liveThrough;
    public int voteLove;
    public int voteHelpful;
    public int voteLiveThrough;
    public String updateTime;
    public String imageUrl;
    public String imageName;
    public String groups_name;
    public String privilege;
    private String name;
    private User user;
    /**
     * Starts as an empty list, not null, so a post with no comments can be iterated at once;
     * subUser below has no such default and stays null until it is set.
     */
    public List<Comments> comments = new ArrayList<>();
    public List<SubUser> subUser;
    /**
     * Defaults to 0 with the no-argument constructor; the adapter sees 0 until setItemType changes
     * it.
     */
    private int itemType;

    public GroupDetail() {
    }

    public GroupDetail(int itemType) {
        this.itemType = itemType;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setName(String name) {
        this.name = name;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    /**
     * A comment or reply; same keys as a post, with its own nested replies.
     */
    public static class Comments implements Serializable, MultiItemEntity {
        public String sid;
        public String content;
        public String author;
        public String love;
        public String helpful;
        public String liveThrough;
        public int voteLove;
        public int voteHelpful;
        public int voteLiveThrough;
        public String updateTime;
        public String imageName;
        public String commentCount;
        public User user;
        /**
         * Same empty-list default as the post's comments, so replies to replies can be walked
         * without null checks.
         */
        public List<Comments> comments = new ArrayList<>();
        private int itemType;

        public String getSid() {
            return sid;
        }

        public User getUser() {
            return user;
        }

        public void setUser(User user) {
            this.user = user;
        }

        public void setItemType(int itemType) {
            this.itemType = itemType;
        }

        @Override
        public int getItemType() {
            return itemType;
        }
    }
}
