/*
 * Carries the fields of an activity-creation request. clone returns a shallow field-by-field copy.
 * equals compares only name, target location, repeat days, pace, mileage and start time, so two
 * requests that differ in club, city or coordinates still count as equal.
 */
package com.neusoft.gbzy.http.request.rungroup;

public class ActivityCreateRequest implements Cloneable {

    public long clubId;
    public String name;
    public String city;
    public String repeatDay;
    public String tarLocation;
    public int tarPace;
    public double tarMileage;
    public double latitude;
    public double longitude;
    public long startTime;

    @Override
    public ActivityCreateRequest clone() {
        // Stays null only if super.clone throws, and that cannot happen while the class implements
        // Cloneable.
        ActivityCreateRequest o = null;
        try{
            o = (ActivityCreateRequest)super.clone();
        }catch(CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return o;
    }

    /**
     * Overloads Object.equals rather than overriding it, so collections and equals(Object) never
     * call it. A null name, tarLocation or repeatDay on this object throws NullPointerException.
     */
    public boolean equals(ActivityCreateRequest r) {
        if(name.equals(r.name)
                && tarLocation.equals(r.tarLocation)
                && repeatDay.equals(r.repeatDay)
                && tarPace == r.tarPace
                && tarMileage == r.tarMileage
                && startTime == r.startTime) {
            return true;
        } else {
            return false;
        }
    }
}
