/*
 * Adds nothing to CommentAdapter beyond a constructor that passes the context through.
 */
package com.neusoft.gbzydemo.ui.adapter.runtogether;

import android.content.Context;

import com.neusoft.gbzydemo.ui.adapter.common.CommentAdapter;

public class RunthMemberAdapter extends CommentAdapter {
    public RunthMemberAdapter(Context context) {
        super(context);
    }
}
