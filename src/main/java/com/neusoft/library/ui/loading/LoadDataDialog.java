package com.neusoft.library.ui.loading;

import android.content.Context;

/**
 * The later name of {@link com.neusoft.app.ui.loading.LoadDataDialog}: the same loading dialog.
 */
public class LoadDataDialog extends com.neusoft.app.ui.loading.LoadDataDialog {

	public LoadDataDialog(Context context) {
		super(context);
	}
}
