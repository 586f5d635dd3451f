/*
 * Holds the two comment kinds as enum constants whose public fields carry a reply target and
 * positions.
 */
package net.valmevik.app.contract.section;

import net.valmevik.app.bean.User;

public class CommentConfig {
	public enum Type {
		PUBLIC("public"),REPLY("reply");

		private String value;
		 /**
		  * Enum constants are single shared instances, so these mutable fields act as global state
		  * for each kind.
		  */
		 public int commentPosition;//评论的位置
		public User replyUser;

		public int position;

		public Type commentType;

		Type(String value) {
			this.value = value;

		}


		@Override
		public String toString() {
			return super.toString();
		}
	}
}
