// Stand-in for the AppBrain SDK's base of a screen, which the SDK's activity hosts.
package com.appbrain.a;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

public abstract class q {
	private final a host;

	/** What the hosting activity hands in. */
	public interface a {
		Activity a();
	}

	public q(a options) {
		host = options;
	}

	/** The screen's view, from its options and saved state. */
	protected abstract View a(Bundle options, Bundle state);

	protected abstract boolean e();

	protected final Activity g() {
		return host.a();
	}

	protected final void h() {
		g().finish();
	}

	protected final boolean j() {
		return g().isFinishing();
	}
}
