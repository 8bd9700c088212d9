/*
 * Pairs a display title with an int binding state. isBinding starts explicitly at 0, and
 * setIsBinding accepts any int without checking.
 */
package com.neusoft.gbzydemo.entity.settings;

public class AccountBindingState {

    private String titleName;

    private int isBinding = 0;

    public String getTitleName() {
        return titleName;
    }

    public void setTitleName(String titleName) {
        this.titleName = titleName;
    }

    public int getIsBinding() {
        return isBinding;
    }

    public void setIsBinding(int isBinding) {
        this.isBinding = isBinding;
    }
}
