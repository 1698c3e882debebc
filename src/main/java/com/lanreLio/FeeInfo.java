package com.lanreLio;

import android.content.Context;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The fee list of a pay agent, read from an asset file of the form
 * &lt;item id="1" price="100" code="..." desc="..."/&gt; (price in 分).
 */
public class FeeInfo {

	public static class FeeItem {
		private final int id;
		private final int price;
		private final String code;
		private final String desc;

		FeeItem(int id, int price, String code, String desc) {
			this.id = id;
			this.price = price;
			this.code = code;
			this.desc = desc;
		}

		public String getCode() {
			return code;
		}

		public String getDesc() {
			return desc;
		}
	}

	private final List<FeeItem> mFeeItems = new ArrayList<FeeItem>();

	/**
	 * Reads the asset file; null when it is missing or unreadable.
	 */
	public static FeeInfo load(Context context, String fileName) {
		FeeInfo feeInfo = new FeeInfo();
		try {
			InputStream in = context.getAssets().open(fileName);
			try {
				XmlPullParser parser = Xml.newPullParser();
				parser.setInput(in, "UTF-8");
				for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
					if (event == XmlPullParser.START_TAG && "item".equals(parser.getName())) {
						feeInfo.mFeeItems.add(new FeeItem(
								Integer.parseInt(parser.getAttributeValue(null, "id")),
								Integer.parseInt(parser.getAttributeValue(null, "price")),
								parser.getAttributeValue(null, "code"),
								parser.getAttributeValue(null, "desc")));
					}
				}
			} finally {
				in.close();
			}
		} catch (Exception e) {
			return null;
		}
		return feeInfo;
	}

	/**
	 * The item whose id and price both match, else null.
	 */
	public FeeItem getFeeItem(int id, int price) {
		for (FeeItem item : mFeeItems) {
			if (item.id == id && item.price == price) {
				return item;
			}
		}
		return null;
	}
}
