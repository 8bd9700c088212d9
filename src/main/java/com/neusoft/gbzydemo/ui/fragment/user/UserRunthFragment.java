package com.neusoft.gbzydemo.ui.fragment.user;

import com.neusoft.gbzydemo.ui.fragment.runtogether.RunthUserFragment;

/**
 * The run activities of the user whose space opened the screen ("user_id" extra, the current
 * user without it), paged by ten.
 */
public class UserRunthFragment extends RunthUserFragment {
}
