/*
 * Declares an empty public class that holds no fields or methods.
 */
package player.abi.arm64;

public class AbiMarker {
}
