/*
 * Starts the app: builds a DbHelper once on create, its object discarded, and sends both buttons
 * to one listener that opens SerieActivity.
 */
package com.lanlavel.exampermimaroc;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

public class MainActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		new DbHelper(this, null, 1); // Fill the questions database.
		findViewById(R.id.buttonExam).setOnClickListener(clickListener);
		findViewById(R.id.buttonCorrect).setOnClickListener(clickListener);
	}

	View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			Intent i = new Intent(MainActivity.this, SerieActivity.class);
			// The flag comes from the clicked view's id, so buttonCorrect gives true and
			// buttonExam false; the serie screen passes it on to the questions.
			i.putExtra("correct", v.getId() == R.id.buttonCorrect);
			startActivity(i);
		}
	};
}
