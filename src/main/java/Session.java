import java.applet.Applet;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PublicKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;
import javax.crypto.Cipher;

/**
 * A session with the site: encrypts reports with the site's public
 * key and digests them.
 */
public class Session {

  private PublicKey key;

  /**
   * @param applet Applet
   * @param address String, the site's address
   * @param publicKey String, Base64 of the X.509 encoding of the site's RSA key
   */
  public Session(Applet applet, String address, String publicKey) {
    try {
      key = KeyFactory.getInstance("RSA").generatePublic(
          new X509EncodedKeySpec(UrlUtils.decodeBase64(publicKey)));
    }
    catch (IOException ex) {
      ex.printStackTrace();
    }
    catch (GeneralSecurityException ex) {
      ex.printStackTrace();
    }
  }

  /**
   * @param text String
   * @return the text's UTF-8 bytes encrypted block by block, in Base64
   */
  public String encode(String text) {
    try {
      Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
      cipher.init(Cipher.ENCRYPT_MODE, key);
      byte[] b = text.getBytes("UTF-8");
      int block = ((RSAPublicKey) key).getModulus().bitLength() / 8 - 11;
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      for (int i = 0; i < b.length; i += block) {
        out.write(cipher.doFinal(b, i, Math.min(block, b.length - i)));
      }
      return UrlUtils.encodeBase64(out.toByteArray());
    }
    catch (IOException ex) {
      ex.printStackTrace();
    }
    catch (GeneralSecurityException ex) {
      ex.printStackTrace();
    }
    return "";
  }

  /**
   * @param text String
   * @return the SHA-1 of the text, in lower-case hex
   */
  public String digest(String text) {
    try {
      byte[] d = MessageDigest.getInstance("SHA-1").digest(text.getBytes("UTF-8"));
      StringBuffer hex = new StringBuffer();
      for (int i = 0; i < d.length; i++) {
        hex.append(Integer.toHexString((d[i] & 0xff) | 0x100).substring(1));
      }
      return hex.toString();
    }
    catch (IOException ex) {
      ex.printStackTrace();
    }
    catch (GeneralSecurityException ex) {
      ex.printStackTrace();
    }
    return "";
  }

}
