/*
 * Holds one page of a club's photo wall as plain data: a status and the viewer's role at the top,
 * then the pictures. Each picture carries its uploader, its upload time and two lists, praises and
 * comments, and both lists point to User records. The outer and picture fields have getters only,
 * while praises, comments and users also have setters.
 */
package com.neusoft.gbzy.entity.rungroup;

import java.util.List;

/**
 * A page of a club's photo wall, with the praises and comments of each picture.
 */
public class AlbumListVEntity {
	private int status;
	/** the user's role in the club: -1 none, 0 member, otherwise admin */
	private int role;
	private List<EventImgList> eventImgList;

	public int getStatus() {
		return status;
	}

	public int getRole() {
		return role;
	}

	public List<EventImgList> getEventImgList() {
		return eventImgList;
	}

	/**
	 * EventImgList, PraiseList, CommentList and User are inner, non-static classes, so creating
	 * one with new needs an enclosing AlbumListVEntity.
	 */
	public class EventImgList {
		private long id;
		private String fileName;
		private User uploadUser;
		/** seconds */
		private long uploadTime;
		/**
		 * A praise only wraps the user who gave it, so the number of praises on a picture is the
		 * size of this list.
		 */
		private List<PraiseList> praiseList;
		private List<CommentList> commentList;

		public long getId() {
			return id;
		}

		public String getFileName() {
			return fileName;
		}

		public User getUploadUser() {
			return uploadUser;
		}

		public long getUploadTime() {
			return uploadTime;
		}

		public List<PraiseList> getPraiseList() {
			return praiseList;
		}

		public List<CommentList> getCommentList() {
			return commentList;
		}
	}

	public class PraiseList {
		private User user;

		public User getUser() {
			return user;
		}

		public void setUser(User user) {
			this.user = user;
		}
	}

	public class CommentList {
		private String comment;
		/** seconds */
		private long commentTime;
		private User user;
		/**
		 * Holds the user the comment is addressed to, separately from user, its author, so one
		 * comment links two people.
		 */
		private User toUser;

		public String getComment() {
			return comment;
		}

		public void setComment(String comment) {
			this.comment = comment;
		}

		public long getCommentTime() {
			return commentTime;
		}

		public void setCommentTime(long commentTime) {
			this.commentTime = commentTime;
		}

		public User getUser() {
			return user;
		}

		public void setUser(User user) {
			this.user = user;
		}

		public User getToUser() {
			return toUser;
		}

		public void setToUser(User toUser) {
			this.toUser = toUser;
		}
	}

	/**
	 * Shared by uploader, praise and comment entries; userGender is kept as a String, unlike the
	 * int codes elsewhere in this class.
	 */
	public class User {
		private long userId;
		private String name;
		private int avatarVersion;
		private String userGender;

		public long getUserId() {
			return userId;
		}

		public void setUserId(long userId) {
			this.userId = userId;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public int getAvatarVersion() {
			return avatarVersion;
		}

		public void setAvatarVersion(int avatarVersion) {
			this.avatarVersion = avatarVersion;
		}

		public String getUserGender() {
			return userGender;
		}

		public void setUserGender(String userGender) {
			this.userGender = userGender;
		}
	}
}
