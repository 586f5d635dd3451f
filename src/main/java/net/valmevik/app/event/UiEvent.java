/*
 * Holds UiRefresh, with a type code, a GroupDetail and its Comments, and the empty RefreshFriend.
 */
package net.valmevik.app.event;

import net.valmevik.app.bean.GroupDetail;

public class UiEvent {
    public static class UiRefresh {
       public int type;
        public GroupDetail groupDetail;  //type为0时，点赞完的数据更新
       public GroupDetail.Comments comments;//修改完评论后返回对象
    }
    public static class  RefreshFriend{//刷新朋友列表
    }

}
