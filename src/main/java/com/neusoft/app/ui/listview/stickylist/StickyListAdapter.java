package com.neusoft.app.ui.listview.stickylist;

/**
 * The framework's StickyListAdapter under its first package name.
 */
public interface StickyListAdapter extends com.neusoft.library.ui.view.listview.sticky.StickyListAdapter {
}
