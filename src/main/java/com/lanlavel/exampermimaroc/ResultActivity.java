/*
 * Shows the score of a finished 40-question exam and one button per question, reading "serie",
 * "invQ", "invQr" and "resExam" from the launching intent. Tapping any button opens
 * CorrectActivity for that question of the series. Leaving with Back initializes AppBrain once per
 * process, guarded by AdManager.ifadInited, and may show an interstitial before finishing.
 */
package com.lanlavel.exampermimaroc;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.appbrain.AppBrain;

public class ResultActivity extends Activity {


	private int serie;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.result);

		
		serie = getIntent().getExtras().getInt("serie");
		
		fillResult();
	}



	View.OnClickListener clickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			Intent i = new Intent(ResultActivity.this, CorrectActivity.class);
			i.putExtra("serie", serie);
			// The tag is the question number as text, set by makeText, so this parses to a value
			// from 1 to 40.
			i.putExtra("qst", Integer.parseInt(v.getTag()+""));
			startActivity(i);
		}
	};
	@Override
	public void onBackPressed() {
		if (!AdManager.ifadInited) {
			AppBrain.init(this);
			AdManager.ifadInited = true;
		}
		AppBrain.getAds().maybeShowInterstitial(this);
		finish();
		super.onBackPressed();
	}


	private void fillResult() {
		TextView textScore = (TextView)findViewById(R.id.textScore);
		
		int invQ = getIntent().getExtras().getInt("invQ");
		String invQr = getIntent().getExtras().getString("invQr");
		
		

		// invQ counts wrong answers; with invQ = 3 the score line reads 37/40.
		textScore.setText("النتيجة"+"\n "+(40-invQ)+"/40");
		int j=0;
		// With no wrong answers no buttons are added, only the score is shown.
		if (invQ>0){

			LinearLayout resL = (LinearLayout)findViewById(R.id.resLayout);
			String[] invQrr = invQr.split(";");
			boolean []resEx = getIntent().getExtras().getBooleanArray("resExam");
			
			// invQr holds one ';'-separated group per wrong answer in question order, so j moves
			// only on wrong questions; for example "1 2;3" with questions 4 and 9 wrong labels
			// them "(1,2) 4" and "(3) 9". Its group count has to match the false entries of the
			// 40-entry resExam.
			for (int i = 1; i <= 40; i++) {
				
				Log.i("res qst", "q"+i+" is "+resEx[i-1]);
				if (!resEx[i-1]){
					// Inserting at i-1 keeps the buttons in question order.
					resL.addView(makeText("("+invQrr[j].replace(" ", ",")+") "+i, ""+i,true),i-1);
					j++;
				}
				else 
					resL.addView(makeText(""+i, ""+i, false),i-1);

			}
		}	
	}
	
	private Button makeText(String text,String tag,boolean wrong) {
		
		Button res = new Button(this);
		// Wrong answers get the btnres2 background, correct ones btnres.
		if (wrong)
		res.setBackgroundResource(R.drawable.btnres2);
		else 
		res.setBackgroundResource(R.drawable.btnres);

		LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		p.setMargins(0, 5, 0, 0);
		res.setLayoutParams(p);
		res.setText(text);
		res.setTag(tag);
		res.setOnClickListener(clickListener);
		
		return res;
	}


}
