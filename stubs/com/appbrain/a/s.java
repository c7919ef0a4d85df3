// Stand-in for the AppBrain SDK's view helper.
package com.appbrain.a;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

public final class s {

	/** A frame with the first view and the second centred over it. */
	public static View a(View content, View over) {
		FrameLayout frame = new FrameLayout(content.getContext());
		frame.addView(content);
		frame.addView(over, new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		return frame;
	}
}
