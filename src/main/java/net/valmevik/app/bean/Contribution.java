/*
 * Data holder for one feed entry in a multi-type list: the adapter library calls getItemType to
 * pick a layout, and TEXT or IMG is passed to the only constructor, so every instance carries a
 * type. All other fields are display strings set through plain setters, counts included, so
 * nothing here parses or checks them.
 */
package net.valmevik.app.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 对话贡献
 */

public class    Contribution implements MultiItemEntity{

    /**
     * Item type for text-only entries; getItemType returns it when the constructor was given this
     * value.
     */
    public static final int TEXT = 1;
    public static final int IMG = 2;

    /**
     * Set by the constructor and by setItemType; neither checks it against TEXT or IMG, so any int
     * is accepted.
     */
    private int itemType;
    private String photo;
    private String name;
    private String group;
    private String time;
    private String content;
    /**
     * Counts are kept as strings, so callers show them as given and must parse them before doing
     * arithmetic.
     */
    private String heartNum; //爱心数量
    private String helpNum; //求助数量
    private String JLGNum; //解了过数量
    private String JIBIE; //级别

    private String replyNum; //回复数量
    private String AT;

    public void setJIBIE(String JIBIE) {
        this.JIBIE = JIBIE;
    }

    public String getJIBIE() {
        return JIBIE;
    }

    public void setReplyNum(String replyNum) {
        this.replyNum = replyNum;
    }

    public String getReplyNum() {
        return replyNum;
    }

    public void setAT(String AT) {
        this.AT = AT;
    }

    public String getAT() {
        return AT;
    }

    /**
     * The only constructor, so no entry can be built without choosing its item type.
     */
    public Contribution(int itemType) {
        this.itemType = itemType;
    }

    public void setItemType(int itemType){
        this.itemType = itemType;
    }

    public void setPhoto(String photo){
        this.photo = photo;
    }

    public String getPhoto(){
        return photo;
    }

    public void setName(String name){
        this.name = name;
    }

    public String getName(){
        return name;
    }
    public void setGroup(String group){
        this.group = group;
    }

    public String getGroup(){
        return group;
    }

    public void setTime(String time){
        this.time = time;
    }

    public String getTime(){
        return time;
    }

    public void setContent(String content){
        this.content = content;
    }

    public String getContent(){
        return content;
    }

    public String getHeartNum() {
        return heartNum;
    }

    public void setHeartNum(String heartNum) {
        this.heartNum = heartNum;
    }

    public String getHelpNum() {
        return helpNum;
    }

    public void setHelpNum(String helpNum) {
        this.helpNum = helpNum;
    }

    public String getJLGNum() {
        return JLGNum;
    }

    public void setJLGNum(String JLGNum) {
        this.JLGNum = JLGNum;
    }



    /**
     * The multi-item adapter calls this to pick the layout for this entry; it returns whatever
     * value was set last.
     */
    @Override
    public int getItemType() {
        return itemType;
    }


}
