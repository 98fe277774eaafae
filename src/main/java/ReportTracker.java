import java.applet.Applet;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class ReportTracker
    extends Tracker {

  private Session session;

  private static final String[] strings = new String[] {
      decode("-\u0004\"\u001bi8\u0005>"),
      decode("9\u00179\u001d&"),
      decode("\u0008\"\u000bQ#}\u001f>\\u2\u0002m\u000fn-\u0006\"\u000eo8\u0012"),
      decode("\u0013\u00199\\x2\u0018#\u0019x)\u0013)"),
      decode("\u000f\u0013=\u0013i)V>\u0019u)"),
      decode("\u0008\"\u000bQ#"),
      decode("{\u0012$\u001b~.\u0002p"),
      decode("{"),
      decode("/\u0013=\u0013i)")};

  // locally encoded text strings
  private static String decode(String s) {
    char[] c = s.toCharArray();
    for (int i = 0, n = c.length; i < n; ++i) {
      c[i] = (char) (c[i] ^ "]vM|\u001b".charAt(i % "]vM|\u001b".length()));
    }
    return new String(c).intern();
  }

  public ReportTracker(String url,
                       int siteId,
                       String title,
                       int sectionNo,
                       int pageNo) {
    this(strings[8], url, siteId, title, sectionNo,
         pageNo);
  }

  public ReportTracker(String docPath,
                       String url,
                       int siteId,
                       String title,
                       int sectionNo,
                       int pageNo) {
    super(docPath, url, siteId, title, sectionNo,
          pageNo, strings[0]);
  }

  public void connect(Applet applet, String publicKey) {

    this.session = new Session(applet, getAddress(true).toString(), publicKey);

  }

  /**

   *

   * @param obj String

   * @param isRsaKeyValue boolean

   */

  public void sendReport(String obj, boolean isRsaKeyValue, int timeout) {

    if (session == null) {
      System.out.println(strings[3]);
      return;
    }

    String xmlString = buildReport(obj, isRsaKeyValue, timeout);

    String encodedXml = session.encode(xmlString);

    String digest = session.digest(encodedXml);

    String base64Digest = UrlUtils.encodeBase64(digest.getBytes());

    String encodedData = "";

    String encodedDigest = "";

    try {

      encodedData = URLEncoder.encode(encodedXml, strings[5]);

      encodedDigest = URLEncoder.encode(base64Digest, strings[5]);

    }
    catch (UnsupportedEncodingException ex) {

      System.out.println(strings[2]);

      ex.printStackTrace();

      return;

    }

    String keyValueData =
        strings[1]
        + encodedData
        + strings[6]
        + encodedDigest
        + strings[7]
        + getExtraParams();

    sendData(getSectionNo(), keyValueData);

    System.out.println(strings[4]);

  }

}
