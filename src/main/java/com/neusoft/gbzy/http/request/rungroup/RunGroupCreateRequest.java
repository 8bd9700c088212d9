/*
 * Holds the fields for creating a run group. clone gives a shallow field copy. equals compares
 * name, target location, verify item, openness, verify flag and target mileage, and ignores the
 * coordinates.
 */
package com.neusoft.gbzy.http.request.rungroup;

public class RunGroupCreateRequest implements Cloneable {
    public String name;
    public String tarLocation;
    public int needVerify = 0;
    public String verifyItem = "";
    public int isOpen;
    public float tarMileage;
    public double latitude;
    public double longitude;

    @Override
    public RunGroupCreateRequest clone() {
        RunGroupCreateRequest o = null;
        try{
            o = (RunGroupCreateRequest)super.clone();
        }catch(CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return o;
    }

    /**
     * Overloads Object.equals. A null name or tarLocation on this object throws
     * NullPointerException. verifyItem starts as an empty string and is null only if set to null.
     */
    public boolean equals(RunGroupCreateRequest r) {
        if(name.equals(r.name)
                && tarLocation.equals(r.tarLocation)
                && verifyItem.equals(r.verifyItem)
                && isOpen == r.isOpen
                && needVerify == r.needVerify
                && tarMileage == r.tarMileage) {
            return true;
        } else {
            return false;
        }
    }
}
