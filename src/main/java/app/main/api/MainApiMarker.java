/*
 * Declares an empty public interface with no methods or constants.
 */
package app.main.api;

public interface MainApiMarker {
}
