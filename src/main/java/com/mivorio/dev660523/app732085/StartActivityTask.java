/*
 * Runnable that starts the stored Intent from the stored Context when run, so a launch can be
 * posted or scheduled like any other task.
 */
package com.mivorio.dev660523.app732085;

import android.content.Context;
import android.content.Intent;

public final class StartActivityTask implements Runnable {
	private final Context context;
	private final Intent intent;

	public StartActivityTask(Context paramContext, Intent paramIntent) {
		this.context = paramContext;
		this.intent = paramIntent;
	}

	@Override
	public final void run() {
		this.context.startActivity(this.intent);
	}
}
