// Stand-in for the Star Micronics StarIO SDK (com.starmicronics:stario, a device driver): the
// error StarIOPort throws when no printer answers at a port.
package com.starmicronics.stario;

public class StarIOPortException extends Exception {
    public StarIOPortException(String message) {
        super(message);
    }
}
