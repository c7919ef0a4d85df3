/*
 * Offers six series buttons; tapping one starts QuestionActivity with the button's text as "serie"
 * and passes on the "correct" flag this activity was launched with. An AdManager is created for
 * this activity in onCreate.
 */
package com.lanlavel.exampermimaroc;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

public class SerieActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.serie);
        findViewById(R.id.button3_1).setOnClickListener(clickListener);
        findViewById(R.id.button3_2).setOnClickListener(clickListener);
        findViewById(R.id.button3_3).setOnClickListener(clickListener);
        findViewById(R.id.button3_4).setOnClickListener(clickListener);
        findViewById(R.id.button3_5).setOnClickListener(clickListener);
        findViewById(R.id.button3_6).setOnClickListener(clickListener);
        new AdManager(this);
    }

	View.OnClickListener clickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			Intent i = new Intent(SerieActivity.this, QuestionActivity.class);
			i.putExtra("correct", getIntent().getExtras().getBoolean("correct"));
			// The extra is the button's text as a CharSequence, not a number, so the receiver has
			// to read it as text.
			i.putExtra("serie", ((TextView)v).getText());
			startActivity(i);
		}
	};
	
	
}
