/*
 * Declares a public class that has no declared members.
 */
package com.neusoft.gbzydemo.ui.view.holder;

public class ViewHolderFactory {

}
