import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Reports to the site the applet was loaded from: builds the report
 * and posts it to the site's address.
 */
public class Tracker {

  private String docPath;

  private String url;

  private int siteId;

  private String title;

  private int sectionNo;

  private int pageNo;

  private String reportName;

  public Tracker(String docPath,
                 String url,
                 int siteId,
                 String title,
                 int sectionNo,
                 int pageNo,
                 String reportName) {
    this.docPath = docPath;
    this.url = url;
    this.siteId = siteId;
    this.title = title;
    this.sectionNo = sectionNo;
    this.pageNo = pageNo;
    this.reportName = reportName;
  }

  /**
   * @param withDocPath boolean
   * @return the site's address, followed by the document path if asked for
   */
  public URL getAddress(boolean withDocPath) {
    try {
      // The document path is joined as it is, with no separator added.
      return new URL(withDocPath ? url + docPath : url);
    }
    catch (MalformedURLException ex) {
      ex.printStackTrace();
      return null;
    }
  }

  /**
   * @param obj String
   * @param isRsaKeyValue boolean: obj is an RSAKeyValue element, put in as it is
   * @return the report as XML
   */
  public String buildReport(String obj, boolean isRsaKeyValue, int timeout) {
    // Title and data are escaped, so "a<b&c" becomes "a&lt;b&amp;c". An RSAKeyValue goes in raw
    // because its markup must stay. Numbers need no escaping.
    return "<" + reportName
        + " site=\"" + siteId
        + "\" title=\"" + escape(title)
        + "\" section=\"" + sectionNo
        + "\" page=\"" + pageNo
        + "\" timeout=\"" + timeout + "\">"
        + (isRsaKeyValue ? obj : escape(obj))
        + "</" + reportName + ">";
  }

  /**
   * Attribute values are in double quotes, so these four characters are enough; an apostrophe is
   * left as it is.
   */
  private static String escape(String s) {
    StringBuffer b = new StringBuffer();
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
      if (c == '<') {
        b.append("&lt;");
      }
      else if (c == '>') {
        b.append("&gt;");
      }
      else if (c == '&') {
        b.append("&amp;");
      }
      else if (c == '"') {
        b.append("&quot;");
      }
      else {
        b.append(c);
      }
    }
    return b.toString();
  }

  public int getSectionNo() {
    return sectionNo;
  }

  /**
   * @return the site, title and page as URL parameters
   */
  public String getExtraParams() {
    try {
      return "site=" + siteId
          + "&title=" + URLEncoder.encode(title, "UTF-8")
          + "&page=" + pageNo;
    }
    catch (UnsupportedEncodingException ex) {
      ex.printStackTrace();
      // Every Java platform must support UTF-8, so this fallback is not reached in practice.
      return "";
    }
  }

  /**
   * Posts the data to the site's address and prints its answer.
   *
   * @param sectionNo int
   * @param data String, URL-encoded
   */
  public void sendData(int sectionNo, String data) {
    try {
      // The section goes in the query string; the data goes in the body.
      URL address = new URL(getAddress(true) + "?section=" + sectionNo);
      HttpURLConnection conn = (HttpURLConnection) address.openConnection();
      conn.setRequestMethod("POST");
      conn.setDoOutput(true);
      // Caching is off, so every report reaches the server.
      conn.setUseCaches(false);
      conn.setRequestProperty("Content-Type",
                              "application/x-www-form-urlencoded");
      OutputStream out = conn.getOutputStream();
      // The data is written unchanged, so it must already be URL-encoded.
      out.write(data.getBytes("UTF-8"));
      out.close();
      // From status 400 up, getInputStream throws, so the error stream is read. That stream can be
      // null.
      InputStream in = conn.getResponseCode() < 400 ?
          conn.getInputStream() : conn.getErrorStream();
      StringBuffer answer = new StringBuffer();
      if (in != null) {
        for (int c = in.read(); c != -1; c = in.read()) {
          // Each byte is taken as one character, which is enough for printing the answer.
          answer.append((char) c);
        }
        in.close();
      }
      System.out.println(conn.getResponseCode() + " " + answer);
    }
    catch (IOException ex) {
      // Failures are printed, not thrown, so the report is lost without a trace.
      System.out.println(ex);
    }
  }

}
