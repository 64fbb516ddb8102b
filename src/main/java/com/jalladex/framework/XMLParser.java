/*
 * Builds the puzzle pieces of one theme from an asset XML file. openXML pull-parses
 * folder+fileOfTheme, and for each layer start tag it collects the source, position, sposition and
 * interactive attributes. It hands them to getNewPiece, which loads the source bitmap from the
 * same folder, parses both coordinate pairs and wraps the image in a Piece. Pieces come back in
 * document order, and a parse or I/O error stops reading and keeps the pieces built so far.
 */
package com.jalladex.framework;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class XMLParser {


	 public XMLParser() {
	    }

	public static Piece[] openXML (Context context, String folder, String fileOfTheme){

		XmlPullParser parser = null;
		InputStream is = null;
		ArrayList<Piece> pieceArrayList=new ArrayList<Piece>();
		try {
			Log.d("XML", "START_DOCUMENT");
			is = context.getAssets().open(folder+fileOfTheme);
			Log.d("XML", "open doc " + folder+fileOfTheme);
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			parser = factory.newPullParser();
			parser.setInput(new InputStreamReader(is));
			// The current event is read here and advanced by parser.next() at the bottom. Only
			// START_TAG does any work, so text and end tags are passed over.
			while (parser.getEventType() != XmlPullParser.END_DOCUMENT) {
					switch (parser.getEventType()) {
						// начало документа
						case XmlPullParser.START_DOCUMENT: {
							Log.d("XML", "START_DOCUMENT");
							break;
						}
						// начало тэга
						case XmlPullParser.START_TAG: {
							Log.d("XML", "START_TAG: name = " + parser.getName() + ", depth = " + parser.getDepth() + ", attrCount = " + parser.getAttributeCount());
							if (parser.getName().equals("layer")) {
								String pos= "";
								String sourceName= "";
								String sposition= "";
								String interactive= "";
								// Other attributes are ignored, and a missing one leaves its
								// string empty.
								for (int i = 0; i < parser.getAttributeCount(); i++) {
									switch (parser.getAttributeName(i)) {
										case "source":
											sourceName = parser.getAttributeValue(i);
											break;

										case "position":
											pos =parser.getAttributeValue(i);
											break;

										case "sposition":
											sposition =parser.getAttributeValue(i);
											break;

										case "interactive":
											interactive =parser.getAttributeValue(i);
											break;
									}
								}
								Log.d("XML!!!","positions " + pos +" , sposition " + sposition +" , interactive " + interactive);

								pieceArrayList.add(getNewPiece (context, pos, sposition, interactive, sourceName, folder));
							}
							break;
							}
					}
				// следующий элемент
					parser.next();
			}
			Log.d("XML", "END_DOCUMENT");

		} catch (XmlPullParserException e) {
			Log.d("XML", "Error XmlPullParserException");
		} catch (IOException e) {
			Log.d("XML", "Error IOException " + e.toString());
		} finally {
			if (is != null) try { is.close(); } catch (IOException e) {}
		}
		// Even after a caught error this returns an array, which is empty if no layer was
		// finished.
		return pieceArrayList.toArray(new Piece[pieceArrayList.size()]);
	}

	private static  Piece getNewPiece( Context context, String position, String sposition, String interactive, String sourceName, String folder) throws IOException {
			// Boolean.valueOf ignores case, so "True" gives true, while an empty or absent
			// attribute gives false.
			boolean isInteractive = Boolean.valueOf(interactive.trim());
			String [] values = position.split(",");
		Log.d("XML!!!","positions " + position +" , sposition " + sposition);
			// "120.5, 40" splits into "120.5" and " 40", which read as 120.5 and 40.0 after trim.
			// An empty or comma-less value throws NumberFormatException, which openXML does not
			// catch.
			double posX = Double.valueOf(values[0].trim());
			double posY = Double.valueOf(values[1].trim());
			// Split on "," as the position is; trim drops any space after the comma.
			String []  values1 = sposition.split(",");
			double sposX = Double.valueOf(values1[0].trim());
			double sposY = Double.valueOf(values1[1].trim());
			Bitmap b = new AssetsFileLoader(context).getBitmap(folder+sourceName);
			int width = b.getWidth();
			int height = b.getHeight();
			ImageView imageView = new ImageView(context);
			imageView.setImageBitmap(b);
			// The sposition pair is passed before the position pair, followed by the bitmap's
			// width and height.
			Piece piece = new Piece(imageView, sposX, sposY, posX, posY,width,height);
		piece.isInteractive = isInteractive;
		return piece;
	}
}
