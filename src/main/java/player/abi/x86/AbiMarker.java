/*
 * Declares an empty public class that holds no fields or methods.
 */
package player.abi.x86;

public class AbiMarker {
}
