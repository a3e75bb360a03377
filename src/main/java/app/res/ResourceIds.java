/*
 * Holds one fixed integer resource identifier as a public constant.
 */
package app.res;

public final class ResourceIds {

    public static final int resourceId = 2131493147;
}
