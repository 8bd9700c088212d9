/*
 * One page of club album like data: a size figure and a list of AlbumZoren photos.
 */
package com.neusoft.gbzydemo.entity.json.album;

import java.util.List;

/**
 * @des: 跑团相册赞列表
 */
public class AlbumZorenResponse {
    /**
     * Set independently of the list; nothing keeps it equal to mRLibList.size().
     */
    private int mRLibsize;//相册大小
    private List<AlbumZoren> mRLibList;//赞

    public int getmRLibsize() {
        return mRLibsize;
    }

    public void setmRLibsize(int mRLibsize) {
        this.mRLibsize = mRLibsize;
    }

    public List<AlbumZoren> getmRLibList() {
        return mRLibList;
    }

    public void setmRLibList(List<AlbumZoren> mRLibList) {
        this.mRLibList = mRLibList;
    }
}
