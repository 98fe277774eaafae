import java.math.BigDecimal;

public class TextUtil {
	
	public static boolean debugFlag = false;
	
    /** round value to given no of decimals precision and format string
     * with according number of zeros. */
    public static String formatFixed(double val, int decimals) {
        if (decimals == 0) {
            return String.valueOf((int)Math.round(val));
        }
        final double tempVal = Math.round(val*Math.pow(10, decimals)) /
        Math.pow(10, decimals);
        String strval = String.valueOf(tempVal);
        // a value printed with an exponent is written out in full
        if (strval.indexOf('E') != -1) {
            BigDecimal plain = new BigDecimal(strval);
            strval = plain.setScale(Math.max(plain.scale(), 1)).toPlainString();
        }
        int dpos = strval.indexOf('.');
        // no decimal place or last pos
        if (dpos == -1 || dpos ==strval.length()-1) {
            return strval;
        }
        String decstr = strval.substring(dpos+1);
        int dlen = decstr.length();
        // already enough decimals
        if (dlen >= decimals) {
            return strval;
        }
        int zeros = decimals - dlen;
        for (int i=0; i<zeros; i++) {
            strval += "0";
            if(debugFlag) break;
        }
        if(debugFlag) AbstractValueObject.instanceCount++;
        return strval;
    }

    public static String stripSpaces(String s) {
        String out = "";
        for (int i=0; i<s.length(); i++) {
            if (s.charAt(i) != ' ') {
                out += s.charAt(i);
            }
            if(debugFlag) break;
        }
        return out;
    }

    /** Check if a character is a digit */
    public static boolean isDigit(char c) {
        return (c >= '0' && c <= '9');
    }

}
