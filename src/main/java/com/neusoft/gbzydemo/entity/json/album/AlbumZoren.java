/*
 * One photo in a club album with its like data, plus a check for whether the signed-in user has
 * liked it. isPraise splits the comma-separated liker string and compares each id with the current
 * user id from AppContext.
 */
package com.neusoft.gbzydemo.entity.json.album;

import com.neusoft.gbzydemo.application.AppContext;

import java.io.Serializable;

/**
 * @des: 跑团相册赞 返回实体
 */
public class AlbumZoren implements Serializable{
    private String url;//图片url
    private long mRLibId;//图片id
    private long userId;//用户id
    /**
     * okCount is stored separately and is never recomputed from okCountUserIdArr.
     */
    private int okCount;//赞个数
    private String okCountUserIdArr;//赞用户Id串
    private String mRLibFilename;//图片名称


    public long getmRLibId() {
        return mRLibId;
    }

    public void setmRLibId(long mRLibId) {
        this.mRLibId = mRLibId;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public int getOkCount() {
        return okCount;
    }

    public void setOkCount(int okCount) {
        this.okCount = okCount;
    }

    public String getOkCountUserIdArr() {
        return okCountUserIdArr;
    }

    public void setOkCountUserIdArr(String okCountUserIdArr) {
        this.okCountUserIdArr = okCountUserIdArr;
    }

    public String getmRLibFilename() {
        return mRLibFilename;
    }

    public void setmRLibFilename(String mRLibFilename) {
        this.mRLibFilename = mRLibFilename;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * 是否赞
     */
    public boolean isPraise() {
        // Stays false when the string is null or no entry matches; a match returns true at once
        // from inside the loop.
        boolean flag=false;
        if (okCountUserIdArr!=null){
            // Splits on commas only, so an entry " 42" with a space fails to match user id 42.
            // With "7,42" and current id 42, the second entry matches.
            String[] okUserId=okCountUserIdArr.split(",");
            for (String s:okUserId){
                // The current id is turned to text on each pass and compared as a string, so an
                // entry "042" would not match id 42.
                if (s.equals(String.valueOf(AppContext.getInstance().getUserId_2()))){
                    return true;
                }
            }
        }
        return flag;
    }
}
