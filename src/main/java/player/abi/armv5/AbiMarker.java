/*
 * Declares an empty public class that holds no fields or methods.
 */
package player.abi.armv5;

public class AbiMarker {
}
