/*
 * Holds one ranking row with distance, time and pace kept as ready-made strings, and carries it
 * between Android components as a Parcelable. writeToParcel writes the twelve fields in a fixed
 * order. The Parcel constructor, reached through CREATOR, reads them back in that same order.
 */
package com.neusoft.gbzydemo.entity.json.rank;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A ranking row kept for the ranking search, with the distance, time and pace already formatted.
 */
public class SearchFriendInfo implements Parcelable {
	private long userId;
	/** 1 week, 2 month, 3 year */
	private int type;
	/**
	 * Written only through setDay and the parcel; no getter reads it back.
	 */
	private String day;
	private int rank;
	private String sex;
	private int avatarVersion;
	private String nickName;
	private String school;
	private String competition;
	/** km */
	private String miles;
	private String time;
	/** minutes per km */
	private String speed;

	public long getUserId() {
		return userId;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

	/**
	 * type and day have setters but no getters, so outside this class they are only written, and
	 * the parcel constructor is the only place they are read.
	 */
	public void setType(int type) {
		this.type = type;
	}

	public void setDay(String day) {
		this.day = day;
	}

	public int getRank() {
		return rank;
	}

	public void setRank(int rank) {
		this.rank = rank;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public int getAvatarVersion() {
		return avatarVersion;
	}

	public void setAvatarVersion(int avatarVersion) {
		this.avatarVersion = avatarVersion;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getSchool() {
		return school;
	}

	public void setSchool(String school) {
		this.school = school;
	}

	public String getCompetition() {
		return competition;
	}

	public void setCompetition(String competition) {
		this.competition = competition;
	}

	public String getMiles() {
		return miles;
	}

	public void setMiles(String miles) {
		this.miles = miles;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getSpeed() {
		return speed;
	}

	public void setSpeed(String speed) {
		this.speed = speed;
	}

	/**
	 * Used to build a row field by field with the setters before it is parcelled.
	 */
	public SearchFriendInfo() {
	}

	/**
	 * A Parcel carries no field names, so this read order must match writeToParcel exactly. Moving
	 * or adding one field on only one side shifts every later value into the wrong field.
	 */
	protected SearchFriendInfo(Parcel in) {
		userId = in.readLong();
		type = in.readInt();
		// readString gives back null where writeString wrote null, so null strings survive the
		// trip.
		day = in.readString();
		rank = in.readInt();
		sex = in.readString();
		avatarVersion = in.readInt();
		nickName = in.readString();
		school = in.readString();
		competition = in.readString();
		miles = in.readString();
		time = in.readString();
		speed = in.readString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Keep this order in step with the Parcel constructor; both sides must change together.
		dest.writeLong(userId);
		dest.writeInt(type);
		dest.writeString(day);
		dest.writeInt(rank);
		dest.writeString(sex);
		dest.writeInt(avatarVersion);
		dest.writeString(nickName);
		dest.writeString(school);
		dest.writeString(competition);
		dest.writeString(miles);
		dest.writeString(time);
		dest.writeString(speed);
	}

	@Override
	public int describeContents() {
		// Zero means the parcel carries no file descriptors.
		return 0;
	}

	/**
	 * Android finds this static field by name to rebuild objects from a parcel. newArray only
	 * allocates arrays of the requested size for typed array reads.
	 */
	public static final Parcelable.Creator<SearchFriendInfo> CREATOR = new Parcelable.Creator<SearchFriendInfo>() {
		@Override
		public SearchFriendInfo createFromParcel(Parcel in) {
			return new SearchFriendInfo(in);
		}

		@Override
		public SearchFriendInfo[] newArray(int size) {
			return new SearchFriendInfo[size];
		}
	};
}
