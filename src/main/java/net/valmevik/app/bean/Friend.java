/*
 * Serializable friend record with public fields, so it can be put in an Intent or Bundle and also
 * shown in a multi-item list.
 */
package net.valmevik.app.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

public class Friend implements Serializable, MultiItemEntity {

    public String sid;
    public String imageUrl;
    public String age;
    public String __typeName__;
    public String reported;
    public String hot;
    public String sex;
    public String name;
    public String title;
    /**
     * Defaults to 1; because the field is public, callers may overwrite it before the list reads
     * it.
     */
    public int itemType = 1;
    public String reciveLiveThrough;
    public String reciveLove;
    public String reciveHelpful;
    public String clientPw;
    public String role;
    public String state;
    public String lastTime;

    public Friend(){}


    public int getItemType() {
        return itemType;
    }

}
