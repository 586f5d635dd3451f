// Stand-in for the JMessage IM SDK (not served): the body of a message.
package cn.jpush.im.android.api.content;

public abstract class MessageContent {
}
