/*
 * Groups nine payload classes: five carry public fields (a name, a story type and content, a user
 * id, a page type, a Group) and four declare no fields at all.
 */
package net.valmevik.app.event;

import net.valmevik.app.bean.Group;

public class MessageEvent {
    public static class UpdateUserEvent {
        public String name;
    }


    public static class UpdateStoryEvent {
        public String Type;
        public String content;
    }

    public static class TiaoZhuanEventt {
        public String userId;
    }
    public static class CleanTextMessage {
    }
    public static class ShowHomeEvent {
        public int type;
    }
    public static class RefreshEvent {
    }
    //刷新发现组页面，下拉刷新数据
    public static class RefreshFindPageEvent {
        public  Group group;
    }
 //刷新主页面的当前页
    public static class RefreshHomePageCureentEvent {
    }
    public static class MainEvent {
    }

}
