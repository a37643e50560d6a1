/*
 * Asks an ad server by HTTP POST whether ads are enabled for this app, through one lazily created
 * shared instance. The reply body is read to its end, and the answer is taken from a response
 * header.
 */
package garrelio;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

public class HTTPPost {

  private static HTTPPost single = null;
  private String url = "http://adserver.example/vAppAdsController";

  public static HTTPPost instanse() {
    if (single == null) {
      single = new HTTPPost();
    }
    return single;

  }

  public String HttpByPost() throws IOException {
    HttpConnection httpConn = null;
    InputStream is = null;
    OutputStream os = null;

    try {
      httpConn = (HttpConnection) Connector.open(url);
      httpConn.setRequestMethod(HttpConnection.POST);
      httpConn.setRequestProperty("smAppId", ConfigValue.smId);
      httpConn.setRequestProperty("RequestCode", "get");
      // The output stream is opened but nothing is written, so the request carries only its two
      // headers.
      os = httpConn.openOutputStream();

      StringBuffer buffer = new StringBuffer();
      is = httpConn.openDataInputStream();
      int ch;
      while ((ch = is.read()) != -1) {
        buffer.append((char) ch);
      }

      // Returns null when the header is absent; an IOException reaches the caller after the
      // finally block closes whatever was opened.
      return httpConn.getHeaderField("VservAppAdsEnabled");

    } finally {

      if (is != null) {
        is.close();
      }

      if (os != null) {
        os.close();
      }

      if (httpConn != null) {
        httpConn.close();
      }

    }
  }
}
