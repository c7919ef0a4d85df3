/*
 * Reads an exam series one question at a time from the asset file <path>/<path>.xml with a pull
 * parser. The constructor opens the file and getQuestion is called repeatedly; each call continues
 * the same parser and returns when a q element closes, filling a Question from its img, rep, dur
 * and sw children. qstCount numbers questions from 1 in document order and selects the image
 * assets <path>/<n>.png and <path>/<n>A.png. If opening fails, or after release, getQuestion
 * returns null.
 */
package com.lanlavel.exampermimaroc;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class SerieParser{
	private XmlPullParserFactory xmlFactoryObject = null;
	private XmlPullParser parser =null ; 
	private int event;
	private int qstCount;
	private AssetManager assets;
	private String path;

	public SerieParser() {
		xmlFactoryObject = null;
		parser=null;
		event=XmlPullParser.END_DOCUMENT;
	}

	public SerieParser(AssetManager asset,String p) {
		try {
			assets = asset;
			qstCount = 0;
			path = p;
			xmlFactoryObject = XmlPullParserFactory.newInstance();
			xmlFactoryObject.setNamespaceAware(true);
			parser= xmlFactoryObject.newPullParser();
			// For path "s1" this opens asset "s1/s1.xml"; a null encoding lets the parser detect
			// it.
			parser.setInput(asset.open(path+"/"+path+".xml"), null);
			event = parser.getEventType();
		} catch (Exception e) {
			xmlFactoryObject = null;
			parser=null;
			event=XmlPullParser.END_DOCUMENT;
		}

	}
	public void release(){
		parser=null;
		xmlFactoryObject=null;
	}

	public Question getQuestion(){
		Question question = null;
		try {
			if (xmlFactoryObject == null || parser==null)
				return question;

			String text="";
			int find=0;
			while(parser.next()!=XmlPullParser.END_DOCUMENT){
				event = parser.getEventType();
				String name = parser.getName();
				switch (event){
				case XmlPullParser.START_TAG:
					if(name.equalsIgnoreCase("q")) {
						question = new Question();
						qstCount++;
					}
					break;
				case XmlPullParser.TEXT:
					// Keeps the latest text event, parsed at the next closing tag of a leaf
					// element.
					text = parser.getText();
					break;
				case XmlPullParser.END_TAG:
					if(name.equalsIgnoreCase("img")) {
						// An img value of 1 loads one picture; any other number loads the base
						// picture plus its "A" picture.
						if (Integer.parseInt(text) == 1){
							try {
								question.imgBit = new Bitmap[]{
										BitmapFactory.decodeStream(assets.open(path+"/"+qstCount+".png"))};
							} catch (IOException e) {
								e.printStackTrace();
							}
						}
						else{
							try {
								question.imgBit = new Bitmap[]{
										BitmapFactory.decodeStream(assets.open(path+"/"+qstCount+".png")),
										BitmapFactory.decodeStream(assets.open(path+"/"+qstCount+"A.png"))};
							} catch (IOException e) {
								e.printStackTrace();
							}

						}
							
					}
					else if (name.equalsIgnoreCase("rep"))
							question.resp[find++] = Integer.parseInt(text);
					else if (name.equalsIgnoreCase("dur"))
								question.sec = Integer.parseInt(text);
					else if (name.equalsIgnoreCase("sw"))
									question.sw = Integer.parseInt(text);
					else if (name.equalsIgnoreCase("q"))
						return question;
					break;
				}
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Reached at end of document or after a parse error; after the last question this is null,
		// and an unclosed q yields its partly filled Question.
		return question;
	}
}
