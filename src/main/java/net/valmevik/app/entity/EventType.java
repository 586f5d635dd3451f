package net.valmevik.app.entity;

/**
 * 事件 类型
 */
public enum EventType {
    /**
     * Renaming a constant changes the string its name() and valueOf() use.
     */
    createConversation,                    // 回话
    deleteConversation,                    // 删除回话
    draft,                                     // 新增消息
    addFriend                               // 新增好友
}
