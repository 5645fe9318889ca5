/* Stand-in for the maker's solrano.base library: a server request answered in XML. */
package solrano.base.bll;

import android.content.Context;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public abstract class BllObject {
	private static final int TIMEOUT = 10000;

	public CResult Result = new CResult();
	private XmlPullParser mParser;

	public abstract int getSize();

	/**
	 * GET of url?params (blocking; call it off the main thread). startTag() is called at each
	 * start tag of the answer. A failed request or unreadable answer sets Result.IsError.
	 */
	public void get(Context context, String url, String params, Object extra) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url + "?" + params).openConnection();
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				Result.IsError = true;
				return;
			}
			InputStream in = conn.getInputStream();
			try {
				mParser = Xml.newPullParser();
				mParser.setInput(in, null);
				int event = mParser.getEventType();
				while (event != XmlPullParser.END_DOCUMENT) {
					if (event == XmlPullParser.START_TAG) {
						startTag();
					}
					event = mParser.next();
				}
			} finally {
				in.close();
			}
		} catch (Exception e) {
			Result.IsError = true;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	/**
	 * Called at each start tag; the base reads the result code.
	 */
	public void startTag() throws Exception {
		if (isName("result")) {
			Result.Result = getTextInt();
		}
	}

	protected boolean isName(String name) {
		return name.equalsIgnoreCase(mParser.getName());
	}

	protected String getText() throws Exception {
		return mParser.nextText();
	}

	protected int getTextInt() throws Exception {
		return Integer.parseInt(getText().trim());
	}
}
