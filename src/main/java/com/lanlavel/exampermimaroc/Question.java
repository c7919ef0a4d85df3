/*
 * Holds one exam question: its correct options, one or two images, display duration and image swap
 * interval. getQuestionFromDB reads a row of the questions table through DbHelper's static
 * database, opening it first if it is null or closed, and loads the images from assets.
 * checkCorrect compares an answer array, as built by QuestionActivity.checkR, to resp.
 */
package com.lanlavel.exampermimaroc;

import android.content.res.AssetManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.IOException;

public class Question {
/**
 * Question base class.
 */
	public int[] resp = new int[4];// Response.
	public Bitmap[] imgBit = null;// Images. 
	public int sec = 5;// Duration in second of the images.
	public int sw = 0;// Seconds between image switches.
	public Question() {
	}
	public Question(Bitmap[] img, int[] rep, int dur) {
		imgBit = img;
		resp = null;
		sec = dur;
		sw = 0;
	}
	/**
	 * Check correct response of the question.
	 * @param r An integer array of user's responses. 
	 * @return True if response is true.
	 */
	public boolean checkCorrect(int[] r) {
		// Both arrays hold the option number at its index or 0, so {1,0,3,0} matches only an
		// answer of exactly options 1 and 3.
		for (int i = 0; i < 4; i++) {
			if (resp[i] != r[i])
				return false;
		}
		return true;

	}
	public static Question getQuestionFromDB(int serie, int qst, AssetManager as) {
		// Fill question fields from DataBase.
		String[] allColumns = {"id", "img", "dur", "alt","rep"};
		if (DbHelper.myDataBase == null || !DbHelper.myDataBase.isOpen())
			DbHelper.openDataBase();

		Cursor cursor = DbHelper.myDataBase.query("questions", allColumns,
				"id=?",
				new String[] { "" + (serie * 40 - (40 - qst)) }, null, null, null);
		cursor.moveToFirst();
		Question qs = null;
		if (!cursor.isAfterLast()) {
			qs = new Question();
			
			Log.i("q id" + cursor.getInt(0), "" + cursor.getInt(3));
			
			try {
				// A positive img column means two images, N.png and NA.png, in folder sN.
				if (cursor.getInt(1) > 0) {
					qs.imgBit = new Bitmap[] {
							BitmapFactory.decodeStream(as.open("s" + serie + "/"
									+ qst + ".png")),
							BitmapFactory.decodeStream(as.open("s" + serie + "/"
									+ qst + "A.png")) };
					qs.sw = cursor.getInt(3);
					
				} else {
					qs.imgBit = new Bitmap[] { BitmapFactory
							.decodeStream(as.open("s" + serie + "/" + qst + ".png")) };
				}
			} catch (IOException e) {
				// A missing image gives null rather than a partial question.
				cursor.close();
				Log.i("set Img", "set image exception");
				return null;
			}
			qs.sec = cursor.getInt(2);
			// Several options are stored as "1;3", giving resp[0]=1 and resp[2]=3. A single digit
			// such as "2" sets resp[1]=2, and "0" leaves all entries zero.
			if (cursor.getString(4).length()> 1) {
				String[] rp = cursor.getString(4).split(";");
				for (int i = 0; i < rp.length; i++)
					qs.resp[Integer.parseInt(rp[i]) - 1] = Integer.parseInt(rp[i]);
			} else {
				if (!cursor.getString(4).contains("0"))
					qs.resp[Integer.parseInt(cursor.getString(4)) - 1] = Integer
							.parseInt(cursor.getString(4));
			}
			cursor.close();

		} else
			cursor.close();
		return qs;
	}
}
