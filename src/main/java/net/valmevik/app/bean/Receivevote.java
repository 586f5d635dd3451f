/*
 * Post record for a multi-item list, with public string fields plus the embedded author User.
 * getItemType ignores every field and always returns TEXT, so the adapter uses one layout for all
 * posts.
 */
package net.valmevik.app.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class Receivevote implements MultiItemEntity {

    public static final int TEXT = 1;

    public String __typeName__;
    public String liveThrough;
    public String imageName;
    public String updateTime;
    public String content;
    public String commentCount;
    public String reported;
    public String groupId;
    public String flag;
    public String sid;
    public String love;
    public String createTime;
    public String author;
    public String imageUrl;
    public String name;
    public String user_sid;
    public String helpful;
    public String hot;
    public String type;
    public String user_title;
    public String state;
    public String parent;
     /**
      * Nested author details, separate from the flat author and user_sid strings above.
      */
     public User user;

    @Override
    public int getItemType() {
        return TEXT;
    }
}
