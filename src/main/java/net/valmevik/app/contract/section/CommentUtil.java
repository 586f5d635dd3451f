package net.valmevik.app.contract.section;

import java.util.ArrayList;
import java.util.List;

import net.valmevik.app.bean.Comment;
import net.valmevik.app.bean.User;

/**
 * 对公共评论两部分模块进行数据处理
 */

public class CommentUtil {
	/**
	 * 用户默认用户信息
	 * @return
	 */
	public static Comment createComment(){
		// Returns a new Comment on each call, with no default data set.
		return new Comment();
	}
	/**
	 * 生成顶楼的评论数据
	 * @param commentTxt
	 * @return
	 */
	public static Comment createPublicComment(String commentTxt){
		// commentTxt is not read, so the result matches createComment.
		return new Comment();
	}

	/**
	 * 生成楼中楼中的数据（对顶级楼的回复）
	 * @param replyUser
	 * @param commentTxt
	 * @return
	 */
	public static Comment createReplyComment(User replyUser, String commentTxt){
		// Neither replyUser nor commentTxt is read, so the result is an empty Comment.
		return new Comment();
	}

	/**
	 * 生成评论列表（当前为空）
	 * @return
	 */

	public static List<Comment> createCommentItemList() {
		// A fresh, mutable, empty list on every call. Callers may add to it without affecting
		// other callers.
		return new ArrayList<>();
	}
}
