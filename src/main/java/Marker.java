/**
 * Marker interface without methods.
 */

public interface Marker {


} // /Marker
